/*
 * Pairs view and presenter for saving a label. One add-or-update request leads to either a success
 * callback or a failure carrying a message and a nullable Integer code.
 */
package com.norvaza.speech.craft.ui.home.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.AddUpdateLabelRequest;

public interface AddLabelContact {

    interface View extends BaseView<Presenter> {

        void onLabelSaveUpdateFails(String msg, Integer msgCode);

        void onLabelSaveUpdateSuccess();
    }

    interface Presenter extends BasePresenter {
        void saveUpdateLabelInfo(AddUpdateLabelRequest request);


    }
}
