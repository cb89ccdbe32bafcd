package app.refresh;

/**
 * Refresh and load-more callbacks in one listener type.
 */
public interface RefreshActionListener extends RefreshListener, LoadMoreListener {
}
