// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview): turns taps and long
// presses on a RecyclerView's item rows into item click callbacks with the adapter position.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListenerAdapter implements RecyclerView.OnItemTouchListener {

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(RecyclerView parent, View clickedView, int position);

        void onItemLongClick(RecyclerView parent, View clickedView, int position);
    }

    private final RecyclerView recyclerView;
    private final RecyclerViewOnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public ItemTouchListenerAdapter(RecyclerView recyclerView, RecyclerViewOnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dispatch(e, false);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatch(e, true);
            }
        });
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        View child = itemUnder(e);
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        if (longPress) {
            listener.onItemLongClick(recyclerView, child, position);
        } else {
            listener.onItemClick(recyclerView, child, position);
        }
        return true;
    }

    /** The item row at the event's point; null for none, for a row without a position, or the footer. */
    private View itemUnder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION
                || (recyclerView.getAdapter() instanceof UltimateViewAdapter
                && holder.getItemViewType() == UltimateViewAdapter.VIEW_TYPE_FOOTER)) {
            return null;
        }
        return child;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
