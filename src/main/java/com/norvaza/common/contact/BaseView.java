/*
 * Views receive their presenter through setPresenter.
 */
package com.norvaza.common.contact;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
