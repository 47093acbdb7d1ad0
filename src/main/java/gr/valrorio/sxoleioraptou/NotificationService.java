/*
 * Builds the reminder from the alarm Intent's "title", "messageBody" and "NOTIFICATION_ID" extras.
 * A tap opens MainActivity through a PendingIntent keyed by that id, carrying the message, the
 * "url" extra and an "isnotificationclick" flag. On Android O and later, the high-importance
 * channel is registered before the notification is posted to it.
 */
package gr.valrorio.sxoleioraptou;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Receives the reminder alarm that ReserveActivity.scheduleNotification sets and posts the
 * reminder; a tap on it opens MainActivity.
 */
public class NotificationService extends BroadcastReceiver {
    static final String CHANNEL_ID = "my_notification_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String messageBody = intent.getStringExtra("messageBody");
        // Defaults to 0 when the extra is missing; reminders that share an id replace each other's
        // notification and pending intent.
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);

        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("name", messageBody);
        open.putExtra("url", intent.getStringExtra("url"));
        open.putExtra("isnotificationclick", "1");
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP brings an
        // existing MainActivity forward by closing the activities above it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT writes this reminder's extras into an existing PendingIntent that
        // has the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves the existing one in place, so this
            // can run on every alarm.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_state)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());
    }
}
