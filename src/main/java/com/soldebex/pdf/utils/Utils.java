package com.soldebex.pdf.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Device and permission checks of the viewer.
 */
public class Utils {

	public static boolean isKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT; }

	public static boolean isMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }

	public static boolean isPie() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P; }

	/** A tablet is a device whose smallest width is at least 600dp. */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600; }

	/** Chromebooks run Android apps through ARC, which announces this feature. */
	public static boolean isChromebook(Context context) {
		return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management"); }

	public static boolean hasStoragePermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED; }

	/** The answer comes to the activity's onRequestPermissionsResult with requestCode; the view is not used. */
	public static void requestStoragePermissions(Activity activity, View view, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode); }
}
