/*
 * ViewModel base that keeps the LifecycleOwner passed to onCreate for subclasses and shows toasts
 * with the application context. mLifecycleOwner is null until onCreate runs, and onDestroy leaves
 * it set.
 */
package com.snail.link.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.snail.common.base.BaseViewModel;
import com.snail.common.utils.MToast;

public class AppViewModel extends BaseViewModel {
    protected LifecycleOwner mLifecycleOwner;

    public AppViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
        this.mLifecycleOwner = owner;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }


    public void showMessage(String msg) {
        MToast.showToast(getApplication(), msg);
    }

}
