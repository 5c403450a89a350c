package com.caltavia.astrologerexpert.gcm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.app.MyApplication;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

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
    private ShadowNotificationManager notifications;

    @Before
    public void buildService() {
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String orderId, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Priya Nair");
        data.put("message", text);
        data.put("orderid", orderId);
        data.put("from", "priya@mail.example");
        data.put("to", "meera@stars.example");
        data.put("created_at", "2026-12-10 18:01:00");
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static CharSequence[] lines(Notification notification) {
        return notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
    }

    @Test
    public void messagesOfEachOrderStackInTheirOwnNotification() {
        push("ordA", "a1");
        push("ordA", "a2");
        push("ordB", "b1");
        push("ordA", "a3");

        assertArrayEquals(new CharSequence[]{"a3", "a2", "a1"}, lines(notifications.getNotification("ordA", 100)));
        assertArrayEquals(new CharSequence[]{"b1"}, lines(notifications.getNotification("ordB", 100)));
        ChatRoom cached = MyApplication.getInstance().getPrefManager().getMsgDetail().get(0);
        assertEquals("ordA", cached.getOrderId());
        assertEquals(3, cached.getUnreadCount());
        assertEquals("a3", cached.getLastMessage());
    }

    @Test
    public void messageWithEmptyTextPostsNothing() {
        push("ordA", "");
        assertNull(notifications.getNotification("ordA", 100));
    }
}
