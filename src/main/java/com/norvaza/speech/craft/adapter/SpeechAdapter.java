package com.norvaza.speech.craft.adapter;

import android.content.Context;

import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a row delegate for each SpeechInfo. The text delegate is given the same mDatas list
 * object.
 */
public class SpeechAdapter extends MultiItemTypeAdapter<SpeechInfo> {

    public SpeechAdapter(Context context, List<SpeechInfo> datas) {
        super(context, datas);
        mContext = context;
        mDatas = datas;
        addItemViewDelegate(new TextSpeechDelegate(mDatas, mContext));
        addItemViewDelegate(new ImageSpeechDelegate(mContext));
        addItemViewDelegate(new FileSpeechDelegate(mContext));
    }

    /**
     * A null argument clears the list. mDatas is refilled in place from a copy, so the list the
     * text delegate holds stays current, even when mDatas itself is passed back.
     */
    public void setDatas(List<SpeechInfo> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas = new ArrayList<>(datas);
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
