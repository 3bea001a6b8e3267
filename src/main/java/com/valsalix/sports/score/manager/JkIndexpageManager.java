/*
 * Declares one call that returns a JkIndexPageV3 for a given user token.
 */
package com.valsalix.sports.score.manager;

import com.valsalix.sports.activity.score.bean.JkIndexPageV3;

public interface JkIndexpageManager {
    JkIndexPageV3 getIndexPageV3(String userToken);
}
