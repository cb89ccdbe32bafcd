/*
 * Registers a page-change callback on a ViewPager2 and calls the load-more listener when the
 * selected page is exactly the second to last, provided the helper is enabled and not loading.
 * Both flags are only read here, so setting them is left to the caller.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.load.impl;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView.OnLoadMoreListener;

public class ViewPager2LoadMoreHelper {
    public final ViewPager2 viewPager;
    public OnLoadMoreListener listener;
    public boolean enabled = true;
    public boolean loading;

    public ViewPager2LoadMoreHelper(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RecyclerView.Adapter adapter = ViewPager2LoadMoreHelper.this.viewPager.getAdapter();
                if (null != adapter) {
                    // This needs an exact match. With 10 pages only selecting index 8 triggers;
                    // jumping straight to 9 does not, and fewer than two pages never match.
                    if (position == adapter.getItemCount() - 2) {
                        if (enabled && !isLoading()) {
                            if (null != listener) {
                                listener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
