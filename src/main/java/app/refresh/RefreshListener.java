/*
 * Callback invoked with the RefreshLayout when a refresh is triggered.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListener {

    void onRefresh(RefreshLayout refresh);
}
