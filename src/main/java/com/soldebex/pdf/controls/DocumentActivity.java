package com.soldebex.pdf.controls;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.config.ViewerConfig;
import com.soldebex.pdf.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the document named by the launch extras in a {@link PDFViewCtrl}: "extra_file_uri" (with
 * "extra_file_password"), or else the raw resource "extra_file_res_id", or else the default
 * document {@link #defaultFileResId}. "extra_config" is the {@link ViewerConfig}, "extra_new_ui" sets
 * {@link #newUi}.
 * Subclasses hook into the toolbar menu and into page turns ({@link #OnPageChange}).
 */
public class DocumentActivity extends AppCompatActivity {

    private static final String TAG = DocumentActivity.class.getName();

    /**
     * Receives the arguments made by ViewerBuilder2 and shows the document they name.
     */
    public interface TabHost {
        void onOpenAddNewTab(Bundle args);
    }

    /** Opens a document in this viewer. */
    protected TabHost tabHost;
    /** Opens a document in this viewer when the new UI ({@link #newUi}) is on. */
    protected TabHost newUiTabHost;
    /** The viewer configuration of the document shown. */
    protected ViewerConfig viewerConfig;
    /** The new UI is on ("extra_new_ui"). */
    protected boolean newUi;
    /** Raw resource of the document shown when the launch names none. */
    protected int defaultFileResId;
    /** Menu resources of the toolbar. */
    protected int[] toolbarMenuResIds = {};

    protected PDFViewCtrl mPdfViewCtrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPdfViewCtrl = new PDFViewCtrl(this, null);
        setContentView(mPdfViewCtrl);
        tabHost = this::openDocument;
        newUiTabHost = this::openDocument;
        newUi = getIntent().getBooleanExtra("extra_new_ui", false);
        Bundle extras = getIntent().getExtras();
        openDocument(extras != null ? extras : new Bundle());
    }

    private void openDocument(Bundle args) {
        viewerConfig = args.getParcelable("extra_config");
        Uri uri = args.getParcelable("extra_file_uri");
        int resId = args.getInt("extra_file_res_id", defaultFileResId);
        try {
            if (uri == null && resId != 0) {
                uri = Uri.fromFile(copyRawResource(resId));
            }
            if (uri != null) {
                mPdfViewCtrl.openPDFUri(uri, args.getString("extra_file_password"));
            }
        } catch (Exception e) {
            Log.e(TAG, "The document could not be opened: " + uri, e);
        }
    }

    private File copyRawResource(int resId) throws Exception {
        File file = new File(getCacheDir(), getResources().getResourceEntryName(resId) + ".pdf");
        try (InputStream in = getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(file)) {
            out.write(PDFViewCtrl.readBytes(in));
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.closeDoc();
        }
    }

    /**
     * Checks the storage permission. When it is missing, it is requested with request code 546,
     * whose result the subclass handles.
     */
    public boolean isPermissionGranted(Activity activity) {
        if (Utils.hasStoragePermission(activity)) {
            return true;
        }
        Utils.requestStoragePermissions(activity, null, 546);
        return false;
    }

    /**
     * @return the menu resources inflated into the toolbar
     */
    public int[] getToolbarMenuResIds() {
        return toolbarMenuResIds;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        for (int menuRes : getToolbarMenuResIds()) {
            inflater.inflate(menuRes, menu);
        }
        onToolbarCreateOptionsMenu(menu, inflater);
        return true;
    }

    /**
     * Called after the toolbar menus are inflated.
     *
     * @return true if the menu was handled
     */
    public boolean onToolbarCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onToolbarOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * @return true if the item was handled
     */
    public boolean onToolbarOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Zooms back to the reference zoom of the page view mode, so the page is shown whole.
     */
    public void setZoomOut() {
        mPdfViewCtrl.setZoom(mPdfViewCtrl.getReferenceZoom());
    }

    public void pageForward() {
        int oldPage = mPdfViewCtrl.getCurrentPage();
        mPdfViewCtrl.gotoNextPage();
        OnPageChange(oldPage, mPdfViewCtrl.getCurrentPage(), mPdfViewCtrl.getPageCount(), 1);
    }

    public void pageBackward() {
        int oldPage = mPdfViewCtrl.getCurrentPage();
        mPdfViewCtrl.gotoPreviousPage();
        OnPageChange(oldPage, mPdfViewCtrl.getCurrentPage(), mPdfViewCtrl.getPageCount(), -1);
    }

    /**
     * Called after each page turn, also when the document's edge kept the page unchanged
     * (oldPage == curPage).
     *
     * @param oldPage   the page before the turn
     * @param curPage   the page after the turn
     * @param pageCount the number of pages of the document
     * @param direction 1 forward, -1 backward
     */
    public void OnPageChange(int oldPage, int curPage, int pageCount, int direction) {
    }
}
