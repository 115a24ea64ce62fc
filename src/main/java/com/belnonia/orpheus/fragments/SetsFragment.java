/*
 * Shows the user's set lists from the database in a drag-sortable list and lets the user create,
 * edit, open, reorder and delete them, and buy a yearly subscription once a free limit is reached.
 * The lock-guarded `sets` list is handed straight to the adapter, so reloads, drags and clicks all
 * work on the same list the view shows. Create, open and delete requests arrive as EventBus events
 * and are handled by the @Subscribe methods, which receive them only between onResume (register)
 * and onPause (unregister). Two action modes switch the list into drag mode or multi-choice mode.
 * Buying goes subscribe, then initiatePurchase, then the billing flow, then onPurchasesUpdated and
 * handlePurchases, and ends with the stored flag set and the app process restarted.
 */
package com.belnonia.orpheus.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.CustomTypefaceSpan;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.Security;
import com.belnonia.orpheus.adapters.SetsAdapter;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.SetListComparator;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.dialog.CreateEditSetListDialogFragment;
import com.belnonia.orpheus.event.CreateEditSetListEvent;
import com.belnonia.orpheus.event.DeleteSetListsEvent;
import com.belnonia.orpheus.event.OpenSetListEvent;
import com.belnonia.orpheus.sharedp.SharedP;
import com.mobeta.android.dslv.DragSortListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetsFragment extends ListFragment implements PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Names the private preferences file and the boolean key that record whether the subscription
     * is active. saveSubscribeValueToPref writes the flag, and handlePurchases reads it so an
     * already recorded purchase does not restart the app again.
     */
    public static final String PREF_FILE = "MyPref";
    public static final String SUBSCRIBE_KEY = "subscribe";
    /**
     * Static and assigned only in saveSubscribeValueToPref. triggerRebirth reads it, so a save
     * must happen in the same process before any restart.
     */
    public static SharedP sharedP;

    /**
     * Product id used both in the subscription details query and when matching each returned
     * purchase's SKUs in handlePurchases.
     */
    public static final String ITEM_SKU_SUBSCRIBE
            = "com.belnonia.orpheus.year.subscription";

    @NonNull
    public static final String TAG = "SETS";
    /**
     * Looked up again from the view on every onResume, so it always points at the current view
     * hierarchy.
     */
    protected DragSortListView setsList;
    @NonNull
    private final ReentrantLock setsLock = new ReentrantLock();
    @GuardedBy("setsLock")
    @NonNull
    private final List<SetList> sets = new ArrayList<>();
    protected DaoSession session;
    protected Tracker tracker;
    protected EventBus eventBus;
    protected OperatingCondition conditions;
    private Menu menu;
    private SetsAdapter setsAdapter;
    /**
     * The action mode started most recently, either reorder or delete. onPause finishes it so the
     * list leaves drag or selection mode.
     */
    @Nullable
    private ActionMode actionMode;
    /**
     * True only while the delete action mode is shown. The item click listener checks it so a tap
     * then toggles a selection instead of opening the set list.
     */
    private boolean deleteEnabled = false;
    private Dialog dialog;
    private Context mContext;

    /**
     * Reorder mode: turns on dragging in both the adapter and the list view while the mode is
     * shown. The actual moves are handled by onDrop.
     */
    private final ActionMode.Callback reorderCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The reorder menu adds no actions of its own, so the mode ends only when it is closed
            // or finished in onPause.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.setlist_reorder_context_menu, menu);
            // Tells the adapter to draw rows in their drag state. The notify call redraws the rows
            // that are already visible.
            setsAdapter.setDragEnabled(true);
            setsAdapter.notifyDataSetChanged();
            setsList.setDragEnabled(true);
            // Loads the font from assets. The span then covers the whole title, from index 0 to
            // its length.
            Typeface face = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Poppins-Regular.ttf");
            SpannableString mNewTitle = new SpannableString(SetsFragment.this.getString(R.string.reorder_set_list));
            mNewTitle.setSpan(new CustomTypefaceSpan("", face), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mode.setTitle(mNewTitle);
            // Stored so onPause can finish this mode.
            actionMode = mode;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Turns dragging off in both places and redraws, so rows return to normal once the
            // mode closes.
            setsList.setDragEnabled(false);
            setsAdapter.setDragEnabled(false);
            setsAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }
    };

    /**
     * Delete mode: puts the list into multiple-choice mode, keeps the title count current, and on
     * the delete action asks for confirmation before posting a DeleteSetListsEvent.
     */
    private final AbsListView.MultiChoiceModeListener deleteCallback = new AbsListView.MultiChoiceModeListener() {
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // The checked positions are list positions, and they match indexes in sets because the
            // adapter shows that list in order.
            SparseBooleanArray checked = setsList.getCheckedItemPositions();

            // Positions not in the sparse array read as false. For example, with 4 sets and
            // positions 1 and 3 checked, selected holds sets.get(1) and sets.get(3).
            final List<SetList> selected = new ArrayList<>(sets.size());
            for (int i = 0; i < sets.size(); i++) {
                if (checked.get(i)) {
                    selected.add(sets.get(i));
                }
            }

            switch (item.getItemId()) {
                case R.id.delete_selected:
                    // Nothing is deleted until the positive button is pressed. Pressing cancel
                    // leaves the mode open with its selections intact.
                    dialog = new Dialog(getActivity(), R.style.RateDialog);
                    dialog.setContentView(R.layout.custom_alert_dialog_layout);

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(getString(R.string.delete_setlist));

                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText(getString(R.string.confirm_delete_setlist));

                    Button buttonPositive = dialog.findViewById(R.id.tvButtonPositive);
                    buttonPositive.setText(getString(R.string.okay));

                    Button buttonNegative = dialog.findViewById(R.id.tvButtonNegative);
                    buttonNegative.setText(getString(R.string.cancel));

                    Button buttonNeutral = dialog.findViewById(R.id.tvButtonNeutral);
                    // The neutral button is hidden, so the dialog offers only confirm and cancel.
                    buttonNeutral.setVisibility(View.GONE);

                    buttonPositive.setOnClickListener(v -> {
                        // The actual deletion runs in onSetListsDeleted through the event bus.
                        // This fragment is registered there while resumed. The selection was
                        // captured when the action was tapped.
                        eventBus.post(new DeleteSetListsEvent(selected.toArray(new SetList[0])));
                        // Finishing the mode runs onDestroyActionMode, which clears the checks and
                        // turns choice mode off.
                        mode.finish();
                        dialog.dismiss();
                    });

                    buttonNegative.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.sets_context_menu, menu);
            actionMode = mode;
            // In multiple-choice mode a tap toggles a row's check and calls
            // onItemCheckedStateChanged.
            setsList.setChoiceMode(DragSortListView.CHOICE_MODE_MULTIPLE);
            actionMode = mode;
            // Blocks the item click listener from opening a set list while rows are being
            // selected.
            deleteEnabled = true;

            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            SpannableString mNewTitle = new SpannableString(getString(R.string.delete_set_list));
            mNewTitle.setSpan(new CustomTypefaceSpan("", face), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mode.setTitle(mNewTitle);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            deleteEnabled = false;
            // Clears choices through both the ListFragment's list view and setsList, which is
            // looked up by the same id, so no row stays checked.
            ListView listView = getListView();
            listView.clearChoices();
            setsList.clearChoices();
            for (int i = 0; i < listView.getCount(); i++) {
                listView.setItemChecked(i, false);
                setsList.setItemChecked(i, false);
            }
            // The onResume call rebuilds the adapter and reloads sets from the database. Any
            // exception from these steps is printed instead of escaping the callback.
            try {
                setsList.invalidate();
                setsAdapter.notifyDataSetChanged();
                setsList.setChoiceMode(DragSortListView.CHOICE_MODE_NONE);
                onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 100 ms, swaps the action mode close icon back to the accept drawable. The null
            // check covers the fragment having been detached during the delay.
            new Handler().postDelayed(() -> {
                if (getActivity() == null) {
                    return;
                }
                AppCompatImageView closeBtn = getActivity().findViewById(R.id.action_mode_close_button);
                if (closeBtn != null) {
                    closeBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_accept));
                }
            }, 100);
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // Shows the current count in the title, for example "2 selected" after two rows are
            // checked.
            mode.setTitle(setsList.getCheckedItemCount() + " selected");
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // While the mode is shown, the close button gets the cancel icon after the same 100 ms
            // delay. Returning false means the menu itself is unchanged.
            new Handler().postDelayed(() -> {
                if (getActivity() == null) {
                    return;
                }
                AppCompatImageView closeBtn = getActivity().findViewById(R.id.action_mode_close_button);
                if (closeBtn != null) {
                    closeBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_cancel));
                }
            }, 100);
            return false;
        }
    };

    /**
     * Applies a finished drag by moving the row in the adapter, then renumbers and saves every set
     * list's position.
     */
    private final DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop onto the row's own position changes nothing and writes nothing to the
            // database.
            if (from != to) {
                SetList item = setsAdapter.getItem(from);
                // Remove-then-insert shifts the rows in between. For example, moving from 0 to 2
                // in [A,B,C,D] gives [B,C,A,D]. repairSetListItemOrdering then renumbers from
                // sets, the list the adapter was built on.
                setsAdapter.remove(item);
                setsAdapter.insert(item, to);

                repairSetListItemOrdering();
            }
        }
    };

    /**
     * Runs when an acknowledgement finishes. On OK it records the subscription, shows a toast and
     * restarts the app. On any other code it only logs, and the stored flag stays unchanged.
     */
    AcknowledgePurchaseResponseListener ackPurchase = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            saveSubscribeValueToPref(true);

            Log.e("Purchase Status ", "Item Purchased");
            Toast.makeText(mContext, "Item Purchased", Toast.LENGTH_SHORT).show();
            //Restart the app

            triggerRebirth();
        } else {
            Log.e("Purchase Status ", "Failed to acknowledge");
        }

    };

    /**
     * Built again on every subscribe call, with this fragment as the purchases listener, so
     * purchase results reach onPurchasesUpdated.
     */
    private BillingClient billingClient;

    /**
     * Mode 0 is MODE_PRIVATE. requireContext throws if the fragment is not attached.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = requireContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    private SharedPreferences getPreferenceObject() {
        return requireContext().getSharedPreferences(PREF_FILE, 0);
    }

    /**
     * Reads false when the flag has never been saved.
     */
    private boolean getSubscribeValueFromPref() {
        return getPreferenceObject().getBoolean(SUBSCRIBE_KEY, false);
    }

    /**
     * Sets the font on the three option item titles. It does nothing until onCreateOptionsMenu has
     * stored the menu.
     */
    private void handleMenuItems() {
        if (menu == null) {
            return;
        }

        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

        MenuItem addMenu = menu.findItem(R.id.add_item);
        SpannableString mNewTitle = new SpannableString(SetsFragment.this.getString(R.string.add_set_list));
        mNewTitle.setSpan(new CustomTypefaceSpan("", face), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        addMenu.setTitle(mNewTitle);

        MenuItem deleteMenu = menu.findItem(R.id.toggle_delete_charts);
        SpannableString mNewDeleteTitle = new SpannableString(SetsFragment.this.getString(R.string.delete_set_list));
        mNewDeleteTitle.setSpan(new CustomTypefaceSpan("", face), 0, mNewDeleteTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        deleteMenu.setTitle(mNewDeleteTitle);

        MenuItem reorderMenu = menu.findItem(R.id.toggle_reorder_charts);
        SpannableString mNewReorderTitle = new SpannableString(SetsFragment.this.getString(R.string.reorder_set_list));
        mNewReorderTitle.setSpan(new CustomTypefaceSpan("", face), 0, mNewReorderTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        reorderMenu.setTitle(mNewReorderTitle);
        // The reorder item is hidden when there are zero or one set lists. reloadSets calls this
        // method so the visibility follows each reload.
        reorderMenu.setVisible(sets.size() > 1);
    }

    /**
     * Must run on a connected billingClient. It checks that subscriptions are supported, queries
     * this one product's details asynchronously, and launches the purchase flow from the result.
     */
    private void initiatePurchase() {

        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_SUBSCRIBE);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        BillingResult response = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (response.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list != null && list.size() > 0) {
                            // Only one product id was requested, so the first detail entry is the
                            // subscription.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                            // requireActivity throws if the fragment has been detached before the
                            // asynchronous response arrives.
                            billingClient.launchBillingFlow(requireActivity(), flowParams);
                        } else
                            Log.e("Item Status", "Item not Found");
                    } else {
                        Log.e("Error", billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            Log.e("Update Play Store", "Sorry Subscription not Supported. Please Update Play Store");
            Toast.makeText(mContext, "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the contents of sets with every stored set list, sorted by SetListComparator and
     * then reversed, so the displayed order is the reverse of that comparator's order. Errors are
     * logged rather than thrown, and the lock is always released.
     */
    private void reloadSets() {
        setsLock.lock();
        try {
            sets.clear();
            // Clearing comes first, so if loading throws, sets stays empty and the notify call
            // below is skipped.
            sets.addAll(session.getSetListDao().loadAll());
            Collections.sort(sets, new SetListComparator());
            Collections.reverse(sets);
            handleMenuItems();
            setsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "Failed to reload set lists", e);
        } finally {
            setsLock.unlock();
        }
    }

    /**
     * Renumbers positions 1 to n in the current order of sets, then writes every entry in one
     * transaction. For example, stored positions [3,1,2] become [1,2,3].
     */
    private void repairSetListItemOrdering() {
        setsLock.lock();
        try {
            SetList previous = null;
            for (SetList setList : sets) {
                // The first item gets 1. Each later item gets one more than the value just
                // assigned to the item before it.
                int position = previous != null ? previous.getSetListPosition() + 1 : 1;
                if (position != setList.getSetListPosition()) {
                    setList.setSetListPosition(position);
                }
                previous = setList;
            }
            // Writes all entries, including ones whose position did not change.
            session.getSetListDao().updateInTx(sets);
        } finally {
            setsLock.unlock();
        }
    }


    /**
     * Records the flag in two stores: SharedP under HAS_SUBSCRIBE, and the preferences file under
     * SUBSCRIBE_KEY. commit writes synchronously, so the value is saved before triggerRebirth
     * exits the process.
     */
    private void saveSubscribeValueToPref(
            boolean subscribe
    ) {
        sharedP = new SharedP(requireContext());
        sharedP.setBool("HAS_SUBSCRIBE", subscribe);
        getPreferenceEditObject().putBoolean(SUBSCRIBE_KEY, subscribe).commit();
    }


    /**
     * Starts buying. A newly built client is not yet connected, so the usual path calls
     * startConnection and runs initiatePurchase once setup reports OK.
     */
    private void subscribe() {

        billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases().setListener(this).build();

        if (billingClient.isReady()) {
            initiatePurchase();
        } else {
            billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Runs on the callback of a completed setup, so the client is connected
                        // when the query is sent.
                        initiatePurchase();
                    } else {
                        Log.e("Error ", billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is only logged. Nothing reconnects until subscribe is called
                    // again.
                    Log.e("Service Connection ", "Service Disconnected");
                }
            });
        }
    }

    /**
     * Sets SUCCESS_SUBSCRIBE, starts the app's launch activity as a new task that clears the old
     * one, and then exits the process so the app starts fresh. Every caller here saves the
     * subscription value just before this, which assigns sharedP.
     */
    private void triggerRebirth() {
        sharedP.setBool("SUCCESS_SUBSCRIBE", true);
        Intent restartIntent = Intent.makeRestartActivityTask(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()).getComponent());
        mContext.startActivity(restartIntent);
        Runtime.getRuntime().exit(0);
    }

    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Goes through each purchase for the subscription product. A purchased, unacknowledged one is
     * acknowledged, with the result going to ackPurchase. A purchased, acknowledged one is
     * recorded and the app restarted, but only if not already recorded. A pending one shows a
     * toast. An unspecified one clears the flag. Purchases for other products are ignored.
     */
    public void handlePurchases(List<Purchase> purchases) {

        for (Purchase purchase : purchases) {
            //if item is purchased

            if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                //if item is purchased and not acknowledged
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    // Uses the billingClient field, so a client must already have been built by
                    // subscribe.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                }
                //else item is purchased and also acknowledged
                else {
                    // The stored flag keeps later purchase queries from restarting the app again
                    // once the subscription is recorded.
                    if (!getSubscribeValueFromPref()) {
                        saveSubscribeValueToPref(true);
                        Log.e("Purchase Status ", "Item Purchased");
                        Toast.makeText(mContext, "Item Purchased", Toast.LENGTH_SHORT).show();
                        //Restart the app
                        triggerRebirth();
                    }
                }
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.e("Purchase Status ", "Purchase is Pending.Please complete Transaction");
                Toast.makeText(mContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) &&
                    purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unknown state records the subscription as inactive.
                saveSubscribeValueToPref(false);
                Log.e("Purchase Status ", "Purchase Status Unknown");
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Dependencies are injected before super.onAttach, so they are set before any later
        // lifecycle step. The context is kept for toasts and the restart.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
        this.mContext = context;

    }

    @Subscribe
    public void onCreateEditSetListEvent(@NonNull CreateEditSetListEvent setListEvent) {
        SetList setList;
        if (setListEvent.getSetList() == null) {
            setList = new SetList();
            setList.setName(setListEvent.getName());
            // The new position is one more than the position of the last entry in sets. For
            // example, a last position of 5 gives 6, and an empty list gives 1.
            setList.setSetListPosition(sets.isEmpty() ? 1 : sets.get(sets.size() - 1).getSetListPosition() + 1);
            setList.setGigDate(setListEvent.getGigDate());
            // The count sent to both analytics services is read after this insert, so it includes
            // the new set list.
            session.getSetListDao().insert(setList);
            // Hit the Set List - Create - Object Count analytics event
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Analytics.Category.SetList.name())
                    .setAction(Analytics.Action.Create.name())
                    .setValue(session.getSetListDao().count())
                    .build());
            // Failures from Firebase logging are printed and ignored, so creation still completes.
            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.SetList.name());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Create.name());
                bundle.putLong(FirebaseAnalytics.Param.VALUE, session.getSetListDao().count());
                FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setList = setListEvent.getSetList();
            setList.setName(setListEvent.getName());
            setList.setGigDate(setListEvent.getGigDate());
            session.getSetListDao().update(setList);
        }
        reloadSets();
        // post delays the scroll until the list has handled the data reloaded just above.
        setsList.post(() -> setsList.smoothScrollToPosition(sets.indexOf(setList)));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Keeps the menu so handleMenuItems can restyle it later. Clearing first keeps this
        // fragment's items from being added twice.
        this.menu = menu;
        menu.clear();
        inflater.inflate(R.menu.sets_menu, this.menu);
        handleMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu would not be called. The cloned
        // inflater applies the given theme to the views inflated here.
        setHasOptionsMenu(true);
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.OActionModeChange));
        return inflater.inflate(R.layout.fragment_sets, container, false);
    }

    @Subscribe
    public void onOpenSetList(@NonNull OpenSetListEvent setListEvent) {
        if (getActivity().getSupportFragmentManager().findFragmentByTag("MUSIC") == null) {
            Fragment frag = new SetFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("Selected SetList Id", setListEvent.getSetList().getId());
            frag.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
            ft.replace(R.id.content_frame, frag, "SET");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.add_item:
                // A null limit means no limit. With a limit of 3 and 3 stored set lists, the
                // upgrade dialog is shown instead of the create dialog.
                Integer swingLimit = conditions.getSetListLimit();
                if (swingLimit != null && session.getSetListDao().count() >= swingLimit) {
                    dialog = new Dialog(getActivity(), R.style.RateDialog);
                    dialog.setContentView(R.layout.custom_alert_dialog_layout);

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(getString(R.string.upgrade));

                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText(getString(R.string.free_limit_message, getString(R.string.set_list), getString(R.string.set_lists)));

                    Button buttonPositive = dialog.findViewById(R.id.tvButtonPositive);
                    buttonPositive.setText(getString(R.string.upgrade));

                    Button buttonNegative = dialog.findViewById(R.id.tvButtonNegative);
                    buttonNegative.setText(getString(R.string.no_thanks));

                    Button buttonNeutral = dialog.findViewById(R.id.tvButtonNeutral);
                    buttonNeutral.setVisibility(View.GONE);

                    buttonPositive.setOnClickListener(v -> {
                        // Starts the subscription flow and closes the dialog.
                        subscribe();
                        dialog.dismiss();
                    });

                    buttonNegative.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                } else {
                    // Passing null opens the dialog without an existing set list.
                    CreateEditSetListDialogFragment setListDialogFragment = CreateEditSetListDialogFragment.newInstance(null);
                    setListDialogFragment.show(getFragmentManager(), "CREATE_SET_LIST");
                }
                return true;
            case R.id.toggle_reorder_charts:
                // With no set lists, neither action mode is started.
                if (sets.size() > 0) {
                    getActivity().startActionMode(reorderCallback);
                }
                return true;
            case R.id.toggle_delete_charts:
                if (sets.size() > 0) {
                    getActivity().startActionMode(deleteCallback);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        // Finishing an open mode runs its destroy callback, which resets drag or choice state.
        // Unregistering stops event delivery while the fragment is not resumed.
        if (actionMode != null) {
            actionMode.finish();
        }
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Item already owned. Query the purchases again and acknowledge the entitlement to the user
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(mContext, "Purchase Canceled", Toast.LENGTH_SHORT).show();
            Log.e("Purchase Status", "Purchase Canceled");
        } else {
            Log.e("Error ", billingResult.getDebugMessage());
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // Handles the purchases returned by queryPurchasesAsync in the same way as those from a
        // completed flow.
        handlePurchases(purchases);
    }

    @Override
    public void onResume() {
        super.onResume();

        setsList = getView().findViewById(android.R.id.list);
        setsList.setChoiceMode(DragSortListView.CHOICE_MODE_NONE);

        setsLock.lock();

        try {
            setsAdapter = new SetsAdapter(getActivity().getApplicationContext(), sets);
            setsList.setAdapter(setsAdapter);
            setsList.setDragEnabled(false);
            setsList.setDropListener(onDrop);

            reloadSets();
        } finally {
            setsLock.unlock();
        }

        setsList.setOnItemClickListener((parent, view, position, id) -> {
            if (!deleteEnabled) {
                // The click position indexes sets directly, matching the order the adapter shows.
                eventBus.post(new OpenSetListEvent(sets.get(position)));
            }
        });

        eventBus.register(this);
    }

    @Subscribe
    public void onSetListsDeleted(@NonNull DeleteSetListsEvent setListsEvent) {
        for (SetList setList : setListsEvent.getSetLists()) {
            for (SetListItem item : setList.getItems()) {
                session.getSetListItemDao().delete(item);
            }
            session.getSetListDao().deleteInTx(setListsEvent.getSetLists());
        }

        String message = setListsEvent.getSetLists().length > 1 ? getResources().getString(R.string.deleted_set_lists, String.valueOf(setListsEvent.getSetLists().length)) : getResources().getString(R.string.deleted_set_list, String.valueOf(setListsEvent.getSetLists().length));

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        reloadSets();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
