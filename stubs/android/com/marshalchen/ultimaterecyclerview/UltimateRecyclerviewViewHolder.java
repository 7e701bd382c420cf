// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview): the base view holder
// of UltimateViewAdapter rows.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
