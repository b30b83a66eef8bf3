package com.fenrilor.docbao24h.drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows can be dragged to reorder them: an adapter that implements ImpAdapter
 * (a DragAdapter) is handed this view when set, and hooks its drag handling onto it.
 */
public class DragRecyclerView extends RecyclerView implements ImpRecycleView {

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ImpAdapter) {
            ((ImpAdapter) adapter).setRecycleView(this);
        }
    }
}
