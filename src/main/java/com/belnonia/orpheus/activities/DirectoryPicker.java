/*
 * Lets the user browse a folder tree from a chosen file-system provider and return the picked
 * folder. In the document-picker mode it instead copies one chosen document into external storage
 * and returns its path. onCreate reads the intent extras (or saved state), resolves a
 * FileProxyProvider and calls start, which builds the folder proxy, sets the title and lists the
 * folder off the main thread into a FilePickerAdapter. Tapping a subfolder launches another
 * instance of this activity; its OK result comes back through onActivityResult and is passed up
 * again by returnDir, so a chain of pickers unwinds to the first caller. The menu action checks
 * the folder's charts against the limits in OperatingCondition before returning.
 */
package com.belnonia.orpheus.activities;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.CustomTypefaceSpan;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.FilePickerAdapter;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.drive.DriveFileProxy;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;
import com.belnonia.orpheus.sharedp.SharedP;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class DirectoryPicker extends ListActivity {

    /**
     * Intent extra keys shared by callers, this activity and nested instances; in results
     * CHOSEN_DIRECTORY holds a ProxyData parcelable.
     */
    public static final String CHOSEN_DIRECTORY = "chosenDir";
    public static final String CHOSEN_FILE = "chosenFile";
    public static final String ONLY_DIRS = "onlyDirs";
    public static final String SHOW_HIDDEN = "showHidden";
    public static final String START_DIR = "startDir";
    public static final String FILE_SYSTEM_SOURCE = "fileSystemSource";
    public static final String ADD_SUB_DIRECTORIES = "addSubDirectories";
    /**
     * Drive folder identity, forwarded to nested pickers so that start can build a Drive proxy for
     * the tapped folder.
     */
    public static final String DRIVE_NAME = "DriveName";
    public static final String DRIVE_ID = "DriveID";
    public static final String DRIVE_MIME_TYPE = "DriveMimeType";

    /**
     * Read from the extras and passed both to listFolder and to every nested picker.
     */
    private boolean showHidden = false;
    /**
     * Folder shown on this screen; null until start has run, and onOptionsItemSelected just goes
     * back while it is null.
     */
    private FileProxy dir;
    private FileProxyProvider fp;
    /**
     * Ordinal of a FileSystem value, echoed in every OK result and forwarded to nested pickers.
     */
    private int fileSystemSource;
    private ProgressBar progressBar;
    private Dialog dialog;
    @Inject
    protected FileProxyProviderManager fileProxyProviderManager;
    @Inject
    protected OperatingCondition conditions;

    private boolean onlyDirs = false;
    /**
     * SharedP key read by the menu handler to decide whether the subfolder question is offered.
     */
    public static String HAS_SUBSCRIBE="HAS_SUBSCRIBE";

    /**
     * Accumulator filled by checkDirHavePdfORImage and cleared at the start of each
     * getFileHavePdfORImage call.
     */
    private final ArrayList<FileProxy> directoryList = new ArrayList<FileProxy>();
    /**
     * Compared by getMimeType against the part of a MIME type after the slash, not against file
     * extensions.
     */
    private  static final String PDF_MIME_TYPE="pdf";
    private  static final String JPG_MIME_TYPE="jpg";
    private  static final String PNG_MIME_TYPE="png";
    private  static final String JPEG_MIME_TYPE="jpeg";
    private  static final String DOC_MIME_TYPE="msword";
    private  static final String DOCX_MIME_TYPE="vnd.openxmlformats-officedocument.wordprocessingml.document";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_gray)));
        }

        setContentView(R.layout.chooser_list);
        progressBar = findViewById(R.id.progress_bar);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            fileSystemSource = b.getInt(DirectoryPicker.FILE_SYSTEM_SOURCE);
            // Document mode opens the system folder-tree chooser; its answer arrives in
            // onActivityResult under the same request code that nested pickers use.
            if (fileSystemSource == FileSystem.FilePIcker.ordinal()) {
                if (Build.VERSION.SDK_INT >= 21){
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(Intent.createChooser(intent, "Choose directory"), Constants.ACTIVITY_PICK_DIRECTORY);
                }
            } else {
                // FileSystem.resolve maps the ordinal back to the enum value the manager uses to
                // choose a provider.
                fp = fileProxyProviderManager.getProvider(FileSystem.resolve(fileSystemSource));
                showHidden = b.getBoolean(SHOW_HIDDEN, false);

                onlyDirs = b.getBoolean(ONLY_DIRS, false);

                final String startDir = b.getString(START_DIR);
                if (startDir != null) {
                    start(startDir);
                } else {
                    start(null);
                }
            }
        } else if (savedInstanceState != null) {
            fileSystemSource = savedInstanceState.getInt(DirectoryPicker.FILE_SYSTEM_SOURCE);
            fp = fileProxyProviderManager.getProvider(FileSystem.resolve(fileSystemSource));
            final String startDir = savedInstanceState.getString(START_DIR);
            start(startDir);
        }
    }
    /**
     * Depth-first walk that adds the given folder to directoryList at its first direct file
     * accepted by getMimeType, then stops scanning that folder. Subfolders met before that file
     * are still searched and may add themselves. Example: folder A holding [sub B, x.pdf, y.png]
     * searches B first, then adds A at x.pdf and never looks at y.png. The folder is listed again
     * for every index.
     */
    private void checkDirHavePdfORImage(FileProxy listOfDrives){

        for (int dirCount=0; dirCount< listOfDrives.listFolder(onlyDirs, showHidden, false).size(); dirCount++){
            if (listOfDrives.listFolder(onlyDirs, showHidden, false).get(dirCount).isDirectory()){
                Log.e("TAG","file get from sd if");
                checkDirHavePdfORImage(listOfDrives.listFolder(onlyDirs, showHidden, false).get(dirCount));
            }else {
                Log.e("TAG","file get from sd else");
                if (getMimeType(listOfDrives.listFolder(onlyDirs, showHidden, false).get(dirCount).getAbsolutePath()))
                {
                    directoryList.add(listOfDrives);
                    Log.e("TAG","file get from sd else break");
                    break;
                }
            }
        }
    }

    /**
     * Replaces the directory entries of the given list with the qualifying folders found beneath
     * them, and keeps the file entries. The same list is changed and returned. Example: [D1,
     * f.txt, D2], where only D2/sub directly holds a pdf, becomes [f.txt, D2/sub].
     */
    private List<FileProxy> getFileHavePdfORImage(List<FileProxy> listOfDrives){
        directoryList.clear();
        for (int dirCount=0; dirCount< listOfDrives.size(); dirCount++){
            if (listOfDrives.get(dirCount).isDirectory()) {
                checkDirHavePdfORImage(listOfDrives.get(dirCount));
            }
        }

        // Walks backwards so that each removal does not shift the indexes still to be visited.
        for (int dirCount=listOfDrives.size()-1; dirCount>=0; dirCount--){
            if (listOfDrives.get(dirCount).isDirectory()) {
                listOfDrives.remove(dirCount);
            }
        }
        listOfDrives.addAll(directoryList);
        return listOfDrives;
    }

    /**
     * Returns true when the extension maps, through Android's MimeTypeMap, to a pdf, jpeg, png,
     * jpg, msword or docx subtype. Every character other than a letter, digit or dot is stripped
     * first, so "/a/b.pdf" becomes "ab.pdf", whose extension "pdf" maps to "application/pdf",
     * reduced to "pdf". An unknown extension gives a null type; the split then throws, and the
     * catch returns false.
     */
    public static boolean getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.replaceAll("[^a-zA-Z0-9.]",""));
        Log.e("TAG","url "+url);
        if (extension != null) {
            try {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (type.split("/").length > 1){
                    type = type.split("/")[1];
                }
                if (type.equalsIgnoreCase(PDF_MIME_TYPE) || type.equalsIgnoreCase(JPEG_MIME_TYPE) || type.equalsIgnoreCase(PNG_MIME_TYPE)|| type.equalsIgnoreCase(JPG_MIME_TYPE)||
                        type.equalsIgnoreCase(DOC_MIME_TYPE)||type.equalsIgnoreCase(DOCX_MIME_TYPE)){
                    return true;
                }

            }catch (Exception ex){
                return false;
            }

        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK is ignored, so this picker stays open.
        if (requestCode == Constants.ACTIVITY_PICK_DIRECTORY) {
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                try {
                    // A nested picker's result has extras but no data URI. getData() then returns
                    // null, this check throws, and the outer catch forwards CHOSEN_DIRECTORY and
                    // ADD_SUB_DIRECTORIES just as the else branch does.
                    if (!data.getData().getPath().equalsIgnoreCase("")) {

                        // The query and the copy run on a separate thread, and returnDir is called
                        // from that thread once they end.
                        new Thread() {
                            public void run() {

                                try {
                                    Log.d("Tag", "file path " + data.getData().toString());
                                    ProxyData proxyData = new ProxyData();
                                    // Set before the copy, so that if any step below throws, the
                                    // URI's own path is what gets returned.
                                    proxyData.setPath(data.getData().getPath());

                                    try {
                                        Uri uri = data.getData();
                                        Cursor returnCursor =
                                                getContentResolver().query(uri, null, null, null, null);
                                        /*
                                         * Get the column index of the display name,
                                         * move to the first row in the Cursor and read it.
                                         */
                                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                        returnCursor.moveToFirst();
                                        // File.getName keeps only the last path segment of the
                                        // provider's display name.
                                        String filename = new File(returnCursor.getString(nameIndex)).getName();

                                        boolean flagType = false;
                                        if (filename.contains(".")) {
                                            flagType = true;
                                        }
                                        // Creating file in DESTINATION WORKING DIRECTORY
                                        if (flagType && (filename.contains(".pdf") || filename.contains(".png") || filename.contains(".jpg") || filename.contains(".JPEG")|| filename.contains(".jpeg")||filename.contains(".doc")||filename.contains(".docx"))) {
                                            filename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + filename;
                                        } else {
                                            filename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + filename + ".JPEG";
                                        }
                                        // Both paths are made canonical, and the method throws
                                        // before creating any file unless the target lies strictly
                                        // inside the external storage root.
                                        String basePath = Environment.getExternalStorageDirectory().getCanonicalPath();
                                        String targetPath = new File(filename).getCanonicalPath();
                                        if (!targetPath.startsWith(basePath + File.separator)) {
                                            throw new IOException("Invalid file name");
                                        }

                                        // FileOutputStream truncates any existing file at this
                                        // path.
                                        FileOutputStream fos = new FileOutputStream(filename);
                                        try {
                                            try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {

                                                // Obtaining Input Stream from Choosen Image/Music/Video URI
                                                InputStream in = getContentResolver().openInputStream(uri);

                                                try {

                                                    // Creating Byte Array to temporary hold image data
                                                    byte[] _buff = new byte[8192];


                                                    int len = 0;
                                                    // read returns -1 only at end of stream; each chunk
                                                    // of up to 8192 bytes is written as it arrives.
                                                    while ((len = in.read(_buff)) >= 0)
                                                        bos.write(_buff, 0, len);
                                                    // Flush the buffered stream
                                                    bos.flush();

                                                } finally {
                                                    in.close();
                                                }
                                            }
                                        } finally {
                                            fos.getFD().sync();
                                        }
                                        // The path is only replaced once the target has passed the
                                        // check above and the copy has finished.
                                        proxyData.setPath(filename);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Reached whether or not the copy succeeded; the returned
                                    // result never asks for subfolders.
                                    returnDir(proxyData, false);
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }

                            }


                        }.start();


                    } else {
                        // An empty URI path returns whatever CHOSEN_DIRECTORY the result extras
                        // carry.
                        returnDir(b.getParcelable(CHOSEN_DIRECTORY), b.getBoolean(ADD_SUB_DIRECTORIES, false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnDir(b.getParcelable(CHOSEN_DIRECTORY), b.getBoolean(ADD_SUB_DIRECTORIES, false));
                }
            }
        }
    }

    /**
     * Finishes with RESULT_OK and echoes fileSystemSource. A parent picker receiving this forwards
     * it again from onActivityResult, so the choice climbs the whole chain.
     */
    private void returnDir(ProxyData data, boolean addSubDirectories) {
        Intent intent = new Intent();
        intent.putExtra(CHOSEN_DIRECTORY, data);
        intent.putExtra(DirectoryPicker.FILE_SYSTEM_SOURCE, fileSystemSource);
        intent.putExtra(DirectoryPicker.ADD_SUB_DIRECTORIES, addSubDirectories);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A parent picker ignores non-OK results, so after a failure the user is back on the parent
     * folder.
     */
    private void returnFailure() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Builds the folder proxy from startDir, plus the Drive name, ID and MIME type when the
     * provider is a Drive one. It then sets the styled title and starts the asynchronous listing;
     * dir stays null and the activity finishes when createProxy returns null.
     */
    private void start(final String startDir) {
        String driveName = null;
        String driveID = null;
        String driveMimeType = null;
        // Providers other than Drive get null for all three Drive fields.
        if (fp instanceof DriveFileProxyProvider) {
            try {
                driveName = getIntent().getStringExtra(DRIVE_NAME);
                driveID = getIntent().getStringExtra(DRIVE_ID);
                driveMimeType = getIntent().getStringExtra(DRIVE_MIME_TYPE);
            } catch (Exception e) {

            }
        }
        dir = fp.createProxy(new ProxyData(startDir, driveName, driveID, driveMimeType));
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Poppins-Regular.ttf");
        if (dir != null) {
            // The title is the Drive folder name when one was passed; otherwise it is the display
            // path, prefixed with "Storage" for the local provider.
            if (driveName != null) {
                if (fp instanceof LocalFileProxyProvider) {
                    driveName = "Storage" + driveName;
                }
                SpannableString s = new SpannableString(driveName);
                s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setTitle(s);
            } else {
                String title = fp instanceof LocalFileProxyProvider ? "Storage" + dir.getDisplayPath() : dir.getDisplayPath();
                SpannableString s = new SpannableString(title);
                s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setTitle(s);
            }
            if (!dir.canRead()) {
                Toast.makeText(getApplicationContext(), getString(R.string.cant_read_folder), Toast.LENGTH_LONG).show();
                returnFailure();
            }

            progressBar.setVisibility(View.VISIBLE);
            // The listing runs on the proxy's executor. Listeners added without an executor run on
            // the main thread, where the progress bar and adapter can be touched.
            Tasks.call(dir.mExecutor, () -> {
                return dir.listFolder(onlyDirs, showHidden, false);
            }).addOnSuccessListener(list -> {
                progressBar.setVisibility(View.GONE);
                // A null list leaves the previous adapter (or none) in place; a failure only hides
                // the progress bar.
                if (list != null) {
                    Log.e("Tag", "file size " + list.size());
                    FilePickerAdapter mAdapter = new FilePickerAdapter(DirectoryPicker.this, list);
                    setListAdapter(mAdapter);
                }
            }).addOnFailureListener(failure -> {
                progressBar.setVisibility(View.GONE);
            });

        } else {
            returnFailure();
        }
    }

    /**
     * Only directory taps act: they open a nested picker with the same flags and source, and its
     * result returns to onActivityResult. File entries are ignored.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FileProxy fileProxy = getListAdapter().getItem(position);
        if (fileProxy.isDirectory()) {
            final String path = fileProxy.getAbsolutePath();

            Intent i = new Intent(this, DirectoryPicker.class);
            i.putExtra(DirectoryPicker.START_DIR, path);
            i.putExtra(DirectoryPicker.SHOW_HIDDEN, showHidden);
            i.putExtra(DirectoryPicker.ONLY_DIRS, onlyDirs);
            i.putExtra(DirectoryPicker.FILE_SYSTEM_SOURCE, fileSystemSource);
            if (fileProxy instanceof DriveFileProxy) {
                DriveFileProxy driveFileProxy = (DriveFileProxy) fileProxy;
                // Drive metadata is forwarded only when the proxy carries a Drive file object;
                // otherwise the nested picker gets just the path.
                if (driveFileProxy.file != null) {
                    i.putExtra(DRIVE_NAME, driveFileProxy.file.getName());
                    i.putExtra(DRIVE_ID, driveFileProxy.file.getId());
                    i.putExtra(DRIVE_MIME_TYPE, driveFileProxy.file.getMimeType());
                }
            }
            startActivityForResult(i, Constants.ACTIVITY_PICK_DIRECTORY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces the choose_folder title with the same text styled in the bold asset font.
        getMenuInflater().inflate(R.menu.directory_browser_menu, menu);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Poppins-Bold.ttf");
        MenuItem item = menu.findItem(R.id.choose_folder);
        SpannableString s = new SpannableString(getString(R.string.choose_directory));
        s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
        return true;
    }


    /**
     * listCharts runs on the proxy's executor, and the outcome is handled in the success listener,
     * on the same executor, which hands each view change to the UI thread. This method returns
     * before that listener runs. An empty chart list shows the
     * unsupported-format dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With nothing loaded, every menu item, Up included, just goes back.
        if (dir == null) {
            onBackPressed();
            return true;
        }
        // Every item, Up included, triggers this lookup. Only choose_folder acts on a non-empty
        // result, while an empty result shows the error dialog whatever the item was.
        Tasks.call(dir.mExecutor, () -> {
            return dir.listCharts();
        }).addOnSuccessListener(dir.mExecutor, files -> {
                    for (int dirCount = 0; dirCount < files.size(); dirCount++) {
                        Log.e("fileProxy of "+dirCount,files.get(dirCount).getName());
                    }
                    if (files.size() > 0) {
                        //allow action depending upon the toobar menu action
                        if (item.getItemId() == R.id.choose_folder) {
                            // Counts subfolders only, because the first argument restricts the
                            // listing to directories.
                            Integer folderSize = dir.listFolder(true, false, true).size();
                            Integer chartLimit = conditions.getMusicFolderChartLimit();
                            int availableFiles = Objects.requireNonNull(dir.listCharts()).size();
                            Log.i("svsvsvvs", "CHART_LIMIT: " + chartLimit);
                            Log.i("svsvsvvs", "foldersize: " + folderSize);
                            Log.i("svsvsvvs", "availableFiles: " + availableFiles);
                            Log.e("CHART_LIMIT", "onSuccess: folderSize " + folderSize + " & chartLimit: " + chartLimit);
                            Log.i("fsfsfssfsf","onOptionsItemSelected: " + conditions.isPaid());
                            Log.i("fsfsfssfsf","onOptionsItemSelectedssubscribe: " + SharedP.getBool(HAS_SUBSCRIBE));
                            // Order of checks: above the chart limit, a toast is shown and the
                            // picker stays open; otherwise, paid and subscribed with subfolders
                            // present, the user is asked about subfolders; in every other case the
                            // folder is returned without subfolders. Example: a limit of 10 with
                            // 12 charts shows the toast. A null limit skips the check.
                            if (chartLimit != null && availableFiles > chartLimit) {
                                Log.i("svsvsvvs", " free version only allows: ");
                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.chart_limit, conditions.getMusicFolderChartLimit().toString()), Toast.LENGTH_LONG).show());
                            } else if (conditions.isPaid())
                            {
                                if (SharedP.getBool(HAS_SUBSCRIBE)) {
                                    if (folderSize > 0) {
                                        //allow/disallow the inclusion of subfolders and their charts
                                        Log.i("svsvsvvs", " part of subscription: ");
                                        runOnUiThread(() -> {
                                            dialog = new Dialog(this, R.style.RateDialog);
                                            dialog.setContentView(R.layout.custom_alert_dialog_layout);
                                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                            tvTitle.setText(getString(R.string.add_sub_folders_title));
                                            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                                            tvMessage.setText(getString(R.string.add_sub_folders_message));
                                            Button okButton = dialog.findViewById(R.id.tvButtonPositive);
                                            okButton.setText(getString(R.string.yes));
                                            Button noButton = dialog.findViewById(R.id.tvButtonNegative);
                                            noButton.setText(getString(R.string.no));
                                            Button tvButtonNeutral = dialog.findViewById(R.id.tvButtonNeutral);
                                            tvButtonNeutral.setVisibility(View.GONE);
                                            // Yes returns the folder with ADD_SUB_DIRECTORIES
                                            // true, No with false; returnDir finishes the activity
                                            // before the dialog is dismissed.
                                            okButton.setOnClickListener(p1 -> {
                                                returnDir(dir.getProxyData(), true);
                                                dialog.dismiss();
                                            });
                                            noButton.setOnClickListener(p1 -> {
                                                returnDir(dir.getProxyData(), false);
                                                dialog.dismiss();
                                            });
                                            dialog.show();

                                        });
                                    } else {
                                        runOnUiThread(() -> returnDir(dir.getProxyData(), false));
                                    }
                                } else {
                                    runOnUiThread(() -> returnDir(dir.getProxyData(), false));
                                }
                            } else {
                                runOnUiThread(() -> returnDir(dir.getProxyData(), false));
                            }

                        }

                    } else runOnUiThread(() -> {
                        dialog = new Dialog(this, R.style.RateDialog);
                        dialog.setContentView(R.layout.custom_alert_dialog_layout);
                        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        tvTitle.setText("Error");
                        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                        tvMessage.setText("Some files were not added. Unsupported file format.");
                        Button okButton = dialog.findViewById(R.id.tvButtonPositive);
                        okButton.setText("Ok");
                        Button noButton = dialog.findViewById(R.id.tvButtonNegative);
                        noButton.setVisibility(View.GONE);
                        Button tvButtonNeutral = dialog.findViewById(R.id.tvButtonNeutral);
                        tvButtonNeutral.setVisibility(View.GONE);

                        // OK goes back to the previous screen without returning a result.
                        okButton.setOnClickListener(p1 -> {
                            onBackPressed();
                            dialog.dismiss();
                        });
                        dialog.show();
                    });
                }
        );

        // Returns at once; the listeners above run later.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (dir != null) {
            // Read back by onCreate when it is restored without intent extras.
            outState.putString(START_DIR, dir.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Narrowed so that onListItemClick gets FileProxy items from getItem.
     */
    @Override
    public FilePickerAdapter getListAdapter() {
        return (FilePickerAdapter) super.getListAdapter();
    }

}
