/*
 * Adds a FontFace text setting to the inherited conversion options, and reads back an empty string
 * when it is unset.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class MarkdownToPDFOptions extends ConversionOptions {


	public String getFontFace() {
		Obj o = dict.findObj("FontFace");
		if (o != null && !o.isNull()) {
			return o.getAsPDFText();
		}
		return "";
	}


	public MarkdownToPDFOptions setFontFace(String fontFace) {
		this.putString("FontFace", fontFace);
		return this;
	}
}
