/*
 * Adds a scroll listener to a RecyclerView and calls the load-more listener on each scroll event
 * that leaves the last visible item within two positions of the end, as long as the helper is
 * enabled and not loading. Neither flag is changed in this class, so the listener keeps firing on
 * every such event until the caller sets loading.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.load.impl;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView.OnLoadMoreListener;

public class RecycleViewLoadMoreHelper {
    public final RecyclerView recyclerView;
    public OnLoadMoreListener listener;
    public boolean enabled = true;
    public boolean loading;

    public RecycleViewLoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isEnabled() && shouldLoadMore()) {
                    if (null != listener) {
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    public boolean shouldLoadMore() {
        // Requires a LinearLayoutManager (or subclass) and an attached adapter. With 10 items,
        // last visible position 8 gives 8 + 2 >= 10, so this returns true; position 7 does not.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findLastVisibleItemPosition();
        // 当离底部还有2项时，触发LoadMore
        return position + 2 >= recyclerView.getAdapter().getItemCount() && !loading;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
