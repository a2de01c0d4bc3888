/*
 * Defers lazyLoad until the fragment's activity is created and the fragment is visible, where
 * visibility comes either from setUserVisibleHint or from onHiddenChanged. lazyLoad can run more
 * than once, each time both conditions become true together. Screen events are sent when the
 * fragment becomes visible after activity creation, and on resume while the visible hint is set.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

public abstract class LazyLoadFragment extends Fragment {
    protected boolean lazyLoaded;
    protected boolean isActivityCreated;
    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the fragment was made visible before its activity existed.
        isActivityCreated = true;
        lazyLoadIfReady();
    }

    private void lazyLoadIfReady() {
        if (isActivityCreated && isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void onLazyResume();

    @Override
    public void onDestroy() {
        super.onDestroy();
        onLazyResume();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Uses the activity's inflater once attached, and the default inflater before that.
        if (getActivity() == null) {
            return super.onGetLayoutInflater(savedInstanceState);
        } else {
            return getActivity().getLayoutInflater();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden=false means the fragment is being shown; the screen event waits until the
        // activity exists.
        if (isActivityCreated && !hidden) {
            GAEventSendUtil.trackScreen(getClass());
        }
        this.isVisibleToUser = !hidden;
        if (!hidden) {
            lazyLoadIfReady();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoadIfReady();
        }
        if (isActivityCreated && isVisibleToUser) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }
}
