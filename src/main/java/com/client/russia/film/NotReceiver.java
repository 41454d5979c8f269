/*
 * Handles the reminder broadcast by posting a single notification that opens NewMainActivity when
 * tapped and is removed once tapped.
 */
package com.client.russia.film;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.client.russia.film.activity.NewMainActivity;
import com.client.soviet.sovietfilms.R;

/** Receives the reminder alarm and posts a notification whose tap opens the app. */
public class NotReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel that already exists
        // keeps the existing one, so repeating this on every alarm does not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE lets the system launch the intent but not alter it.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, NewMainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 means a new reminder replaces one that is still showing instead of
        // stacking up.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Посмотрите советский фильм сегодня")
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
