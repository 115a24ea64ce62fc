/*
 * Reads the HAS_SUBSCRIBE boolean from SharedP on every call, so a change takes effect at the next
 * call. When it is true, each limit is null. Otherwise the music folder chart limit is 30 and the
 * music folder and set list limits are 1.
 */
package com.belnonia.orpheus;

import com.belnonia.orpheus.sharedp.SharedP;

public class OperatingConditionImpl implements OperatingCondition {

    // List of free attributes is managed here.
    // Returning null indicates unlimited.
    @Override
    public Integer getMusicFolderChartLimit() {
        if(SharedP.getBool(Constants.HAS_SUBSCRIBE))
            return null;
        else
            return 30;
    }

    @Override
    public Integer getMusicFolderLimit() {
        if(SharedP.getBool(Constants.HAS_SUBSCRIBE))
            return null;
        else
            return 1;
    }

    @Override
    public Integer getSetListLimit() {
        if(SharedP.getBool(Constants.HAS_SUBSCRIBE))
            return null;
        else
            return 1;
    }

    @Override
    public boolean isPaid() {
        // Always true, independent of HAS_SUBSCRIBE.
        return true;
    }

    @Override
    public String getTrackerCode() {
        // The code returned is chosen by the same HAS_SUBSCRIBE flag as the limits.
        if(SharedP.getBool(Constants.HAS_SUBSCRIBE))
            return "UA-XXXXXXXX-1";
        else
            return "UA-XXXXXXXX-2";
    }
}
