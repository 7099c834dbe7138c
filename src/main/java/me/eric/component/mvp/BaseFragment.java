/*
 * Base of the fragments that act as MVP views. It answers the IView calls a presenter makes
 * (context, loading dialog, toast, closing the screen) through the host activity, and tells the
 * presenter when the fragment's view is torn down; while mPresenter is null, that notice is
 * skipped.
 */
package me.eric.component.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.snail.common.utils.DialogHelper;

/**
 * Base of the MVP fragments: inflates getContentLayout(), then calls initView() and loadData()
 * once the view is in place.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView {
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
    }

    protected abstract int getContentLayout();

    protected abstract void initView(View contentView);

    /**
     * Starts the fragment's requests; true when it loaded anything.
     */
    protected abstract boolean loadData();

    @Override
    public Context attachContext() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // presenter call made after detaching fails here rather than getting null.
        return requireActivity();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(requireActivity());
    }

    @Override
    public void dismissLoading() {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(requireContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void killSelf() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Fires on each view teardown, which can happen more than once for one fragment instance when
     * its view is rebuilt from the back stack.
     */
    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onViewDestroy();
        }
        super.onDestroyView();
    }
}
