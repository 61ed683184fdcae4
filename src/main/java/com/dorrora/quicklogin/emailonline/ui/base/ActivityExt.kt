/*
 * Asks Play's in-app review API for review info and, when that succeeds, launches the review flow
 * on the activity. onComplete runs once the flow ends, or straight away when the request fails, so
 * callers carry on either way.
 */
package com.dorrora.quicklogin.emailonline.ui.base

import android.app.Activity

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

fun Activity.requestInAppReview(onComplete: (() -> Unit)? = null) {
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()
    request.addOnCompleteListener { task: Task<ReviewInfo> ->
        onReviewFlowRequested(reviewManager, this, onComplete, task)
    }
}

private fun onReviewFlowRequested(
    reviewManager: ReviewManager,
    activity: Activity,
    onComplete: (() -> Unit)?,
    task: Task<ReviewInfo>
) {
    if (task.isSuccessful) {
        // We got the ReviewInfo object
        val reviewInfo = task.result
        val flow = activity.let { reviewManager.launchReviewFlow(it, reviewInfo) }
        flow.addOnCompleteListener { onReviewFlowCompleted(onComplete, it) }
    } else {
        // There was some problem, continue regardless of the result.
        onComplete?.invoke()
    }
}

/**
 * The task's outcome is never inspected, so success and failure of the launched flow both just run
 * onComplete.
 */
private fun onReviewFlowCompleted(onComplete: (() -> Unit)?, task: Task<Void?>) {
    onComplete?.invoke()
}
