/*
 * Holds one boxed flag that may be null and can be changed after construction through setAdded.
 */
package com.belnonia.orpheus.event;

public class MusicFolderAddedEvent {
    private Boolean isAdded;

    public MusicFolderAddedEvent(Boolean isAdded) {
        this.isAdded = isAdded;
    }

    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }
}
