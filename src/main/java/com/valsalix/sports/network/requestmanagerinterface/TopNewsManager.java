/*
 * Declares the top-news page request; page is passed as a String.
 */
package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.network.bean.TopNewsListPage;

public interface TopNewsManager {
    public TopNewsListPage getTopNewsListPage(String userId, String page);
}
