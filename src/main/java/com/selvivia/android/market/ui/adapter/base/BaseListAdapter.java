/*
 * Base adapter that inflates one row layout and caches each row's child views in a weak map keyed
 * by the row view, so recycled rows skip findViewById. getView looks up or builds the holder
 * array, stores it in the views field and only then calls bindView, so the findView helpers work
 * only inside that bind call. Items live in a single list that the setItems family replaces as a
 * whole, and each of those calls ends in notifyDataSetChanged.
 */
package com.selvivia.android.market.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表适配器基类: 每行由同一个布局生成, 子类用 getViewIds() 列出要用的子视图, 在 bindView/bindItem
 * 里按下标(findView(i)...)取出它们并显示条目.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutRes;
    /** 行视图 -> 它的 getViewIds() 子视图, 不占用视图的 tag */
    private final Map<View, View[]> holders = new WeakHashMap<View, View[]>();
    private List<?> items = new ArrayList<Object>();
    /** 正在绑定的行的子视图 */
    private View[] views;

    public BaseListAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    /** 行布局中要用的视图 id, 下标即 findView 等方法的参数 */
    protected abstract int[] getViewIds();

    /** 把 item 显示到当前行, 默认交给 bindItem */
    protected void bindView(int position, T item) {
        bindItem(position, item);
    }

    /**
     * The default does nothing, so a subclass that overrides neither bindView nor bindItem shows
     * its rows without binding them.
     */
    protected void bindItem(int position, T item) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is missing from the map counts as a miss and is replaced by a
        // freshly inflated row rather than reused.
        views = convertView == null ? null : holders.get(convertView);
        if (views == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            int[] ids = getViewIds();
            views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // Slot i of views matches slot i of getViewIds; an id not found in the layout
                // leaves null in that slot, and findView then returns null.
                views[i] = convertView.findViewById(ids[i]);
            }
            // Registering the holder lets the next getView call for this recycled view skip
            // inflation and lookup.
            holders.put(convertView, views);
        }
        // Elements are not type-checked on the way in, so an element of the wrong type fails only
        // when subclass code uses it as T.
        bindView(position, getItem(position));
        return convertView;
    }

    protected View findView(int index) {
        // views points at the row being bound; called outside getView it returns the last bound
        // row's views, or throws before any row has been built.
        return views[index];
    }

    protected View getChildView(int index) {
        return findView(index);
    }

    protected ImageView getImageView(int index) {
        return (ImageView) findView(index);
    }

    protected TextView getTextView(int index) {
        return (TextView) findView(index);
    }

    protected void setText(int index, String text) {
        getTextView(index).setText(text);
    }

    protected void setGone(int index, boolean gone) {
        // GONE removes the view from layout, not only from sight; passing false makes it VISIBLE
        // even if it was INVISIBLE before.
        findView(index).setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        // The cast is unchecked because items is a List of unknown element type, so no type error
        // is raised here.
        return (T) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id does not stay with its item when the data
        // changes.
        return position;
    }

    /** 条目换成 items(是 List 时直接使用该列表) 并刷新 */
    public void setItems(Collection<?> items) {
        // A List is kept by reference, so later changes to it show up after the next
        // notifyDataSetChanged; other collections are copied into a new ArrayList, and null
        // becomes an empty list.
        store(items == null ? new ArrayList<Object>() : items instanceof List ? (List<?>) items
                : new ArrayList<Object>(items));
    }

    public void setItems(Object[] items) {
        setItemArray(items);
    }

    public void setItemArray(Object[] items) {
        // Arrays.asList wraps the array without copying it, so writes to the array show through
        // and the list has a fixed size.
        store(items == null ? new ArrayList<Object>() : Arrays.asList(items));
    }

    public void setData(Collection<?> items) {
        setItems(items);
    }

    public void setProducts(Collection<?> items) {
        setItems(items);
    }

    public void setStores(Collection<?> items) {
        setItems(items);
    }

    /** 当前条目的副本 */
    public Object[] getItems() {
        return items.toArray();
    }

    private void store(List<?> items) {
        // Every setter ends here, so each replacement of the items notifies observers exactly
        // once.
        this.items = items;
        notifyDataSetChanged();
    }
}
