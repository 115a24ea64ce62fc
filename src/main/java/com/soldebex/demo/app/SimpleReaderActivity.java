package com.soldebex.demo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soldebex.demo.R;
import com.soldebex.demo.dialog.DialogOpenUrl;
import com.soldebex.demo.dialog.FilePickerDialogFragment;
import com.soldebex.demo.utils.AppUtils;
import com.soldebex.pdf.config.PDFNetConfig;
import com.soldebex.pdf.config.ViewerBuilder2;
import com.soldebex.pdf.config.ViewerConfig;
import com.soldebex.pdf.controls.DocumentActivity;
import com.soldebex.pdf.model.FileInfo;
import com.soldebex.pdf.utils.PdfViewCtrlSettingsManager;
import com.soldebex.pdf.utils.Utils;

import java.io.File;

/**
 * This class is used to present a document with PDFViewCtrl
 */
public class SimpleReaderActivity extends DocumentActivity {
    // Request code to identify the result.
    public static final int PDF_REQUEST_CODE = 963;
    public static final String CLASS_NAME = SimpleReaderActivity.class.getName();


    public InterstitialAd interstitialAd;
    public static Boolean mIsPaid;


    public static Boolean mIsSubscribe;

    // this demo uses an extension of {@link DocumentActivity} to provide the simple pdf reader
    // mode, please check out {@link DocumentActivity} to find out how to include it to your own
    // project.

    public enum Direction {
        FORWARD,
        BACKWARD
    }

    public MenuItem openFileItem;
    public MenuItem openUrlItem;
    public Uri fileUri;
    public ViewerConfig.Builder configBuilder;
    public boolean resumed = true;
    public boolean finishRequested = false;
    public static final String DIRECTION = "Direction";




    public ViewerConfig config;


    // menu
    @Override
    public int[] getToolbarMenuResIds() {
        // Both branches return the same menus, so newUi does not change the result.
        if (newUi) {
            return new int[]{R.menu.fragment_viewer_addon, R.menu.fragment_viewer_new};
        } else {
            return new int[]{R.menu.fragment_viewer_addon, R.menu.fragment_viewer_new};
        }
    }

    @Override
    public boolean onToolbarCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The items are only kept for reference. Returning false leaves menu handling to the base
        // class.
        openFileItem = menu.findItem(R.id.action_open_file);
        openUrlItem = menu.findItem(R.id.action_open_url);

