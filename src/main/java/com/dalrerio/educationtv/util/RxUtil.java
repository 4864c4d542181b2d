/*
 * Turns a view's clicks into an RxJava stream and uses it to build a click listener that drops
 * repeat taps within one second.
 */
package com.dalrerio.educationtv.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

/**
 * 描述：Rx点击工具
 */
public class RxUtil {

    /**
     * 防重复点击的间隔，单位秒
     */
    private static final long CLICK_THROTTLE_SECONDS = 1;

    /**
     * 设置防重复点击的监听：一秒内只响应第一次点击。替换该View原有的点击监听
     */
    public static void handleViewClick(View view, final View.OnClickListener listener) {
        // throttleFirst with a time unit times the taps on RxJava's computation scheduler. It
        // passes the first click, then drops further clicks until a second has gone by.
        clickView(view).throttleFirst(CLICK_THROTTLE_SECONDS, TimeUnit.SECONDS).subscribe(new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                listener.onClick(v);
            }
        });
    }

    /**
     * 点击事件流：订阅时设置View的点击监听，每次点击发送该View，取消订阅时移除监听
     */
    public static Observable<View> clickView(final View view) {
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                // Setting the listener replaces any listener the view already had. Because of
                // this, each new subscription to the same view takes the clicks away from the
                // previous one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(v);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        // On disposal the view is left with no click listener at all, not the one
                        // it had before.
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }
}
