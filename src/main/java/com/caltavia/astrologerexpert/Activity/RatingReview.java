/*
 * Lists the reviews and ratings left for the signed-in expert. onCreate first checks for a
 * connected network. If there is one, it shows a progress dialog and POSTs the stored expert id;
 * otherwise it shows a retry dialog that keeps coming back until a network is found. The reply's
 * "data" array becomes RateReviewModel entries appended to RateReviewList, which backs a new
 * RateReviewAdapter. Each failure path hides the progress dialog and shows either errorDialog or,
 * for a JSON parsing error, a toast saying the expert has no ratings yet.
 */
package com.caltavia.astrologerexpert.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caltavia.astrologerexpert.Adapter.RateReviewAdapter;
import com.caltavia.astrologerexpert.Model.RateReviewModel;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;
import com.caltavia.astrologerexpert.helper.MyPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingReview extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<RateReviewModel> astroReviewsList;
    private ProgressDialog pDialog;
    private RateReviewAdapter reviewAdapter;
    /**
     * Collects the parsed reviews; entries are appended in reply order, and nothing here clears
     * the list between calls.
     */
    private ArrayList<RateReviewModel> RateReviewList;
    private MyPreferenceManager UserData;
    /**
     * The activity itself, set in onCreate and used by the listeners for dialogs, toasts and the
     * adapter.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_review);
        mContext = this;


        setUpToolbar();
        initialization();
        eventHandling();

        // The progress dialog is built before the network check, because the request branch shows
        // it at once and every response path hides it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // RateReviewList is created before the request is queued, since the listener appends to
        // it.
        RateReviewList = new ArrayList<>();

        // Without a connection no request is sent here; the retry button of the internet dialog
        // sends it later.
        if (internetStatus()) {
            pDialog.show();
            callReviewApi();
        } else {
            showInternetAlertDialog();
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
    }

    private void initialization() {


    }

    private void eventHandling() {
    }


    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Queues a POST with the expert id from getParams. The progress dialog is not shown here, so a
     * caller that wants it must show it first, as onCreate does.
     */
    private void callReviewApi() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.EXPERT_RATEREVIEW_URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responseratereview", response);

                if (response != null) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        String status = resObj.getString("status");

                        if (status.equals("success")) {
                            // getJSONArray throws when "data" is missing or not an array. That
                            // case ends in the catch below and shows the no-ratings toast instead
                            // of the error dialog.
                            JSONArray data = resObj.getJSONArray("data");


                            // Every field is read with getString, so one missing key in any entry
                            // aborts the parse into that same catch; entries added before it stay
                            // in the list.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = (JSONObject) data.get(i);
                                String expertId = jsonObject.getString("id");
                                String expertRating = jsonObject.getString("rating");
                                String reviewerName = jsonObject.getString("name");
                                String review = jsonObject.getString("review");
                                String date_time = jsonObject.getString("date_time");
                                String spam = jsonObject.getString("spam");
                                String orderid = jsonObject.getString("orderid");
                                // Field mapping: date_time goes to the reviewer date and spam to
                                // the review status.
                                RateReviewModel rateRModel = new RateReviewModel();

                                rateRModel.setExpertId(expertId);
                                rateRModel.setExpertRating(expertRating);
                                rateRModel.setReviewerName(reviewerName);
                                rateRModel.setReviewerDate(date_time);
                                rateRModel.setReview(review);
                                rateRModel.setReviewStatus(spam);
                                rateRModel.setReviewOrderid(orderid);
                                RateReviewList.add(rateRModel);

                                Log.e("OnResponse", "Review List: " + response);
                            }
                            // An empty array with status success is shown as the "Data List Is
                            // Empty" error dialog, not as an empty list.
                            if (!RateReviewList.isEmpty()) {
                                reviewAdapter = new RateReviewAdapter(mContext, RateReviewList);
                                recyclerView.setAdapter(reviewAdapter);
                                reviewAdapter.notifyDataSetChanged();

                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                            } else {
                                hidepDialog();
                                errorDialog(mContext, "Data List Is Empty", "Error Occured", "Try Again.");
                            }

                        } else {
                            hidepDialog();
                            errorDialog(mContext, "Response Failure", "Error Occured", "Try Again.");
                        }
                    } catch (JSONException e) {
                        hidepDialog();
                        Toast.makeText(mContext, "New Expert, No Ratings or Reviews Right Now.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hidepDialog();
                    errorDialog(mContext, "Response Is Empty!", "Error Occured", "Try Again.");
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hidepDialog();
                errorDialog(mContext, "Error During Network Call", "Error Occured", "Try Again.");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String expertId = MyApplication.getInstance().getPrefManager().getUser().getExpertId();
                params.put("expertid", expertId);
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state. From API 21 it walks
     * getAllNetworks and asks for each network's info, skipping networks with no info; below that
     * it walks the deprecated getAllNetworkInfo array. With no networks, or none connected, it
     * returns false.
     */
    public boolean internetStatus() {
        //check internet connectivity
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.getState().equals(android.net.NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (connectivityManager != null) {
                //noinspection deprecation
                NetworkInfo[] networkInfoList = connectivityManager.getAllNetworkInfo();
                if (networkInfoList != null)
                    for (NetworkInfo aNetworkInfoList : networkInfoList)
                        if (aNetworkInfoList.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
            }
        }
        return false;
    }

    /**
     * Shows a cancelable dialog from the pg_dialog layout with a transparent window. The first
     * text argument is the status line and the second the title, so errorDialog(ctx, "Response
     * Failure", "Error Occured", "Try Again.") shows "Error Occured" as the red title, "Response
     * Failure" below it and "Try Again." last.
     */
    public static void errorDialog(Context mContext, String statusMsg, String title, String discriptMsg) {
        LayoutInflater li = LayoutInflater.from(mContext);
        View promptsView = li.inflate(R.layout.pg_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setView(promptsView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        final TextView tv_title = (TextView) promptsView
                .findViewById(R.id.tv_dialog_title);
        final TextView tv_dstatusmsg = (TextView) promptsView
                .findViewById(R.id.tv_dialog_statusMsg);
        final TextView tv_ddiscriptmsg = (TextView) promptsView
                .findViewById(R.id.tv_dialog_discriptMsg);
        final Button btnDialog = (Button) promptsView
                .findViewById(R.id.btnOkDialog);


        // set the custom dialog components - text and button
        tv_title.setText(title);
        // Sizes are in sp, the default unit of setTextSize(float): 24 for the title, 22 for the
        // status line and 20 for the description.
        tv_title.setTextSize(24);
        tv_title.setTextColor(Color.parseColor("#ff0000"));
        tv_dstatusmsg.setText(statusMsg);
        tv_dstatusmsg.setTextSize(22);
        tv_ddiscriptmsg.setText(discriptMsg);
        tv_ddiscriptmsg.setTextSize(20);


        // if button is clicked, close the custom dialog
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a new dialog from the common_dialog layout on each call; each button first dismisses
     * the current dialog.
     */
    private void showInternetAlertDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.common_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(promptsView);
        final TextView tv_title = (TextView) promptsView
                .findViewById(R.id.tv_dialog_title);
        final TextView tv_dstatusmsg = (TextView) promptsView
                .findViewById(R.id.tv_dialog_sub_title);
        final Button btPos = (Button) promptsView
                .findViewById(R.id.btn_pos);
        final Button btNeg = (Button) promptsView
                .findViewById(R.id.btn_neg);

        // set the custom dialog components - text and buttons
        tv_title.setText("Internet Connection Needed");
        tv_dstatusmsg.setText("To View Result.Connect Through Internet First.");


        // retry when connected, otherwise show the dialog again
        btPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Retries without showing the progress dialog, and either queues the request or,
                // when still offline, shows this dialog again.
                if (internetStatus()) {
                    callReviewApi();
                } else {
                    showInternetAlertDialog();
                }
            }
        });
        btNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Opens the system settings screen with request code 0 and shows the dialog again
                // right away, so it is waiting when the user comes back.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                showInternetAlertDialog();
            }
        });
        alertDialog.show();
    }
}
