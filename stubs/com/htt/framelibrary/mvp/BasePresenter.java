// Stand-in for com.htt.framelibrary's BasePresenter (an MVP library that no registry serves).
package com.htt.framelibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描述：Presenter基类
 * Holds the view between attachV and detachV, and the subscriptions started for it. detachV
 * disposes them and drops the view, so no reply reaches a closed screen.
 */
public class BasePresenter<V> {

    private V v;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter() {
    }

    public void attachV(V v) {
        this.v = v;
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    public V getV() {
        return v;
    }

    /**
     * A subscription added after detachV is disposed at once.
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void detachV() {
        compositeDisposable.dispose();
        v = null;
    }
}
