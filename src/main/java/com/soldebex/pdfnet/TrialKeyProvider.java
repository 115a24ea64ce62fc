/*
 * Supplies the license string for the PDF library: a key read from the app's manifest metadata,
 * with a fallback to a cached trial key, and a way to fetch a new trial key over HTTP.
 * shouldGenerateTrialKey tests a license by initializing the library with it. A true result tells
 * the caller to call generateTrialKey, whose result setTrialKey can cache for later getLicenseKey
 * calls.
 */
package com.soldebex.pdfnet;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.PDFViewCtrl;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import trialkey.TrialKeyStore;

/**
 * Responsible for generating and storing trial keys.
 */
public class TrialKeyProvider {

    /**
     * Sends a plain GET to the key endpoint and returns the JSON "key" field; yields null on a
     * non-200 status, a network error or an unparsable body.
     */
    public static String generateTrialKey() {
        String key = null;
        HttpURLConnection httpConnection = null;

        try {
            URL endpoint = new URL("https://keys.example/api/key");
            httpConnection = (HttpURLConnection) endpoint.openConnection();

            // getResponseCode opens the connection and sends the request, so any status other than
            // 200 leaves the key null.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream response = new BufferedInputStream(httpConnection.getInputStream());
                String responseStr = PDFViewCtrl.readStream(response);
                try {
                    JSONObject result = new JSONObject(responseStr);
                    // optString returns an empty string rather than null when the field is absent.
                    key = result.optString("key");
                } catch (Exception e) {
                    // malformed response: no key, nothing printed
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the connection is always
            // released.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return key;
    }

    /**
     * Returns null if the manifest has no "soldebex_license_key" entry or the lookup throws; the
     * trial key is used only when the entry exists but is blank.
     */
    public static String getLicenseKey(Context context) {
        String soldebexKey = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null && metaData.containsKey("soldebex_license_key")) {
                soldebexKey = metaData.getString("soldebex_license_key");
                // Example: a value of "  " trims to empty, so a stored trial key replaces it; with
                // no stored key, the blank value is returned unchanged.
                if (soldebexKey == null || soldebexKey.trim().isEmpty()) {
                    String trialKey = getTrialKey(context);
                    if (trialKey != null) {
                        soldebexKey = trialKey;
                    }
                }
            }
        } catch (Exception e) {
        }

        return soldebexKey;
    }

    /**
     * Retrieve the generated trial key.
     *
     * @param context Any context
     * @return Cached trial key if any. null if unavailable
     */
    public static String getTrialKey(Context context) {
        return TrialKeyStore.getKey(context);
    }

    /**
     * Sets the trial key for future use.
     *
     * @param context Any context
     */
    public static void setTrialKey(Context context, String key) {
        TrialKeyStore.setKey(context, key);
    }

    /**
     * @param license Previous license key that was used, if any
     * @return true if caller should call generateTrialKey because no valid license previously
     */
    public static boolean shouldGenerateTrialKey(Context context,
                                                 String license) {

        if (license == null || license.trim().isEmpty()) {
            return true;
        }

        // The cache and files directories are set before initialize so the library has working
        // paths.
        PDFNet.setTempPath(context.getCacheDir().getPath());
        PDFNet.setPersistentCachePath(context.getFilesDir().getPath());

        try {
            // If this succeeds, the library stays initialized with the given license and the
            // method returns false.
            PDFNet.initialize(license);
        } catch (Exception e) {
            String s = e.getMessage();
            Log.e("TrialKeyProvider", s != null ? s : "Invalid key used to initialize");
            // The library is left usable in demo mode even though the caller is told to obtain a
            // trial key.
            PDFNet.initialize("demo:demo@vendor.example:DEMO_LICENSE_KEY");
            Log.e("TrialKeyProvider", "PDFNet has been initialized in demo mode! " +
                    "A valid key is required for production mode!");
            return true;
        }

        return false;
    }
}
