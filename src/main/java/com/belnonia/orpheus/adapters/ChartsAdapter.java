/*
 * Binds a cursor of charts to rows that show the chart's name, its full path when that is turned
 * on, and a cache icon, while an AlphabetIndexer on the cursor's Name column serves fast-scroll
 * sections. Each row's song comes from a separate list read at the cursor's position, so that list
 * and the cursor must be in the same order. A row counts as cached when a file with the song's
 * encoded name sits anywhere under the cache directory. Tapping an uncached row asks the
 * CacheManager for the song with an OpenChartHandler, which swaps the row's icon for a progress
 * bar and, once the file arrives, can open it in the reader with the chart manager's whole song
 * list.
 */
package com.belnonia.orpheus.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.OperatingConditionImpl;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileUtils;
import com.belnonia.orpheus.io.cache.CacheHandler;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.sharedp.SharedP;
import com.soldebex.demo.app.SimpleReaderActivity;
import com.soldebex.pdf.config.ViewerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Cursor-backed adapter for the chart list, with alphabetical section indexing
 * and a cache button for every chart.
 */
public class ChartsAdapter extends CursorAdapter implements SectionIndexer {
    @NonNull
    public static final String NAME_COLUMN = "Name";

    @NonNull
    private final DaoSession session;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final CacheManager cacheManager;
    @NonNull
    private final ChartManager chartManager;

    /**
     * Songs in cursor order. bindView picks entries by cursor position.
     */
    private final List<Song> items;
    private final Activity mactivity;

    private final AlphabetIndexer indexer;

    public ChartsAdapter(@NonNull Context context,
                         @NonNull DaoSession session,
                         @NonNull EventBus eventBus,
                         @NonNull CacheManager cacheManager,
                         @NonNull ChartManager chartManager,
                         @NonNull List<Song> list,
                         @NonNull Cursor cursor,
                         @NonNull Activity activity)

