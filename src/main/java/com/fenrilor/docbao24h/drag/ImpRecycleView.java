/*
 * Contract for a view that accepts any RecyclerView adapter.
 */
package com.fenrilor.docbao24h.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface ImpRecycleView {
    void setAdapter(RecyclerView.Adapter adapter);
}
