/*
 * Declares usage limits as Integer so that an implementation can return null, plus a tracker code
 * and a paid flag.
 */
package com.belnonia.orpheus;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public interface OperatingCondition {
    @CheckResult
    Integer getMusicFolderChartLimit();

    @CheckResult
    Integer getMusicFolderLimit();

    @CheckResult
    Integer getSetListLimit();

    @NonNull
    String getTrackerCode();

    boolean isPaid();
}
