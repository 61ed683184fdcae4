// Stand-in for Play services' OnFailureListener (service SDK, replaced so that no run reaches Google): called with the failure of a Task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
