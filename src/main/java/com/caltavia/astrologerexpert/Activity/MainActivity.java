/*
 * Home screen listing the signed-in expert's chat rooms. onCreate binds a RecyclerView to a
 * ChatRoomsAdapter over a shared list. It adds a touch listener that opens ChatRoomActivity with
 * the tapped room's order id, then calls fetchChatRooms. That method passes the stored expert id
 * to Common.fetchList, whose reader builds one ChatRoom per row, appends it and writes the whole
 * list to preferences. onResume rebinds the rows, and the options menu opens the profile, reviews,
 * payments and settings screens.
 */
package com.caltavia.astrologerexpert.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Adapter.ChatRoomsAdapter;
import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the chat rooms of the expert's orders; a tap opens the thread.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<ChatRoom> chatRoomArrayList;
    private ChatRoomsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_review);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        chatRoomArrayList = new ArrayList<>();
        mAdapter = new ChatRoomsAdapter(this, chatRoomArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // position indexes chatRoomArrayList directly, so the adapter's rows must stay in the same
        // order as this list.
        recyclerView.addOnItemTouchListener(new ChatRoomsAdapter.RecyclerTouchListener(this, recyclerView, new ChatRoomsAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, ChatRoomActivity.class);
                intent.putExtra(Config.KEY_ORDER_ID, chatRoomArrayList.get(position).getOrderId());
                startActivity(intent);
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        fetchChatRooms();
    }

    private void fetchChatRooms() {
        // getUser() is dereferenced directly, so a stored user is required; LoginActivity opens
        // this screen only after one is stored.
        Common.fetchList(this, EndPoints.ASTRO_CHAT_LIST_URL, "expertid",
                MyApplication.getInstance().getPrefManager().getUser().getExpertId(), mAdapter, new Common.RowReader() {
            @Override
            public void read(JSONObject obj) throws JSONException {
                ChatRoom chatRoom = new ChatRoom();
                chatRoom.setOrderId(obj.getString("orderid"));
                chatRoom.setClientName(obj.getString("client_name"));
                chatRoom.setClientEmail(obj.getString("client_email"));
                chatRoom.setUserName(obj.getString("expert_name"));
                chatRoom.setUserEmail(obj.getString("expert_email"));
                chatRoom.setOrderDate(obj.getString("order_date"));
                chatRoom.setLastMessage(obj.getString("last_message"));
                chatRoom.setTimestamp(obj.getString("timestamp"));
                // getInt throws JSONException when unread_count is missing or not a number, as
                // getString does for the other keys.
                chatRoom.setUnreadCount(obj.getInt("unread_count"));
                // The store call follows every append, so for n rows the cache is written n times
                // and the last write holds all n rooms.
                chatRoomArrayList.add(chatRoom);
                // The adapter binds from this cache, which pushes update, when it holds as many rooms.
                MyApplication.getInstance().getPrefManager().storeMsgDetail(chatRoomArrayList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the rows again, so a message pushed meanwhile shows in its room.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids handled in onOptionsItemSelected must exist in menu_main for those screens to be
        // reachable.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.action_reviews) {
            startActivity(new Intent(this, RatingReview.class));
        } else if (id == R.id.action_payments) {
            startActivity(new Intent(this, PaymentActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingPreferenceActivity.class));
        } else {
            // Unknown ids go to the superclass and return its result, while the four handled ids
            // return true to mark the item consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
