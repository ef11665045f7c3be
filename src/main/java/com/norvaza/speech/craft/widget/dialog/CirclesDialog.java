/*
 * Bottom dialog listing GroupInfo items in a ListView inflated from circles_dialog. A tap notifies
 * the optional listener and opens FriendGroupActivity for that group, passing its id and name as
 * the extras circleId and circleName. It then closes the dialog through BaseDialog's animated
 * dismiss. setData refreshes the list.
 */
package com.norvaza.speech.craft.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.CirclesAdapter;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.ui.wechat.activity.FriendGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class CirclesDialog extends BaseDialog {
    View popview;
    ListView lvData;
    Context context;
    private List<GroupInfo> mGroupInfos = new ArrayList<>();
    private CirclesAdapter circlesAdapter;
    private OnItemClickLister onItemClickLister;

    public CirclesDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();

    }

    /**
     * Private, so BaseDialog's constructor calls its own initView, not this one. This one runs
     * after the superclass has built the window and after mGroupInfos exists.
     */
    private void initView() {
        popview = LayoutInflater.from(context).inflate(R.layout.circles_dialog, null);
        lvData = (ListView) popview.findViewById(R.id.lv_data);
        circlesAdapter = new CirclesAdapter(getContext(), mGroupInfos);
        lvData.setAdapter(circlesAdapter);
        lvData.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo groupInfo = (GroupInfo) parent.getItemAtPosition(position);
                // The listener runs before the activity starts and the dialog closes.
                if (onItemClickLister != null) {
                    onItemClickLister.onItemClick(groupInfo);
                }
                Intent intent = new Intent();
                intent.setClass(context, FriendGroupActivity.class);
                intent.putExtra("circleId", groupInfo.id);
                intent.putExtra("circleName", groupInfo.group_name);

                context.startActivity(intent);
                CirclesDialog.this.dismiss();
            }
        });
        // Goes through BaseDialog's override, which places popview bottom-aligned over the dimmed
        // background.
        setContentView(popview);
    }

    /**
     * Copies the elements into the adapter's own list, whose reference never changes; a null
     * argument makes addAll throw NullPointerException.
     */
    public void setData(List<GroupInfo> groupInfos) {
        mGroupInfos.clear();
        mGroupInfos.addAll(groupInfos);
        circlesAdapter.notifyDataSetChanged();
    }


    public void setOnItemClickLister(OnItemClickLister click) {
        this.onItemClickLister = click;
    }

    public interface OnItemClickLister {
        void onItemClick(GroupInfo info);
    }
}
