/*
 * Feeds a BaseExpandableListAdapter from a list of ListRecord entries, one group per record. Each
 * record's header is the group title and its strings are the children. Group rows show the header
 * in bold, and child rows render their string as HTML with clickable links. Positions serve as
 * IDs, and nothing is reported as stable or selectable.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dagger.internal.Preconditions;

/**
 * Adapter class used to make populating an expandable list view easier.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    @NonNull
    private Context _context;
    /**
     * Each record is one group. Group and child positions index straight into this list and each
     * record's children.
     */
    @NonNull
    private List<ListRecord> data;

    public ExpandableListAdapter(@NonNull Context context, @NonNull List<ListRecord> data) {
        _context = Preconditions.checkNotNull(context, "context");
        this.data = Preconditions.checkNotNull(data, "data");
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Throws IndexOutOfBoundsException for a position outside the record list or its children.
        return data.get(groupPosition).getChildren().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because ListRecord children are always strings.
        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_list_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);

        // Html.fromHtml turns tags such as b or a href into styled spans, and LinkMovementMethod
        // lets taps on those links follow them.
        txtListChild.setMovementMethod(LinkMovementMethod.getInstance());
        txtListChild.setText(Html.fromHtml(childText));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition).getHeader();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, so hasStableIds returns false: after the data changes, an ID can
        // point at another group.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_list_group, null);
        }

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child clicks are not reported as selections; only links inside the
        // text respond.
        return false;
    }

    /**
     * Class representing a single root item (header and children).
     */
    public static final class ListRecord {
        @NonNull
        private final String header;
        @NonNull
        private final List<String> children;

        /**
         * Copies the varargs into its own list, so later changes to the array are not seen. For
         * example, new ListRecord("Help", "a", "b") gives one header and two children, and passing
         * no strings gives a group with none.
         */
        public ListRecord(@NonNull String header, @NonNull String... data) {
            children = new ArrayList<>();
            this.header = Preconditions.checkNotNull(header, "header");
            children.addAll(Arrays.asList(data));
        }

        @NonNull
        public List<String> getChildren() {
            // A read-only view of the record's list, so callers cannot add or remove children
            // through it.
            return Collections.unmodifiableList(children);
        }

        @NonNull
        public String getHeader() {
            return header;
        }
    } // ListRecord
}
