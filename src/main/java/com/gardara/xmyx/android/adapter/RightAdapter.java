/*
 * Adapts a list of second-level category beans to cells that each show the bean's text. The list
 * is held by reference, so the adapter reflects whatever list the caller passed in.
 */
package com.gardara.xmyx.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.CategoryModel;

import java.util.List;

/**
 * Second-level categories of the category screen's right grid; each cell shows its text.
 */
public class RightAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null. getCount then reports 0, so getItem and getView are never asked for a row.
     */
    private List<CategoryModel.CategoryBean.SecondCateBean> datas;

    public RightAdapter(Context context, List<CategoryModel.CategoryBean.SecondCateBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check; it relies on positions staying below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated from item_right only when there is no recycled view. A reused cell
        // always has its text overwritten on the next line, so no stale text remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_right, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(datas.get(position).getText());
        return convertView;
    }
}
