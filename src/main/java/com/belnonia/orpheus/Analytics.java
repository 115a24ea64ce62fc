/*
 * Declares three nested enums of category, action and label values; Label has no constants, so no
 * Label value exists.
 */
package com.belnonia.orpheus;

public class Analytics {
    public enum Category {
        MusicFolder,
        SetList,
        DropBox,
        Drive,
        LockChartView,
    }

    public enum Action {
        Create,
        Delete,
        Enable,
        Disable,
        Change,
    }

    public enum Label {
    }
}
