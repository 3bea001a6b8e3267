/*
 * An empty serializable type that declares no fields or methods of its own.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class JkGunqiuRecordItem implements Serializable {
}
