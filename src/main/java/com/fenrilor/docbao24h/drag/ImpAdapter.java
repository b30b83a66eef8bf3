/*
 * Contract for an adapter that is handed its DragRecyclerView and a handle id.
 */
package com.fenrilor.docbao24h.drag;

public interface ImpAdapter {
    void setRecycleView(DragRecyclerView recycleView);
    void setHandleId(int handleId);
}
