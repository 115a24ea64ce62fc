/*
 * Carries no data; its type alone is the whole signal.
 */
package com.belnonia.orpheus.event;

public class RestartOrpheusEvent {
}
