/*
 * Builds data extraction settings in the inherited options dictionary, with fluent setters that
 * return this. Per-page inclusion and exclusion zones go in through insertRectCollection, and
 * getters return defaults for missing keys.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class DataExtractionOptions   extends OptionsBase {


	public DataExtractionOptions(String json) {super(json);}


	public DataExtractionOptions() {super();}


	@Override
	public final long getHandle() {return dict.__GetHandle();}


	/**
	 * pageNumber is one-based and is stored at a zero-based index, so page 1 becomes index 0.
	 */
	public DataExtractionOptions addExclusionZonesForPage(RectCollection zones, int pageNumber) {
		this.insertRectCollection("ExclusionZones", zones, pageNumber - 1);
		return this;
	}


	/**
	 * Same one-based to zero-based conversion as exclusion zones, but under the InclusionZones
	 * key.
	 */
	public DataExtractionOptions addInclusionZonesForPage(RectCollection zones, int pageNumber) {
		this.insertRectCollection("InclusionZones", zones, pageNumber - 1);
		return this;
	}


	/**
	 * Defaults to false when the key is missing or null.
	 */
	public boolean getDeepLearningAssist() {
		Obj o = dict.findObj("DeepLearningAssist");
		if (o != null && !o.isNull()) {
			return o.getBool();
		}
		return false;
	}


	/**
	 * Defaults to the string "Form" when unset.
	 */
	public String getFormExtractionEngine() {
		Obj o = dict.findObj("FormExtractionEngine");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "Form";
	}


	public String getLanguage() {
		Obj o = dict.findObj("Language");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "";
	}


	/**
	 * Defaults to "KeepNew" when unset.
	 */
	public String getOverlappingFormFieldBehavior() {
		Obj o = dict.findObj("OverlappingFormFieldBehavior");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "KeepNew";
	}


	/**
	 * Returns an empty string when no password is stored.
	 */
	public String getPDFPassword() {
		Obj o = dict.findObj("PDFPassword");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "";
	}


	public String getPages() {
		Obj o = dict.findObj("Pages");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "";
	}


	public DataExtractionOptions setDeepLearningAssist(boolean deepLearningAssist) {
		this.putBool("DeepLearningAssist", deepLearningAssist);
		return this;
	}


	public DataExtractionOptions setFormExtractionEngine(String formExtractionEngine) {
		this.putString("FormExtractionEngine", formExtractionEngine);
		return this;
	}


	public DataExtractionOptions setLanguage(String language) {
		this.putString("Language", language);
		return this;
	}


	public DataExtractionOptions setOverlappingFormFieldBehavior(String overlappingFormFieldBehavior) {
		this.putString("OverlappingFormFieldBehavior", overlappingFormFieldBehavior);
		return this;
	}


	public DataExtractionOptions setPDFPassword(String pdfPassword) {
		this.putString("PDFPassword", pdfPassword);
		return this;
	}


	public DataExtractionOptions setPages(String pages) {
		this.putString("Pages", pages);
		return this;
	}
}
