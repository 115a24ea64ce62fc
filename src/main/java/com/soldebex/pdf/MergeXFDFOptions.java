/*
 * Stores two boolean flags for XFDF merging in the inherited options dictionary. Setters return
 * this for chaining, and each getter reads false when its key is absent or null.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

/** MergeXFDFOptions
 *
 * @class Options for merging XFDF
 *
 */
public class MergeXFDFOptions   extends OptionsBase {


	public MergeXFDFOptions(String json) {super(json);}


	public MergeXFDFOptions() {super();}


	@Override
	public final long getHandle() {return dict.__GetHandle();}


	/**
	 * Missing and null entries both read as false, so unset and explicitly false look the same to
	 * callers.
	 */
	public boolean getForce() {
		Obj o = dict.findObj("Force");
		if (o != null && !o.isNull()) {
			return o.getBool();
		}
		return false;
	}


	public boolean getUseNonStandardRotation() {
		Obj o = dict.findObj("UseNonStandardRotation");
		if (o != null && !o.isNull()) {
			return o.getBool();
		}
		return false;
	}


	public MergeXFDFOptions setForce(boolean force) {
		this.putBool("Force", force);
		return this;
	}


	public MergeXFDFOptions setUseNonStandardRotation(boolean useNonStandardRotation) {
		this.putBool("UseNonStandardRotation", useNonStandardRotation);
		return this;
	}
}
