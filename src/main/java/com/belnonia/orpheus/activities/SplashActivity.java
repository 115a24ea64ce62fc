/*
 * Shows the splash layout, then moves on to OrpheusCoreActivity, and also keeps a subscription
 * flag up to date. onCreate stores a version code in SharedP and gets its OperatingCondition
 * through injection. If the condition reports a paid build, it starts a billing connection that
 * asks for owned subscriptions, then switches activity at once on the main thread; otherwise it
 * switches after a 2000 ms delay. Billing results reach handlePurchases through
 * onQueryPurchasesResponse or onPurchasesUpdated. handlePurchases acknowledges purchases or sets
 * the flag, which is written both to SharedP under "HAS_SUBSCRIBE" and to the MyPref file.
 * subscribe() connects if needed and then runs initiatePurchase, which launches the purchase
 * screen.
 */
package com.belnonia.orpheus.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.Security;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.sharedp.SharedP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SplashActivity extends AppCompatActivity implements PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Private preferences file that holds the SUBSCRIBE_KEY flag, kept apart from SharedP and from
     * the default preferences.
     */
    public static final String PREF_FILE = "MyPref";
    public static final String SUBSCRIBE_KEY = "subscribe";
    /**
     * The only product id queried or matched; purchases that do not list it are ignored by
     * handlePurchases.
     */
    public static final String ITEM_SKU_SUBSCRIBE = "com.belnonia.orpheus.year.subscription";
    /**
     * Assigned in onCreate; saveSubscribeValueToPref uses it, so no billing callback may write the
     * flag before onCreate has run.
     */
    public static SharedP sharedP;
    static SharedPreferences sp;
    /**
     * Response code 0 is the billing library's OK code. On success the flag is set in both stores
     * and recreate() runs onCreate again. Any other code is only logged and the flag is left as it
     * was.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                saveSubscribeValueToPref(true);
                Log.e("Purchase Status ", "Item Purchased");
                Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                recreate();
            } else {
                Log.e("Purchase Status ", "Failed to acknowledge");
            }
        }
    };
    /**
     * Null until the injection call in onCreate; SplashActivity_MembersInjector sets it.
     */
    protected OperatingCondition conditions;
    /**
     * Replaced by isUserHasSubscription and by subscribe() when it is not ready; every later
     * billing call uses whichever client was built last.
     */
    private BillingClient billingClient;

    /**
     * Mode 0 is Context.MODE_PRIVATE, the same file that getPreferenceObject reads.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0).edit();
    }

    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    /**
     * Returns false when the key has never been written.
     */
    private boolean getSubscribeValueFromPref() {
        return getPreferenceObject().getBoolean(SUBSCRIBE_KEY, false);
    }

    /**
     * Expects a connected billingClient. It asks for details of the one subscription product and
     * launches the purchase flow for the first result. The outcome arrives later in
     * onPurchasesUpdated.
     */
    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_SUBSCRIBE);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("subs");
        // A code of 0 means the device supports subscriptions; otherwise a toast asks the user to
        // update the store app and nothing is queried.
        if (billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                 List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == 0) {
                        // A null or empty list means the product was not found, so no flow is
                        // launched.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            BillingFlowParams flowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();

                            billingClient.launchBillingFlow(SplashActivity.this, flowParams);
                        } else {
                            Log.e("Item Status", "Item not Found");
                        }
                    } else {
                        Log.e("Error ", billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            Log.e("Update Play Store", "Sorry Subscription not Supported. Please Update Play Store");
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new client with this activity as its purchase listener and connects it. Only a
     * successful setup leads to a query of owned subscriptions, which is answered in
     * onQueryPurchasesResponse. A failed setup or a disconnect leaves the flag unchanged and is
     * not retried.
     */
    private void isUserHasSubscription() {
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("Service Connection", "Service Disconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    billingClient.queryPurchasesAsync("subs", SplashActivity.this);
                }
            }
        });
    }

    /**
     * commit() writes synchronously, so the MyPref value is stored when the call returns.
     */
    private void saveSubscribeValueToPref(boolean value) {
        sharedP.setBool("HAS_SUBSCRIBE", value);
        getPreferenceEditObject().putBoolean(SUBSCRIBE_KEY, value).commit();
    }

    /**
     * Turns an IOException from Security.verifyPurchase into false, so callers always get a plain
     * boolean.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Handles only purchases that list ITEM_SKU_SUBSCRIBE, and chooses by purchase state. In state
     * 1 (purchased), an unacknowledged purchase is acknowledged and the result comes back through
     * ackPurchase. An acknowledged one sets the flag only if it is still false. Example: the flag
     * is false, so it is set to true and recreate() runs onCreate again; the next query finds the
     * flag true and stops, so the activity is recreated only once.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            //if item is purchased
            if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    // Acknowledge purchase and grant the item to the user
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                } else {
                    if (!getSubscribeValueFromPref()) {
                        saveSubscribeValueToPref(true);
                        Log.e("Purchase Status ", "Item Purchased");
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                        recreate();
                    }
                }
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == 2) {
                Log.e("Purchase Status ", "Purchase is Pending.Please complete Transaction");
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == 0) {
                saveSubscribeValueToPref(false);
                Log.e("Purchase Status ", "Purchase Status Unknown");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        sharedP = new SharedP(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both branches leave VERSION_CODE set to 103.
        if (sharedP.getInt("VERSION_CODE") != 0 && sharedP.getInt("VERSION_CODE") == 103) {
            sharedP.setInt("VERSION_CODE", 103);
        } else {
            sharedP.setInt("VERSION_CODE", 103);
        }
        // Must run before conditions is read on the next line, or conditions is null.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        if (conditions.isPaid()) {
            // isUserHasSubscription only starts an asynchronous connection, so the navigation is
            // posted straight away and does not wait for the purchase query to answer.
            Executor mExecutor = Executors.newSingleThreadExecutor();
            mExecutor.execute(() -> {
                Handler handler = new Handler(Looper.getMainLooper());
                isUserHasSubscription();
                handler.post(() -> {
                    Intent playerIntent = new Intent(this, OrpheusCoreActivity.class);
                    startActivity(playerIntent);
                    finish();
                });
            });

        } else {
            // Handler() with no argument uses the looper of the current thread, the main thread in
            // onCreate, so the activity switches on that thread after 2000 ms.
            new Handler().postDelayed(() -> {
                Intent playerIntent = new Intent(this, OrpheusCoreActivity.class);
                startActivity(playerIntent);
                finish();
            }, 2000);
        }
    }

    /**
     * Code 0 with a list goes to handlePurchases. Code 7 (item already owned) queries owned
     * subscriptions again, so the existing purchase goes through handlePurchases. Code 1 is a
     * cancellation, shown as a toast. Any other code is only logged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == 7) {
            billingClient.queryPurchasesAsync("subs", this);
        } else if (billingResult.getResponseCode() == 1) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
            Log.e("Purchase Status", "Purchase Canceled");
        } else {
            Log.e("Error ", billingResult.getDebugMessage());
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                         @NonNull List<Purchase> list) {
        // An empty result clears the flag in both stores; for example, when no subscription comes
        // back, the stored true is reset to false.
        if (list != null && list.size() > 0) {
            handlePurchases(list);
        } else {
            saveSubscribeValueToPref(false);
        }
    }

    /**
     * Reuses the client when it is ready. Otherwise it builds and connects a new one and runs
     * initiatePurchase only after setup returns code 0.
     */
    public void subscribe() {
        if (billingClient.isReady()) {
            initiatePurchase();
        } else {
            billingClient = BillingClient
                    .newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.e("Service Connection", "Service Disconnected");
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        initiatePurchase();
                    } else {
                        Log.e("Error ", billingResult.getDebugMessage());
                    }
                }
            });
        }
    }

}
