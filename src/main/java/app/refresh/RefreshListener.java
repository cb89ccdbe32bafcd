package app.refresh;

import refreshkit.RefreshView;

public interface RefreshListener {

    /**
     * Receives the refresh view on which a refresh was triggered.
     */
    void onRefresh(RefreshView refresh);
}
