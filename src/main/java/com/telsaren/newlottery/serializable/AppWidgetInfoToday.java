/*
 * Declares no state; instances differ from AppWidgetInfoMonth only by class.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class AppWidgetInfoToday implements Serializable {
}
