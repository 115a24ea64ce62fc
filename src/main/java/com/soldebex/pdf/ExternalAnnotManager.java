/*
 * Forwards undo, redo, snapshot and jump requests to a native manager handle it never frees;
 * results come back as strings or, for the jump, as a Rect.
 */
package com.soldebex.pdf;

/**
 * Annotation manager with its own undo history, used in place of the view's.
 */
public class ExternalAnnotManager {

	public long handle;

	public ExternalAnnotManager(long handle) {
		this.handle = handle; }

	public String undo() {
		return Undo(handle); }

	public String redo() {
		return Redo(handle); }

	public String takeSnapshot(String payload) {
		return TakeSnapshot(handle, payload); }

	public Rect jumpToAnnotWithID(String id) {
		// Wraps whatever handle the engine returns in a Rect.
		return new Rect(JumpToAnnotWithID(handle, id)); }

	public static native String Undo(long handle);
	public static native String Redo(long handle);
	public static native String TakeSnapshot(long handle, String payload);
	public static native long JumpToAnnotWithID(long handle, String id);
}
