package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

/**
 * An action (go to, URI, JavaScript...) over its SDF dictionary.
 */
public class Action {

	public long handle;
	public Object ref;

	public Action(long handle, Object ref) {
		this.handle = handle;
		this.ref = ref; }

	public Action(Obj in_obj) {
		this(in_obj.__GetHandle(), in_obj); }

	public int getType() {
		return GetType(handle); }

	public Obj getSDFObj() {
		return Obj.__Create(handle, ref); }

	/** The next action of the chain, or null at its end. */
	public Obj GetNext() {
		return Obj.__Create(GetNext(handle), ref); }

	public static native int GetType(long handle);
	public static native long GetNext(long handle);
}
