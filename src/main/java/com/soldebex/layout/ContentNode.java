package com.soldebex.layout;

/**
 * A syntactic block element in the document (e.g., paragraph)
 */
public class ContentNode extends ContentElement {

    public ContentNode(long handle) {
        super(handle);
    }

    /**
     * Gets a ContentNodeIterator for iterating through the Nodes in the document tree
     * @return the ContentNodeIterator instance
     */
    public ContentNodeIterator getContentNodeIterator() {
        // The iterator holds this node as its owner, so the node stays reachable while iteration
        // runs.
        return new ContentNodeIterator(GetContentNodeIterator(handle), this);
    }

    public static native long GetContentNodeIterator(long handle);
}
