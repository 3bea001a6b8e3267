/*
 * Serializable type with no fields or methods of its own.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ZqdcAwardMatchItemInfo implements Serializable {
}
