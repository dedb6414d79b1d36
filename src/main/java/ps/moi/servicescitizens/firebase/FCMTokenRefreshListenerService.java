/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a system
 * notification. onNewToken only logs that a refresh happened. onMessageReceived first derives a
 * notification id from the current time and logs the data payload. On Android 8.0 and later it
 * then makes sure the "MOI_channel" channel exists. Last, it builds and posts a notification whose
 * text comes from the message's notification part or, failing that, from the data map.
 */
package ps.moi.servicescitizens.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.json.JSONObject;

import ps.moi.servicescitizens.R;

public class FCMTokenRefreshListenerService extends FirebaseMessagingService {
    public FCMTokenRefreshListenerService() {
    }

    @Override
    public void onNewToken(String token) {
        // The token itself is not written to the log
        Log.e("NEW_TOKEN", "token refreshed");

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The modulo below keeps the millisecond count inside the non-negative int range; for a
        // count of 2147483650 the id would be 3.
        Date d = new Date();
        // Milliseconds since the epoch, used as the notification id
        int id = (int) (d.getTime() % Integer.MAX_VALUE);
        // The data map is copied into a JSONObject only so that the whole payload can be written
        // to the log on the next line.
        JSONObject json = new JSONObject(remoteMessage.getData());
        Log.e("JSON_OBJECT", json.toString());

        long[] vibrationPattern = {0, 1000, 500, 1000};
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating a channel whose id already exists does not
        // reset the importance or other settings the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Your Notifications";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("MOI_channel", name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.setVibrationPattern(vibrationPattern);
            mChannel.enableVibration(true);

            notificationManager.createNotificationChannel(mChannel);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("MOI_channel");
            notificationChannel.canBypassDnd();
        }

        // The channel id here must match the one created above; on older versions the id is
        // ignored and the defaults set below apply instead.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "MOI_channel");
        // DEFAULT_ALL turns on every default: sound, vibration and lights.
        builder.setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentTitle(getString(R.string.app_name))
                // a data-only message carries its text in the data's "body"
                .setContentText(remoteMessage.getNotification() != null
                        ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("body"))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
        ;
        // Because the id changes each millisecond, each message gets its own notification rather
        // than replacing the previous one.
        notificationManager.notify(id, builder.build());
    }

}
