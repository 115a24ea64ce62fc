package com.soldebex.pdf;

/**
 * A class that encapsulates a range of text on a PDF page.
 */
public class TextRange implements AutoCloseable
{
    /**
     * A pointer to the native object
     */
    public long nativeHandle;

	/**
	 * Takes over an existing native handle, which destroy() will free.
	 */
	public TextRange(long handle, Object ref){
		nativeHandle = handle;
	}

	public static native long TextRangeCreate();

    /**
     * Default constructor.
     */
    public TextRange()
    {
        // This instance owns the newly created native range until close(), destroy() or
        // finalization frees it.
        nativeHandle = TextRangeCreate();
    }

    @Override
    public void close()
    {
        destroy();
    }

    public static native void Delete(long text_range_handle);

    /**
     * Delete this text range.
     */
    public void destroy()
    {
        // Zeroing the handle after Delete means repeated destroy(), close() and finalize() calls
        // free the native range only once.
        if (nativeHandle != 0) {
            Delete(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * Backup release for ranges that were never closed. It is a no-op after destroy().
     */
    @Override
    public void finalize()
    {
       destroy();
    }

    public static native int GetPageNumber(long text_range_handle);

    /**
     * Returns the page number associated with this text range.
     *
     * @return the page number associated with this text range.
     */
    public int getPageNumber()
    {
        return GetPageNumber(nativeHandle);
    }

	public static native double[] GetQuads(long text_range_handle);
	
	/**
	 * Retrieves the quads that will be used to select the range of characters.
	 * 
	 * @return the quads for this text range.
	 */
	public double[] getQuads() 
	{
		return GetQuads(nativeHandle);
	}

    public static native String GetText(long text_range_handle);

    /**
     * Gets the text associated with this text range.
     *
     * @return the text of this text range.
     */
    public String getText() {
        return GetText(nativeHandle);
    }

	public static native String GetTextAfter(long text_range_handle, int char_idx);

	/**
	 * Gets the text found after the character that this text range refers to.
	 * 
	 * @param char_idx character index used as an offset.
	 * 
	 * @return the text after the character in this text range.
	 */
	public String getTextAfter(int char_idx)
	{
		return GetTextAfter(nativeHandle, char_idx);
	}

	public static native String GetTextBefore(long text_range_handle, int char_idx);

	/**
	 * Gets the text found before the character that this text range refers to.
	 * 
	 * @param char_idx character index used as an offset.
	 * 
	 * @return the text before the character in this text range.
	 */
	public String getTextBefore(int char_idx)
	{
		return GetTextBefore(nativeHandle, char_idx);
	}
}
