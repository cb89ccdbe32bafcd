/*
 * Callback reporting the new enabled flags for refresh and load-more together.
 */
package app.refresh;

public interface EnableStateListener {
    void onEnableStateChanged(boolean enableRefresh, boolean enableLoadMore);
}
