/*
 * Shows the signed-in astrologer's profile. One POST request, sent with the stored email and
 * password, fills the header text views and the avatar, and its "list" array becomes the rows of
 * the RecyclerView. For each row, a second GET request replaces that row's category value with the
 * "data" string the category endpoint returns. Every such reply rebuilds the adapter over a copy
 * of plList. A custom non-cancelable dialog stays up from the start of the profile call until its
 * success branch or a failure path, and failures show Common.errorDialog. The edit button leaves
 * the app for an external web page.
 */
package com.caltavia.astrologerexpert.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltavia.astrologerexpert.Adapter.ProfileListAdapter;
import com.caltavia.astrologerexpert.Model.ProfileList;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.EndPoints;
import com.caltavia.astrologerexpert.app.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = ProfileActivity.class.getSimpleName();

    private Button btnEdit;
    private RecyclerView recyclerView;
    private TextView tvEmail, tvExp, tvAwards, tvProfile, tvFullName, tvOrgName;
    private CircleImageView image;

    private ProgressDialog pDialog;
    private ProfileListAdapter plAdapter;
    /**
     * plList holds one entry per item of the profile's "list" array, in response order. newList is
     * a fresh copy made on each category reply and holds the same ProfileList objects, so a
     * category set through newList is also seen in plList.
     */
    private ArrayList<ProfileList> plList, newList;
    private ArrayList<ProfileList> catNameList;
    /**
     * category carries the category value of the row being parsed from the loop into
     * fetchCategory, which reads it when building its URL; catExpert keeps the last category
     * reply.
     */
    private String category, catExpert;
    /**
     * Loading dialog built in onCreate; showpDialog and hidepDialog change it only when its
     * showing state differs.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Builds the loading dialog from the common layout with no title and a transparent window.
        // It can't be cancelled by back or an outside touch, so it closes only through the code
        // paths of the profile request.
        LayoutInflater li = LayoutInflater.from(ProfileActivity.this);
        View promptsView = li.inflate(R.layout.common, null);
        alertDialog = new AlertDialog.Builder(ProfileActivity.this).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(promptsView);
        alertDialog.setCancelable(false);

        initialization();
        eventHandling();
        // plList must exist before the request is queued, because the response listener appends to
        // it.
        plList = new ArrayList<>();
        callAstroProfileApi();

        // Volley delivers responses on the main thread after onCreate returns, so the layout
        // manager is in place before any reply sets an adapter.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager1);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

    }

    private void initialization() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_profile);
        image = (CircleImageView) findViewById(R.id.imageAstroProfile);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvExp = (TextView) findViewById(R.id.tv_exp);
        tvProfile = (TextView) findViewById(R.id.tv_profile);
        tvFullName = (TextView) findViewById(R.id.tv_astrologer_name);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvAwards = (TextView) findViewById(R.id.tv_awards);


        btnEdit = (Button) findViewById(R.id.btn_edit);
    }

    private void eventHandling() {
        btnEdit.setOnClickListener(this);
    }

    /**
     * Only btnEdit registers this listener, so any click opens an external web page through
     * ACTION_VIEW, in a viewer the system picks.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.starsite.example/manage/login")));
    }

    private void showpDialog() {
        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    private void hidepDialog() {
        if (alertDialog.isShowing())
            alertDialog.dismiss();
    }

    /**
     * Shows the loading dialog, then queues a POST whose form fields come from getParams; the
     * listener below handles the reply on the main thread.
     */
    private void callAstroProfileApi() {
        alertDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.ASTRO_PROFILE_URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        // getString throws JSONException when a key is missing, which lands in the
                        // catch below and shows the error dialog.
                        String status = resObj.getString("status");

                        if (status.equals("success")) {
                            JSONObject data = resObj.getJSONObject("data");
                            String fullname = data.getString("name");
                            String email = data.getString("email");
                            String imgUrl = data.getString("image");
                            String org = data.getString("organization");
                            String profile = data.getString("profile");
                            String experience = data.getString("experience");
                            String awards = data.getString("awards");

                            tvFullName.setText(Common.wordFirstCap(fullname));
                            tvEmail.setText(email);
                            // org.json returns the text "null" for a JSON null, so both that and
                            // an empty string show as "Not Available"; for example, "experience":
                            // null yields the string "null" and then the fallback text.
                            if (!experience.equals("null") && !experience.equals("")) {
                                tvExp.setText(experience);
                            } else {
                                tvExp.setText("Not Available");
                            }
                            if (!org.equals("null") && !org.equals("")) {
                                tvOrgName.setText(org);
                            } else {
                                tvOrgName.setText("Not Available");
                            }
                            if (!awards.equals("null") && !awards.equals("")) {
                                tvAwards.setText(awards);
                            } else {
                                tvAwards.setText("Not Available");
                            }
                            if (!profile.equals("null") && !profile.equals("")) {
                                tvProfile.setText(profile);
                            } else {
                                tvProfile.setText("Not Available");
                            }

                            // scheme-relative image URLs get an explicit scheme
                            if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
                                imgUrl = "http:" + imgUrl;
                            // Loads the avatar at 85x85 px, center-cropped, caches both the source
                            // and the resized image on disk, and falls back to the ic_profile
                            // drawable if loading fails.
                            Glide.with(ProfileActivity.this)
                                    .load(imgUrl) // image url
                                    .override(85, 85)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.ic_profile) // any image in case of error
                                    .into(image);

                            // The URL stored here is the one after the scheme was added.
                            MyApplication.getInstance().getPrefManager().storeAstroImgUrl(imgUrl);

                            // The loading dialog closes here, before the list is parsed. A
                            // JSONException inside the loop below still shows the error dialog,
                            // but hidepDialog then has nothing to hide.
                            alertDialog.dismiss();

                            JSONArray categoryList = data.getJSONArray("list");
                            // Each entry is added to plList and then fetchCategory(i) is called.
                            // category must be set first, because fetchCategory reads that field
                            // at once. With three entries, three category requests are queued, for
                            // rows 0, 1 and 2.
                            for (int i = 0; i < categoryList.length(); i++) {
                                JSONObject obj = categoryList.getJSONObject(i);
                                ProfileList cat = new ProfileList();
                                cat.setCategory(obj.getString("category"));
                                category = obj.getString("category");
                                cat.setVerified(obj.getString("verified"));
                                cat.setRating(obj.getString("rating"));
                                cat.setFee(obj.getString("fee"));
                                cat.setPlan(obj.getString("plan"));

                                plList.add(cat);
                                fetchCategory(i);
                            }
                        } else {
                            hidepDialog();
                            Common.errorDialog(ProfileActivity.this);
                        }
                    } catch (JSONException e) {
                        hidepDialog();
                        Common.errorDialog(ProfileActivity.this);
                    }
                } else {
                    hidepDialog();
                    Common.errorDialog(ProfileActivity.this);
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hidepDialog();
                Common.errorDialog(ProfileActivity.this);
            }
        }) {

            // Form fields for the POST: the email and password of the user saved in the preference
            // manager.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", MyApplication.getInstance().getPrefManager().getUser().getUserEmail());
                params.put("password", MyApplication.getInstance().getPrefManager().getUser().getUserPassword());
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Queues a GET for the category value now in the category field and, on reply, writes the
     * returned "data" string into the category of the row-th item. Replies may come back in any
     * order; each one addresses its item by index and rebuilds the adapter, so the list shows
     * every replacement done so far. Failures show the error dialog but leave the loading dialog
     * alone, since it was dismissed before any of these calls.
     */
    private void fetchCategory(final int row) {
        StringRequest req = new StringRequest(Request.Method.GET, EndPoints.URL_ASTROLOGER_CAT + category, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        JSONObject data = new JSONObject(response);
                        // A missing "data" key throws and is only logged, so that row keeps the
                        // category value the profile reply gave it.
                        catExpert = data.getString("data");
                        ProfileList cat = new ProfileList();
                        cat.setCategory(catExpert);
                        catNameList = new ArrayList<>();
                        catNameList.add(cat);
                        newList = new ArrayList<>(plList);

                        // catNameList holds exactly one element here, so this loop runs once and
                        // sets the row's category to catExpert.
                        for (int i = 0; i < catNameList.size(); i++) {
                            newList.get(row).setCategory(catNameList.get(i).getCategory());
                        }
                        // A new adapter over the whole copy is set on each reply.
                        plAdapter = new ProfileListAdapter(ProfileActivity.this, newList);
                        recyclerView.setAdapter(plAdapter);
                        plAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Common.errorDialog(ProfileActivity.this);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Common.errorDialog(ProfileActivity.this);
            }
        });

        MyApplication.getInstance().addToRequestQueue(req);
    }

}
