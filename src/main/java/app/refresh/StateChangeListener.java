/*
 * Callback for refresh layout state changes, receiving both the previous and the new RefreshState.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface StateChangeListener {

    void onStateChanged(RefreshLayout refresh, RefreshState preState, RefreshState newState);
}
