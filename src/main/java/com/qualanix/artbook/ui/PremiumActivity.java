/*
 * Subscription store screen with weekly, monthly and yearly cards. onCreate either builds the
 * cards at once or first refreshes prices through SRSubscriptionModel behind a progress view.
 * showProducts decides per card whether the remote discount applies, builds a StoreProductFragment
 * and records in productIDs the id that card buys; selectProduct and startPurchase read that
 * state. Purchase and restore show a busy view, then closeIfPremium ends the screen with RESULT_OK
 * when the model reports an active subscription.
 */
package com.qualanix.artbook.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.databinding.ActivityPremiumBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.util.Util;

/**
 * The subscription store: a weekly, a monthly and a yearly product, each at its promo price while a
 * discount runs for it. Continue buys the selected product, restore looks the purchases up again;
 * the screen closes with RESULT_OK once premium is active (callers check SRSubscriptionModel).
 */
public class PremiumActivity extends AppCompatActivity {

    /**
     * Indices into products and productIDs.
     */
    static final int WEEKLY = 0, MONTHLY = 1, YEARLY = 2;

    ActivityPremiumBinding binding;

    /**
     * Null until showProducts runs; selectProduct skips null entries.
     */
    final StoreProductFragment[] products = new StoreProductFragment[3];
    /** The product id each card buys: the promo id while its discount runs. */
    final String[] productIDs = new String[3];
    /**
     * Yearly starts selected; showProduct marks the matching card when building it.
     */
    int selectedProduct = YEARLY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(v -> finish());
        binding.continueButton.setOnClickListener(v -> startPurchase());
        binding.restoreSubscriptionButton.setOnClickListener(v -> restorePurchases());
        binding.weeklyFragmentContainerView.setOnClickListener(v -> selectProduct(WEEKLY));
        binding.monthlyFragmentContainerView.setOnClickListener(v -> selectProduct(MONTHLY));
        binding.yearlyFragmentContainerView.setOnClickListener(v -> selectProduct(YEARLY));

