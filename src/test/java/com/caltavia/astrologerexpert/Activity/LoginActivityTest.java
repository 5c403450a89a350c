/*
 * Drives LoginActivity against the stub API. A correct password must store the expert and start
 * MainActivity, which then lists two rooms. An empty password must flag the field, and a wrong one
 * must show the "Login Failed" dialog and store nothing. An already stored user must be sent
 * straight to home.
 */
package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.texts;
import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.TestSupport;
import com.caltavia.astrologerexpert.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        // Starts the stub server before every test, so each login request has something to answer
        // it.
        ApiServer.start();
    }

    /**
     * Fills both fields and clicks Login, returning at once. Callers must wait for any network
     * outcome themselves.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheExpertAndHomeShowsTheirRooms() throws Exception {
        LoginActivity login = signIn("meera@stars.example", "moon123");
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line can still take it.
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User user = MyApplication.getInstance().getPrefManager().getUser();
        // The id and name come from the stub's response data, while the password is the typed
        // text, as LoginActivity stores it.
        assertEquals("7", user.getExpertId());
        assertEquals("meera sharma", user.getUserName());
        assertEquals("moon123", user.getUserPassword());

        // Home is built from the captured intent, so it reads the user this login has just stored.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView rooms = home.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rooms.getChildCount() == 2));
        assertTrue(texts(rooms).containsAll(java.util.Arrays.asList("Priya Nair", "Rahul Verma")));
    }

    @Test
    public void emptyFieldOrWrongPasswordShowsAnErrorAndStoresNothing() throws Exception {
        LoginActivity empty = signIn("meera@stars.example", "");
        // An empty password is caught before any request is sent, so the error can be checked
        // without waiting.
        assertNotNull(((EditText) empty.findViewById(R.id.et_password)).getError());

        signIn("meera@stars.example", "sun456");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Login Failed"));
        // Neither the empty attempt nor the refused one may have stored a user.
        assertNull(MyApplication.getInstance().getPrefManager().getUser());
    }

    @Test
    public void storedExpertGoesStraightToHome() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        // Only create() runs, because onCreate finishes the activity before inflating any layout
        // when a user is stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
