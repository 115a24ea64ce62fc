/*
 * Posts a status-bar notification whose tap opens the core activity when the app's main process is
 * in the foreground, and the splash activity otherwise. generateNotification is the only entry
 * point: it checks foreground state through appInForeground, picks intent flags, wraps the intent
 * in a PendingIntent, makes sure the channel exists on Android O and later, then posts. The
 * builder and the channel both read their id from the same string resource, so the two must stay
 * matched.
 */
package com.belnonia.orpheus.utility.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.activities.SplashActivity;

import java.util.List;

public class NotificationUtils {

    public static void generateNotification(Context context, String title, String message) {
        // Current time serves as both the pending intent request code and the notification id
        int requestCode = (int) System.currentTimeMillis();
        boolean inForeground = appInForeground(context);
        Intent intent = inForeground
                ? new Intent(context, OrpheusCoreActivity.class)
                : new Intent(context, SplashActivity.class);

        // Use the launcher as the small icon in the status bar
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_app_notification)).setSmallIcon(R.drawable.launcher);

        PendingIntent mPendingIntent;
        if (inForeground) {
            // CLEAR_TOP with SINGLE_TOP hands the intent to an existing OrpheusCoreActivity on top
            // of the stack instead of recreating it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // Without SINGLE_TOP, an existing splash instance is cleared and started again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // From Android 12 on, a PendingIntent must declare its mutability, or creating it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        mNotifyBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.orpheus_blue))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setDefaults(23)
                .setContentIntent(mPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, posting to a channel that does not exist shows nothing, so the
        // channel is created first.
        createChannelIfNotExist(context, mNotificationManager);

        mNotificationManager.notify(requestCode, mNotifyBuilder.build());
    }

    private static void createChannelIfNotExist(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mChannelId = context.getString(R.string.notification_channel_app_notification);
            NotificationChannel channel = notificationManager.getNotificationChannel(mChannelId);
            // A channel that already exists is never rebuilt, so changing the settings below only
            // affects installs where the channel is new.
            if (channel == null) {
                channel = new NotificationChannel(mChannelId, mChannelId, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private static boolean appInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processInfos == null) return false;

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfos) {
            // Only a process named exactly like the package, at exactly IMPORTANCE_FOREGROUND,
            // counts as foreground.
            if ((appProcessInfo.processName.equals(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                return true;
            }
        }
        return false;
    }
}
