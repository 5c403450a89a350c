package com.caltavia.astrologerexpert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.app.MyApplication;
import com.caltavia.astrologerexpert.gcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Shared steps of the tests: the stand-in server, a signed-in expert, waiting for Volley. */
public class TestSupport {

    public static final User MEERA = new User("7", "meera sharma", "meera@stars.example", "moon123");
    public static final User ARUN = new User("8", "arun rao", "arun@stars.example", "sun456");

    /** Starts the stand-in server and stores the expert whom LoginActivity would store. */
    public static void signIn(User user) throws Exception {
        // Calling start again while the server is bound returns at once, so every test may call
        // this.
        ApiServer.start();
        // Stores the user directly, so no login request is made.
        MyApplication.getInstance().getPrefManager().storeUser(user);
    }

    /** Hands the service a client's chat message for the order, as the push host would. */
    public static void push(MyFirebaseMessagingService service, String orderId, String text) {
        push(service, orderId, text, null);
    }

    /** The same, with the image address that a push may carry. */
    public static void push(MyFirebaseMessagingService service, String orderId, String text, String image) {
        Map<String, String> data = new HashMap<>();
        // The key is always present; with no image its value is null.
        data.put("image", image);
        data.put("title", "Priya Nair");
        data.put("message", text);
        data.put("orderid", orderId);
        data.put("from", "priya@mail.example");
        data.put("to", "meera@stars.example");
        data.put("created_at", "2026-12-10 18:01:00");
        service.onMessageReceived(new RemoteMessage(data));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and returns false after ten seconds instead of throwing, so callers
        // decide whether a timeout fails.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs what has been posted to the main looper, which is where Volley hands over its
            // responses.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // isShown also requires every ancestor to be visible; a TextView is never searched for
        // children.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
