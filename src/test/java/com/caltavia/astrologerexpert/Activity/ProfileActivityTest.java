/*
 * Runs at a fixed 360 by 800 dp screen. The first test checks that ProfileActivity shows MEERA's
 * name, experience, awards text and two categories in order, and that Edit starts a view intent
 * for the portal host. The second signs in a user whose stored password no longer matches and
 * expects exactly one shown dialog, the slow-connection one.
 */
package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.texts;
import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProfileActivityTest {

    @Test
    public void showsTheProfileEachCategoryWithItsOwnNameAndEditOpensThePortal() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        RecyclerView categories = profile.findViewById(R.id.recycler_view_profile);
        // Waits on both the count and the names, so the checks below run only once both rows show
        // their text.
        assertTrue(waitFor(() -> categories.getChildCount() == 2
                && texts(categories).containsAll(Arrays.asList("Vedic Astrology", "Tarot Reading"))));

        assertEquals("Meera Sharma", ((TextView) profile.findViewById(R.id.tv_astrologer_name)).getText());
        assertEquals("12 years", ((TextView) profile.findViewById(R.id.tv_exp)).getText());
        // For this expert the awards view must show the "Not Available" text.
        assertEquals("Not Available", ((TextView) profile.findViewById(R.id.tv_awards)).getText());
        assertEquals("Vedic Astrology", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_category)).getText());
        assertEquals("Tarot Reading", ((TextView) categories.getChildAt(1).findViewById(R.id.tv_category)).getText());

        profile.findViewById(R.id.btn_edit).performClick();
        // getNextStartedActivity consumes the recorded intent, and only its action and host are
        // checked, not the full address.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, edit.getAction());
        assertEquals("portal.starsite.example", edit.getData().getHost());
    }

    @Test
    public void aRefusedProfileRequestLeavesOnlyTheErrorDialogShown() throws Exception {
        // The password differs from the one MEERA logs in with elsewhere, so the stub refuses this
        // profile request.
        TestSupport.signIn(new User("7", "meera sharma", "meera@stars.example", "changed-on-portal"));
        Robolectric.setupActivity(ProfileActivity.class);
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Slow Internet Connection.")));
        // Exactly one dialog may still be showing once the error appears.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }
}
