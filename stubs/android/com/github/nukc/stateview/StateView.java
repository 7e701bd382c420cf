// Stand-in for the StateView library (com.github.nukc.stateview): a layer over content that shows
// an empty, retry or loading layout, and hides itself (GONE) for the content.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final SparseArray<View> inflated = new SparseArray<>();
    private int emptyResource, retryResource, loadingResource;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true); // while shown, touches do not reach the content below
        setVisibility(GONE);
    }

    /**
     * Puts a new StateView over the given view: inside it when it is a FrameLayout or RelativeLayout
     * (as the top child), otherwise the view is wrapped in its parent by a FrameLayout holding both.
     */
    public static StateView inject(ViewGroup target) {
        StateView stateView = new StateView(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (target instanceof FrameLayout || target instanceof RelativeLayout || parent == null) {
            target.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(target.getContext());
            wrapper.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(stateView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
        }
        return stateView;
    }

    public void setEmptyResource(int layoutRes) {
        emptyResource = layoutRes;
    }

    public void setRetryResource(int layoutRes) {
        retryResource = layoutRes;
    }

    public void setLoadingResource(int layoutRes) {
        loadingResource = layoutRes;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(emptyResource);
    }

    public void showRetry() {
        show(retryResource);
    }

    public void showLoading() {
        show(loadingResource);
    }

    /** Makes the layout the only child, inflating it on first use, and shows this view. */
    private void show(int layoutRes) {
        View view = null;
        // With no layout set, this stub shows an empty layer; the StateView library falls back to
        // its own default layouts instead.
        if (layoutRes != 0) {
            view = inflated.get(layoutRes);
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
                if (layoutRes == retryResource) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRetryClickListener != null) {
                                onRetryClickListener.onRetryClick();
                            }
                        }
                    });
                }
                inflated.put(layoutRes, view);
            }
        }
        removeAllViews();
        if (view != null) {
            addView(view);
        }
        setVisibility(VISIBLE);
    }
}
