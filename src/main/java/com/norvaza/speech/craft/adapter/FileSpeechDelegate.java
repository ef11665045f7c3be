/*
 * Draws list rows for speeches whose content is a file, as one view type in a list that can mix
 * item types. isForViewType picks the items, and convert shows a two-digit serial, the file's name
 * taken from its path, and an icon chosen from the file suffix. A long press opens the operations
 * pop-up for the item, and a tap opens the speech preview screen. The context passed in must be an
 * Activity, because the long press casts it to one.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.home.activity.SpeechViewActivity;
import com.norvaza.speech.craft.utils.SupportFileFormat;
import com.norvaza.speech.craft.widget.ShareSpeechPopWindow;
import com.norvaza.speech.craft.widget.SpeechDetailsOperatePopWindow;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class FileSpeechDelegate implements ItemViewDelegate<SpeechInfo> {

    private Context mContext;
    private List<SpeechInfo> mDatas;

    private ShareSpeechPopWindow shareSpeechPopWindow;

    public FileSpeechDelegate(Context context) {
        mDatas = mDatas;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.speech_file_item;
    }

    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        // Selects only items whose content_type is 2.
        return item.content_type == 2;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, int position) {
        View view = holder.getConvertView();
        TextView tvSerial = holder.getView(R.id.tv_serial);
        TextView tvFileName = holder.getView(R.id.tv_file_name);

        ImageView ivFileType = holder.getView(R.id.iv_file_type);

        String path = speechInfo.content;
        // The name is everything after the last slash: "docs/plan.docx" gives "plan.docx", and a
        // path without a slash is shown whole. content must not be null here, because it is read
        // before the empty check in getImgResIdBySuffix.
        int index = path.lastIndexOf("/");
        String fileName = path.substring(index + 1);

        ivFileType.setImageResource(getImgResIdBySuffix(speechInfo.content));
        tvFileName.setText(fileName);
        // The serial is one-based and padded to two digits: position 0 shows 01, position 11 shows
        // 12, and position 99 shows 100.
        tvSerial.setText(new DecimalFormat("00").format(position + 1));

        //设置长按
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SpeechDetailsOperatePopWindow speechDetailsOperatePopWindow = new SpeechDetailsOperatePopWindow((Activity) mContext);
                speechDetailsOperatePopWindow.show(speechInfo);
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });

        //设置点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSpeech(speechInfo);
            }
        });

    }

    /**
     * 根据后缀获取图片的资源
     *
     * @param url 文件路劲
     * @return 返回该图片所匹配的资源
     */
    private int getImgResIdBySuffix(String url) {
        int fileResourceId = R.drawable.word_icon;
        if (TextUtils.isEmpty(url)) {
            fileResourceId = R.drawable.word_icon;
        } else {
            // For "plan.docx" the suffix is "docx". With no dot, index is -1 and the whole string
            // is passed on as the suffix.
            int index = url.lastIndexOf(".");
            String suffix = url.substring(index + 1);
            SupportFileFormat format = SupportFileFormat.verifyFileFormat(suffix);
            fileResourceId = SupportFileFormat.getFileResIdByFormat(format);
        }
        return fileResourceId;
    }

    //打开话术预览页面
    private void shareSpeech(SpeechInfo speechInfo) {
        Intent intent = new Intent();
        // SpeechViewActivity receives the item under the extra key speechInfo.
        intent.putExtra("speechInfo", speechInfo);
        intent.setClass(mContext, SpeechViewActivity.class);
        mContext.startActivity(intent);
    }

}
