/*
 * Checks that the premium screen shows the billing stub's weekly, monthly and yearly prices. It
 * also checks that premium turns on, and the screen closes with RESULT_OK, only after a purchase
 * flow the stub lets through as paid. The stub BillingClient answers by posting to the main
 * looper, so each step that reaches billing is followed by idling that looper before anything is
 * asserted. The stub's approval flag and owned purchases are static, and SRSubscriptionModel is
 * reached through getInstance(), so forgetPurchases resets both after each test.
 */
package com.qualanix.artbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.qualanix.artbook.R;
import com.qualanix.artbook.inapp.SRSubscriptionModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The premium screen against the billing stand-in, which takes no payment unless the test allows it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @After
    public void forgetPurchases() {
        // Must come before the query below: passing false also clears the stub's owned purchases,
        // so the re-query finds none.
        BillingClient.setPaymentsApprovedForTest(false);
        SRSubscriptionModel.getInstance().queryPurchases(null);
        // Delivers the stub's posted purchase answer now, so it does not run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PremiumActivity open() {
        shadowOf(Looper.getMainLooper()).idle();
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Delivers the stub's posted connection and product-details answers, so the price cards
        // are filled before a caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Looks up the price text inside one product card; a card without currentPriceTextView makes
     * this throw a NullPointerException.
     */
    static String price(PremiumActivity activity, int containerID) {
        View card = activity.findViewById(containerID);
        return ((TextView) card.findViewById(R.id.currentPriceTextView)).getText().toString();
    }

    @Test
    public void listsThreeProductsAndOnlyAPaidPurchaseTurnsPremiumOn() {
        PremiumActivity activity = open();
        assertEquals("$2.99", price(activity, R.id.weeklyFragmentContainerView));
        assertEquals("$6.99", price(activity, R.id.monthlyFragmentContainerView));
        assertEquals("$29.99", price(activity, R.id.yearlyFragmentContainerView));

        // With payments not approved, the stub ends the flow as USER_CANCELED and restore finds no
        // owned purchase, so premium stays off and the screen stays open.
        activity.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.restoreSubscriptionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SRSubscriptionModel.getInstance().currentIsActive());
        assertFalse(activity.isFinishing());

        BillingClient.setPaymentsApprovedForTest(true);
        // Selects the monthly card first, so the paid flow buys the monthly product, which the
        // purchase query at the end confirms.
        activity.findViewById(R.id.monthlyFragmentContainerView).performClick();
        activity.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SRSubscriptionModel.getInstance().currentIsActive());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<String> bought = new ArrayList<>();
        // A fresh client sees the activity's purchase because the stub keeps owned purchases in
        // one static list; get(0) needs at least one purchase to be there.
        BillingClient.newBuilder(activity).build().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> bought.addAll(purchases.get(0).getProducts()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(SRSubscriptionModel.monthlySubscriptionProductID()), bought);
    }
}
