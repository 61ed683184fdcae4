// Stand-in for Play services' OnCompleteListener (service SDK, replaced so that no run reaches Google): called once a Task succeeds or fails.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
