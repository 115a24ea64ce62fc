/*
 * Holds one Dropbox request configuration for the process, built on the first call and returned
 * unchanged on every later call.
 */
package com.belnonia.orpheus.io.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;

import okhttp3.OkHttpClient;

public class DbxRequestConfigFactory {

    private static DbxRequestConfig sDbxRequestConfig = null;
    public static DbxRequestConfig getRequestConfig() {
        if (sDbxRequestConfig == null) {
            OkHttpClient client = OkHttp3Requestor.defaultOkHttpClient();
            // The configuration carries the client identifier "orpheus-v2" and sends its requests
            // through an OkHttp client.
            DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("orpheus-v2");
            builder.withHttpRequestor(new OkHttp3Requestor(client));
            sDbxRequestConfig = builder.build();
        }
        return sDbxRequestConfig;
    }
}
