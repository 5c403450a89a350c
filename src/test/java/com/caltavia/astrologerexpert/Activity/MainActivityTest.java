package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.push;
import static com.caltavia.astrologerexpert.TestSupport.texts;
import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.TestSupport;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.gcm.MyFirebaseMessagingService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private RecyclerView rooms;

    /**
     * Signs in, opens home, then waits until the expected number of room rows are laid out.
     */
    private void openHome(User expert, int roomCount) throws Exception {
        TestSupport.signIn(expert);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        rooms = home.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rooms.getChildCount() == roomCount));
    }

    @Test
    public void rowsShowClientLastMessageAndUnreadBadgeOnlyWhenUnread() throws Exception {
        openHome(TestSupport.MEERA, 2);
        View first = rooms.getChildAt(0), second = rooms.getChildAt(1);
        // Row texts in layout order: client, time, last message, unread count, order id, order
        // date.
        assertEquals(Arrays.asList("Priya Nair", "10-12-2026 18:45", "Thank you, that helps!", "2", "ord1001",
                "10-12-2026 18:00"), texts(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.count).getVisibility());
        assertEquals("When is a good day to travel?", ((TextView) second.findViewById(R.id.message)).getText());
        // With no unread messages the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.count).getVisibility());
    }

    @Test
    public void tapOnARowOpensItsThread() throws Exception {
        openHome(TestSupport.MEERA, 2);
        View row = rooms.getChildAt(1);
        // Touches the row's centre, with down and up 50 ms apart so they count as a tap, not a
        // long press.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rooms.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rooms.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent thread = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), thread.getComponent().getClassName());
        // The second row belongs to ord1002.
        assertEquals("ord1002", thread.getStringExtra(Config.KEY_ORDER_ID));
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        openHome(TestSupport.MEERA, 2);
        int[] items = {R.id.action_profile, R.id.action_reviews, R.id.action_payments, R.id.action_settings};
        Class<?>[] screens = {ProfileActivity.class, RatingReview.class, PaymentActivity.class,
                SettingPreferenceActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity consumes the intent, so each check sees only its own item's
            // screen.
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pushedMessagesShowInTheirRoomOnOpeningOrResumingTheHome() throws Exception {
        // No home screen exists yet, so these pushes reach only the cache.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        push(service, "ord2001", "Hello?");
        push(service, "ord2001", "Are you there?");
        // The two earlier pushes leave Arun's home with one room and its client name from the
        // server.
        openHome(TestSupport.ARUN, 1);
        assertEquals("Sara Khan", ((TextView) rooms.getChildAt(0).findViewById(R.id.client_name)).getText());

        openHome(TestSupport.MEERA, 2);
        // The push arrives while home is stopped; resume must rebind for it to show.
        controller.pause().stop();
        push(service, "ord1002", "Maybe Friday?");
        controller.restart().resume();
        // Runs the queued rebind and layout before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> first = texts(rooms.getChildAt(0)), second = texts(rooms.getChildAt(1));
        assertEquals(Arrays.asList("Thank you, that helps!", "2"), first.subList(2, 4));
        // The untouched room keeps its count of 2, while the pushed room shows the new message and
        // a count of 1.
        assertEquals(Arrays.asList("Maybe Friday?", "1", "ord1002"), second.subList(2, 5));
    }
}
