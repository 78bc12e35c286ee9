/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the type the app's refresh
 * listeners receive. The app calls nothing on it; SmartRefreshLayout (stand-in) implements it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
