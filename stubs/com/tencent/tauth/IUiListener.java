// Stand-in for com.tencent.tauth.IUiListener (the QQ open SDK, which no registry serves).
package com.tencent.tauth;

/**
 * Told how a QQ request ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
