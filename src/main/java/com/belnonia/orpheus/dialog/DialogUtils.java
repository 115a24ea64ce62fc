package com.belnonia.orpheus.dialog;

/**
 * Holds dialog-related types only. The private constructor prevents instances.
 */
public class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Interface definition for a callback/listener interface to be invoked upon retrying the internet
     */
    public interface NoInternetCallback{
        // Called when internet is now available
        void retryInternet();

    }
}
