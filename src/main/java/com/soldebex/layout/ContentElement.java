package com.soldebex.layout;

/**
 * Content element
 */
public class ContentElement {
    public ContentElement(long handle) {
        this.handle = handle;
    }

    /**
     * Cast this element to ContentNode type
     * @return the ContentNode instance
     */
    public ContentNode asContentNode() {
        // A zero handle means this element is not a ContentNode; it becomes null rather than a
        // wrapper around zero, so callers must check for null.
        long tmp_handle = AsContentNode(handle);
        if (tmp_handle != 0) {
            return new ContentNode(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to List type
     * @return the List instance
     */
    public List asList() {
        // Same cast pattern as asContentNode: zero maps to null, anything else is wrapped as a
        // List.
        long tmp_handle = AsList(handle);
        if (tmp_handle != 0) {
            return new List(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to ListItem type
     * @return the ListItem instance
     */
    public ListItem asListItem() {
        long tmp_handle = AsListItem(handle);
        if (tmp_handle != 0) {
            return new ListItem(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to Paragraph type
     * @return the Paragraph instance
     */
    public Paragraph asParagraph() {
        long tmp_handle = AsParagraph(handle);
        if (tmp_handle != 0) {
            return new Paragraph(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to Table type
     * @return the Table instance
     */
    public Table asTable() {
        long tmp_handle = AsTable(handle);
        if (tmp_handle != 0) {
            return new Table(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to TableCell type
     * @return the TableCell instance
     */
    public TableCell asTableCell() {
        long tmp_handle = AsTableCell(handle);
        if (tmp_handle != 0) {
            return new TableCell(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to TableRow type
     * @return the TableRow instance
     */
    public TableRow asTableRow() {
        long tmp_handle = AsTableRow(handle);
        if (tmp_handle != 0) {
            return new TableRow(tmp_handle);
        }
        return null;
    }

    /**
     * Cast this element to TextRun type
     * @return the TextRun instance
     */
    public TextRun asTextRun() {
        long tmp_handle = AsTextRun(handle);
        if (tmp_handle != 0) {
            return new TextRun(tmp_handle);
        }
        return null;
    }

    /**
     * Get this element as TextStyledElement type
     * @return the TextStyledElement instance
     */
    public TextStyledElement getTextStyledElement() {
        // Unlike the as* casts, this never returns null and performs no native cast; it wraps the
        // same handle as a style view.
        return new TextStyledElement(handle);
    }

    private static native long AsContentNode(long handle);
    private static native long AsList(long handle);
    private static native long AsListItem(long handle);
    private static native long AsParagraph(long handle);
    private static native long AsTable(long handle);
    private static native long AsTableCell(long handle);
    private static native long AsTableRow(long handle);
    private static native long AsTextRun(long handle);

    /**
     * List and ListItem put a converted content-element handle here and keep their own native
     * handle in a separate field.
     */
    public long handle;
}
