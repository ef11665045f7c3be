/*
 * Wires an AddSpeechFragment's view fields to views looked up by id under a given root view, and
 * clears those fields again on unbind. The constructor resolves twenty views in one pass, checking
 * each against its expected widget class. It also keeps the fragment so that unbind can null the
 * same fields later. Build one binding per inflated view and call unbind at most once. A second
 * call throws IllegalStateException because the stored target is already null.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class AddSpeechFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Clearing it to null in unbind is what marks the binding
   * as released.
   */
  private AddSpeechFragment target;

  /**
   * Must run on the UI thread. If an id is missing from source or the view is not of the given
   * class, findRequiredViewAsType throws with the quoted field description in its message. Fields
   * assigned before the failing lookup stay set.
   */
  @UiThread
  public AddSpeechFragment_ViewBinding(AddSpeechFragment target, View source) {
    this.target = target;

    // The radio group and each of its three buttons (text, image, file) are bound separately. This
    // lets the fragment read either the group's selection or an individual button.
    target.rgSpeechForm = Utils.findRequiredViewAsType(source, R.id.rg_speech_form, "field 'rgSpeechForm'", RadioGroup.class);
    target.rbTextSpeech = Utils.findRequiredViewAsType(source, R.id.rb_text_speech, "field 'rbTextSpeech'", RadioButton.class);
    target.rbImgSpeech = Utils.findRequiredViewAsType(source, R.id.rb_img_speech, "field 'rbImgSpeech'", RadioButton.class);
    target.rbFileSpeech = Utils.findRequiredViewAsType(source, R.id.rb_file_speech, "field 'rbFileSpeech'", RadioButton.class);
    target.tvSpeechType = Utils.findRequiredViewAsType(source, R.id.tv_speech_type, "field 'tvSpeechType'", TextView.class);
    target.etSpeechKey = Utils.findRequiredViewAsType(source, R.id.et_speech_key, "field 'etSpeechKey'", EditText.class);
    target.llSpeechContent = Utils.findRequiredViewAsType(source, R.id.ll_speech_content, "field 'llSpeechContent'", LinearLayout.class);
    target.etSpeechContent = Utils.findRequiredViewAsType(source, R.id.et_speech_content, "field 'etSpeechContent'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llAddFile = Utils.findRequiredViewAsType(source, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
    target.tvAddFileImg = Utils.findRequiredViewAsType(source, R.id.tv_add_file_img, "field 'tvAddFileImg'", TextView.class);
    target.tvLimitFileImg = Utils.findRequiredViewAsType(source, R.id.tv_limit_file_img, "field 'tvLimitFileImg'", TextView.class);
    target.rlSelectFile = Utils.findRequiredViewAsType(source, R.id.rl_select_file, "field 'rlSelectFile'", RelativeLayout.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.llFileSelect = Utils.findRequiredViewAsType(source, R.id.ll_file_select, "field 'llFileSelect'", LinearLayout.class);
    target.ivFileAdd = Utils.findRequiredViewAsType(source, R.id.iv_file_add, "field 'ivFileAdd'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpeechFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSpeechForm = null;
    target.rbTextSpeech = null;
    target.rbImgSpeech = null;
    target.rbFileSpeech = null;
    target.tvSpeechType = null;
    target.etSpeechKey = null;
    target.llSpeechContent = null;
    target.etSpeechContent = null;
    target.tvSure = null;
    target.tvCancel = null;
    target.llAddFile = null;
    target.tvAddFileImg = null;
    target.tvLimitFileImg = null;
    target.rlSelectFile = null;
    target.ivFile = null;
    target.ivImage = null;
    target.tvFileName = null;
    target.llFileSelect = null;
    target.ivFileAdd = null;
    target.ivDelete = null;
  }
}
