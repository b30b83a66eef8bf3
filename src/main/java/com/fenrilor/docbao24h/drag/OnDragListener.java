/*
 * Callbacks for a swipe at one position, and for moves and drops from one position to another.
 */
package com.fenrilor.docbao24h.drag;

/**
 * 类功能描述 : 状态监听
 */

public interface OnDragListener {
    void onSwiped(int position);
    void onMove(int from,int to);
    void onDrop(int from,int to);
}
