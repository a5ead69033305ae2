/*
 * Exercises buying a batch from the online store: the dashboard tile, the list of two batches, Buy
 * Now, and a payment step that reports that no payment was taken. buy serves both purchase tests.
 * The enrolment test then calls onPaymentSuccess itself to record the purchase. Each test logs in
 * again afterwards to read which batch the dashboard shows.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.activity.StoreActivity;
import com.online.psacademy.drawer.DrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The store job: Online Store tile → the centre's batches → Buy Now → order → payment (the stand-in never pays). */
public class StoreJobTest extends AppRun {

    /** Opens the store from the dashboard tile (shown when show_store is 1) and buys the batch with that name. */
    private static StoreActivity buy(DrawerActivity home, String batch) {
        View tile = home.findViewById(R.id.layOnlineStore);
        // The tile becomes visible only once the dashboard data arrives, so the click waits for
        // it.
        until(() -> tile.getVisibility() == View.VISIBLE);
        tile.performClick();
        StoreActivity store = follow(StoreActivity.class);
        RecyclerView list = store.findViewById(R.id.channelsRecycleView);
        // Exactly two batches are expected, and the literal below fixes their order, prices and
        // button labels.
        until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("SSC CGL Complete 2025\n₹ 499\nBuy now\nBanking Foundation\n₹ 1099\nBuy now\n", text(list));
        // Clicks every row whose text starts with the name; if none matches, nothing is bought and
        // the toast check below cannot pass.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(batch)) {
                list.getChildAt(i).performClick();
            }
        }
        until(() -> toast() != null && toast().startsWith("Payment fail"));
        // The order id is order_ followed by digits, so the pattern accepts any number there.
        assertTrue(toast(), toast().matches("Payment fail - No payment taken for order order_\\d+: there is no billing service"));
        return store;
    }

    private static String batchName(DrawerActivity home) {
        return ((TextView) home.findViewById(R.id.txtbatch)).getText().toString();
    }

    @Test
    public void unpaidOrderReportsTheFailureAndDoesNotEnrol() {
        StoreActivity store = buy(login(), "Banking Foundation");
        // A failed payment starts no activity and leaves the store open.
        assertNull(peekStarted());
        assertFalse(store.isFinishing());
        // Logging in again reloads the dashboard, which still shows the free batch.
        assertEquals("Free Batch", batchName(login()));
    }

    @Test
    public void aStoreThatCannotBeReachedLetsGoOfTheScreen() {
        DrawerActivity home = login();
        // With the batch list cut, the store's loading dialog must still close.
        UNREACHABLE.add("/api/GetCenterBatch");
        home.findViewById(R.id.layOnlineStore).performClick();
        follow(StoreActivity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentIsRecordedAndEnrolsTheStudent() {
        StoreActivity store = buy(login("rohan@academy.example", "rohan456"), "Banking Foundation");
        // Calls the success callback directly with a payment id, as a completed payment would.
        store.onPaymentSuccess("pay_test_1099");
        until(() -> "Payment recorded, batch activated".equals(toast()));
        // Recording the payment returns to the dashboard, and the new login shows the bought
        // batch.
        follow(DrawerActivity.class);
        assertNull(peekStarted());
        assertEquals("Banking Foundation", batchName(login("rohan@academy.example", "rohan456")));
    }
}
