package com.soldebex.pdf;

import android.graphics.Bitmap;

/**
 * Pixels of an annotation being drawn (a bitmap or a raw ARGB buffer) and where they go.
 */
public class CurvePainter {

	public Bitmap bitmap;
	public int[] buffer;
	public android.graphics.Rect rect;
	public boolean multBlend;

	public CurvePainter(Bitmap bitmap) {
		this.bitmap = bitmap; }

	public CurvePainter(int[] buffer) {
		this.buffer = buffer; }

	/** A copy to hand to listeners. */
	public static CurvePainter create(CurvePainter cp) {
		CurvePainter copy = cp.bitmap != null ? new CurvePainter(cp.bitmap) : new CurvePainter(cp.buffer);
		copy.rect = cp.rect;
		copy.multBlend = cp.multBlend;
		return copy;
	}

	public void setRect(android.graphics.Rect rect) {
		this.rect = rect; }

	public void setMultBlend(boolean multBlend) {
		this.multBlend = multBlend; }

	/** Draws the bitmap at (x, y); a raw buffer is drawn by the engine, not here. */
	public void draw(android.graphics.Canvas canvas, int x, int y, double zoomX, double zoomY, double scaleX, double scaleY) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, null);
		} }
}
