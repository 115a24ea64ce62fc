package com.soldebex.layout;

import java.util.HashMap;

/**
 * List element as a Node
 */
public class List extends ContentNode {
    /**
     * The native list handle is kept in listHandle. The base class gets a handle converted by
     * AsContentElement, so inherited casts and styling use the converted handle, while list calls
     * use listHandle.
     */
    public List(long handle) {
        super(AsContentElement(handle));
        this.listHandle = handle;
    }

    /**
     * Adds an item at the end of the list
     * @return the ListItem instance
     */
    public ListItem addItem() {
        // The new item is appended after the existing items and wrapped with the same two-handle
        // scheme.
        return new ListItem(AddItem(listHandle));
    }

    /**
     * If the previous sibling element is a list, this list will display 
     * continued numbering of the previous list
     */
    public void continueList() {
        // According to the doc comment, this only has an effect when the previous sibling is a
        // list.
        ContinueList(listHandle);
    }

    /**
     * Gets the indentation level
     * @return the resulting indentation level
     */
    public int getIndentationLevel() {
        return Level(listHandle);
    }

    /**
     * Gets the label style
     * @return the label style
     */
    public TextStyledElement getLabelStyle() {
        // The label style is a style view over this list's own converted element handle, not a
        // separate object.
        return new TextStyledElement(AsContentElement(listHandle));
    }

    /**
     * Gets the list identifier
     * @return the list id
     */
    public int getListIdentifier() {
        return Id(listHandle);
    }

    /**
     * Set the number format for the list labels
     * @param format the ListItemNumberFormat value to set the list to
     */
    public void setNumberFormat(ListItemNumberFormat format) {
        // This overload defaults to "." as the separator and does not show parent labels.
        SetNumberFormat(listHandle, format.value, ".", false);
    }

    /**
     * Set the number format for the list labels
     * @param format the ListItemNumberFormat value to set the list to
     * @param separator the separator string used to separate items
     * @param showParentLabels the show parent labels indicator
     */
    public void setNumberFormat(ListItemNumberFormat format, String separator, boolean showParentLabels) {
        SetNumberFormat(listHandle, format.value, separator, showParentLabels);
    }

    /**
     * Set the label start index
     * @param startIndex the number to initialize the start index to
     */
    public void setStartIndex(int startIndex) {
        SetStartIndex(listHandle, startIndex);
    }

    /**
     * Possible number format for list item
     */
    public enum ListItemNumberFormat {
        /**
         * These numbers are passed to native code unchanged, so constants must not be renumbered
         * or reordered.
         */
        e_none(0),
        e_decimal(1),
        e_lower_roman(2),
        e_upper_roman(3),
        e_lower_letter(4),
        e_upper_letter(5),
        e_ordinal(6),
        e_ordinal_text(7),
        e_chinese_counting(8),
        e_chinese_counting_thousand(9),
        e_cardinal_text(10),
        e_decimal_zero(11);

        /**
         * Maps a native integer back to its constant. An integer with no matching constant gives
         * null.
         */
        public static HashMap<Integer, ListItemNumberFormat> byValue = new HashMap<Integer, ListItemNumberFormat>();
        static {
            for (ListItemNumberFormat enumValue : values()) {
                byValue.put(enumValue.value, enumValue);
            }
        }

        public final int value;

        ListItemNumberFormat(int value) {
            this.value = value;
        }
    }

    public static native long AddItem(long handle);
    public static native long AsContentElement(long handle);
    public static native void ContinueList(long handle);
    public static native int Id(long handle);
    public static native int Level(long handle);
    public static native void SetNumberFormat(long handle, int format, String separator, boolean showParentLabels);
    public static native void SetStartIndex(long handle, int startIndex);

    public long listHandle;
}
