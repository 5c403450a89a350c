/*
 * Tests the two chat adapters under Robolectric by creating holders and binding them directly. The
 * rooms adapter takes a row's name and unread count from the preference cache when the cache holds
 * as many rooms as its own list, and otherwise from the list. The thread adapter gives a message
 * that is neither from nor to the expert a row whose text is bound but hidden.
 */
package com.caltavia.astrologerexpert.Adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.Model.Message;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatAdaptersTest {

    /**
     * Builds a room with fixed text and dates; only the order id, client name and unread count
     * vary between calls.
     */
    private static ChatRoom room(String orderId, String clientName, int unread) {
        ChatRoom room = new ChatRoom();
        room.setOrderId(orderId);
        room.setClientName(clientName);
        room.setLastMessage("hello");
        room.setTimestamp("2026-12-10 18:45:00");
        room.setOrderDate("2026-12-10 18:00:00");
        room.setUnreadCount(unread);
        return room;
    }

    @Test
    public void roomRowsComeFromTheCacheOnlyWhenItHoldsAsManyRooms() {
        ChatRoomsAdapter adapter = new ChatRoomsAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(room("ord1", "from list", 0))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // One holder is created and rebound after each cache change, so every bind reads the cache
        // as it stands at that moment.
        ChatRoomsAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        MyApplication.getInstance().getPrefManager().storeMsgDetail(
                new ArrayList<>(Arrays.asList(room("ord1", "from cache", 4), room("ord2", "other", 1))));
        // The cache holds two rooms against the adapter's one, so the row keeps the list's name,
        // shown with each word capitalised: "from list" becomes "From List".
        adapter.onBindViewHolder(holder, 0);
        assertEquals("From List", holder.clientName.getText().toString());

        MyApplication.getInstance().getPrefManager().storeMsgDetail(
                new ArrayList<>(Arrays.asList(room("ord1", "from cache", 4))));
        // Now the single cached room matches the list's single room, so both name and unread count
        // come from the cache.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("From Cache", holder.clientName.getText().toString());
        assertEquals("4", holder.msgCount.getText().toString());

        // updateMessageDetail with OLD_MSG changes the cached ord1 room: the count becomes 2,
        // while the null name leaves the cached name in place.
        Common.updateMessageDetail(room("ord1", null, 2), Config.OLD_MSG);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("From Cache", holder.clientName.getText().toString());
        assertEquals("2", holder.msgCount.getText().toString());
    }

    @Test
    public void messageBetweenOtherPartiesGetsTheBlankRow() {
        ArrayList<Message> messages = new ArrayList<>(Arrays.asList(
                new Message("hi", "ord1", "2026-12-10 18:00:00", "a@mail.example", "meera@stars.example"),
                new Message("aside", "ord1", "2026-12-10 18:01:00", "a@mail.example", "b@mail.example")));
        ChatRoomThreadAdapter adapter = new ChatRoomThreadAdapter(RuntimeEnvironment.getApplication(), messages,
                "meera@stars.example");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The holder is built for the view type the adapter reports for position 1, as a
        // RecyclerView would build it for a message between two other addresses.
        RecyclerView.ViewHolder blank = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(blank, 1);
        TextView text = blank.itemView.findViewById(R.id.message);
        assertEquals("aside", text.getText().toString());
        // The text is still bound but the view is GONE, so the row shows nothing.
        assertEquals(android.view.View.GONE, text.getVisibility());
    }
}
