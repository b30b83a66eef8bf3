/*
 * OnDragListener whose methods do nothing, so a caller can subclass it and override only the
 * callbacks it needs.
 */
package com.fenrilor.docbao24h.drag;

public class SimpleDragListener implements OnDragListener {
    @Override
    public void onSwiped(int position) {

    }

    @Override
    public void onMove(int from, int to) {

    }

    @Override
    public void onDrop(int from, int to) {

    }
}
