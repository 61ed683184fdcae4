// Stand-in for Play In-App Review's ReviewManagerFactory (service SDK, replaced so that no run reaches Google): a review manager with no Play Store behind it: the request succeeds, the flow shows nothing and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new LocalReviewManager(context.getPackageName());
    }

    private static final class LocalReviewManager implements ReviewManager {
        private final String packageName;

        LocalReviewManager(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            return Tasks.forResult(new ReviewInfo(packageName));
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
            if (reviewInfo == null || !reviewInfo.packageName().equals(activity.getPackageName())) {
                return Tasks.forException(new IllegalArgumentException("ReviewInfo was not requested for this app"));
            }
            return Tasks.forResult(null);
        }
    }
}
