/*
 * Two Robolectric tests check small UI helpers. The first sets every transform, alpha and animator
 * setting of a measured View to a non-default value, calls resetViewProperties once, then compares
 * an ordered array of getters with the expected defaults. The second checks that an anonymous
 * BaseAnimViewHolder subclass keeps the view it was built with as itemView.
 */
package com.solrabex.bimserevent;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.animation.BaseAnimViewHolder;
import app.ui.view.ViewPropertyReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void resetRestoresDefaultsWithPivotAtTheCentre() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The pivot expectation of 100, 50 is half of each of these exact sizes, 200 by 100.
        // Measuring first is what makes a centred pivot different from a zero one.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.setAlpha(0.2f);
        view.setScaleX(3);
        view.setScaleY(2);
        view.setTranslationX(7);
        view.setTranslationY(9);
        view.setRotation(30);
        view.setRotationX(40);
        view.setRotationY(50);
        // The start delay and interpolator are set here so the last two asserts can show that the
        // reset also clears the animator.
        view.animate().setStartDelay(500).setInterpolator(new LinearInterpolator());

        ViewPropertyReset.resetViewProperties(view);

        // The order matches the actual array: alpha, scale X and Y, translation X and Y, rotation,
        // rotation X and Y, then pivot X and Y.
        float[] expected = {1, 1, 1, 0, 0, 0, 0, 0, 100, 50};
        float[] actual = {view.getAlpha(), view.getScaleX(), view.getScaleY(), view.getTranslationX(), view.getTranslationY(),
                view.getRotation(), view.getRotationX(), view.getRotationY(), view.getPivotX(), view.getPivotY()};
        for (int i = 0; i < expected.length; i++) {
            // The message carries the index, so a failure at index 8 points at pivot X. A delta of
            // 0 demands exact floats.
            assertEquals("property " + i, expected[i], actual[i], 0);
        }
        assertEquals(0, view.animate().getStartDelay());
        assertNull(view.animate().getInterpolator());
    }

    @Test
    public void animViewHolderHoldsTheItemViewItIsGiven() {
        View item = new View(RuntimeEnvironment.getApplication());
        BaseAnimViewHolder holder = new BaseAnimViewHolder(item) {
            public void animateAdd(ViewPropertyAnimatorListener listener) {
            }

            public void animateRemove(ViewPropertyAnimatorListener listener) {
            }
        };
        assertSame(item, holder.itemView);
    }
}
