/* Stand-in for Play's state listener (see AppUpdateManager): told of each new state. */
package com.google.android.play.core.listener;

public interface StateUpdatedListener<StateT> {
    void onStateUpdate(StateT state);
}
