package com.soldebex.pdf;

/**
 * Options for Convert's conversions of non-PDF documents.
 */
public class ConversionOptions extends OptionsBase {

	public ConversionOptions() {
		super();
	}

	public ConversionOptions(String json) {
		super(json);
	}
}
