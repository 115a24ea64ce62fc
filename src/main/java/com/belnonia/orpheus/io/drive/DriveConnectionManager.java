/*
 * Callback interface that receives the outcome of a Drive sign-in attempt.
 */
package com.belnonia.orpheus.io.drive;

public interface DriveConnectionManager {
    void ConnectionState(Boolean isConnected);
}
