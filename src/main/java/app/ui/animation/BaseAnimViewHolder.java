/*
 * A RecyclerView view holder that runs its own add and remove animations through a supplied
 * animator listener; the two finish hooks do nothing unless overridden.
 */
package app.ui.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAnimViewHolder extends RecyclerView.ViewHolder {
    protected BaseAnimViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void animateAdd(ViewPropertyAnimatorListener listener);

    public void onAddFinished() {
    }

    public abstract void animateRemove(ViewPropertyAnimatorListener listener);

    public void onRemoveFinished() {
    }
}
