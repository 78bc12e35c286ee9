package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

import java.util.List;

/**
 * Bottom tab bar (icon + text per tab) over a fragment container. Configure it with the builder
 * calls, then build(). Tab i shows fragment i; the others stay added but hidden.
 */
public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private int normalTextColor;
    private int selectTextColor;
    private OnTabClickListener onTabClickListener;
    private Anim anim;
    private int currentIndex = -1;
    private LinearLayout tabRow;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_navigation_bar, this);
        tabRow = findViewById(R.id.nav_tabs);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    /*
     * The library's centre add-button (mode, addLayoutRule, addLayoutBottom), swipe paging
     * (canScroll) and content-under-bar (hasPadding) options. This bar has no centre button, no
     * pager and always keeps the content above the tabs, which is what the values passed in ask for.
     */

    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar addLayoutRule(int rule) {
        return this;
    }

    public EasyNavigationBar addLayoutBottom(int bottom) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean hasPadding) {
        return this;
    }

    /**
     * Creates the tabs, adds every fragment hidden and not user-visible, then shows tab 0.
     */
    public EasyNavigationBar build() {
        tabRow.removeAllViews();
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            View tab = inflate(getContext(), R.layout.widget_navigation_tab, null);
            ((TextView) tab.findViewById(R.id.nav_tab_text)).setText(titleItems[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener returning true consumes the tap.
                    if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                        return;
                    }
                    selectTab(position);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            // BaseFragment loads only while its user-visible hint is set.
            fragment.setUserVisibleHint(false);
            transaction.add(R.id.nav_container, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
        currentIndex = -1;
        selectTab(0);
        return this;
    }

    /**
     * Shows fragment position and hides the others. Only a change of visibility reaches
     * setUserVisibleHint, so selecting the current tab again does not reload it.
     */
    public void selectTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            boolean selected = i == position;
            if (selected) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            if (fragment.getUserVisibleHint() != selected) {
                fragment.setUserVisibleHint(selected);
            }
        }
        transaction.commit();

        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View tab = tabRow.getChildAt(i);
            boolean selected = i == position;
            ImageView icon = tab.findViewById(R.id.nav_tab_icon);
            icon.setImageResource(selected ? selectIconItems[i] : normalIconItems[i]);
            ((TextView) tab.findViewById(R.id.nav_tab_text)).setTextColor(selected ? selectTextColor : normalTextColor);
            if (selected && position != currentIndex && anim == Anim.ZoomIn) {
                icon.setScaleX(0.6f);
                icon.setScaleY(0.6f);
                icon.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
        currentIndex = position;
    }

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }
}
