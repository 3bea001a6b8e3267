/*
 * Declares a single no-argument callback, onRefresh, for implementers to run when notified.
 */
package com.valsalix.sports.score.fragment.interfaces;

public interface RefreshInterface {
    public void  onRefresh();
}
