/*
 * Keeps the app's premium subscription state in step with the Play Billing library and serves
 * cached subscription prices. One lazily created instance builds a BillingClient, and once its
 * connection is set up it queries active subscriptions, product details and purchase history.
 * Active purchases and completed purchase flows set a premium flag that is held in a field and
 * also persisted through Settings. queryProducts caches the fetched ProductDetails list, which
 * startPurchase uses to launch a flow and getPriceForProductID reads prices from.
 * shouldWeUpdatePrices decides when that cache should be fetched again.
 */
package com.qualanix.artbook.inapp;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.settings.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SRSubscriptionModel {

    /**
     * Lock used only by getInstance, so concurrent first calls construct a single instance.
     */
    private static final Object single_instance_mutex = new Object();
    /**
     * In-memory premium flag returned by currentIsActive; it is seeded from Settings in the
     * constructor and changed only through setPremiumState.
     */
    boolean premiumEnabled;
    // static variable single_instance of type SRSubscriptionModel
    private static SRSubscriptionModel single_instance = null;
    private static final String kPremiumEnabled = "premiumEnabled";
    private static final String kPremiumWeeklyTrialAvailable = "premiumEnabled";
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    private final int PRICE_UPDATE_INTERVAL_IN_SECONDS = 43200; //12 hours

    /**
     * Time of the latest product-details response, whatever its response code; it stays null until
     * the first response, which makes shouldWeUpdatePrices return true.
     */
    private Date _lastSuccessFullProductRequestDate = null;
    /**
     * Remote promotion tier captured when the last product-details response arrived; the promo id
     * methods append it as a suffix when it is above zero.
     */
    private long _currentRemotePromotionTier = 0;
    /**
     * Callback for the purchase flow in progress; startPurchase sets it, and the purchases-updated
     * listener invokes it and then clears it.
     */
    ProductUpdateCompleteCallback _productPurchaseCallback;
    public boolean isPurchaseMade () {
       return Settings.getBoolean(kPremiumEnabled,false);
    }
    public List<ProductDetails> getProductDetailsList() {
        return _productDetailsList;
    }

    /**
     * Cached result of the last product-details query, null until the first response; it is
     * volatile so a list stored by the asynchronous response is visible to other threads.
     */
    volatile List<ProductDetails> _productDetailsList = null;

    // private constructor restricted to this class itself
    private SRSubscriptionModel() {
        // Reading the persisted flag first lets currentIsActive answer before any billing response
        // has arrived.
        premiumEnabled = Settings.getBoolean(kPremiumEnabled,false);

        initBillingClient();
    }

    void initBillingClient() {
        // Runs for every purchase update: purchases are handled only on an OK result with a
        // non-null list, but a pending purchase callback is told success or failure either way and
        // cleared, so it fires once.
        purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

            if(_productPurchaseCallback != null) {

                _productPurchaseCallback.onComplete(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                _productPurchaseCallback = null;
            }
        };
        // The application context is used because the client lives as long as the singleton; with
        // pending purchases enabled, handlePurchase acts only once a purchase reaches PURCHASED.
        billingClient = BillingClient.newBuilder(ArtbookAplication.getAppContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        connectToBillingClient();
    }

    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };

    void connectToBillingClient() {
        // Start the setup. We can observe the connection in the anonymous object.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The billing client is ready. You can query purchases here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Runs only after a successful setup; the three queries are independent
                    // asynchronous calls whose responses may arrive in any order.
                    queryPurchases(null);
                    queryProducts(null);
                    queryPurchaseHistory();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Guards queryProducts against overlapping requests; it is set before the request and cleared
     * in its response.
     */
    boolean productUpdateInProgress = false;

    public static String weeklySubscriptionProductID() {
        return "com.qualanix.artbook".concat(".premium.weekly");
    }

    public static String monthlySubscriptionProductID() {
        return "com.qualanix.artbook".concat(".premium.monthly");
    }

    public static String yearlySubscriptionProductID() {
        return "com.qualanix.artbook".concat(".premium.yearly");
    }

    /**
     * With tier 0 this returns com.qualanix.artbook.premium.y.promo, and with tier 1 it returns
     * com.qualanix.artbook.premium.y.promo.1; the monthly and weekly versions below follow the
     * same pattern.
     */
    public String yearlyPromoSubscriptionProductID() {
        String id = "com.qualanix.artbook".concat(".premium.y.promo");
        if(_currentRemotePromotionTier > 0) {
            id += "." + _currentRemotePromotionTier;
        }
        return id;
    }
    public String monthlyPromoSubscriptionProductID() {
        String id = "com.qualanix.artbook".concat(".premium.m.promo");
        if(_currentRemotePromotionTier > 0) {
            id += "." + _currentRemotePromotionTier;
        }
        return id;
    }
    public String weeklyPromoSubscriptionProductID() {
        String id = "com.qualanix.artbook".concat(".premium.w.promo");
        if(_currentRemotePromotionTier > 0) {
            id += "." + _currentRemotePromotionTier;
        }
        return id;
    }


    public void queryProducts(ProductUpdateCompleteCallback callback) {
        // While a query is in flight no second request is sent; the callback gets an answer at
        // once from the cache, true if the cache holds at least one product.
        if (productUpdateInProgress) {
            if (callback != null) {
                boolean havePrice = _productDetailsList != null && _productDetailsList.size() > 0;

                callback.onComplete(havePrice);
            }
            return;
        }

        // The promo ids are written out here instead of coming from the promo id methods, so both
        // the untiered and the .1 variants are fetched whatever the cached tier is.
        List<QueryProductDetailsParams.Product> products = List.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(weeklySubscriptionProductID())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(yearlySubscriptionProductID())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(monthlySubscriptionProductID())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.m.promo"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.m.promo.1"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.y.promo"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.y.promo.1"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.w.promo"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.qualanix.artbook".concat(".premium.w.promo.1"))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        productUpdateInProgress = true;

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // The list and the timestamp are replaced on every response, failed ones
                    // included; the callback alone reports whether the response was OK.
                    _productDetailsList = productDetailsList;
                    productUpdateInProgress = false;
                    _lastSuccessFullProductRequestDate = Calendar.getInstance().getTime();
                    // The tier captured here is what shouldWeUpdatePrices later compares with the
                    // live remote value to detect a change.
                    _currentRemotePromotionTier = RemoteConfigManager.getInstance().discountTier();

                    if (callback != null) {
                        callback.onComplete(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK);
                    }
                }
        );
    }

    /**
     * A discount applies only to users without an active subscription, and only when remote config
     * names a discount type other than None.
     */
    public boolean discountIsActive() {
        return !currentIsActive() && RemoteConfigManager.getInstance().currentDiscountType() != RemoteConfigManager.DiscountType.None;
    }

    /**
     * On an OK response, premium becomes true if at least one owned subscription is returned and
     * false if the list is empty; the callback receives whether the response was OK.
     */
    public void queryPurchases(ProductUpdateCompleteCallback callback) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                            List<Purchase> list) {
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            setPremiumState(list.size() > 0);
                        }

                        if(callback != null) {
                            callback.onComplete(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                        }
                    }
                });
    }

    /**
     * Keeps the field and the persisted setting in step: the field drives currentIsActive and the
     * setting drives isPurchaseMade.
     */
    void setPremiumState(boolean enabled) {
        premiumEnabled = enabled;
        Settings.setBoolean(kPremiumEnabled,enabled);
    }

    /**
     * Launches a purchase flow for the cached product whose id matches purchase_id, using that
     * product's first subscription offer; the listener answers the callback later, or this method
     * answers it with false right away.
     */
    public void startPurchase(String purchase_id, Activity activity, ProductUpdateCompleteCallback callback) {

        if (_productDetailsList != null) {
            for (ProductDetails productDetails : _productDetailsList) {
                if (productDetails.getProductId().equals(purchase_id)) {

                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    if(subscriptionOfferDetails != null && subscriptionOfferDetails.size() > 0) {

                        // Purchases use the first offer, while getPriceForProductID reads prices
                        // from the last offer.
                        String offerToken = subscriptionOfferDetails.get(0).getOfferToken();

                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                List.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(offerToken)
                                                .build()
                                );
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        _productPurchaseCallback = callback;
                        // Launch the billing flow
                        billingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                    break;
                }
            }
        }
        // A null value here means no flow was launched: the list was null, no id matched, or the
        // matching product had no offers.
        if(_productPurchaseCallback == null) {
            callback.onComplete(false);
        }
    }

    /**
     * Writes the persisted premium flag as true when any history record contains the weekly
     * product id; the premiumEnabled field is not touched, so isPurchaseMade reflects the change
     * but currentIsActive does not.
     */
    void queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                                for (String productID : record.getProducts()) {
                                    if (productID.equals(weeklySubscriptionProductID())) {
                                        Settings.setBoolean(kPremiumEnabled,true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Grants premium for a purchase in the PURCHASED state and acknowledges it if it has not been
     * acknowledged yet; purchases in any other state change nothing.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Grant entitlement to the user.
            setPremiumState(true);

            for (String productID : purchase.getProducts()) {
                if (productID.equals(weeklySubscriptionProductID())) {
                    Settings.setBoolean(kPremiumEnabled, true);
                    break;
                }
            }

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    // static method to create instance of SRSubscriptionModel
    public static SRSubscriptionModel getInstance()
    {
        // Returns without locking once the instance exists; the null check is repeated inside the
        // lock so threads racing on the first call still build one instance.
        if (single_instance != null) {
            return single_instance;
        }

        synchronized (single_instance_mutex) {
            if (single_instance == null)
                single_instance = new SRSubscriptionModel();

            return single_instance;
        }
    }

    public boolean currentIsActive() {
        return premiumEnabled;
    }

    /**
     * Prices are due when none have been fetched, the last fetch is older than the interval, the
     * remote tier differs from the cached tier, or a price needed for the current discount type is
     * missing.
     */
    public boolean shouldWeUpdatePrices() {
        Date currentDate = Calendar.getInstance().getTime();
        // The interval in milliseconds is 43200 * 1000 = 43,200,000, which fits in an int.
        return _lastSuccessFullProductRequestDate == null ||
                currentDate.getTime() - _lastSuccessFullProductRequestDate.getTime() > PRICE_UPDATE_INTERVAL_IN_SECONDS * 1000 ||
                _currentRemotePromotionTier != RemoteConfigManager.getInstance().discountTier() ||
                !doWeHavePricesForAllProducts();
    }

    /**
     * Needs all three regular prices plus the promo prices for the discount type: Weekly needs the
     * weekly promo, Monthly the monthly, Yearly the yearly, and Both needs monthly and yearly. For
     * example, Both with cached tier 1 needs the m.promo.1 and y.promo.1 ids.
     */
    private boolean doWeHavePricesForAllProducts() {

        // This check has to come first because getPriceForProductID iterates the list without
        // testing it for null.
        if(_productDetailsList == null) {
            return false;
        }

        RemoteConfigManager.DiscountType discounType = RemoteConfigManager.getInstance().currentDiscountType();
        //check for all prices


        //default prices
        if(getPriceForProductID(weeklySubscriptionProductID()) == null) {
            return false;
        }
        if(getPriceForProductID(monthlySubscriptionProductID()) == null) {
            return false;
        }
        if(getPriceForProductID(yearlySubscriptionProductID()) == null) {
            return false;
        }

        //remote config dependent
        if(discounType == RemoteConfigManager.DiscountType.Weekly &&
                getPriceForProductID(weeklyPromoSubscriptionProductID()) == null) {
            return false;
        }
        if((discounType == RemoteConfigManager.DiscountType.Monthly || discounType == RemoteConfigManager.DiscountType.Both) &&
                getPriceForProductID(monthlyPromoSubscriptionProductID()) == null) {
            return false;
        }
        if((discounType == RemoteConfigManager.DiscountType.Yearly || discounType == RemoteConfigManager.DiscountType.Both) &&
                getPriceForProductID(yearlyPromoSubscriptionProductID()) == null) {
            return false;
        }

        return true;
    }

    /**
     * The product list must already be cached. Returns the first pricing phase of the matching
     * product's last subscription offer, or null when the id is not cached or the product has no
     * offers.
     */
    public ProductDetails.PricingPhase getPriceForProductID(String productID) {
        for (ProductDetails productDetails : _productDetailsList) {
            if (productDetails.getProductId().equals(productID)) {

                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                if(subscriptionOfferDetails != null && subscriptionOfferDetails.size() > 0) {

                    List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails.get(subscriptionOfferDetails.size() - 1).getPricingPhases().getPricingPhaseList();
                    return pricingPhaseList.get(0);
                }
            }
        }
        return null;
    }
}
