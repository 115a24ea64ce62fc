package com.soldebex.pdf;

/**
 * An action together with the context it runs in.
 */
public class ActionParameter {

	public long nativePtr;

	public Action getAction() {
		return new Action(GetAction(nativePtr), this); }

	public static native long GetAction(long handle);
}