        return false;
    }

    @Override
    public boolean onToolbarOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        final FragmentManager fm = getSupportFragmentManager();
        if (itemId == R.id.action_open_file) {
            FilePickerDialogFragment filePickerDialogFragment = FilePickerDialogFragment.newInstance(10011, Environment.getExternalStorageDirectory());
            filePickerDialogFragment.setSingleFileListener(new FilePickerDialogFragment.SingleFileListener() {
                @Override
                public void onSingleFileSelected(int requestCode, FileInfo fileInfo) {
                    Uri uri;
                    // Type 2 entries are turned into file URIs from their path. Any other type has
                    // its path parsed as a URI string.
                    if (fileInfo.getType() == 2) {
                        File file = new File(fileInfo.getAbsolutePath());
                        uri = Uri.fromFile(file);
                    } else {
                        uri = Uri.parse(fileInfo.getAbsolutePath());
                    }
                    // Both branches pass the same bundle. Only the receiver chosen by newUi differs.
                    if (SimpleReaderActivity.this.newUi) {
                        SimpleReaderActivity.this.newUiTabHost.onOpenAddNewTab(
                                ViewerBuilder2.withUri(uri, "").usingConfig(
                                        SimpleReaderActivity.this.viewerConfig)
                                        .createBundle(SimpleReaderActivity.this));
                    } else {
                        SimpleReaderActivity.this.tabHost.onOpenAddNewTab(
                                ViewerBuilder2.withUri(uri, "").usingConfig(
                                        SimpleReaderActivity.this.viewerConfig)
                                        .createBundle(SimpleReaderActivity.this));
                    }
                }
            });
            filePickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomAppTheme);
            filePickerDialogFragment.show(fm, "file_picker_dialog_fragment");
        } else if (itemId == R.id.action_open_url) {
            DialogOpenUrl dialogOpenUrl = new DialogOpenUrl(this, new DialogOpenUrl.DialogOpenUrlListener() {
                @Override
                public void onSubmit(String url) {
                    if (SimpleReaderActivity.this.newUi) {
                        SimpleReaderActivity.this.newUiTabHost.onOpenAddNewTab(
                                ViewerBuilder2.withUri(Uri.parse(url), "")
                                        .usingConfig(SimpleReaderActivity.this.viewerConfig)
                                        .createBundle(SimpleReaderActivity.this));
                    } else {
                        SimpleReaderActivity.this.tabHost.onOpenAddNewTab(
                                ViewerBuilder2.withUri(Uri.parse(url), "")
                                        .usingConfig(SimpleReaderActivity.this.viewerConfig)
                                        .createBundle(SimpleReaderActivity.this));
                    }
                }
            });
            dialogOpenUrl.show();
        }

        // Returning false leaves the item to other handlers after the dialog is shown.
        return false;
    }


    @Override
    public void OnPageChange(int old_page, int cur_page, int pageCount, int scrollDirection) {
        super.OnPageChange(old_page, cur_page, pageCount, scrollDirection);
        if (config != null && config.getSongList() != null) {
            if (config.getSongList().size() > 1) {
                Intent intent = new Intent();
                intent.putExtra("cur_page", cur_page);
                intent.putExtra("total_page", pageCount);
                // At a document edge, a scroll that leaves the page unchanged hands control back
                // to the caller with a direction. Backward is only sent when the current list
                // entry is not 0, and forward only when it is not the last. With a list of one
                // entry, nothing is ever returned.
                if (scrollDirection == -1 && old_page == cur_page && config.getCurrentPage() != 0) {
                    intent.putExtra("old_page", old_page);
                    intent.putExtra(DIRECTION, Direction.BACKWARD);
                    // setResult must come before finish, or the caller gets no data. This finish
                    // goes through the overridden finish(), so an ad may show first.
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else if (scrollDirection == 1 && old_page == cur_page && config.getCurrentPage() != (config.getSongList().size() - 1)) {
                    intent.putExtra("old_page", old_page);
                    intent.putExtra(DIRECTION, Direction.FORWARD);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void updateToolbarTitle() {
        // Only the builder's title changes. A ViewerConfig already built from configBuilder keeps
        // its old title.
        String fileName = getFileName(fileUri);
        configBuilder.toolbarTitle(fileName);
    }

    public String getFileName(Uri uri) {
        String result = null;

        // For content URIs, the display name comes from the provider. The cursor is closed in
        // finally even when the query throws.
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // If the provider gives no name, the name falls back to the last path segment. For
        // example, "/docs/a.pdf" gives "a.pdf", and a path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    public final void finishWithInterstitial() {
        // This guard lets the ad path run once per activity. Every later finish() call sees the
        // flag and goes straight to super.finish().
        if (finishRequested) {
            return;
        }
        finishRequested = true;

        // An ad is only attempted while the activity is in the foreground. onResume and onPause
        // keep this flag current.
        if (!resumed) {
            super.finish();
            return;
        }

        try {
                    // Unboxing either flag throws NullPointerException while it is still null,
                    // which lands in the catch below and closes without an ad. Only when both
                    // flags are true is the ad skipped.
                    if (mIsPaid && mIsSubscribe) {
                        super.finish();
                    } else {
                        // The ad is shown after a one-second delay. If none has loaded by then, or
                        // the activity is already finishing, the activity closes directly. Once an
                        // ad is shown, the activity closes from the ad's dismiss or fail callback
                        // instead.
                        Toast.makeText(this, "Loading ad...", Toast.LENGTH_LONG).show();
                        // Wait a moment before showing the ad
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && !isFinishing()) {
                                    interstitialAd.show(SimpleReaderActivity.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                    SimpleReaderActivity.super.finish();
                                }
                            }
                        }, 1000); // 1 second delay before showing the ad
                    }
                } catch (Exception e) {
                    super.finish();
                }
    }

    @Override
    public void finish() {
        // The first finish() goes through the ad path. super.finish() is called directly only
        // after a finish has already been requested.
        if (!finishRequested) {
            finishWithInterstitial();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key starts the ad path and is consumed here, so the base class does not
        // finish the activity before the ad can show.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Handle the back key
            finishWithInterstitial();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. interstitialAd stays null until onAdLoaded runs, so an early
        // finish closes without an ad.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interAd) {
                        // Hold a reference to the loaded interstitial ad.
                        interstitialAd = interAd;
                        Log.i(CLASS_NAME, "Interstitial ad loaded successfully and ready to show");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // This calls super.finish() to bypass the overridden finish(),
                                // which would otherwise re-enter the ad logic.
                                SimpleReaderActivity.super.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                SimpleReaderActivity.super.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // The reference is cleared once the ad shows, so the same ad is
                                // never shown twice. A later finish then closes directly.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.e(CLASS_NAME, "Interstitial ad failed to load: " + loadAdError.getMessage());
                        // With no loaded ad, finishWithInterstitial falls back to closing without
                        // one.
                        interstitialAd = null;
                    }
                });



        // Call the function to initialize the SDK
        try {
            // If initialisation fails, the stack trace is printed and onCreate carries on.
            AppUtils.initializePDFNetApplication(this.getApplicationContext(),
                    PDFNetConfig.loadFromXML(
                            this.getApplicationContext(),
                            R.xml.pdfnet_config));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent with data is not displayed here. When permission is already granted, this
        // instance relaunches the document through openDocument and finishes itself. Otherwise it
        // waits for the permission result.
        if (Intent.ACTION_VIEW.equals(action)) {
            fileUri = intent.getData();
            if (fileUri != null) {
                configBuilder = new ViewerConfig.Builder();
                // The paid flag is true only when the package name equals this exact string.
                configBuilder.isPaid(getPackageName().equals("com.example.reader"));
                // A current page of -1 is set for documents opened from a VIEW intent.
                configBuilder.setCurrentPage(-1);
                configBuilder.multiTabEnabled(false);
                configBuilder.showCloseTabOption(false);
                configBuilder.fullscreenModeEnabled(PdfViewCtrlSettingsManager.getFullScreenMode(this));
                if (isPermissionGranted(this)) {
                    updateToolbarTitle();
                    openDocument(this, fileUri, configBuilder.build());
                    finish();
                }
                // super.onCreate must still run before the early return, because Android requires
                // it from every onCreate.
                super.onCreate(savedInstanceState);
                return;
            }
        }

        ViewerConfig config = getIntent().getParcelableExtra("extra_config");
        this.config = config;
        if (config!=null){
            // A value of 1 slides in from the right and 2 from the left. Any other value, or a
            // missing config, keeps the default transition. This is set before super.onCreate.
            if (config.isFromList() == 1) {
                overridePendingTransition(R.anim.right_to_left, 0);
            }
            else if (config.isFromList() == 2){
                overridePendingTransition(R.anim.left_to_right, 0);
            }
        }
        toolbarMenuResIds = new int[]{R.menu.fragment_viewer_new};

        defaultFileResId = R.raw.getting_started;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 546 reopens the pending document. An empty grant array, as on a
        // cancelled request, changes nothing. A denial closes the activity.
        if (requestCode == 546) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (fileUri != null && configBuilder != null) {
                        updateToolbarTitle();
                        openDocument(this, fileUri, configBuilder.build());
                        finish();
                    }
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // The permission is requested on every resume until it is granted.
        if (!Utils.hasStoragePermission(this)) {
            Utils.requestStoragePermissions(this, null, 10001);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Starts the simple reader activity with the default viewer configuration.
     *
     * @param context The context used to start the activity.
     */
    public static void open(Context context) {
        open(context, null);
    }

    /**
     * Starts the simple reader activity with the specified viewer configuration.
     *
     * @param context The context used to start the activity.
     * @param config  The viewer configuration. If set to null, the default configuration will be used.
     */
    public static void open(Context context, @Nullable ViewerConfig config) {
        open(context, config, false);
    }

    /**
     * Opens a document supplied by URI, using the specified viewer configuration and new UI flag.
     * Optionally, you can supply a password for the document.
     * The activity is started without waiting for a result.
     *
     * @param context  The context used to start the activity.
     * @param fileUri  The URI of the document to be opened.
     * @param password The password required to open the document. If the document doesn't require a password, you can pass null or an empty string.
     * @param config   The viewer configuration. If null, the default configuration will be used.
     */
    public static void openDocument(Context context, Uri fileUri, String password, @Nullable ViewerConfig config, boolean showInNewTask) {
        // This variant uses startActivity, so no result is delivered to the caller.
        Intent intent = new Intent(context, SimpleReaderActivity.class);
        if (fileUri != null) {
            intent.putExtra("extra_file_uri", fileUri);
        }
        if (password != null) {
            intent.putExtra("extra_file_password", password);
        }
        intent.putExtra("extra_config", config);
        intent.putExtra("extra_new_ui", showInNewTask);

        context.startActivity(intent);
    }


    /**
     * Opens a document in SimpleReaderActivity using the specified Context and Uri with an empty password.
     *
     * @param context The Context to launch the activity.
     * @param fileUri The Uri of the document to be opened.
     */
    public static void openDocument(Context context, Uri fileUri) {
        openDocument(context, fileUri, "");
    }

    /**
     * Opens a document in SimpleReaderActivity using the specified Context, Uri and password.
     *
     * @param context  The Context to launch the activity.
     * @param fileUri  The Uri of the document to be opened.
     * @param password The password required to open the document.
     */
    public static void openDocument(Context context, Uri fileUri, String password) {
        openDocument(context, fileUri, password, null);
    }

    /**
     * Opens a document in SimpleReaderActivity using the specified Context, Uri, and ViewerConfig.
     *
     * @param context The Context to launch the activity.
     * @param fileUri The Uri of the document to be opened.
     * @param config  The ViewerConfig to customize the viewer's behavior.
     */
    public static void openDocument(Context context, Uri fileUri,
                                    @Nullable ViewerConfig config) {
        openDocument(context, fileUri, "", config);
    }


    /**
     * Opens a document in SimpleReaderActivity using the specified Context and resource ID with an empty password.
     *
     * @param context The Context to launch the activity.
     * @param fileRes The resource ID of the document to be opened.
     */
    public static void openDocument(Context context, int fileRes) {
        openDocument(context, fileRes, "");
    }

    /**
     * Opens a document in SimpleReaderActivity using the specified Context, resource ID and password.
     *
     * @param context  The Context to launch the activity.
     * @param fileRes  The resource ID of the document to be opened.
     * @param password The password required to open the document.
     */
    public static void openDocument(Context context, int fileRes, String password) {
        openDocument(context, fileRes, password, null);
    }

    /**
     * Opens a document in SimpleReaderActivity using the specified Context, resource ID, and ViewerConfig.
     *
     * @param context The Context to launch the activity.
     * @param fileRes The resource ID of the document to be opened.
     * @param config  The ViewerConfig to customize the viewer's behavior.
     */
    public static void openDocument(Context context, int fileRes,
                                    @Nullable ViewerConfig config) {
        openDocument(context, fileRes, "", config);
    }

    /**
     * Opens a document in SimpleReaderActivity using the specified Context, Uri, password and ViewerConfig,
     * waiting for a result with {@link #PDF_REQUEST_CODE}.
     *
     * @param context  The Activity context to launch the activity.
     * @param fileUri  The Uri of the document to be opened.
     * @param password The password required to open the document. If the document doesn't require a password, you can pass null or an empty string.
     * @param config   The ViewerConfig to customize the viewer's behavior.
     */
    public static void openDocument(Context context, Uri fileUri,
                                    String password,
                                    @Nullable ViewerConfig config) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        // The result comes back with PDF_REQUEST_CODE.
        Intent intent = new Intent(context, SimpleReaderActivity.class);
        if (fileUri != null) {
            intent.putExtra("extra_file_uri", fileUri);
        }
        if (password != null) {
            intent.putExtra("extra_file_password", password);
        }
        intent.putExtra("extra_config", config);
        /** Start the activity and specify the request code*/
        ((Activity) context).startActivityForResult(intent, PDF_REQUEST_CODE);

    }


    public static void openDocument(Context context, Uri fileUri,
                                    String password,
                                    @Nullable ViewerConfig config,
                                    Boolean mIsPaid, Boolean mIsSubscribe) {
        // The flags are static, so they apply to every instance and stay in place for later
        // launches that do not set them.
        SimpleReaderActivity.mIsSubscribe = mIsSubscribe;
        SimpleReaderActivity.mIsPaid = mIsPaid;
        Intent intent = new Intent(context, SimpleReaderActivity.class);
        if (fileUri != null) {
            intent.putExtra("extra_file_uri", fileUri);
        }
        if (password != null) {
            intent.putExtra("extra_file_password", password);
        }
        intent.putExtra("extra_config", config);
        /** Start the activity and specify the request code*/
        ((Activity) context).startActivityForResult(intent, PDF_REQUEST_CODE);

    }


    /**
     * Opens a document with the specified parameters.
     *
     * @param context       The Activity context to open the document from.
     * @param fileUri       The Uri of the document file to open.
     * @param config        The ViewerConfig for configuring the viewer behavior.
     * @param mIsPaid       Paid flag; when both flags are set, no ad is shown on finish.
     * @param mIsSubscribe  Subscription flag; when both flags are set, no ad is shown on finish.
     */
    public static void openDocument(Context context, Uri fileUri,
                                    @Nullable ViewerConfig config,
                                    Boolean mIsPaid,
                                    Boolean mIsSubscribe) {
        openDocument(context, fileUri, "", config, mIsPaid, mIsSubscribe);
    }


    /**
     * Opens a document in SimpleReaderActivity using the specified Context, resource ID, password, and ViewerConfig.
     *
     * @param context  The Context to launch the activity.
     * @param fileRes  The resource ID of the document to be opened.
     * @param password The password required to open the document. If the document doesn't require a password, you can pass null or an empty string.
     * @param config   The ViewerConfig to customize the viewer's behavior.
     */
    public static void openDocument(Context context, int fileRes,
                                    String password,
                                    @Nullable ViewerConfig config) {
        // A resource document is passed by id under its own extra. It is started without waiting
        // for a result.
        Intent intent = new Intent(context, SimpleReaderActivity.class);
        intent.putExtra("extra_file_res_id", fileRes);
        if (password != null) {
            intent.putExtra("extra_file_password", password);
        }
        intent.putExtra("extra_config", config);
        context.startActivity(intent);
    }

    /**
     * Starts the simple reader activity.
     *
     * @param context the context.
     * @param config  viewer configuration object, pass null to use default configuration.
     */
    public static void open(Context context, @Nullable ViewerConfig config, boolean showInNewTask) {
        Intent intent = new Intent(context, SimpleReaderActivity.class);
        intent.putExtra("extra_config", config);
        intent.putExtra("extra_new_ui", showInNewTask);
        context.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The trailing bar ends each key name, so the substring tests below match only a whole
        // entry in the lists. A longer name that merely starts with the same text does not match.
        String keyCodeStr = KeyEvent.keyCodeToString(keyCode) + "|";

        // Send key event as broadcast
        Intent keyEventIntent = new Intent("get_key_events");
        keyEventIntent.putExtra("key", keyCodeStr);
        // Every key-down is broadcast, including the ones consumed below as page turns.
        LocalBroadcastManager.getInstance(this).sendBroadcast(keyEventIntent);

        // Forward motion keys
        if ("KEYCODE_PAGE_DOWN|KEYCODE_3|KEYCODE_DPAD_DOWN|KEYCODE_BUTTON_3|".contains(keyCodeStr)
                || "KEYCODE_DPAD_RIGHT|".contains(keyCodeStr)) {
            Log.i("PdfActivity", "Moving forward based on keycode: " + keyCodeStr);
            setZoomOut();
            pageForward();
            // Returning true keeps the base class from also handling a key that has already turned
            // the page.
            return true;
        }

        // Backward motion keys
        if ("KEYCODE_PAGE_UP|KEYCODE_1|KEYCODE_DPAD_UP|KEYCODE_BUTTON_1|".contains(keyCodeStr)
                || "KEYCODE_DPAD_LEFT|".contains(keyCodeStr)) {
            Log.i("PdfActivity", "Moving backward based on keycode: " + keyCodeStr);
            setZoomOut();
            pageBackward();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
