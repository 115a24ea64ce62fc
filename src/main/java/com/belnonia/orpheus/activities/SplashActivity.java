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
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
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

public class SplashActivity extends AppCompatActivity implements l_2, k_2 {

    public static final String PREF_FILE = "MyPref";
    public static final String SUBSCRIBE_KEY = "subscribe";
    public static final String ITEM_SKU_SUBSCRIBE = "com.belnonia.orpheus.year.subscription";
    public static SharedP sharedP;
    static SharedPreferences sp;
    b_2 ackPurchase = new b_2() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull h_2 billingResult) {
            if (billingResult.b() == 0) {
                saveSubscribeValueToPref(true);
                Log.e("Purchase Status ", "Item Purchased");
                Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                recreate();
            } else {
                Log.e("Purchase Status ", "Failed to acknowledge");
            }
        }
    };
    protected OperatingCondition conditions;
    private d_2 billingClient;

    private SharedPreferences.Editor getPreferenceEditObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0).edit();
    }

    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    private boolean getSubscribeValueFromPref() {
        return getPreferenceObject().getBoolean(SUBSCRIBE_KEY, false);
    }

    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_SUBSCRIBE);
        com.android.billingclient.api.m_2.a_2 params = com.android.billingclient.api.m_2.c();
        params.b(skuList).c("subs");
        if (billingClient.b("subscriptions").b() == 0) {
            billingClient.g(params.a(), new n_2() {
                @Override
                public void onSkuDetailsResponse(@NonNull h_2 billingResult,
                                                 List<SkuDetails> skuDetailsList) {
                    if (billingResult.b() == 0) {
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            g_2 flowParams = g_2
                                    .a()
                                    .b(skuDetailsList.get(0))
                                    .a();

                            billingClient.d(SplashActivity.this, flowParams);
                        } else {
                            Log.e("Item Status", "Item not Found");
                        }
                    } else {
                        Log.e("Error ", billingResult.a());
                    }
                }
            });
        } else {
            Log.e("Update Play Store", "Sorry Subscription not Supported. Please Update Play Store");
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    private void isUserHasSubscription() {
        billingClient = d_2
                .e(this)
                .b()
                .c(this)
                .a();

        billingClient.h(new f_2() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("Service Connection", "Service Disconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull h_2 billingResult) {
                if (billingResult.b() == 0) {
                    billingClient.f("subs", SplashActivity.this);
                }
            }
        });
    }

    private void saveSubscribeValueToPref(boolean value) {
        sharedP.setBool("HAS_SUBSCRIBE", value);
        getPreferenceEditObject().putBoolean(SUBSCRIBE_KEY, value).commit();
    }

    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            //if item is purchased
            if (purchase.e().contains(ITEM_SKU_SUBSCRIBE) && purchase.b() == 1) {
                if (!purchase.f()) {
                    // Acknowledge purchase and grant the item to the user
                    a_2 acknowledgePurchaseParams = a_2
                            .b()
                            .b(purchase.c())
                            .a();

                    billingClient.a(acknowledgePurchaseParams, ackPurchase);
                } else {
                    if (!getSubscribeValueFromPref()) {
                        saveSubscribeValueToPref(true);
                        Log.e("Purchase Status ", "Item Purchased");
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                        recreate();
                    }
                }
            } else if (purchase.e().contains(ITEM_SKU_SUBSCRIBE) && purchase.b() == 2) {
                Log.e("Purchase Status ", "Purchase is Pending.Please complete Transaction");
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.e().contains(ITEM_SKU_SUBSCRIBE) && purchase.b() == 0) {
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
        if (sharedP.getInt("VERSION_CODE") != 0 && sharedP.getInt("VERSION_CODE") == 103) {
            sharedP.setInt("VERSION_CODE", 103);
        } else {
            sharedP.setInt("VERSION_CODE", 103);
        }
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        if (conditions.isPaid()) {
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
            new Handler().postDelayed(() -> {
                Intent playerIntent = new Intent(this, OrpheusCoreActivity.class);
                startActivity(playerIntent);
            }, 2000);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull h_2 billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.b() == 0 && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.b() == 7) {
            billingClient.f("subs", this);
        } else if (billingResult.b() == 1) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
            Log.e("Purchase Status", "Purchase Canceled");
        } else {
            Log.e("Error ", billingResult.a());
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull h_2 billingResult,
                                         @NonNull List<Purchase> list) {
        if (list != null && list.size() > 0) {
            handlePurchases(list);
        } else {
            saveSubscribeValueToPref(false);
        }
    }

    public void subscribe() {
        if (billingClient.c()) {
            initiatePurchase();
        } else {
            billingClient = d_2
                    .e(this)
                    .b()
                    .c(this)
                    .a();
            billingClient.h(new f_2() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.e("Service Connection", "Service Disconnected");
                }

                @Override
                public void onBillingSetupFinished(@NonNull h_2 billingResult) {
                    if (billingResult.b() == 0) {
                        initiatePurchase();
                    } else {
                        Log.e("Error ", billingResult.a());
                    }
                }
            });
        }
    }

}
