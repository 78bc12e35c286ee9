/*
 * Shows a two-pane category browser: top-level categories in a list on the left and their
 * second-level entries in a grid on the right. getData loads the tree once when the screen starts.
 * The right pane starts with the first category's entries. Tapping a left row marks it selected
 * and swaps the grid to that category's entries. Tapping a grid cell opens search results for that
 * entry's text.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.LeftAdapter;
import com.gardara.xmyx.android.adapter.RightAdapter;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.CategoryModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.widget.ExtendGridView;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends BaseActivity {



    LinearLayout llSearch;
    ListView listView;
    ExtendGridView gridView;
    private List<CategoryModel.CategoryBean> leftDatas = new ArrayList<>();
    private List<CategoryModel.CategoryBean.SecondCateBean> rightDatas = new ArrayList<>();
    private RightAdapter rightAdapter;
    private LeftAdapter leftAdapter;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setVisibility(View.GONE);
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        // Adds the status bar height to the search bar's height; e.g. 48 px plus a 24 px status
        // bar gives 72 px.
        layoutParams.height += AppUtil.getStatusHeight(this);
        llSearch.setLayoutParams(layoutParams);
        rightAdapter = new RightAdapter(this, rightDatas);
        gridView.setAdapter(rightAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Intent intent=new Intent(CategoryListActivity.this,SearchResultActivity.class);
                  // The keyword is the entry's text. isSearch is false, so SearchResultActivity
                  // receives this as a category pick.
                  intent.putExtra("keyword",rightDatas.get(position).getText());
                  intent.putExtra("isSearch",false);
                  startActivity(intent);
            }
        });
        leftAdapter = new LeftAdapter(this, leftDatas);
        listView.setAdapter(leftAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected index is stored in the adapter before it redraws, so the highlight
                // follows the tap.
                leftAdapter.setCurrentIndex(position);
                leftAdapter.notifyDataSetChanged();
                rightDatas.clear();
                // The grid's list is cleared and refilled from the same object the adapter holds,
                // so the adapter sees the new entries.
                rightDatas.addAll(leftDatas.get(position).getSecond_cate());
                rightAdapter.notifyDataSetChanged();
            }
        });
        getData();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_category_list;
    }



    private void getData() {
        showLoading();
        NetRequest.getInstance().categoryList()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<CategoryModel>() {
                    @Override
                    public void onSuccess(CategoryModel response) {
                        // A null response keeps both lists as they were. The loading view is
                        // hidden either way.
                        if (response != null) {
                            leftDatas.clear();
                            leftDatas.addAll(response.getCategory());
                            leftAdapter.notifyDataSetChanged();
                            rightDatas.clear();
                            // With no categories the grid stays empty, because there is no first
                            // entry to take from.
                            if (!leftDatas.isEmpty()) {
                                rightDatas.addAll(leftDatas.get(0).getSecond_cate());
                            }
                            rightAdapter.notifyDataSetChanged();
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        disLoading();
                    }
                });
    }

    /**
     * 跳转搜索页面
     */
    public void go2search() {
        // Called from the search field's click binding.
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 回退
     */
    public void back() {
        // Called from the back button's click binding.
        finish();
    }

}
