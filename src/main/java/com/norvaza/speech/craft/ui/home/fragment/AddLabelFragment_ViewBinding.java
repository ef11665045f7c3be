/*
 * Binds each of the fragment's view fields to the view with the matching id in the inflated
 * layout, and clears those fields again on unbind. Each lookup through butterknife's
 * Utils.findRequiredViewAsType needs the view to exist with the stated type; the field name string
 * is used in the error raised otherwise.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AddLabelFragment_ViewBinding implements Unbinder {

    private AddLabelFragment target;

    @UiThread
    public AddLabelFragment_ViewBinding(AddLabelFragment target, View source) {
        this.target = target;

        target.rgSpeechForm = Utils.findRequiredViewAsType(source, R.id.rg_speech_form, "field 'rgSpeechForm'", RadioGroup.class);
        target.rbTextSpeech = Utils.findRequiredViewAsType(source, R.id.rb_text_speech, "field 'rbTextSpeech'", RadioButton.class);
        target.rbImgSpeech = Utils.findRequiredViewAsType(source, R.id.rb_img_speech, "field 'rbImgSpeech'", RadioButton.class);
        target.rbFileSpeech = Utils.findRequiredViewAsType(source, R.id.rb_file_speech, "field 'rbFileSpeech'", RadioButton.class);
        target.etLabelName = Utils.findRequiredViewAsType(source, R.id.et_label_name, "field 'etLabelName'", EditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddLabelFragment target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to these views.
        target.rgSpeechForm = null;
        target.rbTextSpeech = null;
        target.rbImgSpeech = null;
        target.rbFileSpeech = null;
        target.etLabelName = null;
        target.tvSure = null;
        target.tvCancel = null;
    }

}
