/*
 * Displays a notice screen from the notice_fragment layout, whose ListView is bound to lvData. A
 * MessagePresenter is built when the fragment is constructed. Every MessageContact.View callback
 * (message list, operate request, mark as read, unread count) has an empty body, so no presenter
 * result changes what is on screen.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.ui.user.contact.MessageContact;
import com.norvaza.speech.craft.ui.user.presenter.MessagePresenter;

public class NoticeFragment  extends BaseFragment<MessageContact.Presenter> implements MessageContact.View {
    @BindView(R.id.lv_data)
    ListView lvData;

    public static NoticeFragment getInstance() {
        NoticeFragment noticeFragment = new NoticeFragment();
        return noticeFragment;
    }

    /**
     * The new presenter receives this view. setPresenter below leaves the fragment's presenter
     * field untouched, so this class never assigns mPresenter itself.
     */
    public NoticeFragment() {
        new MessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter(MessageContact.Presenter presenter) {

    }

    @Override
    public void onGetMessageListSuccess(UpdateResponse updateResponse) {

    }

    @Override
    public void onGetMessageListFails(String message, int code) {

    }

    @Override
    public void onOperateRequestSuccess() {

    }

    @Override
    public void onOperateRequestFails(String message, int code) {

    }

    @Override
    public void onMarkAsReadSuccess() {

    }

    @Override
    public void onMarkAsReadFails(String message, int code) {

    }

    @Override
    public void onGetUnReadCountSuccess(int count) {

    }

    @Override
    public void onGetUnReadCountFails(String message, int code) {

    }
}
