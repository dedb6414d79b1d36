/*
 * Drives the messaging service directly under Robolectric: each test builds and creates it, hands
 * it a RemoteMessage made from a Bundle, and reads back what the shadowed NotificationManager
 * recorded. The first test also checks that the manifest routes the messaging event to this
 * service. It then checks that the single posted notification carries the body, the app name as
 * title and the MOI_channel channel, which must now exist on the manager. The second test sends a
 * message with data only and expects the same body text.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ps.moi.servicescitizens.firebase.FCMTokenRefreshListenerService;

/** A push message shown as a notification on channel MOI_channel. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushIsPostedWithItsBodyOnTheMoiChannel() {
        FCMTokenRefreshListenerService service = Robolectric.buildService(FCMTokenRefreshListenerService.class).create().get();
        // Firebase hands incoming messages to the service that takes the messaging event
        List<ResolveInfo> takers = service.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName()), 0);
        // Only the first resolved service is read, so this passes as long as this service is
        // listed first among the package's takers of the action.
        assertEquals(FCMTokenRefreshListenerService.class.getName(), takers.get(0).serviceInfo.name);

        Bundle push = new Bundle();
        // With gcm.n.e set to "1", RemoteMessage treats the Bundle as a notification message and
        // fills getNotification() from the gcm.n.* keys.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "وزارة الداخلية");
        push.putString("gcm.n.body", "تم إنجاز معاملتك، يمكنك استلامها من مكتب غزة");
        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("MOI_channel", n.getChannelId());
        assertEquals("تم إنجاز معاملتك، يمكنك استلامها من مكتب غزة", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title sent in gcm.n.title is not what is shown: the test expects the app_name
        // string, so the service sets the title itself.
        assertEquals(service.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The channel must exist on the manager, not only be named on the notification, because
        // from API 26 a notification on a missing channel is not shown.
        assertNotNull(manager.getNotificationChannel("MOI_channel"));
    }

    @Test
    public void aDataOnlyPushIsPostedWithItsBody() {
        FCMTokenRefreshListenerService service = Robolectric.buildService(FCMTokenRefreshListenerService.class).create().get();
        Bundle push = new Bundle();
        // There is no gcm.n.e key, so the message has no notification part and the body can come
        // only from the data map under "body".
        push.putString("body", "تم إنجاز معاملتك، يمكنك استلامها من مكتب غزة");
        service.onMessageReceived(new RemoteMessage(push));

        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("تم إنجاز معاملتك، يمكنك استلامها من مكتب غزة", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
