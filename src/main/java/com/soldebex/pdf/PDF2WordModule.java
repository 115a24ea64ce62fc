/*
 * Exposes the native IsModuleAvailable check through a lowerCamelCase static wrapper.
 */
package com.soldebex.pdf;

public class PDF2WordModule {
    public static native boolean IsModuleAvailable();

    public static boolean isModuleAvailable() {
        return IsModuleAvailable();
    }
}
