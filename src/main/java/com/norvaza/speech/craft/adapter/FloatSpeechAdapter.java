/*
 * Multi-type adapter that registers text, image and file delegates over one shared list, and each
 * row is bound by the delegate whose isForViewType accepts its content_type. Item ids are simply
 * positions. The text delegate is kept in a field so callers can set its copy and send listener
 * after construction.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;

import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FloatSpeechAdapter extends MultiItemTypeAdapter<SpeechInfo> {

    private FloatTextSpeechDelegate floatTextSpeechDelegate;

    public FloatSpeechAdapter(Context context, List<SpeechInfo> datas) {
        super(context,datas);
        this.mContext = context;
        this.mDatas=datas;
        floatTextSpeechDelegate=new FloatTextSpeechDelegate(mDatas,mContext);
        addItemViewDelegate(floatTextSpeechDelegate);
        // The image delegate receives this adapter so its row taps can redraw every row.
        addItemViewDelegate(new FloatImageSpeechDelegate(mContext,mDatas,this));
        addItemViewDelegate(new FloatFileSpeechDelegate(mContext));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnCopySendLietener(FloatTextSpeechDelegate.OnCopySendLietener onCopySendLietener){
        floatTextSpeechDelegate.setOnCopySendLietener(onCopySendLietener);
    }
}
