package com.gardara.xmyx.android.widget;

/**
 * Animation EasyNavigationBar plays on the icon of a newly selected tab.
 */
public enum Anim {
    ZoomIn
}
