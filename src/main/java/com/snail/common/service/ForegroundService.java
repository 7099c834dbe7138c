/*
 * Starts a foreground service with a quiet notification so the app process keeps a higher
 * priority. On every start onStartCommand rebuilds the notification; on Android 8.0 and later it
 * first registers a low-importance channel. The notification opens the app's launch activity when
 * tapped and cannot be swiped away, and startForeground attaches it to this service. Returning
 * START_STICKY asks the system to restart the service after the process is killed. Binding is not
 * supported.
 */
package com.snail.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.snail.common.R;

/**
 * 前台服务
 * @module 前台服务
 * @describe
 * 保留进程应用优先级
 */
public class ForegroundService extends Service {
    /**
     * These three fields are written again on each start and are only read inside onStartCommand.
     */
    private NotificationManager notificationManager;
    private NotificationChannel notificationChannel;
    private Notification notification;
    /**
     * The channel id must match the id given to the builder, or the notification is posted to a
     * channel that was never created.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "CHANNEL_JYB_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = "CHANNEL_JYB_NAME";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService callers get no binder, so the service only works when
        // started.
        return null;
    }

    /**
     * The same non-zero id on every start means a repeated start updates the one notification
     * instead of adding a second.
     */
    private static final int FOREGROUND_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 设置通知
        // 适配 Android 8.0 的推送渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Minimum importance keeps the required notification as unobtrusive as the system
            // allows.
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Tapping the notification opens the app. The start intent names this service and is
        // null on a sticky restart, so it is not used.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // Below Android 8.0 there are no channels, so the builder takes none.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, NOTIFICATION_CHANNEL_ID) : new Notification.Builder(this);
        notification = builder
                .setSmallIcon(R.drawable.ic_check_white_24dp)
                .setContentTitle("经营帮")
                .setContentText("经营帮APP正在运行中")
                .setContentIntent(pendingIntent)
                .build();

        // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // startForeground ties the notification to this service, so it stays until the service
        // stops.
        startForeground(FOREGROUND_ID, notification);
        return START_STICKY;
    }
}
