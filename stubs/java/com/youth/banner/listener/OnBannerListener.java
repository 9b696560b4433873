package com.youth.banner.listener;

/**
 * Stand-in for the Banner library's click listener, which no registry serves: told the position of
 * the page that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
