/*
 * Declares the contract for loading the group list: the presenter takes a BaseRequest, and the
 * view is given the list of GroupInfo or a failure message with a code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;

import java.util.List;

public interface GroupContact {
    interface View extends BaseView<Presenter> {
        void onGetGroupListSuccess(List<GroupInfo> groupInfos);
        void onGetGroupListFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void getGroupList(BaseRequest baseRequest);
    }
}
