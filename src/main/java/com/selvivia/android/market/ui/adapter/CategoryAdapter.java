/*
 * Lists Category entries for a sort menu, inflating tab_sort_list_item rows and reusing them
 * through a CategoryViewHolder kept in each row's tag. The mode given at construction decides how
 * the side icon and check mark are shown. Mode 1 follows each category's bImageVisible and
 * bSelected flags, modes 2 and 3 hide the side icon, and other values touch neither. Every mode
 * sets the name text, with null shown as empty.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this list with the caller's, which may be null; getCount and
     * getItem guard for that.
     */
    private List<Category> categories = new ArrayList<>();
    private LayoutInflater inflater;
    private int mode;

    /**
     * Caches the four child views of a row so getView skips the findViewById lookups on reused
     * rows.
     */
    public static class CategoryViewHolder {
        public ImageView sortIcon;// 排序外侧小图
        public ImageView selectedIcon;// 排序最右侧对号
        public ImageView dividerIcon;// 分割线
        public TextView nameText;// 排序分类名字

        public void bindViews(View view) {
            sortIcon = (ImageView) view.findViewById(R.id.ivSortIcon);
            selectedIcon = (ImageView) view.findViewById(R.id.ivSortSelectedIcon);
            dividerIcon = (ImageView) view.findViewById(R.id.ivXuxian);
            nameText = (TextView) view.findViewById(R.id.tvSortName);
        }
    }

    /**
     * The caller's list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public CategoryAdapter(Activity activity, int columnWidth, List<Category> categorys, int mode) {
        this.context = activity;
        this.categories = categorys;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null here instead of throwing; an index past the end of a
        // non-empty list still throws.
        if (categories == null || categories.size() == 0) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are category ids; unlike getItem, this needs a non-null list and an in-range
        // position.
        return categories.get(position).getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means no row to recycle: inflate, bind the holder and store it in the
        // tag that the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_sort_list_item, null);
            holder = new CategoryViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        Category category = categories.get(position);
        // Mode is fixed per adapter, and only mode 1 touches selectedIcon, so in the other modes
        // it stays as the layout set it.
        switch (mode) {
            case 1:
                // For example, a category with bImageVisible true and bSelected false gets its
                // image loaded through ImageLoader, and its check mark is hidden.
                if (category.bImageVisible) {
                    holder.sortIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(category.getImageUrl(), holder.sortIcon,
                            MarketUtils.getSmallImageOptions());
                } else {
                    holder.sortIcon.setVisibility(View.GONE);
                }
                if (category.bSelected) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.sortIcon.setVisibility(View.GONE);
                break;
            case 3:
                holder.sortIcon.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        setSafeText(holder.nameText, category.getCategoryName());
        return convertView;
    }

    /**
     * Used for the name so every bind overwrites the recycled row's text, with null turned into an
     * empty string.
     */
    private void setSafeText(TextView textView, String value) {
        textView.setText(value == null ? "" : value);
    }
}
