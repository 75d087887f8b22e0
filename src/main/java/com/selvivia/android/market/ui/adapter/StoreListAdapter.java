/*
 * Lists stores under sticky headers grouped by the first character of each store's name pinyin.
 * getHeaderId derives that character, with '#' standing in for an empty pinyin. bindView and
 * getHeaderView both branch on it: a '!' row carries the GPS label and refresh button, while other
 * rows show the distance. getPositionForSection maps an index character to a list position. The
 * two constructors differ only in the refresh listener, which the first leaves null.
 */
package com.selvivia.android.market.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;

import java.util.Collection;

public class StoreListAdapter extends BaseListAdapter<Store> implements
        SectionIndexer, StickyListHeadersAdapter {

    private int[] sectionPositions;
    private Resources resources;
    private LayoutInflater inflater;

    // Listener that refresh gps locate info.
    private View.OnClickListener gpsRefreshListener;

    /**
     * With this constructor the '!' row's refresh button gets a null listener.
     */
    public StoreListAdapter(Context ctx, Collection<Store> items) {
        super(ctx, R.layout.store_list_item);
        this.resources = ctx.getResources();
        this.inflater = LayoutInflater.from(ctx);
        this.setItems(items);
    }

    public StoreListAdapter(Context ctx, Collection<Store> items, View.OnClickListener listener) {
        super(ctx, R.layout.store_list_item);
        this.resources = ctx.getResources();
        this.inflater = LayoutInflater.from(ctx);
        this.gpsRefreshListener = listener;
        this.setItems(items);
    }

    @Override
    protected int[] getViewIds() {
        // The bindView indexes are 0 name, 1 GPS label, 2 GPS refresh, 3 distance.
        return new int[] { R.id.text1, R.id.gps_label, R.id.gps_refresh,
                R.id.distance };
    }

    @Override
    protected void bindView(int position, Store item) {
        this.setText(0, item.getStoreName());

        // The distance is appended unchanged, so 1.5 shows as "1.5km".
        this.setText(3, item.getDistance() + "km");

        // Rows whose pinyin starts with '!' get the opposite setGone flags from other rows, and
        // only they keep the refresh listener. The else branch clears it so a recycled view
        // doesn't keep it.
        if (getHeaderId(position) == '!') {
            this.setGone(1, false);
            this.setGone(2, false);
            this.setGone(3, true);

            findView(2).setOnClickListener(gpsRefreshListener);
        } else {
            this.setGone(1, true);
            this.setGone(2, true);
            this.setGone(3, false);

            findView(2).setOnClickListener(null);
        }
    }

    @Override
    public Object[] getSections() {
        // No section array is offered; only getPositionForSection carries the mapping.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // '!' always maps to 0 and '$' to 1, before any item is checked.
        if (section == '!')
            return 0;
        if (section == '$')
            return 1;

        // Otherwise this returns one past the first item whose pinyin starts with the section
        // character. For example, if item 4 is the first starting with 'B', the result is 5. Empty
        // pinyin is skipped, and no match gives -1.
        for (int i = 0; i < getCount(); i++) {
            String pinyin = getItem(i).getNamePinyin();
            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }
            char firstChar = pinyin.substring(0, 1).charAt(0);
            if (firstChar == section) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always -1, because lookup from position to section isn't provided.
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.stricky_header, parent,
                    false);
            holder.headerLabel = (TextView) convertView
                    .findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The long header id is narrowed back to the char it came from.
        char headerId = (char) getHeaderId(position);
        String headerLabel = "";
        // '!' and '#' use the location_current and select_current strings. Any other id shows its
        // own character, for example 'B' for a pinyin starting with B.
        if (headerId == '!') {
            headerLabel = resources.getString(R.string.location_current);
        } else if (headerId == '#') {
            headerLabel = resources.getString(R.string.select_current);
        } else {
            headerLabel = new StringBuilder().append(headerId).toString();
        }

        holder.headerLabel.setText(headerLabel);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String pinyin = getItem(position).getNamePinyin();
        // For "beijing" this returns 'b'; an empty or null pinyin falls back to '#'.
        return TextUtils.isEmpty(pinyin) ? '#' : pinyin.subSequence(0, 1).charAt(0);
    }

    class HeaderViewHolder {
        TextView headerLabel;
    }

}
