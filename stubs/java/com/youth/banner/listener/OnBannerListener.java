/*
 * Stand-in for Banner 1.4's OnBannerListener (com.youth.banner, not served): told which page of
 * the stand-in Banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
