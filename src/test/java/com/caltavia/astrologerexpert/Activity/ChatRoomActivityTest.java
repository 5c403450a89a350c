/*
 * Robolectric test of one thread. With MEERA signed in, it opens order "ord1001" and waits for
 * four message rows to be laid out. It then checks the adapter's view types for the first three
 * rows and the text shown in the third.
 */
package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.TestSupport;
import com.caltavia.astrologerexpert.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void threadShowsAdminOtherAndSelfRows() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra(Config.KEY_ORDER_ID, "ord1001");
        ChatRoomActivity thread = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        // assertTrue fails the test when waitFor reports the condition never held.
        assertTrue(waitFor(() -> messages.getChildCount() == 4));

        RecyclerView.Adapter<?> adapter = messages.getAdapter();
        // The first three rows must report these three distinct view types in exactly this order.
        assertEquals(300, adapter.getItemViewType(0));
        assertEquals(200, adapter.getItemViewType(1));
        assertEquals(100, adapter.getItemViewType(2));
        // Child 2 is the third laid-out row, so this relies on every row above being bound before
        // the check.
        assertEquals("Namaste Priya, please share your birth date and time.",
                ((TextView) messages.getChildAt(2).findViewById(R.id.message)).getText());
    }
}
