/*
 * Main screen with three fragment tabs in a bottom EasyNavigationBar. initView hides the custom
 * title, turns off swipe-back, builds the fragment list and configures the bar in one builder
 * chain, then opens the first tab. onResume calls killAll on AppManager each time the screen comes
 * forward, and initView first removes this activity from that manager. Back needs two presses
 * within 2000 ms before the task moves to the background.
 */
package com.gardara.xmyx.android.ui;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.ui.fragments.IndexFragment;
import com.gardara.xmyx.android.ui.fragments.MineFragment;
import com.gardara.xmyx.android.ui.fragments.QuanFragment;
import com.gardara.xmyx.android.util.AppManager;
import com.gardara.xmyx.android.widget.Anim;
import com.gardara.xmyx.android.widget.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements EasyNavigationBar.OnTabClickListener{

    EasyNavigationBar navigationBar;

    /**
     * tabText, normalIcon, selectIcon and mFragment are parallel. Index i of each describes the
     * same tab, so all four must keep the same length and order.
     */
    private String[] tabText = {"首页", "猫圈", "我的"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.nav_index, R.mipmap.nav_mao_quan, R.mipmap.nav_mine};
    //选中时icon
    private int[] selectIcon = {R.mipmap.nav_index_s, R.mipmap.nav_mao_quan_s, R.mipmap.nav_mine_s};
    //存放Fragment的集合
    private List<Fragment> mFragment = new ArrayList<>();
    @Override
    protected void initTitle() {
    	getCustomTitleLayout().setVisibility(View.GONE);
    }
    @Override
    protected void initView() {
    	setSwipeBackEnable(false);
    	// This activity is taken out of AppManager here. onResume then calls killAll on the same
    	// manager.
    	AppManager.getAppManager().removeActivity(this);

        navigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);
        // The list is cleared before the three fragments are added, so running initView again does
        // not give the bar six fragments.
        mFragment.clear();
        mFragment.add(new IndexFragment());
        mFragment.add(new QuanFragment());
        mFragment.add(new MineFragment());
        //绑定
        navigationBar.titleItems(tabText)                    //tab数据
                .normalIconItems(normalIcon)                 //tab未选中图标
                .selectIconItems(selectIcon)                 //tab选中图标
                .fragmentList(mFragment)                     //fragment列表
                .fragmentManager(getSupportFragmentManager()) //fragment管理器
                .addLayoutRule(0)                            //中间tab时位于底部 还是 中间
                .normalTextColor(Color.parseColor("#999999"))//tab未选中字体颜色
                .selectTextColor(Color.parseColor("#FF3853"))//tab选中字体颜色
                .addLayoutBottom(0)                         //中间tab时，距离底部的高度
                .canScroll(false)
                .hasPadding(true)
                .onTabClickListener(this)
                .mode(0)
                .anim(Anim.ZoomIn)                        //tab 点击动画
                .build();                                    //创建
        // Tab 0, the first entry in each parallel array, is selected at start.
        navigationBar.selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().killAll();
    }

    /**
     * Starts at 0, so the first press always shows the toast: any current time minus 0 is more
     * than 2000.
     */
    long mLastTime;
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives
        // 1500, so the task moves back. A press at 12500 instead gives 2500, so the toast shows
        // again.
        if (currentTime - mLastTime > 2000) {
            AppContext.getInstance().showToast("再次点击退出APP");
            mLastTime = currentTime;
        } else {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity.
            moveTaskToBack(true);
        }
    }

	@Override
	public int getLayoutRes() {
		return R.layout.activity_main;
	}

    /**
     * Returns false for every tab position. No tab click gets extra handling here.
     */
    @Override
    public boolean onTabClickEvent(View tabView, int position) {
        return false;
    }
}
