/*
 * Exposes one piece of app state, whether Dropbox is linked, to other components through a content
 * provider. query reads the flag from the default shared preferences and returns it in a one-row,
 * one-column DropBoxCursor. insert, update, delete and getType do nothing. The Application used
 * for the preferences lookup is injected at the start of each query, not at creation.
 */
package com.belnonia.orpheus.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.app.OrpheusApplication;

public class DropBoxLinkStateProvider extends ContentProvider
{
    /**
     * Null until query runs the injection, and read right after it for the preferences lookup.
     */
    protected Application application;

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder)
    {
        // Must come before the preferences read, because application is set only here; it runs
        // again on every query.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        // A missing key reads as not linked.
        boolean linked = PreferenceManager.getDefaultSharedPreferences(application).getBoolean("DropBox Linked", false);
        DropBoxCursor cursor = new DropBoxCursor(linked);
        // Lets the cursor receive change notifications sent for this uri through the resolver.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Serves one row whose value does not depend on the column index. Numeric getters give 1 when
     * linked and 0 when not, and getString gives "true" or "false".
     */
    public static final class DropBoxCursor extends AbstractCursor
    {
        @SuppressWarnings("SpellCheckingInspection")
        @NonNull
        public static final String[] COLUMN_NAMES = new String[]{"DropBoxLinkState"};

        private final boolean isLinked;

        @Override
        public String[] getColumnNames()
        {
            return COLUMN_NAMES;
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public double getDouble(int column)
        {
            return isLinked ? 1.0d : 0d;
        }

        @Override
        public float getFloat(int column)
        {
            return isLinked ? 1.0f : 0f;
        }

        @Override
        public int getInt(int column)
        {
            return isLinked ? 1 : 0;
        }

        @Override
        public long getLong(int column)
        {
            return isLinked ? 1L : 0L;
        }

        @Override
        public short getShort(int column)
        {
            return isLinked ? (short)1 : 0;
        }

        @Override
        public String getString(int column)
        {
            return Boolean.toString(isLinked);
        }

        @Override
        public boolean isNull(int column)
        {
            // Only column 0 counts as non-null; any other index reports null.
            return column != 0;
        }

        public boolean isLinked()
        {
            return isLinked;
        }

        /**
         * Private, so only the enclosing provider creates these.
         */
        private DropBoxCursor(boolean isLinked)
        {
            this.isLinked = isLinked;
        }
    }
}
