package com.fenrilor.docbao24h.drag;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter of a DragRecyclerView over the caller's list. A long press starts a drag; each
 * step of the drag moves the item in the list and calls the listener's onMove(from, to), and the
 * drop calls onDrop(start, end) once with the drag's first and last positions when the item
 * ended elsewhere. With swiping enabled a swipe removes the item and calls onSwiped(position).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class DragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImpAdapter {

    protected Context mContext;
    private List mData;

    private boolean mSwipeEnabled = true;
    private OnDragListener mDragListener;

    /** Adapter position where the current drag started, -1 when no drag is going on. */
    private int mDragFrom = -1;

    public DragAdapter(Context context, List data) {
        mContext = context;
        mData = data;
    }

    public List getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    public void setOnItemDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    @Override
    public void setRecycleView(DragRecyclerView recycleView) {
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recycleView);
    }

    /** Declared by ImpAdapter; nothing sets a handle, so a long press drags. */
    @Override
    public void setHandleId(int handleId) {
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = mSwipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mSwipeEnabled;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            mData.add(to, mData.remove(from));
            notifyItemMoved(from, to);
            if (mDragListener != null) {
                mDragListener.onMove(from, to);
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mData.remove(position);
            notifyItemRemoved(position);
            if (mDragListener != null) {
                mDragListener.onSwiped(position);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                mDragFrom = viewHolder.getAdapterPosition();
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            int from = mDragFrom;
            int to = viewHolder.getAdapterPosition();
            mDragFrom = -1;
            if (from != -1 && to != RecyclerView.NO_POSITION && from != to && mDragListener != null) {
                mDragListener.onDrop(from, to);
            }
        }
    }
}
