/*
 * Carries a single count, fixed at construction and read through getCount.
 */
package com.belnonia.orpheus.event;

public class SongSelectedEvent {
    private  int  count;

    public SongSelectedEvent(final int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
