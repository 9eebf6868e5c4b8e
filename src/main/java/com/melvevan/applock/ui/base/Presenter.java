/*
 * Presenter contract that binds a view through attachView and releases it through detachView.
 */
package com.melvevan.applock.ui.base;

public interface Presenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();
}
