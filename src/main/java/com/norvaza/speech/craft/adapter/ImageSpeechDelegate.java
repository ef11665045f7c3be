/*
 * One row type in a multi-type speech list. It claims items whose content_type is 1 and shows the
 * image from getContent() with keywords as the caption. A tap opens SpeechViewActivity with the
 * whole SpeechInfo as an extra. A long press opens SpeechDetailsOperatePopWindow for the same
 * item.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;
import com.norvaza.speech.craft.widget.SpeechDetailsOperatePopWindow;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

/**
 * 图片类型的话术
 */
public class ImageSpeechDelegate implements ItemViewDelegate<SpeechInfo> {

    /**
     * Used both to start activities and, cast to Activity, to build the popup, so it must really
     * be an Activity.
     */
    private Context mContext;

    public ImageSpeechDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.speech_image_item;
    }

    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        // Only content_type 1 is accepted here. Items with any other value must be claimed by
        // another delegate on the same adapter.
        return item.content_type == 1;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, int position) {
        View view = holder.getConvertView();
        ImageView ivSpeechImg = holder.getView(R.id.iv_speech_img);
        TextView tvDescribe = holder.getView(R.id.tv_describe);

        // getContent() is used instead of the raw content field. For non-text speech it supplies
        // the full address the loader needs.
        ImageLoaderUtils.loadImage(mContext, speechInfo.getContent(), ivSpeechImg);
        tvDescribe.setText(speechInfo.keywords);

        //设置长按
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Throws ClassCastException if this delegate was built with a context that is not
                // an Activity.
                SpeechDetailsOperatePopWindow speechDetailsOperatePopWindow = new SpeechDetailsOperatePopWindow((Activity) mContext);
                speechDetailsOperatePopWindow.show(speechInfo);
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            }
        });

        //打开话术预览页面
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passed under the key "speechInfo", and the receiving screen must read the same
                // key.
                intent.putExtra("speechInfo", speechInfo);
                intent.setClass(mContext, SpeechViewActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
