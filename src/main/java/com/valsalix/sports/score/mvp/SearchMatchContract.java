package com.valsalix.sports.score.mvp;

import com.valsalix.sports.activity.score.bean.JkMatchVersus;

import java.util.List;

public interface SearchMatchContract {

    interface SearchMatchView extends BaseView<SearchMatchPresenter>{

        void setKeywprdList(List<String> list);

        /**
         * message receives the response's error string, so it is null whenever the whole
         * response is null.
         */
        void setSearchResult(List<JkMatchVersus> list,String message);

        void refreshSuccess();

        void showRefreshAnim();

        void showError(int reterror);

    }

    interface SearchMatchPresenter extends BasePresenter{

        void getKeywordList(String userToken,String tamName);

        void getSearchResult(String userToken,String tamName);

    }
}
