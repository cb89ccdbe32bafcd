package app.refresh;

import refreshkit.RefreshView;

public interface LoadMoreListener {

    /**
     * Receives the refresh view on which a load-more was triggered.
     */
    void onLoadMore(RefreshView refresh);
}
