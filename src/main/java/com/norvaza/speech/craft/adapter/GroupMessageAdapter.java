/*
 * Lists group invitations and lets the user act on them one at a time or in a batch. In normal
 * mode, each row's buttons report that row's item to the listener. In check mode, tapping a row
 * flips the item's isChecked, which the caller reads back from the data list.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.ui.message.MessageHandler;
import com.norvaza.speech.craft.ui.message.MessageStatus;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 组队消息列表。已处理的消息显示处理结果，未处理的显示同意/拒绝按钮；
 * 批量模式下改为勾选框，勾选状态写在 MessageInfo.isChecked 上。
 */
public class GroupMessageAdapter extends CommonAdapter<MessageInfo> {

    /**
     * Only the constructor sets this, so changing mode means building a new adapter.
     */
    private boolean mCheckMode;
    private OnAgreeRefuseClickListener onAgreeRefuseClickListener;

    public GroupMessageAdapter(Context context, List<MessageInfo> datas) {
        this(context, datas, false);
    }

    public GroupMessageAdapter(Context context, List<MessageInfo> datas, boolean checkMode) {
        super(context, R.layout.group_message_item, datas);
        mCheckMode = checkMode;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MessageInfo item, int position) {
        final CheckBox cbChecked = viewHolder.getView(R.id.cb_checked);
        TextView tvMessageContent = viewHolder.getView(R.id.tv_message_content);
        TextView tvAgree = viewHolder.getView(R.id.tv_message_agree);
        TextView tvRefuse = viewHolder.getView(R.id.tv_message_refuse);
        TextView tvHandlerState = viewHolder.getView(R.id.tv_handler_state);
        View llContent = viewHolder.getView(R.id.ll_content);

        tvMessageContent.setText(item.login_name + " 邀请您加入群组「" + item.event_name + "」");

        // A message counts as handled when message_status equals the HasHandler value.
        // MessageHandler then turns operating_status into the shown text.
        boolean hasHandler = item.message_status == MessageStatus.HasHandler.toInteger();
        if (hasHandler) {
            tvHandlerState.setVisibility(View.VISIBLE);
            tvHandlerState.setText(MessageHandler.toString(item.operating_status));
        } else {
            // Every branch sets visibility explicitly because row views are reused. GONE also
            // removes the text's space from the row.
            tvHandlerState.setVisibility(View.GONE);
        }

        if (mCheckMode) {
            cbChecked.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            // The box mirrors the stored flag, so reused rows show the right state.
            cbChecked.setChecked(item.isChecked);
            // The whole content area toggles the flag and the box together. The flag on the item
            // holds the state between binds.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked = !item.isChecked;
                    cbChecked.setChecked(item.isChecked);
                }
            });
        } else {
            cbChecked.setVisibility(View.GONE);
            llContent.setOnClickListener(null);
            // setOnClickListener(null) does not reset clickable, so clickable is cleared
            // explicitly.
            llContent.setClickable(false);
            tvAgree.setVisibility(hasHandler ? View.GONE : View.VISIBLE);
            tvRefuse.setVisibility(hasHandler ? View.GONE : View.VISIBLE);
            // Each bind attaches new listeners tied to this row's item, so reused views report the
            // right message.
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (onAgreeRefuseClickListener != null) {
                        onAgreeRefuseClickListener.onAgreeClick(item);
                    }
                }
            });
            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAgreeRefuseClickListener != null) {
                        onAgreeRefuseClickListener.onRefuseClick(item);
                    }
                }
            });
        }
    }

    /**
     * 同意、拒绝按钮点击监听
     */
    public interface OnAgreeRefuseClickListener {
        void onAgreeClick(MessageInfo item);

        void onRefuseClick(MessageInfo item);
    }

    public void setOnAgreeRefuseClickListener(OnAgreeRefuseClickListener onAgreeRefuseClickListener) {
        this.onAgreeRefuseClickListener = onAgreeRefuseClickListener;
    }
}
