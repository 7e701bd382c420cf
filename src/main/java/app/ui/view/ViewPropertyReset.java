/*
 * Returns a view to full opacity, unit scale, no translation or rotation and a centered pivot,
 * then clears the start delay and interpolator on its compat animator.
 */
package app.ui.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public final class ViewPropertyReset {
    /**
     * Restores the view's default property values and resets its animator.
     */
    public static void resetViewProperties(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // The centered pivot uses measured size with integer division, e.g. a 101x50 view gets
        // pivot (50,25); an unmeasured view gets (0,0).
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.setInterpolator(null);
        animation.setStartDelay(0);
    }

}
