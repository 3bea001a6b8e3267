/*
 * Callback contract that passes a selected string list, a raw list and an on/off flag.
 */
package com.valsalix.sports.score.mvp;

import java.util.List;

public interface SetSelectScoreMids {

    void selectMid(List<String> listSelect);

    void clickDelectEvent(List list);

    void showSearchMidsBtnOk(boolean isOk);
}
