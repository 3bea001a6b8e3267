/*
 * An empty serializable type; it declares no fields or methods.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class TopNewsListItem implements Serializable {
}
