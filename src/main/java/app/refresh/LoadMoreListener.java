/*
 * Callback invoked with the RefreshLayout when a load-more is triggered.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface LoadMoreListener {

    void onLoadMore(RefreshLayout refresh);
}
