package com.soldebex.pdf;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.ViewGroup;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class PDFViewCtrl extends ViewGroup {
    /**
     * Describes the document conversion state.
     */
    public enum ConversionState {
        FINISHED(0),  ///< The conversion is finished.
        PROGRESS(1),  ///< The conversion is in progress.
        FAILED(2);    ///< The conversion has failed.

        public final int m_value;

        ConversionState(int conv) {
            this.m_value = conv;
        }

        public final int getValue() {
            return m_value;
        }
    }

    public static class PrivateDownloader {

        public static void partDownloadRequested(long jhandle, long jresponse_handle) {

            // A zero handle means there is no request or response object, so nothing is written.
            if (jhandle == 0 || jresponse_handle == 0) {
                return;
            }

            HttpURLConnection connection = null;
            Obj request = Obj.__Create(jhandle, null);
            Obj response = Obj.__Create(jresponse_handle, null);
            Boolean content_expected = false;

            String _err = "";
            try {
                Obj url = request.findObj("url");
                // Without a url the method returns and leaves the response untouched.
                if (url == null) return;

                String httpMethod = request.findObj("method").getAsPDFText();

                URL myUrl = new URL(url.getAsPDFText());
                connection = (HttpURLConnection) myUrl.openConnection();

                if (httpMethod.equalsIgnoreCase("head")) {
                    connection.setRequestMethod("HEAD");
                } else if (httpMethod.equalsIgnoreCase("get")) {
                    connection.setRequestMethod("GET");
                    content_expected = true;
                } else if (httpMethod.equalsIgnoreCase("post")) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    content_expected = true;
                } else {
                    // Only a message is written here and _err stays empty, so no status is set for
                    // an unsupported method.
                    response.putString("message", "Unsupported HTTP Method called");

                    return;
                }

                Obj headers = request.findObj("headers");
                if (headers != null) {
                    for (DictIterator itr = headers.getDictIterator(); itr.hasNext(); itr.next()) {
                        connection.setRequestProperty(itr.key().getName(), itr.value().getAsPDFText());
                    }
                }
                Obj body = request.findObj("body");

                if (body != null) {
                    byte[] bodyData = body.getBuffer();

                    // Fixed-length streaming has to be set before getOutputStream is called. The
                    // body is then sent unbuffered with an exact Content-Length.
                    connection.setFixedLengthStreamingMode(bodyData.length);
                    try (OutputStream writer = new BufferedOutputStream(connection.getOutputStream())) {
                        writer.write(bodyData);
                        writer.flush();
                    }
                }
                int statusCode = connection.getResponseCode();

                response.putNumber("status", statusCode);
                Obj responseHeaders = response.putDict("headers");

                Map<String, List<String>> list = connection.getHeaderFields();
                for (Map.Entry<String, List<String>> entry : list.entrySet()) {
                    String key = entry.getKey();
                    // getHeaderField returns only the last value for a key, so repeated headers
                    // keep one value each.
                    String val = connection.getHeaderField(key);
                    responseHeaders.putString(key, val);
                }
                // A body is read only for GET and POST, and only when the status is 200 or 206.
                // HEAD requests and other statuses return only the status and headers.
                if (content_expected && (statusCode == 200 || statusCode == 206)) {
                    byte[] data;
                    int dataLength = connection.getContentLength();

                    // getContentLength gives -1 when the length is unknown, so the stream is then
                    // read to its end instead.
                    if (dataLength > 0) {
                        data = new byte[dataLength];
                        try (DataInputStream br = new DataInputStream(connection.getInputStream())) {
                            br.readFully(data);
                        }
                    } else {
                        try (InputStream inputStream = connection.getInputStream()) {
                            data = readBytes(inputStream);
                        }
                    }
                    if (data != null) {
                        response.putString("response_body", data);
                        response.putNumber("response_length", data.length);
                    }
                }
            } catch (IOException ioe) {
                if (connection != null) {
                    // On an I/O failure, the server's error-stream text becomes the message
                    // written in the finally block.
                    _err = readStream(connection.getErrorStream());
                    Log.e("PDFNet", _err);
                }
            } catch (Exception e) {
                // If the exception has no message, _err becomes null and the status is left
                // unchanged.
                _err = e.getMessage();

                if (_err != null) {
                    Log.e("PDFNet", _err);
                }
            } finally {
                // The connection is released before any error is written to the response.
                if (connection != null)
                    connection.disconnect();

                try {
                    if (_err != null && _err.length() > 0) {
                        // A non-empty error always replaces any status already stored with 400,
                        // even one the server returned. An empty or null error leaves the response
                        // as it was.
                        response.putNumber("status", 400);
                        response.putString("message", _err);
                    }
                } catch (Exception e) {
                    String ex = e.getMessage();

                    if (ex != null) {
                        Log.e("PDFNet", e.getMessage() + "\n" + ex);
                    }
                }
            }
        }
    }

    public PointF lastTouchPoint;
    public Paint backgroundPaint2;

    public float minZoom;
    public float maxZoom;
    public double maxZoom2;
    public int pendingRenderCount = 0;
    public boolean aboveMinZoom;
    public int currentPageIndex;
    public boolean viewReady;
    public int viewState;

    public final AnimHandler customEventHandler;

    @SuppressWarnings("unused")
    public final MemoryPurgeListener bitmapHandler;

    /**
     * The document loading listener.
     */
    public interface DocumentLoadListener {
        /**
         * Called when the document has been loaded.
         */
        public abstract void onDocumentLoaded();
    }

    /**
     * A listener used to listen to page changes.
     */
    public interface PageChangeListener {
        /**
         * @param old_page the old page number
         * @param cur_page the current page number
         * @param state A PDFViewCtrl.PageChangeState enum which describes the
         * specific type of change.
         */
        public abstract void onPageChange(int old_page, int cur_page, PageChangeState state);
    }


    public enum PageChangeState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares value 0 with ONGOING, so getValue cannot tell the two apart.
         */
        SILENT(0);

        public final int m_value;

        PageChangeState(int f) {
            this.m_value = f;
        }

        public final int getValue() {
            return m_value;
        }
    }

    public interface ThumbAsyncListener {
        public abstract void onThumbReceived(int page_num, int[] data, int width, int height);
    }
}
