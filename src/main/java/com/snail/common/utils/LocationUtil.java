/*
 * Helpers that check whether location can be used, meaning a granted fine-location permission plus
 * an enabled GPS or network provider, and that open the system location settings.
 */
package com.snail.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 位置工具类
 * @module 位置工具类
 */
public class LocationUtil {

    /**
     * 判断位置功能是否开启
     */
    public static boolean isLocServiceEnable(Context context){
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled counts as location on.
        boolean gps = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到开启GPS界面
     */
    public static void openGPS(Context context){
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isOpenLocation(Context context){
        // The permission is checked first, and && skips the provider query when it is denied;
        // holding only coarse permission gives false.
        return PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && LocationUtil.isLocServiceEnable(context);
    }

}
