/*
 * Stand-in for google-http-client-android's AndroidHttp
 * (com.google.api.client.extensions.android.http.AndroidHttp), which no registry here serves. It
 * hands on to google-http-client's NetHttpTransport, the transport the real class picks on
 * Android 2.3 and later.
 */
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public class AndroidHttp {

    private AndroidHttp() {
    }

    public static HttpTransport newCompatibleTransport() {
        return new NetHttpTransport();
    }
}
