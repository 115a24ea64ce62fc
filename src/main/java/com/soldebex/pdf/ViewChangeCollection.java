package com.soldebex.pdf;

/**
 * A set of view changes to apply in one refresh.
 */
public class ViewChangeCollection {

	public long viewChanges;
}
