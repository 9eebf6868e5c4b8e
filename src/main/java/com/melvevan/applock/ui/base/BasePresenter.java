/*
 * Keeps the view reference set by attachView until detachView clears it to null. isViewAttached
 * and checkViewAttached test that reference, with the latter throwing when it is null. getString
 * resolves string resources through the attached view's Context.
 */
package com.melvevan.applock.ui.base;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

  public V mvpView;
  public String TAG = getClass().getSimpleName();

  @Override
  public void attachView(V mvpView) {
    this.mvpView = mvpView;
  }

  public void checkViewAttached() {
    if (!isViewAttached()) {
      throw new MvpViewNotAttachedException();
    }
  }

  @Override
  public void detachView() {
    mvpView = null;
  }

  public boolean isViewAttached() {
    return mvpView != null ;
  }

  public V getMvpView() {
    return mvpView;
  }

  public String getString(int stringRes) {
    // Both the view and its Context are checked, because either may be null after detaching.
    if (mvpView != null && mvpView.getContext() != null) {
      return mvpView.getContext().getString(stringRes);
    }
    // Callers get an empty string, not null, when no view or Context is available.
    return "";
  }

  public static class MvpViewNotAttachedException extends RuntimeException {
    public MvpViewNotAttachedException() {
      super("Please call Presenter.attachView(MvpView) before"
              + " requesting data to presenter");
    }
  }
}
