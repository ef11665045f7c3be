/*
 * Bottom dialog for picking a LabelInfo from a ListView inflated from label_dialog. A tap notifies
 * the optional listener and moves the isSelected flag to the tapped item. It then refreshes the
 * list and closes the dialog through BaseDialog's animated dismiss.
 */
package com.norvaza.speech.craft.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.LabelSpinnerAdapter;
import com.norvaza.speech.craft.bean.LabelInfo;

import java.util.ArrayList;
import java.util.List;

public class LabelDialog extends BaseDialog {
    View popview;
    ListView lvData;
    Context context;
    private OnItemClickLister onItemClickLister;
    private List<LabelInfo> mLabelInfos = new ArrayList<>();
    private LabelSpinnerAdapter labelSpinnerAdapter;

    public LabelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        popview = LayoutInflater.from(context).inflate(R.layout.label_dialog, null);
        lvData = (ListView) popview.findViewById(R.id.lv_data);
        labelSpinnerAdapter = new LabelSpinnerAdapter(getContext(), mLabelInfos);
        lvData.setAdapter(labelSpinnerAdapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelInfo labelInfo = (LabelInfo) parent.getItemAtPosition(position);
                // The listener gets the item before its flag changes, so isSelected still shows
                // the old state.
                if (null != onItemClickLister) {
                    onItemClickLister.onItemClick(labelInfo);
                }
                // Tapping an already-selected item changes no flags. The list position indexes
                // mLabelInfos directly. Example: three labels with item 0 selected; tapping item 2
                // sets item 2 true and items 0 and 1 false.
                if (!labelInfo.isSelected) {
                    labelInfo.isSelected = true;
                    for (int i = 0; i < mLabelInfos.size(); i++) {
                        if (i != position) {
                            mLabelInfos.get(i).isSelected = false;
                        }
                    }
                }
                // Redraws the rows so the new selection shows the next time the dialog opens.
                labelSpinnerAdapter.notifyDataSetChanged();
                LabelDialog.this.dismiss();
            }
        });
        setContentView(popview);
    }

    /**
     * Copies references, so flag changes made on tap also show in the caller's LabelInfo objects;
     * a null list makes addAll throw NullPointerException.
     */
    public void setData(List<LabelInfo> labelInfos) {
        mLabelInfos.clear();
        mLabelInfos.addAll(labelInfos);
        labelSpinnerAdapter.notifyDataSetChanged();
    }


    public void setOnItemClickLister(OnItemClickLister click) {
        this.onItemClickLister = click;
    }

    public interface OnItemClickLister {
        void onItemClick(LabelInfo info);
    }
}
