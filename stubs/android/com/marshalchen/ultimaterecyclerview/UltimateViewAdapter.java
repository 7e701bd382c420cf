// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview): an adapter whose rows
// are the subclass's items plus, while load-more is on and a load-more layout is set, one footer row.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UltimateViewAdapter<VH extends UltimateRecyclerviewViewHolder>
        extends RecyclerView.Adapter<VH> {

    static final int VIEW_TYPE_ITEM = 0;
    static final int VIEW_TYPE_FOOTER = 1;

    /** Header views are not supported by this stand-in: this stays null. */
    protected View customHeaderView = null;

    private int loadMoreLayout;
    private boolean loadMoreEnabled = true;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract VH newHeaderHolder(View view);

    public abstract VH newFooterHolder(View view);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Called by UltimateRecyclerView: the footer layout (0 for none) and whether load-more is on. */
    void setLoadMore(int layoutRes, boolean enabled) {
        if (layoutRes != loadMoreLayout || enabled != loadMoreEnabled) {
            loadMoreLayout = layoutRes;
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return loadMoreEnabled && loadMoreLayout != 0;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter() && position == getItemCount() - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_FOOTER) {
            return onCreateViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayout, parent, false);
        VH holder = newFooterHolder(view);
        return holder != null ? holder : (VH) new UltimateRecyclerviewViewHolder(view);
    }

    /** The footer row is not handed to the subclass: its holder may not be of the subclass's type. */
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.getItemViewType() != VIEW_TYPE_FOOTER) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void clearInternal(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }

    public <T> void insertInternal(List<? extends T> items, List<T> list) {
        list.addAll(items);
        notifyDataSetChanged();
    }
}
