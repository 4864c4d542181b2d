// Stand-in for com.htt.framelibrary's HttpResultHandler (an MVP library that no registry serves).
package com.htt.framelibrary.network;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：网络请求结果处理
 * Runs the call on an io thread and hands its result, on the main thread, to the callback under
 * the request code. The subscription belongs to the presenter, so detaching it cancels the call.
 */
public class HttpResultHandler {

    public static <T> void handleHttpResult(final BasePresenter presenter, final int requestCode,
                                            Observable<T> observable, final ResponseCallback callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onSuccess(requestCode, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(requestCode, HttpExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
