/*
 * Fragment base that forwards creation callbacks to the hook interface and calls onVisibleToUser
 * once the fragment is both started and marked visible, whichever of the two happens last.
 */
package com.solrabex.bimserevent.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements LazyFragmentHooks {
    private Boolean isStarted = false;
    private Boolean isVisibleToUser = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        // Covers a visible hint that arrived before start; isStarted is not cleared anywhere here,
        // so each later onStart fires the hook again while the hint stays true.
        if (isVisibleToUser && isStarted) {
            onVisibleToUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (isStarted && this.isVisibleToUser) {
            onVisibleToUser();
        }
    }
}
