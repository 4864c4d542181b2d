package com.dalrerio.educationtv.ui.webview;

/**
 * Implemented by the host activity, which gives the registered fragment the first chance at a back
 * press.
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
