package app.ui.view;

import android.support.v4.view.a0;
import android.support.v4.view.w;
import android.view.View;
import android.view.animation.Interpolator;

public final class ViewPropertyReset {
    /**
     * Restores the view's default property values and resets its animator.
     */
    public static void resetViewProperties(View view) {
        w.a(view, 1);
        w.i(view, 1);
        w.h(view, 1);
        w.k(view, 0);
        w.j(view, 0);
        w.e(view, 0);
        w.g(view, 0);
        w.f(view, 0);
        // Half the measured height and width, e.g. a 200x100 view gives 50 and 100. Before the
        // view is measured, both are 0.
        w.d(view, view.getMeasuredHeight() / 2);
        w.c(view, view.getMeasuredWidth() / 2);
        // The view's animator is fetched after the properties are set, and is then given a null
        // interpolator and 0.
        a0 animation = w.a(view);
        animation.a((Interpolator) null);
        animation.b(0);
    }

}