    {
        // Passing false turns off auto-requery, so the adapter does not requery the cursor when
        // its content changes.
        super(context, cursor, false);

        this.session = Preconditions.checkNotNull(session, "session");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        this.cacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        this.chartManager = Preconditions.checkNotNull(chartManager, "chartManager");
        this.items = Preconditions.checkNotNull(list, "items");
        this.mactivity = Preconditions.checkNotNull(activity, "mactivity");

        // Sections are a space followed by A to Z, 27 in all. AlphabetIndexer assumes the cursor
        // is sorted by that column.
        this.indexer = new AlphabetIndexer(cursor,
                cursor.getColumnIndex(NAME_COLUMN),
                " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        this.indexer.setCursor(cursor);
    }

    /**
     * Converts density-independent pixels to pixels using the screen's metrics. For example, 60
     * dip at density 2.0 gives 120.0.
     */
    public static float dipToPixels(Context context, float dip) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            // Rows beyond the end of the list, or every row while it is empty, are left unbound,
            // so a recycled view keeps whatever it showed before.
            if (items.size() <= 0 || items.size() <= cursor.getPosition())
                return;

            final Song song = items.get(cursor.getPosition());

            if (song != null) {
                Log.i("ChartsAdapter", "bindView: ");
                final ImageView ivCache = view.findViewById(R.id.ivCache);
                final ProgressBar pbCache = view.findViewById(R.id.pbCache);
                final RelativeLayout buttons = view.findViewById(R.id.rlCacheButtons);
                final String dirPath = new File(context.getExternalFilesDir(null), CacheManager.CACHE).getPath();

                // Every bind walks the whole cache tree again, so the check sees files cached
                // since the last bind.
                List<File> allFiles = new ArrayList<File>();

                listf(dirPath,allFiles);

                // Only bare file names are kept, so a match in any subfolder counts as cached.
                ArrayList<String> listName = new ArrayList<>();

                for (int i = 0; i < allFiles.size(); i++) {
                    listName.add(allFiles.get(i).getName());
                }

                try {
                    // Leaves room on the right of the button area: 84 dip on layouts flagged as
                    // tablet and 60 dip otherwise. Any exception here keeps the old params.
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        blp.setMargins(0, 0, (int)dipToPixels(context,84), 0);
                        buttons.setLayoutParams(blp);

                    } else {
                        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        blp.setMargins(0, 0, (int)dipToPixels(context, 60), 0);
                        buttons.setLayoutParams(blp);
                    }
                }catch (Exception e){}

                // Cache files store '#' as '=_ _=_ _=', so a song named C#.pdf is looked up as C=_
                // _=_ _=.pdf. OpenChartHandler.onCached matches names with the same encoding.
                if (listName.contains(song.getName().replace("#","=_ _=_ _="))){
                    ivCache.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cache));
                    // An empty listener overwrites any retrieve listener a recycled view may
                    // carry, so tapping a cached row does nothing.
                    ivCache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }else {

                    ivCache.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncache));
                    ivCache.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.Q)
                        @Override
                        public void onClick(View view) {
                            // The handler hides this row's icon and shows its spinner as soon as
                            // it is built, before retrieve runs. The 2 is passed on as the
                            // viewer's isFromList.
                            cacheManager.retrieve(song, new OpenChartHandler(2, context, mactivity, chartManager, ivCache, pbCache));
                        }
                    });
                }
                final TextView textViewName = view.findViewById(R.id.name);
                String name = FileUtils.trimExtension(song.getName());

                textViewName.setText(name);
                textViewName.setVisibility(View.VISIBLE);
                // Full paths show only when the 'Full Paths Shown' preference is on. It defaults
                // to off.
                boolean showFullPath = PreferenceManager.getDefaultSharedPreferences(context).
                        getBoolean("Full Paths Shown", false);
                final TextView textViewPath = view.findViewById(R.id.path);

                if (showFullPath) {
                    final String path = song.getAbsolutePath();
                    textViewPath.setText(path);
                }

                // GONE rather than INVISIBLE lets the row shrink when the path is hidden.
                textViewPath.setVisibility(showFullPath ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final int background = ContextCompat.getColor(view.getContext(), R.color.fab_dark_blue);

        view.setBackgroundColor(background);
        return view;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        Log.i("ChartsAdapter", "getSectionForPosition: out");
        // Positions past the last cursor row return -1 instead of reaching the indexer.
        if (position > getCursor().getCount() - 1)
            return -1;
        else
            indexer.getSectionForPosition(position);
        Log.i("ChartsAdapter", "getSectionForPosition: in");
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }


    /**
     * Appends every regular file under directoryName to files, going into subfolders depth-first.
     * A path that is not a readable directory adds nothing, because listFiles then returns null.
     */
    public void listf(String directoryName, List<File> files) {
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList != null)
            for (File file : fList) {
                if (file.isFile()) {
                    files.add(file);
                } else if (file.isDirectory()) {
                    listf(file.getAbsolutePath(), files);
                }
            }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated without a parent, so the layout params of its XML root are not
        // applied. bindView sets the button area's params itself.
        return LayoutInflater.from(context).inflate(R.layout.inflater_chart, null);
    }

    /**
     * Callback for one retrieve request. It stays bound to the icon and progress bar of the row
     * that started it. Once the chart is at hand it opens the viewer on it, with the chart manager's
     * list and the chart's place in it.
     */
    public static final class OpenChartHandler implements CacheHandler {

        /**
         * Starts true and becomes false once onStartCache or onError runs. While it stays true,
         * onCached opens the viewer.
         */
        @NonNull
        private final AtomicBoolean alreadyCached;
        /**
         * Set from onStartCache. When true, onCached opens the viewer even after a cache start.
         */
        @NonNull
        private final AtomicBoolean local;

        private int isFromList = 0;
        /**
         * Built with the no-argument constructor, so it posts to the looper of the thread that
         * creates the handler, which here is the UI thread inside the row's click listener.
         */
        final Handler mHandler = new Handler();

        ImageView ivCache;
        Context mContext;
        ProgressBar pbCache;
        private final Activity mactivity;
        private final ChartManager chartManager;

        public OpenChartHandler(final int isFromList,
                                 final Context mContext,
                                 final Activity activity,
                                 final ChartManager chartManager,
                                 final ImageView ivCache,
                                 final ProgressBar pbCache) {
            this.alreadyCached = new AtomicBoolean(true);
            this.local = new AtomicBoolean(false);
            this.mContext = mContext;
            this.isFromList = isFromList;
            this.mactivity = activity;
            this.chartManager = chartManager;

            this.ivCache = ivCache;
            this.pbCache = pbCache;

            this.ivCache.setVisibility(View.INVISIBLE);
            this.pbCache.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCached(final File result) {
            // The viewer opens only if no cache start or error has been seen, or if the start was
            // reported as local. onStartCache sets its flags through runOnUiThread, so they count
            // here only once that posted work has run.
            if (alreadyCached.get() || local.get()) {
                Uri data = Uri.parse(result.getAbsolutePath());
                Log.i("ChartsAdapter", "onCached: ");
                final ViewerConfig.Builder builder = new ViewerConfig.Builder();

                // The page index is the position of the song whose encoded name equals the
                // result's file name. With songs A.pdf and C#.pdf and a result named C=_ _=_
                // _=.pdf, the page is 1. If no name matches, no page is set; if several match, the
                // last one wins.
                if (chartManager.getSongList().size() > 0) {
                    ArrayList<String> songList = new ArrayList<>();
                    for (int i = 0; i < chartManager.getSongList().size(); i++) {
                        if (chartManager.getSongList().get(i).getName().replace("#", "=_ _=_ _=").equals(result.getName())) {
                            builder.setCurrentPage(i);
                            if (i == 0) {
                            } else {
                                final int item = chartManager.getSongList().size() - 1;
                            }
                        }
                        // Every song's absolute path goes into the list, matched or not, in
                        // chart-manager order.
                        songList.add(chartManager.getSongList().get(i).getAbsolutePath());
                    }
                    builder.setSongList(songList);
                }
                builder.setIsFromList(isFromList);
                // The reader is started on the UI thread, with the paid and subscription flags
                // read at the moment the task runs.
                mactivity.runOnUiThread(() -> SimpleReaderActivity.openDocument(mactivity, data, builder.build(),
                        new OperatingConditionImpl().isPaid(), SharedP.getBool(Constants.HAS_SUBSCRIBE)));
            }
            // Runs whether or not the viewer opened. One second later the row shows the cached
            // icon again in place of the spinner.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ivCache.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_cache));
                    pbCache.setVisibility(View.INVISIBLE);
                    ivCache.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }

        @Override
        public void onError(final String message) {
            // Restores the uncached icon and shows the message in a dialog. It also clears
            // alreadyCached, so a later onCached on this handler opens the viewer only if local is
            // set.
            if (mactivity != null) {
                mactivity.runOnUiThread(() -> {
                    ivCache.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_uncache));
                    pbCache.setVisibility(View.INVISIBLE);
                    ivCache.setVisibility(View.VISIBLE);
                    alreadyCached.set(false);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
                    builder.setTitle(mContext.getString(R.string.error));
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                    builder.create().show();

                });
            }
        }

        @Override
        public void onStartCache(final boolean local) {
            // Both flags change on the UI thread, in the same posted task.
            mactivity.runOnUiThread(() -> {
                alreadyCached.set(false);
                ChartsAdapter.OpenChartHandler.this.local.set(local);
            });
        }
    }
}
