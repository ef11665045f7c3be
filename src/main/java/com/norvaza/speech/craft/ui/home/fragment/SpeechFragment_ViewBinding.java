/*
 * Connects SpeechFragment's annotated fields to views in the inflated layout. The constructor
 * looks up five required views by id and casts them to the field types; unbind sets those fields
 * and the stored target back to null. cndlNoData is not bound here, because the fragment fetches
 * it itself.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.widget.flowlayout.TagFlowLayout;

public class SpeechFragment_ViewBinding implements Unbinder {
    private SpeechFragment target;

    @UiThread
    public SpeechFragment_ViewBinding(SpeechFragment target, View source) {
        this.target = target;

        // Fails instead of assigning null when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", CustomRefreshLayout.class);
        target.vpData = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vpData'", ViewPager.class);
        target.tflSpeechType = Utils.findRequiredViewAsType(source, R.id.tfl_speech_type, "field 'tflSpeechType'", TagFlowLayout.class);
        target.etSearchSpeech = Utils.findRequiredViewAsType(source, R.id.et_search_speech, "field 'etSearchSpeech'", EditText.class);
        target.ivAddInfo = Utils.findRequiredViewAsType(source, R.id.iv_add_info, "field 'ivAddInfo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeechFragment target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.vpData = null;
        target.tflSpeechType = null;
        target.etSearchSpeech = null;
        target.ivAddInfo = null;
    }
}
