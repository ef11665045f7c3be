/*
 * Renders text-type speech items for SpeechAdapter in the speech_item row: a two-digit serial,
 * then the keywords highlighted in colour ahead of the content. Each row also answers a tap, a
 * long press that opens an operations pop-up, and a copy button that puts the content on the
 * clipboard and shows a toast.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.AppUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;
import com.norvaza.speech.craft.widget.ShareSpeechPopWindow;
import com.norvaza.speech.craft.widget.SpeechDetailsOperatePopWindow;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class TextSpeechDelegate implements ItemViewDelegate<SpeechInfo> {

    /**
     * SpeechAdapter passes its own mDatas here and refills that list in place, so this reference
     * follows its updates.
     */
    private List<SpeechInfo> mDatas;
    private Context mContext;
    private ShareSpeechPopWindow shareSpeechPopWindow;

    public TextSpeechDelegate(List<SpeechInfo> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.speech_item;
    }

    /**
     * Takes only content_type 0; SpeechAdapter registers image and file delegates beside this one.
     */
    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        //注意这里以content_type区分内容类型
        return item.content_type == 0;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, final int position) {
        TextView tvSerial = holder.getView(R.id.tv_serial);
        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView ivSpeechCopy = holder.getView(R.id.iv_speech_copy);
        View itemView = holder.getConvertView();
        // DecimalFormat("00") pads to at least two digits: position 0 shows 01, position 11 shows
        // 12, position 99 shows 100.
        tvSerial.setText(new DecimalFormat("00").format(position + 1));
        SpannableString spannableString = new SpannableString(speechInfo.keywords + " " + speechInfo.content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_56AAF3));
        // Only the keywords prefix is coloured: keywords "ab" and content "xyz" give "ab xyz" with
        // the span over 0..2; keywords must be non-null for length() to work.
        spannableString.setSpan(colorSpan, 0, speechInfo.keywords.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        ivSpeechCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the content alone, without the keywords shown in front of it.
                AppUtils.setTextToClip(mContext, speechInfo.content);
                ToastUtils.show(mContext, "文字已复制到剪切板！");
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mContext must be an Activity here, or the cast throws ClassCastException;
                // returning true consumes the long press so the tap listener does not also fire.
                SpeechDetailsOperatePopWindow speechDetailsOperatePopWindow = new SpeechDetailsOperatePopWindow((Activity) mContext);
                speechDetailsOperatePopWindow.show(speechInfo);
                return true;
            }
        });
        // A tap opens SpeechViewActivity with the item passed as the speechInfo extra.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("speechInfo", speechInfo);
                intent.setClass(mContext, SpeechViewActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
