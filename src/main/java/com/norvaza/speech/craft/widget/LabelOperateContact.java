/*
 * Defines the contract for deleting and reordering labels: the presenter takes one request for
 * each operation, and the view gets a success or failure callback for each, the failure carrying a
 * message and a code.
 */
package com.norvaza.speech.craft.widget;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.DeleteLabelRequest;
import com.norvaza.speech.craft.bean.request.SortLabelRequest;

/**
 * 删除，排序
 */

public interface LabelOperateContact {
    interface Presenter extends BasePresenter {
        void deleteLabel(DeleteLabelRequest request);

        void sortLabel(SortLabelRequest request);
    }

    interface View extends BaseView<LabelOperateContact.Presenter> {

        void onDeleteLabelSuccess();

        void onDeleteLabelFails(String msg, Integer code);

        void onSortLabelSuccess();

        void onSortLabelFails(String msg, Integer code);
    }
}
