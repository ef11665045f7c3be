/*
 * Binds each SpeechInfo item whose content_type is 0 into one list row: a two-digit serial number,
 * then the keywords in colour ahead of the content, with three gestures on top. A tap sends the
 * content through OnCopySendLietener, but only while a per-day counter in shared preferences stays
 * below the limit taken from the user's authority. Opening the swipe menu copies or sends
 * depending on direction, and that path neither checks nor raises the counter. Any touch on the
 * swipe layout hides the soft keyboard. Until a listener is set, taps and swipes do nothing and
 * the counter is left alone.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.utils.SoftKeyboardUtil;
import com.norvaza.speech.craft.widget.SwipeFrameLayout;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class FloatTextSpeechDelegate implements ItemViewDelegate<SpeechInfo> {

    private List<SpeechInfo> mDatas;
    private Context mContext;
    private OnCopySendLietener onCopySendLietener;

    /**
     * Read once in the constructor, so the daily send limit used by every tap is the one in force
     * when this delegate was built.
     */
    private LoginResponse.Authority mAuthority;

    public FloatTextSpeechDelegate(List<SpeechInfo> mDatas, Context mContext) {
        mAuthority = UserRepository.getInstance().getAuthority();
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.float_speech_item;
    }

    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        // Claims only items whose content_type is 0; items with any other value are not rendered
        // by this delegate.
        return item.content_type == 0;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, int position) {
        View convertView = holder.getConvertView();
        TextView tvSerial = holder.getView(R.id.tv_serial);
        final TextView tvContent = holder.getView(R.id.tv_content);
        SwipeFrameLayout swipeMenuLayout = holder.getView(R.id.swipe_menu_layout);

        // The pattern pads to at least two digits: position 0 shows "01" and position 8 shows
        // "09", while position 99 shows "100" without truncation.
        DecimalFormat df = new DecimalFormat("00");
        tvSerial.setText(df.format(position + 1));
        // keywords must be non-null, because its length is taken below as the end of the coloured
        // span.
        SpannableString spannableString = new SpannableString(speechInfo.keywords + " " + speechInfo.content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_56AAF3));
        // The span covers only the keywords, so the separating space and the content keep the
        // default text colour.
        spannableString.setSpan(colorSpan, 0, speechInfo.keywords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the whole tap is ignored, so nothing is counted against the
                // daily limit.
                if (null != onCopySendLietener) {
                    // 判断消息上限
                    int sendCount = SharePreferenceUtils.getInt(mContext, "speech_send_count" + DateUtils.getCurDateStr(DateUtils.FORMAT_YMD), 0);
                    // The counter key includes today's date, so each day starts again from 0 under
                    // a new key. A stored count at the limit is refused: with a limit of 10, stored
                    // counts 0 through 9 pass.
                    if (sendCount >= mAuthority.getMTFSTS()) {
                        ToastUtils.show(mContext, "已达到发送上线");
                    } else {
                        // The raised count is saved before the callback runs: a stored 3 becomes 4
                        // and then the content is sent, so the send is counted even if the
                        // callback fails.
                        SharePreferenceUtils.putInt(mContext, "speech_send_count" + DateUtils.getCurDateStr(DateUtils.FORMAT_YMD), ++sendCount);
                        onCopySendLietener.onSendMessage(speechInfo.content);
                    }
                }
            }
        });
        swipeMenuLayout.setOnMenuOpenListener(new SwipeFrameLayout.OnMenuOpenListener() {
            @Override
            public void onMenuOpen(int direction, boolean isAction) {
                // A right drag copies the content; any other direction sends it directly,
                // bypassing the daily limit that a tap enforces.
                if (direction == SwipeFrameLayout.RIGHT_DARG) {
                    if (null != onCopySendLietener) {
                        onCopySendLietener.onCopyMessage(speechInfo.content);
                    }
                }else {
                    if (null != onCopySendLietener) {
                        onCopySendLietener.onSendMessage(speechInfo.content);
                    }
                }
            }
        });
        swipeMenuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // tvContent only supplies the view the keyboard is hidden from; the keyboard
                    // closes as soon as a finger lands on the row.
                    SoftKeyboardUtil.hideSoftKeyBoard(tvContent, mContext);
                }
                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // its own dragging.
                return false;
            }
        });

    }

    public void setOnCopySendLietener(OnCopySendLietener onCopySendLietener) {
        this.onCopySendLietener = onCopySendLietener;
    }

    /**
     * Receives copy and send requests with the item's plain content, without the keywords.
     */
    public interface OnCopySendLietener {
        void onCopyMessage(String content);
        void onSendMessage(String content);
    }
}
