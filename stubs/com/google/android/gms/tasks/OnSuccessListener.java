// Stand-in for Play services' OnSuccessListener (service SDK, replaced so that no run reaches Google): called with the result of a Task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
