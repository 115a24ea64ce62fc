/*
 * Walks a content node's children, wrapping each native handle from NextD in a new ContentElement;
 * clones keep the same owner object.
 */
package com.soldebex.layout;

import com.soldebex.common.PDFNetIterator;

/**
 * An iterator for container nodes.
 */
public class ContentNodeIterator extends PDFNetIterator<ContentElement> {
	/**
	 * Set by the creator; ContentNode.getContentNodeIterator passes itself here.
	 */
	public Object owner;

	public ContentNodeIterator(long handle, Object owner) {
		this.handle = handle;
		this.owner = owner;
	}

	@Override
	public Object clone() {
		return new ContentNodeIterator(Clone(handle), this.owner);
	}

	@Override
	public ContentElement next() {
		return new ContentElement(NextD(handle));
	}
}
