/*
 * Contract for a profile screen whose single presenter request, markAsRead, reports an int count
 * on success.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;

public interface MineContact {

    interface View extends BaseView<Presenter> {
        void onMarkAsReadSuccess(int count);

        void onMarkAsReadFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        void markAsRead();
    }

}
