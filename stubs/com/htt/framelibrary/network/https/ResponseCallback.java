// Stand-in for com.htt.framelibrary's ResponseCallback (an MVP library that no registry serves).
package com.htt.framelibrary.network.https;

import com.htt.framelibrary.network.HttpExceptionHandler;

/**
 * 描述：网络请求回调
 * Every reply of the server goes to onSuccess, every transport or parse error to onFail, both
 * under the request code the call was made with.
 */
public interface ResponseCallback {

    <T> void onSuccess(int requestCode, T response);

    void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e);
}
