/*
 * Holds the view a presenter reports to, set by the constructor.
 */
package com.drarovik.main.chaosw.base;

public class BasePresenter<V> {
    public V mvpView;

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
    }
}
