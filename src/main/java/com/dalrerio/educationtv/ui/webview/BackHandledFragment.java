package com.dalrerio.educationtv.ui.webview;

import android.support.v4.app.Fragment;

/**
 * A fragment that takes back presses while it is shown. The host activity must implement
 * BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * True when the back press was used here; false lets the host handle it.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that starts hidden leaves back presses to the host.
        if (!isHidden()) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registered only while shown, so a back press on another tab never reaches this one.
        ((BackHandledInterface) getActivity()).setSelectedFragment(hidden ? null : this);
    }
}
