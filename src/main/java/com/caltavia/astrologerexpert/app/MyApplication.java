/*
 * Process-wide access point. onCreate records the instance, and getInstance hands it out, so
 * activities and services share one preference manager and one Volley queue, each created on first
 * use. getInstance returns null until onCreate has run.
 */
package com.caltavia.astrologerexpert.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caltavia.astrologerexpert.helper.MyPreferenceManager;

/**
 * Holds the app-wide preference manager and Volley request queue.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;
    private MyPreferenceManager pref;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public MyPreferenceManager getPrefManager() {
        // Created on the first call and reused afterwards, so every caller shares one manager.
        if (pref == null) {
            pref = new MyPreferenceManager(this);
        }
        return pref;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // Built with the application context on the first request, so the queue does not hold
            // on to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Every request carries the same tag, so RequestQueue.cancelAll(TAG) would cancel all of
        // them together.
        req.setTag(TAG);
        mRequestQueue.add(req);
    }
}
