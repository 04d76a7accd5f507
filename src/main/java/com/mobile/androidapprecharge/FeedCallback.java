package com.mobile.androidapprecharge;

/**
 * What a screen hands to a FeedTask. The task calls, on the main thread, onSuccess and onResponse with the
 * answer, or onFailure and onError when there is none; then onComplete. Each screen overrides the ones it uses.
 */
public abstract class FeedCallback {
    public void onSuccess(String response) {
    }

    public void onResponse(String response) {
    }

    public void onFailure() {
    }

    public void onError() {
    }

    public void onComplete() {
    }
}
