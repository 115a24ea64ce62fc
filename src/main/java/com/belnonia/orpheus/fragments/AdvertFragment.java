/*
 * Shows a banner ad sized to the screen width inside the layout's container, unless the paid
 * condition and the stored HAS_SUBSCRIBE flag are both true. Dependencies are injected in
 * onAttach. onActivityCreated then initialises the ads SDK, builds the AdView, and either hides
 * the container or loads a banner sized by getAdSize. While resumed, the fragment is registered on
 * the event bus, and any Integer posted there hides the container.
 */
package com.belnonia.orpheus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.sharedp.SharedP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdvertFragment extends Fragment {
    private Handler mHandler = new Handler();
    private FrameLayout adContainerView;
    private AdView adView;
    protected EventBus eventBus;
    @NonNull
    protected OperatingCondition conditions;

    @Override
    public void onAttach(Context context) {
        // Injection must come before super.onAttach and every later callback, since
        // onActivityCreated reads conditions and onResume uses eventBus.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_advert, parent, false);
    }



    private AdSize getAdSize() {
        // Ad width is the screen width in dp, minus the side panel on tablets.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth;
        // getDimension returns pixels, so dividing by density gives this width in dp; for example,
        // 600 px at density 2.0 is 300.
        int adMobWidthPx = (int) (getResources().getDimension(R.dimen.activity_main_width) / getResources().getDisplayMetrics().density);

        if ( getResources().getBoolean(R.bool.isTablet)) {
            // For a 1600 px wide screen at density 2.0, the width is 800 dp; with a 300 dp panel,
            // the ad gets 500 dp.
            adWidth = (int) (widthPixels / density)- adMobWidthPx;
        }  else {
            adWidth = (int) (widthPixels / density);
        }

        // The ad height is fixed at 100 dp whatever the width.
        return new AdSize(adWidth, 100);

    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }
    /**
     * The value of the posted Integer is ignored: any Integer event hides the container, and
     * nothing in this class shows it again.
     */
    @Subscribe
    public void SubscribeValueChangeEvent(@NonNull Integer value) {
            // adContainerView is set in onActivityCreated, which runs before onResume registers.
            adContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // register here and unregister in onPause are the only such calls, keeping them paired per resume.
        eventBus.register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The completion listener is empty, so nothing waits for initialisation before the banner
        // request below.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = getView().findViewById(R.id.adView);

        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(getContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.addView(adView);
        Log.e("subscribe from ad", "" + SharedP.getBool("HAS_SUBSCRIBE"));
        // The ad is skipped only when both conditions hold. A paid install without the stored
        // flag, or the flag without paid, still loads a banner.
        if ((conditions.isPaid() && SharedP.getBool("HAS_SUBSCRIBE"))) {
            adContainerView.setVisibility(View.GONE);
        } else {
            loadBanner();
        }

    }
}
