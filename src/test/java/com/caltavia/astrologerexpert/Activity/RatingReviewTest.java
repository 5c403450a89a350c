/*
 * Covers three cases for RatingReview. MEERA's two reviews must show the rating colour, approval
 * labels, an empty-review placeholder and the date. ARUN, who has no reviews, must get a single
 * "Data List Is Empty" dialog. With the only registered network carrying no network info, the
 * internet dialog must show during setup.
 */
package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.texts;
import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class RatingReviewTest {

    /**
     * Returns an empty list while no alert dialog exists yet, so a waitFor condition can poll it
     * without a null dereference.
     */
    private static List<String> latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? List.of()
                : texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    @Test
    public void listsTheReviewsWithRatingColourAndApproval() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        RatingReview reviews = Robolectric.setupActivity(RatingReview.class);
        RecyclerView list = reviews.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 2));

        TextView rating = list.getChildAt(0).findViewById(R.id.text_expert_rating);
        // The first row's rating must be drawn in exactly this parsed colour.
        assertEquals(Color.parseColor("#00753A"), rating.getCurrentTextColor());
        assertEquals("Approved", ((TextView) list.getChildAt(0).findViewById(R.id.text_review_status)).getText());
        assertEquals("Not Approved", ((TextView) list.getChildAt(1).findViewById(R.id.text_review_status)).getText());
        // The second row has no review text, so the placeholder must show in its place.
        assertEquals("--No Review Written.--", ((TextView) list.getChildAt(1).findViewById(R.id.text_user_reviews)).getText());
        assertEquals("2026-12-08 09:40", ((TextView) list.getChildAt(1).findViewById(R.id.text_review_date)).getText());
    }

    @Test
    public void expertWithNoReviewsGetsTheErrorDialog() throws Exception {
        TestSupport.signIn(TestSupport.ARUN);
        Robolectric.setupActivity(RatingReview.class);
        assertTrue(waitFor(() -> latestDialog().contains("Data List Is Empty")));
        // Exactly one dialog may be showing, the empty-list one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void withoutConnectionTheInternetDialogShowsEvenForANetworkGoneAfterTheListing() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the default networks leaves the added one as the only network registered.
        shadowOf(connectivity).clearAllNetworks();
        // The network is registered with null info.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(5), null);
        Robolectric.setupActivity(RatingReview.class);
        // Checked without waitFor, so the dialog must already be shown when setupActivity returns.
        assertTrue(latestDialog().contains("Internet Connection Needed"));
    }
}
