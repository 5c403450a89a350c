/*
 * Tests the push message service by feeding it data messages through TestSupport.push and reading
 * what was posted from Robolectric's notification manager shadow. Text messages stack per order
 * under the order id as tag and id 100, newest line first, and update the cached room list; a
 * message with an image address is posted as id 101 with no tag, on a channel the manager knows.
 * The last test checks the background check against the process importance.
 */
package com.caltavia.astrologerexpert.gcm;

import static com.caltavia.astrologerexpert.TestSupport.push;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.app.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void buildService() {
        // setupService creates the service and runs onCreate, as the system would before handing
        // it messages.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /**
     * Reads the inbox-style lines that a stacked notification carries in its EXTRA_TEXT_LINES
     * extra.
     */
    private static CharSequence[] lines(Notification notification) {
        return notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
    }

    @Test
    public void messagesOfEachOrderStackInTheirOwnNotification() {
        // One ordB push among three ordA pushes checks that the stacked lines are kept per order
        // and not shared.
        push(service, "ordA", "a1");
        push(service, "ordA", "a2");
        push(service, "ordB", "b1");
        push(service, "ordA", "a3");

        // Newest first: a3, a2, a1. Both notifications use id 100 and are told apart only by their
        // order id tag.
        assertArrayEquals(new CharSequence[]{"a3", "a2", "a1"}, lines(notifications.getNotification("ordA", 100)));
        assertArrayEquals(new CharSequence[]{"b1"}, lines(notifications.getNotification("ordB", 100)));
        // ordA was posted again after ordB; that post must not have cancelled ordB's tap intent.
        assertFalse(shadowOf(notifications.getNotification("ordB", 100).contentIntent).isCanceled());
        assertFalse(shadowOf(notifications.getNotification("ordA", 100).contentIntent).isCanceled());
        // The cache's first room is ordA, with all three of its messages counted as unread and a3
        // as its last message.
        ChatRoom cached = MyApplication.getInstance().getPrefManager().getMsgDetail().get(0);
        assertEquals("ordA", cached.getOrderId());
        assertEquals(3, cached.getUnreadCount());
        assertEquals("a3", cached.getLastMessage());
    }

    @Test
    public void messageWithEmptyTextPostsNothing() {
        // An empty text posts nothing under the order's tag.
        push(service, "ordA", "");
        assertNull(notifications.getNotification("ordA", 100));
    }

    @Test
    public void messageWithAnImageAddressIsShownOnTheChatChannel() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_launcher_ac_expert_512x512.png"));
        // A local server on a free port (0) serves the app's launcher icon for any path, so the
        // image download gets real PNG bytes to decode.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        push(service, "ordB", "see this", "http://127.0.0.1:" + images.getAddress().getPort() + "/chart.png");
        // The server is stopped before the checks, so the fetch and the post must already have
        // finished when push returned.
        images.stop(0);
        // The picture notification is posted with a null tag and id 101, apart from the per-order
        // text notifications.
        Notification picture = notifications.getNotification(null, 101);
        assertNotNull(manager.getNotificationChannel(picture.getChannelId()));

        // An image value that is not an address still posts the plain text notification for the
        // order.
        push(service, "ordA", "a1", "not an address");
        assertNotNull(notifications.getNotification("ordA", 100));
    }

    @Test
    public void appCountsAsInBackgroundUnlessItsProcessIsInTheForeground() {
        Context context = RuntimeEnvironment.getApplication();
        // A process entry named after the app's package, with pid 1; the second assert changes its
        // importance in place and relies on the shadow keeping this same object.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // IMPORTANCE_CACHED counts as background; only IMPORTANCE_FOREGROUND counts as in front.
        assertTrue(NotificationUtils.isAppIsInBackground(context));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(NotificationUtils.isAppIsInBackground(context));
    }
}
