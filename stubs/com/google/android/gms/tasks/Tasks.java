// Stand-in for Play services' Tasks (service SDK, replaced so that no run reaches Google): builds finished Tasks; their listeners are posted to the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes tasks that are already finished when created, and posts each success, failure or
 * completion listener to the main looper, as the real library does by default; such a task is
 * never pending or cancelled.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return new CompletedTask<>(null, e);
    }

    /** A task that is already finished when it is handed out. */
    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompletedTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        private static void onMainThread(Runnable call) {
            new Handler(Looper.getMainLooper()).post(call);
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public TResult getResult() {
            if (exception != null) {
                // Real Play services throws RuntimeExecutionException here, a subclass of
                // RuntimeException; this stub throws a plain RuntimeException, so a catch of
                // RuntimeExecutionException misses it.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            onMainThread(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
            StopWatcher watcher = new StopWatcher(activity);
            activity.registerActivityLifecycleCallbacks(watcher);
            onMainThread(() -> {
                activity.unregisterActivityLifecycleCallbacks(watcher);
                if (!watcher.stopped) {
                    listener.onComplete(this);
                }
            });
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                onMainThread(() -> listener.onFailure(exception));
            }
            return this;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            if (exception == null) {
                onMainThread(() -> listener.onSuccess(result));
            }
            return this;
        }
    }

    /** Notes whether the watched activity stopped, which removes activity-scoped listeners. */
    private static final class StopWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        boolean stopped;

        StopWatcher(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity) {
                stopped = true;
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                stopped = true;
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
