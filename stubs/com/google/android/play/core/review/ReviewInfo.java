// Stand-in for Play In-App Review's ReviewInfo (service SDK, replaced so that no run reaches Google): the permit to launch the review flow, for the app that asked.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    String packageName() {
        return packageName;
    }
}
