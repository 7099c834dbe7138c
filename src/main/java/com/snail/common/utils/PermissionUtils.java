/*
 * Helpers for Android runtime permissions. checkPermission tests one permission,
 * checkPermissionsGroup requires every entry of an array to pass, and requestPermissions asks the
 * system only when some are missing. checkXiaomi queries AppOpsManager for each entry instead, and
 * showNoPermissionTip delegates to MToast.
 */
package com.snail.common.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getName();

    public static final String[] PERMISSION_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_UMENG = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 判断多个权限是否获取
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            boolean result=checkPermission(context,permission);
            if(!result){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否拥有权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 (Marshmallow), permissions are granted at install time, so they always
        // count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请多个权限的方法
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // If all are already held, no request is made, so no permission result callback arrives
        // for this requestCode.
        if (!checkPermissionsGroup(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

    }


    /**
     * 小米适配特殊处理
     */
    public static boolean checkXiaomi(Context context,String[] permissions) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String packageName=context.getPackageName();
        for (String permission : permissions) {
            // Each entry is passed to checkOp as an op name, and only a MODE_IGNORED result counts
            // as denied; any other mode lets the loop continue.
            if (appOpsManager.checkOp(permission, Binder.getCallingUid(), packageName) == AppOpsManager.MODE_IGNORED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 向用户说明为什么需要权限
     */
    public static void showNoPermissionTip(Context context,String tip) {
        MToast.showToast(context,tip);
    }

}
