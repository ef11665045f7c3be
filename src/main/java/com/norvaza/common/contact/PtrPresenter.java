/*
 * Presenter for list screens; getDatas takes an untyped request argument.
 */
package com.norvaza.common.contact;

public interface PtrPresenter extends BasePresenter {
    void getDatas(Object object);
}
