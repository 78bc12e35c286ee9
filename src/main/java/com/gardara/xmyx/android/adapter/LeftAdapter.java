/*
 * Lists category names and marks one row as selected. Both drawables are loaded once in the
 * constructor and shared by all rows; getView compares each position with currentIndex and gives
 * the selected row the select drawable and primary color, the others the unselect drawable and
 * dark gray text. setCurrentIndex only stores the index, so the caller must refresh the list for
 * the change to show.
 */
package com.gardara.xmyx.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.CategoryModel;

import java.util.List;

public class LeftAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryModel.CategoryBean> datas;
    /**
     * Starts at 0, so the first category is highlighted until another index is set.
     */
    private int currentIndex = 0;
    Drawable selectDrawable;
    Drawable unSelectDrawable;

    public LeftAdapter(Context context, List<CategoryModel.CategoryBean> datas) {
        this.context = context;
        this.datas = datas;

        selectDrawable = context.getResources().getDrawable(R.drawable.shape_index_item);
        unSelectDrawable = context.getResources().getDrawable(R.drawable.shape_index_item_unselect);

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_left, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CategoryModel.CategoryBean categoryBean = datas.get(position);

        // The row label is the text of the category's first_cate.
        viewHolder.tvName.setText(categoryBean.getFirst_cate().getText());

        // Both branches set the drawable and the color, because a recycled row still carries the
        // last row's styling.
        if(currentIndex == position){
            viewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null, null, null);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            viewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectDrawable, null, null, null);
            viewHolder.tvName.setTextColor(Color.parseColor("#222222"));
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
