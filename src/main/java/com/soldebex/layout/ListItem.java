package com.soldebex.layout;

/**
 * List item element as a Node.
 */
public class ListItem extends ContentNode {
    /**
     * Uses the same scheme as List: itemHandle keeps the native item handle, and the base handle is
     * the converted content-element handle.
     */
    public ListItem(long handle) {
        super(AsContentElement(handle));
        this.itemHandle = handle;
    }

    /**
     * Add the list item as a new subitem list at the end of this item element
     * @return the List instance
     */
    public List addList() {
        // The sublist is appended inside this item, and the List constructor converts its handle
        // again.
        return new List(AddList(itemHandle));
    }

    /**
     * Add the list item as a new child paragraph at the end of this item element
     * @param text the string to include in the text run child element
     * @return the Paragraph instance
     */
    public Paragraph addParagraph(String text) {
        // The paragraph is created first and the text is then added to it as a single run.
        Paragraph paragraph = new Paragraph(AddParagraph(itemHandle));
        paragraph.addText(text);

        return paragraph;
    }

    /**
     * Add the list item as a new child paragraph at the end of this item element
     * @return the Paragraph instance
     */
    public Paragraph addParagraph() {
        return new Paragraph(AddParagraph(itemHandle));
    }

    /**
     * Gets the indentation level
     * @return the indentation level
     */
    public int getIndentationLevel() {
        return Level(itemHandle);
    }

    /**
     * Gets the index of this item per the parent list's numbering
     * @return the item index
     */
    public int getItemIndex() {
        // The index follows the parent list's numbering, so setStartIndex and continueList on that
        // list affect it.
        return Index(itemHandle);
    }

    /**
     * Gets the list identifier
     * @return the list identifier
     */
    public int getListIdentifier() {
        return Id(itemHandle);
    }

    public static native long AddList(long handle);
    public static native long AddParagraph(long handle);
    public static native long AsContentElement(long handle);
    public static native int Id(long handle);
    public static native int Index(long handle);
    public static native int Level(long handle);

    public long itemHandle;
}
