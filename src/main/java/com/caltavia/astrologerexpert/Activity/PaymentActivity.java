/*
 * Lists the signed-in expert's payment orders. onCreate sets up the toolbar with up navigation and
 * binds a RecyclerView to a PaymentListAdapter over a shared list. fetchPayments then passes the
 * stored expert id under "expertid" to Common.fetchList, whose reader appends one PaymentList per
 * returned row into the list the adapter wraps.
 */
package com.caltavia.astrologerexpert.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Adapter.PaymentListAdapter;
import com.caltavia.astrologerexpert.Model.PaymentList;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The expert's paid orders.
 */
public class PaymentActivity extends AppCompatActivity {

    private ArrayList<PaymentList> paymentArrayList;
    private PaymentListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_review);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        paymentArrayList = new ArrayList<>();
        mAdapter = new PaymentListAdapter(this, paymentArrayList);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // The fetch starts after the adapter is attached, so appended rows land in the list it
        // shows.
        fetchPayments();
    }

    private void fetchPayments() {
        Common.fetchList(this, EndPoints.PAYMENT_ORDER_URL, "expertid",
                MyApplication.getInstance().getPrefManager().getUser().getExpertId(), mAdapter, new Common.RowReader() {
            @Override
            public void read(JSONObject obj) throws JSONException {
                // The ten keys are read in PaymentList's constructor order. A row missing any of
                // them makes getString throw JSONException out of read.
                paymentArrayList.add(new PaymentList(obj.getString("orderid"), obj.getString("amount"),
                        obj.getString("gateway"), obj.getString("date"), obj.getString("time"),
                        obj.getString("user_email"), obj.getString("user_name"),
                        obj.getString("expert_email"), obj.getString("expert_name"), obj.getString("timestamp")));
            }
        });
    }
}
