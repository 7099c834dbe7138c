/*
 * Lifecycle observer that runs ForegroundService for as long as an activity exists. attach
 * registers it in two cases: when no model list is given, or when the trimmed, lower-cased
 * Build.MODEL equals an entry. ON_CREATE starts the service, only on Android 8.0 and later.
 * ON_DESTROY stops the service and unregisters the observer.
 */
package com.snail.common.utils;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.snail.common.service.ForegroundService;

/**
 * Android 8.0及以上保活
 * @module Android 8.0及以上保活
 * @describe
 * Android 8.0限制了后台的服务的运行，后台服务要上升为前台服务也得进行上升的设置
 */
public class KeepLifecycle implements LifecycleEventObserver {

    /**
     * Entries are lower-cased and trimmed before comparison, so their case and spacing do not
     * matter.
     */
    public static String[] CAMERA_KEEP_MODEL = new String[]{
            "Redmi K20",
            "Redmi K20 Pro",
            "Redmi K30",
            "Redmi K30 5G",
    };

    private final ComponentActivity activity;

    private KeepLifecycle(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Null until ON_CREATE; the null check at destroy depends on this.
     */
    private Intent mService;

    public static void attach(ComponentActivity activity, String... models) {
        // 查找特定设备，如果找到了，则开启保活；未指定机型时总是开启
        String deviceModel = Build.MODEL;
        boolean isFound = true;
        // A null or empty list enables the service on every device.
        if (models != null && models.length != 0) {
            isFound = false;
            // An empty Build.MODEL with a non-empty list leaves isFound false.
            if (!TextUtils.isEmpty(deviceModel)) {
                deviceModel = deviceModel.toLowerCase().trim();
                for (String model : models) {
                    // A null entry becomes "" and never matches; "Redmi K20 Pro " matches a device
                    // model of "redmi k20 pro".
                    model = TextUtils.isEmpty(model) ? "" : model.toLowerCase().trim();
                    if (deviceModel.equals(model)) {
                        isFound = true;
                        break;
                    }
                }
            }
        }
        if (isFound) {
            // A LifecycleRegistry replays missed events to a new observer, so attaching after
            // creation still delivers ON_CREATE.
            activity.getLifecycle().addObserver(new KeepLifecycle(activity));
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            Log.e("KeepLifecycle", "ON_CREATE");
            mService = new Intent(activity, ForegroundService.class);
            // Below Android 8.0 the intent is built but nothing is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startService(mService);
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("KeepLifecycle", "ON_DESTROY");
            if (mService != null) {
                activity.stopService(mService);
            }
            // Removing the observer stops any further events from reaching it.
            activity.getLifecycle().removeObserver(this);
        }
    }

}
