package com.dorrora.quicklogin.emailonline.ui.iap;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each new value once: an observer that subscribes later, or a
 * configuration change, does not see the last value again. Only one observer is notified.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared by every observer this class wraps, so whichever observer runs first consumes the
     * value and the rest get nothing.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Only a warning: the extra observer is still added, but it competes for the same pending
        // flag.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, t -> {
            // Clears the flag while delivering, so a re-subscribe or a second observer does not
            // get the same value again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    // postValue ends here on the main thread, so posted values are marked pending too.
    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Set before super.setValue, because that dispatches to observers at once; set afterwards,
        // they would see false and drop the value.
        pending.set(true);
        super.setValue(t);
    }
}
