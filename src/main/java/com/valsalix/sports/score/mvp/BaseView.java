/*
 * Generic view contract whose only method gives the view its presenter of type T.
 */
package com.valsalix.sports.score.mvp;

public interface BaseView<T> {
	void setPresenter(T presenter);
}
