/*
 * Reports whether the native advanced imaging module is available by delegating to its native
 * check.
 */
package com.soldebex.pdf;

public class AdvancedImagingModule {

    public static boolean isModuleAvailable() {
        return IsModuleAvailable();
    }

    public static native boolean IsModuleAvailable();

}
