/*
 * An empty serializable type that declares no fields or methods of its own.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class JkLiveScoreGunqiu implements Serializable {
}
