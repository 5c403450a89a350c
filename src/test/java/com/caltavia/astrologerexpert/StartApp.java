package com.caltavia.astrologerexpert;

import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apistub.ApiServer;

/**
 * The app's start here: `mvn -q test -Dtest=StartApp [-Demail=.. -Dpassword=..] [-Dmenu=..]`.
 * Starts the stand-in server, launches the manifest's launcher activity, signs in, opens the home
 * menu's item action_<menu> if given, and saves the screen it reaches to
 * target/start-screen.png, printing the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the login click, since signing in calls this server.
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest through the package manager, so no login
        // class is named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be filled in.
        Activity login = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(System.getProperty("email", "meera@stars.example"));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", "moon123"));
        login.findViewById(R.id.btn_login).performClick();

        Activity shown = login;
        // waitFor idles the main looper until login asks to start another activity, or for ten
        // seconds; if none is started, the login screen itself is saved.
        if (waitFor(() -> shadowOf(login).peekNextStartedActivity() != null)) {
            Intent next = shadowOf(login).getNextStartedActivity();
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        String menu = System.getProperty("menu");
        if (menu != null) {
            // The menu item's id is looked up by resource name, so -Dmenu=orders clicks
            // R.id.action_orders.
            shadowOf(shown).clickMenuItem(shown.getResources().getIdentifier("action_" + menu, "id", shown.getPackageName()));
            Intent next = shadowOf(shown).getNextStartedActivity();
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The pause gives requests that the new screen starts time to finish; the waitFor pass
        // then idles the main looper once so their posted results are applied before drawing.
        Thread.sleep(1000);
        waitFor(() -> true);

        View screen = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the qualifiers: 360x640 dp at
        // xhdpi's factor of 2, about 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only TextViews that are shown are listed, in layout order, after the activity's simple
        // class name.
        System.out.println(shown.getClass().getSimpleName() + ": " + TestSupport.texts(screen));
        System.out.println("Screen saved to target/start-screen.png");
    }
}
