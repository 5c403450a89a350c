/*
 * Checks that PaymentActivity shows only the signed-in expert's own orders. It expects MEERA's two
 * rows, compares the first one text by text, then expects ARUN's single row.
 */
package com.caltavia.astrologerexpert.Activity;

import static com.caltavia.astrologerexpert.TestSupport.texts;
import static com.caltavia.astrologerexpert.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void listsTheExpertsOrders() throws Exception {
        TestSupport.signIn(TestSupport.MEERA);
        PaymentActivity payments = Robolectric.setupActivity(PaymentActivity.class);
        RecyclerView orders = payments.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> orders.getChildCount() == 2));

        // The full text list of the first row in view order. The trailing space after each name is
        // part of the expected output.
        assertEquals(Arrays.asList("Priya Nair ", "Rs 500", "Meera Sharma ", "meera@stars.example", "ORD1001",
                "10-12-2026 18:00", "PayU", "SUCCESS"), texts(orders.getChildAt(0)));
        assertTrue(texts(orders.getChildAt(1)).contains("ORD1002"));

        // a client name typed with extra spaces
        TestSupport.signIn(TestSupport.ARUN);
        // Signing in another expert before building a new activity makes the fetch use ARUN's id.
        RecyclerView arunsOrders = Robolectric.setupActivity(PaymentActivity.class).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> arunsOrders.getChildCount() == 1));
        assertEquals("Sara Khan ", texts(arunsOrders.getChildAt(0)).get(0));
    }
}
