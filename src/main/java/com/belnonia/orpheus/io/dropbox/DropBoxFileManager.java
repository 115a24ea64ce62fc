/*
 * Keeps the app's Dropbox client and manages the credential behind it. requestLink starts the PKCE
 * OAuth flow. A later connect call either picks up the credential that flow produced or parses the
 * one already stored, and in both cases it creates the client if none exists; a fresh credential
 * is also saved to default shared preferences and recorded as an enable event. getClient hands
 * that client to proxies and providers. unlink drops it along with the stored credential and
 * revokes the token in the background.
 */
package com.belnonia.orpheus.io.dropbox;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.DbxClientV2Base;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class DropBoxFileManager {

    private final @NonNull Application application;
    private final @NonNull OperatingCondition conditions;
    private final @NonNull EventBus eventBus;
    private @NonNull
    Tracker tracker;
    /**
     * Null until connect creates a client, and null again after unlink; getClient returns it as it
     * is.
     */
    private DbxClientV2 sDbxClient = null;


    public DropBoxFileManager(@NonNull Application application, @NonNull EventBus eventBus, @NonNull OperatingCondition condition, @NonNull Tracker tracker) {

        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        this.application = Preconditions.checkNotNull(application, "application");
        this.conditions = Preconditions.checkNotNull(condition, "");
        this.tracker=Preconditions.checkNotNull(tracker, "tracker");

    }

    private void initAndLoadData(DbxCredential accessToken) {
        safeGetClient(accessToken);
    }

    private void safeGetClient(DbxCredential credential) {
        // The client gets a copy with the same access token, refresh token and app key, but with
        // -1 as the expiry value.
        DbxCredential copyOfCredential = new DbxCredential(credential.getAccessToken(),-1L,credential.getRefreshToken(),credential.getAppKey());
        // An existing client is kept, so calling connect a second time does not replace it even if
        // the credential has changed.
        if (sDbxClient == null) {
            sDbxClient = new DbxClientV2(DbxRequestConfigFactory.getRequestConfig(), copyOfCredential);
        }
    }


    public void connect() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        String accessToken = prefs.getString("Credentials", null);
        // With nothing stored, only a credential finished by the OAuth flow can set up the client;
        // if getDbxCredential gives null, no client is created.
        if (accessToken == null) {
            DbxCredential credential = Auth.getDbxCredential();
            if (credential != null) {


                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Analytics.Category.DropBox.name())
                        .setAction(Analytics.Action.Enable.name())
                        .build());

                // The string form written here is what the else branch parses back with
                // DbxCredential.Reader on later calls.
                prefs.edit().putString("Credentials", credential.toString()).apply();

            /*
            ADD FIREBASE EVENT.
             */
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.DropBox.name());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Enable.name());
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                }
                catch (Exception e)
                {
                    // A failure while logging the Firebase event is only printed and does not stop
                    // the client from being created.
                    e.printStackTrace();
                }


                initAndLoadData(credential);
            }
        } else {
            try {
                initAndLoadData(DbxCredential.Reader.readFully(accessToken));
            } catch (JsonReadException e) {
                // A stored value that fails to parse aborts connect with an IllegalStateException
                // instead of falling back to a new link.
                throw new IllegalStateException("Credential data corrupted: " + e.getMessage());
            }
        }

        String uid = Auth.getUid();
        String storedUid = prefs.getString("User Id", null);
        // The user id is written only when the auth flow reports one that differs from the stored
        // value.
        if (uid != null && !uid.equals(storedUid)) {
            prefs.edit().putString("User Id", uid).apply();
        }
    }

    @Nullable
    public DbxClientV2 getClient() {
        return sDbxClient == null ? null: sDbxClient;
    }


    @Nullable
    public void requestLink(@NonNull Activity activity) {
        // The app key comes from string resources, and connect later reads the resulting
        // credential through Auth.getDbxCredential.
        Auth.startOAuth2PKCE(activity, activity.getString(R.string.APP_KEY), DbxRequestConfigFactory.getRequestConfig());
    }


    @Nullable
    public void unlink() {

        // Revocation is a network call, so it runs off the calling thread. The stored credential
        // and the client are cleared before it starts, even when revocation fails.
        final DbxClientV2Base client = getClient();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        //Remove credential from shared-prefs.
        prefs.edit().putString("Credentials", null).apply();
        // Clearing the field first makes getClient return null at once, while the captured client
        // is still used for the revocation.
        sDbxClient = null;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (null != client) {
                    try {
                        client.auth().tokenRevoke();
                    } catch (DbxException ex) {

                        Log.e(getClass().getName(), "Failed to revoke token access.", ex);
                    }
                }
            }
        });
    }

    /**
     * Checked exception for requests made while Dropbox is not linked; DropBoxFileProxy's
     * handleException returns early for it without logging.
     */
    public static class NotLinkedException extends Exception {

        public NotLinkedException(@NonNull String msg) {
            super(msg);
        }

        public NotLinkedException(@NonNull Exception ex) {
            super(ex);
        }

    }

}
