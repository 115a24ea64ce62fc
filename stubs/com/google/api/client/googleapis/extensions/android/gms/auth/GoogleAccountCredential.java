/*
 * Stand-in for google-api-client-android's GoogleAccountCredential
 * (com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential), which no
 * registry here serves. It keeps the account and scopes it is given but fetches no OAuth token
 * (sign-in is not served here), so requests go out without an Authorization header.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {

    private final Context context;
    private final String scope;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, "oauth2: " + String.join(" ", scopes));
    }

    public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
        return this;
    }

    /** Adds no token. */
    @Override
    public void initialize(HttpRequest request) {
    }
}
