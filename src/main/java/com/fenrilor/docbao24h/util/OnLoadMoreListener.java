package com.fenrilor.docbao24h.util;

/**
 * Called by the list adapters when the user scrolls near the end of the list.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
