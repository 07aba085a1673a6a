/*
 * Supplies reusable RxJava transformers, applied with compose, that move subscription of a Single,
 * Completable or Observable onto the IO scheduler; the apply methods are aliases returning the
 * same transformers.
 */
package com.syrerio.playback;

import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * All three subscribe on the scheduler from Schedulers.io().
 */
public class RxSchedulers {
    /**
     * subscribeOn moves subscription and upstream work only; where downstream results are
     * delivered stays unchanged unless the caller adds observeOn.
     */
    public static <T> SingleTransformer<T, T> singleSubscribeOnIo() {
        return single -> single.subscribeOn(Schedulers.io());
    }

    public static CompletableTransformer completableSubscribeOnIo() {
        return completable -> completable.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> subscribeOnIo() {
        return observable -> observable.subscribeOn(Schedulers.io());
    }

    public static <T> SingleTransformer<T, T> applySingle() {
        return singleSubscribeOnIo();
    }

    public static CompletableTransformer applyCompletable() {
        return completableSubscribeOnIo();
    }

    public static <T> ObservableTransformer<T, T> applyObservable() {
        return subscribeOnIo();
    }
}
