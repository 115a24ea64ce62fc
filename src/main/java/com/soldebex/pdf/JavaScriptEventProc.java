package com.soldebex.pdf;

/**
 * Receiver of the engine's JavaScript events.
 */
public interface JavaScriptEventProc {
}
