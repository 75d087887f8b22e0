/*
 * Supplies the share grid with one button per GridButtonEntity, showing its label and icon from
 * resource ids. getView inflates share_grid_btn_item only when no recycled view is offered. It
 * stores the label and icon views in a ViewHolder tag and reuses them afterwards.
 */
package com.selvivia.android.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.GridButtonEntity;

import java.util.ArrayList;

public class ShareGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GridButtonEntity> entities;
    private LayoutInflater inflater;

    public ShareGridAdapter(Context context, ArrayList<GridButtonEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Assumes a non-null entities list; a null list throws here.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public GridButtonEntity getEntity(int pos) {
        return entities.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the entity, so the grid's ids follow the data rather than the
        // position.
        return getEntity(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the item root's layout params from XML are not applied
            // against the grid.
            convertView = inflater.inflate(R.layout.share_grid_btn_item, null);

            holder.label = (TextView) convertView.findViewById(R.id.share_grid_btn_label);
            holder.icon = (ImageView) convertView.findViewById(R.id.share_grid_btn_icon);

            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so findViewById runs only once per
            // inflated view.
            holder = (ViewHolder) convertView.getTag();
        }

        GridButtonEntity entity = getEntity(position);
        // setText with an int treats it as a string resource id.
        holder.label.setText(entity.getLabelNameResId());
        holder.icon.setImageResource(entity.getImageResId());

        return convertView;
    }

    class ViewHolder {
        TextView label;
        ImageView icon;
    }

}
