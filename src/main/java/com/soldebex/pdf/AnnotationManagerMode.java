package com.soldebex.pdf;

/**
 * Mode of an external annotation manager, as the engine's number.
 */
public class AnnotationManagerMode {

	private final int value;

	public AnnotationManagerMode(int value) {
		this.value = value; }

	public int getValue() {
		return value; }
}
