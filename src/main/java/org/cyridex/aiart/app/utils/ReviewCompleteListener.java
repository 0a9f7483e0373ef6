/*
 * Listener that carries the state of one review request and, when its task completes, hands the
 * activity reference, both callbacks, the review manager and the finished task to
 * ActivityExtKt.handleReviewRequest. The activity is held through a WeakReference, so a pending
 * task does not keep it from being garbage-collected.
 */
package org.cyridex.aiart.app.utils;

import inappreview.ReviewFlowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final WeakReference $activityRef;
    public final Function0 $successCallback;
    public final ReviewFlowManager $reviewManager;
    public final Function0 $failureCallback;

    /**
     * The reviewManager argument is stored in a field typed ReviewFlowManager, so the object
     * passed must be assignable to that type.
     */
    public ReviewCompleteListener(WeakReference activityRef, Function0 successCallback, com.google.android.play.core.review.b_2 reviewManager, Function0 failureCallback) {
        this.$activityRef = activityRef;
        this.$successCallback = successCallback;
        this.$reviewManager = reviewManager;
        this.$failureCallback = failureCallback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ReviewFlowManager reviewManager = this.$reviewManager;
        Function0 failureCallback = this.$failureCallback;
        ActivityExtKt.handleReviewRequest(this.$activityRef, this.$successCallback, reviewManager, failureCallback, task);
    }
}
