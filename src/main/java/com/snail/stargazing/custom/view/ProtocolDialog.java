/*
 * Shows a full-screen dialog fragment that asks the user to accept the service agreement and the
 * privacy policy. onCreateDialog inflates the layout and routes clicks on its four text views to
 * this fragment's onClick. It then makes the window match its parent. Confirm calls the listener
 * set through addViewClickListener and then dismisses. Cancel dismisses and ends the process. The
 * two link views open ProtocolWebActivity on a fixed page address.
 */
package com.snail.stargazing.custom.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.snail.stargazing.R;
import com.snail.stargazing.mvp.ui.activity.ProtocolWebActivity;

/**
 * @module name：用户协议隐私政策
 */
public class ProtocolDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach; the link views pass it to ProtocolWebActivity, so they depend on the
     * fragment being attached.
     */
    private Context mContext;
    private int mType;

    /**
     * The arguments bundle stays empty; nothing in this class reads it.
     */
    public static ProtocolDialog newInstance() {
        Bundle args = new Bundle();
        ProtocolDialog fragment = new ProtocolDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_protocol, null);
        initView(dialogView);
        // Built with the transparentBgDialog style, and touching outside the content cancels it.
        Dialog loadDialog = new Dialog(getActivity(), R.style.transparentBgDialog);
        loadDialog.setCanceledOnTouchOutside(true);
        loadDialog.setContentView(dialogView);
        loadDialog.show();
        Window window = loadDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Clearing the decor padding lets the MATCH_PARENT size below fill the whole window.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return loadDialog;
    }

    private TextView tvService, tvAgreement;
    private TextView tvCancel, tvConfirm;

    private void initView(View dialogView) {
        tvService = dialogView.findViewById(R.id.tv_service);
        tvAgreement = dialogView.findViewById(R.id.tv_agreement);
        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        initEvent();
    }

    private void initEvent() {
        tvService.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Read only at click time, so it can be set before or after showing; when null, confirm just
     * dismisses.
     */
    private View.OnClickListener mClickListener;

    public ProtocolDialog addViewClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mClickListener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    mClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                // Ends the whole process, so declining the terms closes the app.
                System.exit(0);
                break;
            case R.id.tv_service:
                //服务协议
                ProtocolWebActivity.start(mContext, "https://h5.app.example/agreement/star_yhxy.html", false);
                break;
            case R.id.tv_agreement:
                //隐私政策
                ProtocolWebActivity.start(mContext, "https://h5.app.example/agreement/star_yszc.html", false);
                break;
            default:
        }
    }
}
