// Stand-in for com.tencent.tauth.UiError (the QQ open SDK, which no registry serves).
package com.tencent.tauth;

/**
 * What went wrong with a QQ request.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
