package com.soldebex.pdf;

import android.content.Context;

/**
 * The view's receiver of JavaScript events.
 */
public class JavaScriptCallback implements JavaScriptEventProc {

	public Context context;

	public JavaScriptCallback(Context context) {
		this.context = context; }
}