        SRSubscriptionModel model = SRSubscriptionModel.getInstance();
        // When prices need refreshing, the cards are built only after queryProducts answers,
        // whatever its success flag; prices still unknown then show as not available.
        if (model.shouldWeUpdatePrices()) {
            binding.priceUpdateInProgressView.setVisibility(View.VISIBLE);
            model.queryProducts(success -> runOnUiThread(() -> {
                binding.priceUpdateInProgressView.setVisibility(View.GONE);
                showProducts();
            }));
        } else {
            showProducts();
        }
    }

    /**
     * Builds the three cards from the prices known now; a product without a price shows as not
     * available.
     */
    void showProducts() {
        SRSubscriptionModel model = SRSubscriptionModel.getInstance();
        // E.g. an active discount of type Both marks the monthly and yearly cards as promos but
        // not the weekly one, which needs type Weekly.
        RemoteConfigManager.DiscountType discountType = RemoteConfigManager.getInstance().currentDiscountType();
        // Without an active discount every card shows its regular id and price, whatever the
        // discount type.
        boolean discount = model.discountIsActive();

        showProduct(WEEKLY, R.id.weeklyFragmentContainerView, binding.weeklyPromoView, binding.weeklyPromoLabel,
                SRSubscriptionModel.weeklySubscriptionProductID(), model.weeklyPromoSubscriptionProductID(),
                discount && discountType == RemoteConfigManager.DiscountType.Weekly,
                R.string.weekly, R.string.per_week);
        showProduct(MONTHLY, R.id.monthlyFragmentContainerView, binding.monthlyPromoView, binding.monthlyPromoLabel,
                SRSubscriptionModel.monthlySubscriptionProductID(), model.monthlyPromoSubscriptionProductID(),
                discount && (discountType == RemoteConfigManager.DiscountType.Monthly || discountType == RemoteConfigManager.DiscountType.Both),
                R.string.monthly, R.string.per_month);
        showProduct(YEARLY, R.id.yearlyFragmentContainerView, binding.yearlyPromoView, binding.yearlyPromoLabel,
                SRSubscriptionModel.yearlySubscriptionProductID(), model.yearlyPromoSubscriptionProductID(),
                discount && (discountType == RemoteConfigManager.DiscountType.Yearly || discountType == RemoteConfigManager.DiscountType.Both),
                R.string.yearly, R.string.per_year);
    }

    /**
     * A promo card shows the promo price, with the regular price struck through beside it, and
     * the discount text above the card.
     */
    void showProduct(int index, int containerID, View promoView, TextView promoLabel,
                     String productID, String promoProductID, boolean promo, int nameID, int durationID) {
        StoreProductFragment product = new StoreProductFragment();
        // Only the yearly card gets the most-popular header.
        product.headerText = index == YEARLY ? getString(R.string.most_popular) : null;
        product.productText = getString(nameID);
        product.subscriptionDurationText = getString(durationID);
        product.productInfoTextViewVisibility = View.GONE;
        // A promo card prices both ids through priceText: the promo id as current, the regular id
        // struck through beside it.
        if (promo) {
            product.currentPriceText = priceText(promoProductID);
            product.originalPriceText = priceText(productID);
            product.strikeThroughOriginalPrice = true;
            promoLabel.setText(RemoteConfigManager.getInstance().currentDiscountText());
        } else {
            product.currentPriceText = priceText(productID);
            product.originalPriceTextViewVisibility = View.GONE;
        }
        // INVISIBLE, not GONE, keeps the banner's layout space when no promo runs.
        promoView.setVisibility(promo ? View.VISIBLE : View.INVISIBLE);
        product.setSelected(index == selectedProduct);

        products[index] = product;
        // startPurchase buys this id, so a card that shows a promo price buys the promo product.
        productIDs[index] = promo ? promoProductID : productID;
        // replace swaps out any card from an earlier call; commitAllowingStateLoss allows the
        // commit even after the activity state was saved, such as when the price callback arrives
        // late.
        getSupportFragmentManager().beginTransaction().replace(containerID, product).commitAllowingStateLoss();
    }

    String priceText(String productID) {
        SRSubscriptionModel model = SRSubscriptionModel.getInstance();
        // The lookup runs only once a product list is loaded; no list, or no price for the id,
        // gives the short not-available text.
        ProductDetails.PricingPhase price = model.getProductDetailsList() != null ? model.getPriceForProductID(productID) : null;
        return price != null ? price.getFormattedPrice() : getString(R.string.not_available_short);
    }

    void selectProduct(int index) {
        selectedProduct = index;
        // Only the card at index is marked selected; all others are cleared.
        for (int i = 0; i < products.length; i++) {
            if (products[i] != null) {
                products[i].setSelected(i == index);
            }
        }
    }

    void startPurchase() {
        binding.workInProgressView.getRoot().setVisibility(View.VISIBLE);
        // The success flag is ignored; closeIfPremium decides from the model's state once the
        // purchase flow answers.
        SRSubscriptionModel.getInstance().startPurchase(productIDs[selectedProduct], this,
                success -> runOnUiThread(() -> {
                    binding.workInProgressView.getRoot().setVisibility(View.GONE);
                    closeIfPremium();
                }));
    }

    void restorePurchases() {
        binding.workInProgressView.getRoot().setVisibility(View.VISIBLE);
        SRSubscriptionModel.getInstance().queryPurchases(success -> runOnUiThread(() -> {
            binding.workInProgressView.getRoot().setVisibility(View.GONE);
            // When still not premium, success means the lookup worked but found no active
            // subscription; otherwise the restore itself failed.
            if (!closeIfPremium()) {
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setMessage(success ? R.string.no_active_subscription : R.string.restore_failed)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }));
    }

    /**
     * Returns whether it finished, so restorePurchases shows a message only when the screen stays
     * open.
     */
    boolean closeIfPremium() {
        if (SRSubscriptionModel.getInstance().currentIsActive()) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }
}
