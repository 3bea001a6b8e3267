/*
 * Declares the two no-argument lifecycle hooks that presenters implement: subscribe and
 * unsubscribe.
 */
package com.valsalix.sports.score.mvp;

public interface BasePresenter {
	void subscribe();

	void unsubscribe();
}
