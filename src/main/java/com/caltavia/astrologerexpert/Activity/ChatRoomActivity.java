/*
 * Shows the message thread of one order. onCreate reads the order id from the launching intent and
 * builds a ChatRoomThreadAdapter over an empty list, keyed to the signed-in user's e-mail.
 * fetchChatThread then hands Common.fetchList the thread endpoint, the order id under
 * Config.KEY_ORDER_ID, the adapter and a reader. The reader appends a Message for each returned
 * row. The list is shared by the reader and the adapter, so the rows the reader adds are the rows
 * the adapter holds.
 */
package com.caltavia.astrologerexpert.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Adapter.ChatRoomThreadAdapter;
import com.caltavia.astrologerexpert.Model.Message;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one order, opened with Config.KEY_ORDER_ID.
 */
public class ChatRoomActivity extends AppCompatActivity {

    private String orderId;
    private ArrayList<Message> messageArrayList;
    private ChatRoomThreadAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_review);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getStringExtra returns null when the intent carries no such extra, and that null is
        // passed on to the fetch unchanged.
        orderId = getIntent().getStringExtra(Config.KEY_ORDER_ID);
        messageArrayList = new ArrayList<>();
        // getUser() is dereferenced directly, so this screen needs a stored user.
        mAdapter = new ChatRoomThreadAdapter(this, messageArrayList,
                MyApplication.getInstance().getPrefManager().getUser().getUserEmail());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // The fetch starts only after the adapter is attached, so appended rows go into the list
        // the view already shows.
        fetchChatThread();
    }

    private void fetchChatThread() {
        Common.fetchList(this, EndPoints.ASTRO_CHAT_THREAD_DATA_URL, Config.KEY_ORDER_ID, orderId, mAdapter,
                new Common.RowReader() {
            @Override
            public void read(JSONObject obj) throws JSONException {
                // The arguments follow Message's constructor order. A row missing any of the five
                // keys makes getString throw JSONException, which read declares rather than
                // handles.
                messageArrayList.add(new Message(obj.getString("message"), obj.getString("orderid"),
                        obj.getString("created_at"), obj.getString("from"), obj.getString("to")));
            }
        });
    }
}
