package com.soldebex.pdf;

/**
 * The class represents a timestamping result.
 *
 * If timestamping succeeded, the object holds the timestamp signature data and may hold
 *  verification data for the timestamp signature, accessible with
 *  TimestampingResult.hasResponseVerificationResult()
 *  and TimestampingResult.getResponseVerificationResult().
 */
public class TimestampingResult implements AutoCloseable {
    public long nativeHandle;

    /**
     * Takes over the given native handle, which destroy() frees once.
     */
    public TimestampingResult(long handle) {
        nativeHandle = handle;
    }

    public long __GetHandle() {
        return nativeHandle;
    }

    /**
     * Destroys the object.
     */
    @Override
    public void close() {
        destroy();
    }

    public static native void Destroy(long handle);

    /**
     * Destroys the object.
     */
    public void destroy() {
        // Zeroing after Destroy keeps close() followed by finalize() from freeing the handle
        // twice.
        if (nativeHandle != 0) {
            Destroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() {
        destroy();
    }

    /**
     * Gets the status of timestamping. The status is true if timestamping succeeded.
     *
     * @return {@code true} if timestamping succeeded.
     */
    public boolean getStatus() {
        // When this is false, getString() describes the result.
        return GetStatus(nativeHandle);
    }

    public static native boolean GetStatus(long handle);

    /**
     * Gets the human-readable string describing the timestamping result.
     *
     * @return the human-readable string describing the timestamping result.
     */
    public String getString() {
        return GetString(nativeHandle);
    }

    public static native String GetString(long handle);

    /**
     * Returns true if the timestamping result has a verification result.
     *
     * @return {@code true} if the timestamping result has a verification result.
     */
    public boolean hasResponseVerificationResult() {
        return HasResponseVerificationResult(nativeHandle);
    }

    public static native boolean HasResponseVerificationResult(long handle);

    /**
     * Gets the verification data for the timestamp signature.
     *
     * @return verification data for the timestamp signature
     */
    public EmbeddedTimestampVerificationResult getResponseVerificationResult() {
        // Check hasResponseVerificationResult() first. Each call wraps the returned handle in a
        // new EmbeddedTimestampVerificationResult object.
        return new EmbeddedTimestampVerificationResult(GetResponseVerificationResult(nativeHandle));
    }

    public static native long GetResponseVerificationResult(long handle);

    /**
     * Gets the timestamp signature data.
     *
     * @return the timestamp signature data
     */
    public byte[] getData() {
        // Check getStatus() first: signature data comes only with successful timestamping.
        return GetData(nativeHandle);
    }

    public static native byte[] GetData(long handle);
}
