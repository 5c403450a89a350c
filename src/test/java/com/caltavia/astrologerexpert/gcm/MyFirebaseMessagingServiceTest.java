package com.caltavia.astrologerexpert.gcm;

import static com.caltavia.astrologerexpert.TestSupport.push;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.app.MyApplication;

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

    private static CharSequence[] lines(Notification notification) {
        return notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
    }

    @Test
    public void messagesOfEachOrderStackInTheirOwnNotification() {
        push(service, "ordA", "a1");
        push(service, "ordA", "a2");
        push(service, "ordB", "b1");
        push(service, "ordA", "a3");

        assertArrayEquals(new CharSequence[]{"a3", "a2", "a1"}, lines(notifications.getNotification("ordA", 100)));
        assertArrayEquals(new CharSequence[]{"b1"}, lines(notifications.getNotification("ordB", 100)));
        ChatRoom cached = MyApplication.getInstance().getPrefManager().getMsgDetail().get(0);
        assertEquals("ordA", cached.getOrderId());
        assertEquals(3, cached.getUnreadCount());
        assertEquals("a3", cached.getLastMessage());
    }

    @Test
    public void messageWithEmptyTextPostsNothing() {
        push(service, "ordA", "");
        assertNull(notifications.getNotification("ordA", 100));
    }
}
