/*
 * Keeps one process-wide Play Billing connection tied to a lifecycle owner and publishes per-SKU
 * state and details as LiveData. onCreate builds the client and connects. Once setup succeeds it
 * fetches SKU details and, through two zipped async queries, all subscription and in-app
 * purchases; processPurchases checks these, maps them to SkuState values and acknowledges them.
 * Purchases reported by the flow that launchBillingFlow starts go through the same
 * processPurchases, and billingFlowInProgress holds back resume-time queries while that flow is
 * open. Failed or lost connections are retried with a doubling delay capped at fifteen minutes.
 */
package com.dorrora.quicklogin.emailonline.ui.iap;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {
    /**
     * Subscription SKUs sent in the SUBS details query. Each one also gets a state LiveData and a
     * details LiveData at construction.
     */
    private static final List<String> subscriptionSkus = Collections.unmodifiableList(
            Arrays.asList(
                    "id_yearly_subscription_002"
                    , "id_yearly_subscription_001"
                    , "id_monthly_subscription_001"));

    /**
     * In-app SKUs, queried with type INAPP and given LiveData the same way.
     */
    private static final List<String> inAppSkus = Collections.singletonList("email_foreever_ads");
    /**
     * Checked by processPurchases to decide whether a purchase is consumed rather than
     * acknowledged.
     */
    private static final List<String> emptySkus = Collections.emptyList();
    /**
     * Every SKU that a full purchase query accounts for; any of these missing from the merged
     * result is posted as unpurchased.
     */
    public static final List<String> allSkus = Collections
            .unmodifiableList(Arrays.asList("id_yearly_subscription_002",
                    "id_yearly_subscription_001",
                    "id_monthly_subscription_001",
                    "email_foreever_ads"));

    /**
     * Reconnect attempts are posted here, so retryConnect runs on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile so the double-checked read in getInstance sees a fully built object.
     */
    private static volatile BillingClientLifecycle instance;
    private final Application application;
    /**
     * Both maps are filled once in the constructor and only read afterwards, keyed by the SKU
     * strings above. A SKU that is not listed yields null.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsMap = new HashMap<>();
    /**
     * True from a successful launchBillingFlow until onPurchasesUpdated; onResume skips the
     * purchase query while it is true.
     */
    private final MutableLiveData<Boolean> billingFlowInProgress = new MutableLiveData<>();
    /**
     * Purchases whose consume call is in flight, so processing the same purchase again does not
     * start a second consume.
     */
    private final Set<Purchase> consumingPurchases = new HashSet<>();
    private final SingleLiveEvent consumedSkus = new SingleLiveEvent();
    private final SingleLiveEvent purchasedSkus = new SingleLiveEvent();
    private final SingleLiveEvent purchaseUpdates = new SingleLiveEvent();
    /**
     * Delay before the next reconnect. It doubles with each scheduled attempt and resets to 1000
     * on a successful setup.
     */
    private long retryDelayMs = 1000;
    private BillingClient billingClient;
    public MutableLiveData connectionState = new MutableLiveData();
    private boolean isConnected = false;
    /**
     * Elapsed-realtime of the last successful details response. It starts at minus four hours
     * (-14,400,000 ms), so any elapsed time above zero already exceeds the four-hour window and
     * the first observer activation queries.
     */
    private long lastQueryTimeMs = -1000 * 60 * 240;
    public SingleLiveEvent purchaseSuccess = new SingleLiveEvent();

    private enum SkuState {
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    private BillingClientLifecycle(Application application) {
        this.application = application;
        initSkus();
    }

    /**
     * Double-checked locking keeps later calls free of the lock. The application passed on the
     * first call is kept, and arguments of later calls are ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(application);
                }
            }
        }
        return instance;
    }

    private void initSkus() {
        initSkuLiveData(subscriptionSkus);
        initSkuLiveData(inAppSkus);
        // setValue has to run on the main thread, so the first getInstance call must happen there.
        billingFlowInProgress.setValue(false);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Log.d("BillingLifecycle", "ON_CREATE");
        // A new client is built on every onCreate. enablePendingPurchases lets PENDING purchases
        // be returned, and processPurchases maps them to SKU_STATE_PENDING.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Log.d("BillingLifecycle", "ON_DESTROY");
        // Only a ready client is ended; the next onCreate builds a fresh one instead of reusing
        // it.
        if (billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Boolean billingFlowInProcess = billingFlowInProgress.getValue();
        // A null flag counts as no flow in progress.
        if (isConnected && (billingFlowInProcess == null || !billingFlowInProcess)) {
            queryPurchases();
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // The response code only chooses the log level; details are posted in the success branch
        // alone.
        switch (responseCode) {
            case -1:
                Log.e("BillingLifecycle",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 0:
                Log.i("BillingLifecycle",
                        "onSkuDetailsResponse: BillingClient.BillingResponseCode.OK " + debugMessage);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e("BillingLifecycle",
                            "onSkuDetailsResponse: "
                                    + "Found null SkuDetails. "
                                    + "Check to see if the SKUs you requested are correctly published "
                                    + "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        MutableLiveData<SkuDetails> detailsLiveData = skuDetailsMap.get(sku);
                        if (detailsLiveData != null) {
                            // postValue works from any thread and delivers on the main thread.
                            // Details for a SKU that initSkuLiveData never created are logged and
                            // dropped.
                            detailsLiveData.postValue(skuDetails);
                        } else {
                            Log.e("BillingLifecycle", "Unknown sku: " + sku);
                        }
                    }
                }
                break;
            case 1:
                Log.i("BillingLifecycle",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e("BillingLifecycle",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf("BillingLifecycle",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // Success stamps the current time. Any failure resets the stamp to minus four hours, so
        // the next activation of a details LiveData queries again instead of waiting out the
        // window.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            lastQueryTimeMs = SystemClock.elapsedRealtime();
        } else {
            lastQueryTimeMs = -1000 * 60 * 240;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected");
        // Cleared first so onResume stops querying purchases until setup succeeds again.
        isConnected = false;
        scheduleReconnect();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingLifecycle", "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // A successful setup resets the backoff, so a later disconnect starts again from
                // one second.
                retryDelayMs = 1000;
                isConnected = true;
                querySkuDetails();
                queryPurchases();
                break;
            default:
                // Every non-OK setup result schedules another attempt, and the delay doubles each
                // time.
                scheduleReconnect();
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingLifecycle", String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");
                } else {
                    // skusUsed is null here, so SKUs absent from this update keep their state.
                    // Only the full query in queryPurchases resets missing SKUs to unpurchased.
                    processPurchases(purchases, null);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }

        // Cleared for every response code, including cancel and errors, so onResume can query
        // purchases again.
        billingFlowInProgress.postValue(false);
    }

    /**
     * Sends two separate async requests, one for each SKU type, and both report to
     * onSkuDetailsResponse.
     */
    public void querySkuDetails() {
        Log.d("BillingLifecycle", "querySkuDetails");

        //SUBS
        SkuDetailsParams.Builder subsParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(subscriptionSkus);
        billingClient.querySkuDetailsAsync(subsParams.build(), this);

        //INAPP
        SkuDetailsParams.Builder inAppParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(inAppSkus);
        billingClient.querySkuDetailsAsync(inAppParams.build(), this);
    }

    /**
     * Runs the SUBS and INAPP purchase queries together and joins them with zip, which emits once
     * after both sides have emitted. A failed query emits an empty list rather than an error, so
     * the zip still fires with the other side's purchases. The merged list is processed on an IO
     * thread, where LiveData updates go through postValue.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
        }

        io.reactivex.Observable observable = io.reactivex.Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter emitter) {
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchaseList) {
                                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    Log.e("BillingLifecycle", "Problem getting purchases: " + result.getDebugMessage());
                                    emitter.onNext(new ArrayList<>());
                                } else {
                                    emitter.onNext(purchaseList);
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                }
        );
        io.reactivex.Observable observableInApp = io.reactivex.Observable.create(
                emitter -> {
                    queryInAppPurchases(emitter);
                }
        );
        // Subscriptions come first in the merged list, followed by in-app purchases.
        io.reactivex.Observable observable3 = io.reactivex.Observable.zip(observable, observableInApp, (o1, o2) -> {
            return mergeLists((List) o1, (List) o2);
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        observable3.subscribe(
                purchaseList -> {
                    processSubscriptionPurchases((List<Purchase>) purchaseList);
                }
        );
    }

    /**
     * Queries the in-app purchases and passes them to the emitter.
     *
     * @param emitter The emitter that receives all the discovered in-app purchases.
     */
    private void queryInAppPurchases(io.reactivex.ObservableEmitter emitter) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseQueryCallback(this, emitter));
    }

    /**
     * Processes the purchases found by the subscription and in-app queries.
     * Transparent proxy for processPurchases
     *
     * @param purchasesList The list of purchases to process.
     */
    private void processSubscriptionPurchases(List<Purchase> purchasesList) {
        processPurchases(purchasesList, allSkus);
    }

    /**
     * Publishes a state for the SKUs of each purchase and collects the known ones. Afterwards,
     * when skusUsed is given, every listed SKU that was not collected is posted as unpurchased.
     * For example, with allSkus and one valid purchase of id_monthly_subscription_001, that SKU
     * gets PURCHASED or PURCHASED_AND_ACKNOWLEDGED and the other three get UNPURCHASED.
     * purchaseSuccess finally receives whether any purchase was PURCHASED with a valid signature,
     * which is false for an empty or null list.
     */
    private void processPurchases(List<Purchase> purchasesList, List<String> skusUsed) {
        Set<String> purchaseSkusSet = new HashSet<>();
        boolean isPurchased = false;

        if (null != purchasesList) {
            for (Purchase purchase : purchasesList) {
                for (String purchaseSku : purchase.getSkus()) {
                    MutableLiveData<SkuState> liveData = skuStateMap.get(purchaseSku);
                    if (null == liveData) {
                        Log.e("BillingLifecycle", "Unknown SKU " + purchaseSku
                                + ". Check to make sure SKU matches SKUS in the Play developer console.");
                    } else {
                        purchaseSkusSet.add(purchaseSku);
                    }
                }

                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PURCHASED: {
                        if (!isSignatureValid(purchase)) {
                            Log.e("BillingLifecycle", "Invalid signature on purchase. Check to make sure your public key is correct.");
                            // continue leaves the switch and moves on to the next purchase. An
                            // invalid purchase therefore gets no state post, no acknowledgement
                            // and does not set the success flag.
                            continue;
                        }
                        isPurchased = true;
                        postPurchaseStates(purchase);

                        boolean isConsumable = false;

                        // A purchase is consumed when its SKUs are listed in emptySkus. An
                        // unlisted SKU that follows a listed one logs a mixture error, and the
                        // purchase is then acknowledged instead.
                        for (String skuk : purchase.getSkus()) {
                            if (emptySkus != null
                                    && emptySkus.size() > 0
                                    && emptySkus.contains(skuk)) {

                                isConsumable = true;
                            } else if (isConsumable) {
                                Log.e("BillingLifecycle", "Purchase cannot contain a mixture of consumable" + "and non-consumable items: " + purchase.getSkus().toString());
                                isConsumable = false;
                                break;
                            }
                        }
                        if (isConsumable) {
                            consumePurchase(purchase);
                        } else if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseResponseListener listener =
                                    result -> onAcknowledgeResponse(purchase, result);
                            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(), listener);
                        }
                        break;
                    }
                    case Purchase.PurchaseState.PENDING: {
                        postPurchaseStates(purchase);
                        break;
                    }
                    // States other than PURCHASED only publish a state; postPurchaseStates maps
                    // them to PENDING, to UNPURCHASED or to a log line.
                    case Purchase.PurchaseState.UNSPECIFIED_STATE: {
                        postPurchaseStates(purchase);
                        break;
                    }
                    default: {
                        postPurchaseStates(purchase);
                        break;
                    }
                }
            }
        } else {
            Log.d("BillingLifecycle", "Empty purchase list.");
        }
        if (null != skusUsed) {
            for (String skuToCheck : skusUsed) {
                if (!purchaseSkusSet.contains(skuToCheck)) {
                    postSkuState(skuToCheck, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
        purchaseSuccess.postValue(isPurchased);
    }

    /**
     * Only a successful acknowledgement changes anything: the SKUs move to
     * PURCHASED_AND_ACKNOWLEDGED, and the SKU list and the purchase are published as events. A
     * failure changes nothing, and because the purchase stays unacknowledged, the next purchase
     * query tries again.
     */
    private void onAcknowledgeResponse(Purchase purchase, BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (String skukey : purchase.getSkus()) {
                postSkuState(skukey, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
            purchasedSkus.postValue(purchase.getSkus());
            purchaseUpdates.postValue(purchase);
        }
    }

    private void postSkuState(String sku, SkuState state) {
        MutableLiveData<SkuState> liveData = skuStateMap.get(sku);
        // SKUs missing from the map are logged and not added.
        if (null == liveData) {
            Log.d("BillingLifecycle", "Unknown SKU " + sku
                    + ". Check to make sure SKU matches SKUS in the Play developer console.");
        } else {
            liveData.postValue(state);
        }
    }

    /**
     * Maps the purchase state to a SkuState for each known SKU of the purchase; the acknowledged
     * flag splits PURCHASED into two states.
     */
    private void postPurchaseStates(Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
            if (null == skuStateLiveData) {
                Log.d("BillingLifecycle", "Unknown SKU " + sku
                        + ". Check to make sure SKU matches SKUS in the Play developer console.");
                continue;
            }
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED: {
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                }
                case Purchase.PurchaseState.PENDING: {
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                }
                case Purchase.PurchaseState.UNSPECIFIED_STATE: {
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                }
                default: {
                    Log.e("BillingLifecycle", "Purchase in unknown state: " + purchase.getPurchaseState());
                }
            }
        }
    }

    /**
     * Creates a state LiveData and a details LiveData for each SKU. The details LiveData
     * re-queries when it gains an active observer and more than four hours (14,400,000 ms) have
     * passed since lastQueryTimeMs. The stamp is shared by all SKUs and set before querying, so
     * several LiveData objects activating together start only one query.
     */
    private void initSkuLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuStateLiveData = new MutableLiveData<>();
            MutableLiveData<SkuDetails> skuDetailsLiveData = new MutableLiveData<SkuDetails>() {
                @Override
                protected void onActive() {
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastQueryTimeMs > 1000 * 60 * 60 * 4) {
                        lastQueryTimeMs = SystemClock.elapsedRealtime();
                        querySkuDetails();
                    }
                }
            };

            skuStateMap.put(sku, skuStateLiveData);
            skuDetailsMap.put(sku, skuDetailsLiveData);
        }
    }

    public final LiveData<SkuDetails> getSkuDetails(String sku) {
        // Returns null for a SKU that is not in the lists above.
        return skuDetailsMap.get(sku);
    }

    /**
     * Used to make purchases.
     *
     * @param activity Ref activity
     * @param sku      SKU
     * @param oldSku   if sub upgrade or downgrade method call needed SKU
     */
    public void launchBillingFlow(Activity activity, String sku, String... oldSku) {
        // Needs the SKU's details to be loaded already; otherwise it only logs. With oldSku, the
        // current subscriptions are fetched first and the launch happens in launchUpgradeFlow.
        // Without it the flow starts at once, and a successful start sets billingFlowInProgress.
        SkuDetails skuDetails = getSkuDetails(sku).getValue();
        if (null != skuDetails) {
            if (null != oldSku && oldSku.length > 0) {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        launchUpgradeFlow(oldSku, skuDetails, activity, result, purchases);
                    }
                });
            } else {
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
                BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams.build());
                if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingFlowInProgress.postValue(true);
                } else {
                    Log.e("BillingLifecycle", "Billing failed: + " + responseCode.getDebugMessage());
                }
            }
        } else {
            Log.e("BillingLifecycle", "SkuDetails not found for: " + sku);
        }
    }

    private boolean isSignatureValid(Purchase purchase) {
        return SignatureVerifier.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Gathers the distinct purchases that hold any of the old SKUs. Exactly one match passes its
     * purchase token as the subscription being replaced and launches the flow. No match launches
     * nothing, and more than one only logs, since the update takes a single old token. Example:
     * oldSku {id_monthly_subscription_001} with one active monthly purchase launches the upgrade
     * with that purchase's token.
     */
    private void launchUpgradeFlow(String[] oldSku, SkuDetails skuDetails, Activity activity, BillingResult result, List<Purchase> purchaseList) {
        List<Purchase> wantPurchasedList = new LinkedList<>();
        // A failed query leaves the list empty, so no flow is launched.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingLifecycle", "Problem getting purchases: " + result.getDebugMessage());
        } else if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                for (String sku : oldSku) {
                    for (String purchasedSku : purchase.getSkus()) {
                        if (purchasedSku.equals(sku)) {
                            if (!wantPurchasedList.contains(purchase)) {
                                wantPurchasedList.add(purchase);
                            }
                        }
                    }
                }
            }
        }
        BillingFlowParams.Builder paramBuilder = BillingFlowParams.newBuilder();
        paramBuilder.setSkuDetails(skuDetails);
        switch (wantPurchasedList.size()) {
            case 0:
                break;
            case 1:
                Purchase wantPurchase = wantPurchasedList.get(0);
                paramBuilder.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldSkuPurchaseToken(wantPurchasedList.get(0).getPurchaseToken())
                                .build()
                );
                BillingResult result1 = billingClient.launchBillingFlow(activity, paramBuilder.build());
                if (result1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingFlowInProgress.postValue(true);
                } else {
                    Log.e("BillingLifecycle", "Billing failed: + " + result1.getDebugMessage());
                }
                break;
            default:
                Log.e("BillingLifecycle", wantPurchasedList.size() + " subscriptions subscribed to. Upgrade not possible.");
                break;
        }
    }

    /**
     * Skips a purchase whose consume is already in flight. The entry is removed in
     * onConsumeResponse, whatever the result.
     */
    private void consumePurchase(Purchase purchase) {
        if (consumingPurchases.contains(purchase)) {
            return;
        }
        consumingPurchases.add(purchase);
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = (BillingResult billingResult, String purchaseToken) -> {
            onConsumeResponse(purchase, billingResult, purchaseToken);
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * On success the SKUs go back to UNPURCHASED, because a consumed item can be bought again, and
     * the consumed-SKU and purchased-SKU events fire. On failure only a log remains, and the
     * purchase can be consumed on a later pass since it has left consumingPurchases.
     */
    private void onConsumeResponse(Purchase purchase, BillingResult result, String purchaseToken) {
        consumingPurchases.remove(purchase);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingLifecycle", "Consumption successful. Delivering entitlement.");
            consumedSkus.postValue(purchase.getSkus());
            for (String skukey : purchase.getSkus()) {
                postSkuState(skukey, SkuState.SKU_STATE_UNPURCHASED);
            }
            purchasedSkus.postValue(purchase.getSkus());
            purchaseUpdates.postValue(purchase);
        } else {
            Log.e("BillingLifecycle", "Error while consuming: " + result.getDebugMessage());
        }
        Log.d("BillingLifecycle", "End consumption flow.");
    }

    /**
     * Posts the attempt with the current delay, then doubles the delay up to 900,000 ms.
     * Successive waits are 1, 2, 4 and so on up to 512 seconds, then 15 minutes from the eleventh
     * attempt on.
     */
    private void scheduleReconnect() {
        mainHandler.postDelayed(
                () -> retryConnect(), retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 1000 * 60 * 15);
    }

    private void retryConnect() {
        // Reuses the existing client; the result lands in onBillingSetupFinished again.
        billingClient.startConnection(this);
    }

    private static List mergeLists(List arr1, List arr2) {
        // Builds a new list, so neither input is modified.
        List list = new ArrayList();
        list.addAll(arr1);
        list.addAll(arr2);
        return list;
    }

    // Expose publicly accessible LiveData objects
    public final LiveData<List<String>> getPurchasedSkus() {
        // Events posted only after a successful acknowledgement or consumption.
        return purchasedSkus;
    }

    public final LiveData getSkuPrice(String sku) {
        // Derived from the SKU's details LiveData, so it updates whenever new details are posted.
        return Transformations.map(skuDetailsMap.get(sku), SkuDetails::j);
    }
}
