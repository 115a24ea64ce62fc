package com.soldebex.pdf;

/**
 * An alert the view shows.
 */
public class ViewerAlertDialog {
}
