/*
 * Each show method posts a new StatusLayoutEntity to ldLoadingDialog, carrying one Constant state,
 * an empty text and null; the screen observing it switches views. DefaultLifecycleObserver's
 * callbacks do nothing by default, so being added as an observer has no effect until a subclass
 * overrides one.
 */
package com.snail.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.snail.common.entity.StatusLayoutEntity;
import com.snail.common.utils.Constant;

/**
 * View model of the data-binding screens; observes its screen's lifecycle and posts the state
 * (loading, empty, error, content) the screen shows through ldLoadingDialog.
 */
public class BaseViewModel extends AndroidViewModel implements DefaultLifecycleObserver {
    public final MutableLiveData<StatusLayoutEntity> ldLoadingDialog = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showLoadingView() {
        // postValue may be called from any thread and delivers on the main thread; if several
        // posts land before that, observers see only the last.
        ldLoadingDialog.postValue(new StatusLayoutEntity(Constant.SHOW_LOADING, "", null));
    }

    public void showEmptyView() {
        ldLoadingDialog.postValue(new StatusLayoutEntity(Constant.SHOW_EMPTY, "", null));
    }

    public void showErrorView() {
        ldLoadingDialog.postValue(new StatusLayoutEntity(Constant.SHOW_ERROR, "", null));
    }

    public void showContentView() {
        ldLoadingDialog.postValue(new StatusLayoutEntity(Constant.SHOW_CONTENT, "", null));
    }
}
