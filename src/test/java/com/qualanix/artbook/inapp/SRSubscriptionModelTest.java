/*
 * Drives SRSubscriptionModel's purchase flow against a BillingClient whose approval is switched by
 * a test flag. It checks that the subscription turns active only for a purchase made while
 * payments are approved. After each test the flag is reset and purchases are queried again, so the
 * singleton does not carry an active purchase into the next test.
 */
package com.qualanix.artbook.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SRSubscriptionModelTest {

    @After
    public void forgetPurchases() {
        // The flag goes off before the purchases are queried again. Idling the main looper then
        // lets the query's outcome be applied before the next test.
        BillingClient.setPaymentsApprovedForTest(false);
        SRSubscriptionModel.getInstance().queryPurchases(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void premiumOnlyAfterThePaymentIsApproved() {
        SRSubscriptionModel model = SRSubscriptionModel.getInstance();
        // Idling once after getInstance lets the model's queued setup run before the first
        // purchase.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Boolean> results = new ArrayList<>();

        // With approval off, the first attempt reports false and nothing becomes active. The
        // second, with approval on, reports true, so results reads false then true.
        model.startPurchase(SRSubscriptionModel.weeklySubscriptionProductID(), activity, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.currentIsActive());

        BillingClient.setPaymentsApprovedForTest(true);
        model.startPurchase(SRSubscriptionModel.weeklySubscriptionProductID(), activity, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.currentIsActive());
        assertEquals(List.of(false, true), results);
    }
}
