/*
 * Works as a retryWhen handler. The first error triggers one re-sign-in with the current account,
 * and each item that sign-in emits resubscribes the source; any later error ends the chain with a
 * sign-in error.
 */
package com.dorrora.quicklogin.emailonline.data.javamail;

import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxRetryAfterReSigningIn implements Function<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Never reset, so an instance allows a single re-sign-in over its whole life.
     */
    private int retryCount = 0;

    public RxRetryAfterReSigningIn(){}

    private ObservableSource retryAfterSignIn(Throwable throwable){
        LogUtils.debug("RxRetryAfterReSigningIn");
        if(retryCount==0){
            retryCount++;
            return AccountManager.retrySignInWithCurrentAccountObservable();
        } else {
            return Observable.create(RxRetryAfterReSigningIn::emitSignInError);
        }
    }

    private static void emitSignInError(ObservableEmitter emitter){
        emitter.onError(new Throwable("Error occurs after trying to sign in"));
    }

    @Override
    public Observable apply(Observable observable) {
        return observable.flatMap(throwable -> retryAfterSignIn((Throwable) throwable));
    }
}
