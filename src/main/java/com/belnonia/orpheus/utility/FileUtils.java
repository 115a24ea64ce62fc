/*
 * Declares an empty utility class with no fields or methods.
 */
package com.belnonia.orpheus.utility;

public class FileUtils {
}
