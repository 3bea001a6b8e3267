/*
 * Callback interface whose single method receives the selected position as an int.
 */
package com.valsalix.sports.score.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
