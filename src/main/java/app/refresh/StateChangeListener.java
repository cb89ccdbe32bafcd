package app.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshkit.RefreshView;

public interface StateChangeListener {

    /**
     * Gets both the previous and the new state, so specific transitions can be matched.
     */
    void onStateChanged(RefreshView refresh, RefreshState preState, RefreshState newState);
}
