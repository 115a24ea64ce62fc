package com.soldebex.pdf;

/**
 * Text selection mode of the view, as the engine's number.
 */
public class TextSelectionMode {

	private final int value;

	public TextSelectionMode(int value) {
		this.value = value; }

	public int getValue() {
		return value; }
}
