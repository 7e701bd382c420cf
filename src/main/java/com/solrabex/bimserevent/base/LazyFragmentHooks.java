/*
 * Callbacks a fragment base invokes on creation, activity readiness and becoming visible.
 */
package com.solrabex.bimserevent.base;

import android.os.Bundle;

public interface LazyFragmentHooks {
    void onActivityReady(Bundle savedInstanceState);

    void onFragmentCreated(Bundle savedInstanceState);

    void onVisibleToUser();
}
