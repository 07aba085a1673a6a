package com.syrerio.playback;

import b.b.ae;
import b.b.g_2;
import b.b.w;

/**
 * All three use the scheduler from b.b.j.a_2.b(); only the observable variant calls subscribeOn.
 */
public class RxSchedulers {
    public static <T> ae<T, T> observeOnIo() {
        return single -> single.b(b.b.j.a_2.b());
    }

    public static g_2 completableObserveOnIo() {
        return completable -> completable.b(b.b.j.a_2.b());
    }

    public static <T> w<T, T> subscribeOnIo() {
        return observable -> observable.subscribeOn(b.b.j.a_2.b());
    }
}
