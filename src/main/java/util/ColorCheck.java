package util;

/**
 * Checks colour components before they reach the engine.
 */
public class ColorCheck {

	public static void checkRgb(int red, int green, int blue) {
		if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
			throw new IllegalArgumentException("colour components must be in 0..255");
		}
	}
}
