/*
 * Reads initPage from XML attributes and builds a ShortVideoPageView with it. The page view is
 * wrapped in a SmartRefreshLayout, and a ViewPager2LoadMoreHelper watches the page view's pager.
 * Load-more can come from two sources: the refresh layout's pull-up and the helper's position
 * check. Both call the same listener and are enabled together by setLoadMoreEnabled. finishLoading
 * ends both the refresh and load-more states, because the caller may not know which one is
 * running.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.load.impl.ViewPager2LoadMoreHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The short-video page view inside a pull-to-refresh layout: pulling down refreshes; pulling up at
 * the last episode, or reaching the one before it, loads more. The styleable initPage picks the page kind (0 For You, 1 play page).
 */
public class ShortVideoSceneView extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final SmartRefreshLayout refreshLayout;
    private final ShortVideoPageView pageView;
    private final ViewPager2LoadMoreHelper loadMoreHelper;

    public ShortVideoSceneView(Context context) {
        this(context, null);
    }

    public ShortVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoSceneView);
        // Defaults to 0, the For You page, when the attribute is absent, as with the one-argument
        // constructor.
        int initPage = a.getInt(R.styleable.ShortVideoSceneView_initPage, 0);
        // The attribute must be read before the page view exists, because the page view's factory
        // is fixed at construction.
        a.recycle();
        pageView = new ShortVideoPageView(context, initPage);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.addView(pageView, new LayoutParams(-1, -1));
        addView(refreshLayout, new LayoutParams(-1, -1));
        // The helper watches the same pager that the page view owns.
        loadMoreHelper = new ViewPager2LoadMoreHelper(pageView.getViewPager());
    }

    public ShortVideoPageView pageView() {
        return pageView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The SmartRefreshLayout argument is dropped; listeners get no arguments.
        refreshLayout.setOnRefreshListener(layout -> listener.onRefresh());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(layout -> listener.onLoadMore());
        // The same listener is given to both load-more sources.
        loadMoreHelper.setListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
        // Turns on or off both pull-up loading and the helper's position check.
        loadMoreHelper.setEnabled(enabled);
    }

    public void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
