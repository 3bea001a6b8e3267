/*
 * Callback interface notified after a follow or unfollow request reports success.
 */
package com.valsalix.sports.manager;

public interface AttentionInterface {
    void attentionSuccess();
    void cancleSuccess();
}
