package com.soldebex.layout;

import com.soldebex.pdf.PDFDoc;

/**
 * Representation of a document to be flowed onto pages.
 */
public class FlowDocument implements AutoCloseable {
	/**
	 * Initialize a FlowDocument
	 */
	public FlowDocument() {
		handle = Create();
	}

	/**
	 * Adds a new list at the end of the body
	 * @return the List instance
	 */
	public List addList() {
		return new List(AddList(handle));
	}

	/**
	 * Adds a new paragraph at the end of the body.
	 * @param text the string to include in the text run
	 * @return the Paragraph instance
	 */
	public Paragraph addParagraph(String text) {
		// The paragraph is created first and the text is then added to it as a single run.
		Paragraph paragraph = new Paragraph(AddParagraph(handle));
		paragraph.addText(text);

		return paragraph;
	}

	/**
	 * Adds a new paragraph at the end of the body
	 * @return the Paragraph instance
	 */
	public Paragraph addParagraph() {
		return new Paragraph(AddParagraph(handle));
	}

	/**
	 * Adds a new Table at the end of the body.
	 * @return the Table instance
	 */
	public Table addTable() {
		return new Table(AddTable(handle));
	}

	@Override
	public void close() {
		this.destroy();
	}

	/**
	 * Destroy the object's underlying native resources
	 */
	public void destroy() {
		// Zero marks the document as destroyed, so close, destroy and finalize can all run without
		// freeing the native object twice.
		if (this.handle != 0) {
			Destroy(this.handle);
			this.handle = 0;
		}
	}

	/**
	 * A fallback for when close is never called; a document that was already destroyed is skipped
	 * because its handle is zero.
	 */
	@Override
	public void finalize() {
		this.destroy();
	}

	/**
	 * Get the document's body element.
	 * @return the ContentNode instance
	 */
	public ContentNode getBody() {
		return new ContentNode(GetBody(handle));
	}

	/**
	 * Paginate the document and export the output to a PDFDoc instance
	 * @return the PDFDoc instance
	 */
	public PDFDoc paginateToPDF() {
		// The document is paginated in native code, and the result is wrapped through
		// PDFDoc.__Create.
		return PDFDoc.__Create(PaginateToPDF(handle));
	}

	/**
	 * Default margins for every new Section
	 * @param top the top margin in points
	 * @param right the right margin in points
	 * @param bottom the bottom margin in points
	 * @param left the left margin in points
	 */
	public void setDefaultMargins(double top, double right, double bottom, double left) {
		// The arguments run top, right, bottom, left. According to the doc comment, only Sections
		// created after this call use these margins.
		SetDefaultMargins(handle, top, right, bottom, left);
	}

	/**
	 * Set the default page size for every new Section.
	 * @param width the page width in points
	 * @param height the page height in points
	 */
	public void setDefaultPageSize(double width, double height) {
		SetDefaultPageSize(handle, width, height);
	}

	public static native long AddList(long handle);
	public static native long AddParagraph(long handle);
	public static native long AddTable(long handle);
	public static native long Create();
	public static native void Destroy(long handle);
	public static native long GetBody(long handle);
	public static native long PaginateToPDF(long handle);
	public static native void SetDefaultMargins(long handle, double top, double right, double bottom, double left);
	public static native void SetDefaultPageSize(long handle, double width, double height);

	public long handle;
}
