/*
 * Declares no state; instances differ from AppWidgetInfoToday only by class.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class AppWidgetInfoMonth implements Serializable {
}
