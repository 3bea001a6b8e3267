/*
 * Supplies a group name and a group view for a given position.
 */
package com.valsalix.sports.score.utils;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);
    View getGroupView(int position);
}
