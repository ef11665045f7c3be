/*
 * Connects SpeechViewActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * one searches a given root, and each lookup fails at once if the id is missing or the view has
 * another class. unbind sets every field back to null and can run only once per binding.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;

public class SpeechViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. Null afterwards marks the binding as cleared.
   */
  private SpeechViewActivity target;

  @UiThread
  public SpeechViewActivity_ViewBinding(SpeechViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeechViewActivity_ViewBinding(SpeechViewActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which Butter Knife puts into the error message when
    // the view is missing or has the wrong class.
    target.tvSpeechKey = Utils.findRequiredViewAsType(source, R.id.tv_speech_key, "field 'tvSpeechKey'", TextView.class);
    target.tvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'tvTextContent'", TextView.class);
    target.ivImageContent = Utils.findRequiredViewAsType(source, R.id.iv_image_content, "field 'ivImageContent'", ImageView.class);
    target.llFileContent = Utils.findRequiredViewAsType(source, R.id.ll_file_content, "field 'llFileContent'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.flCopy = Utils.findRequiredViewAsType(source, R.id.fl_copy, "field 'flCopy'", FrameLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechViewActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    target.tvSpeechKey = null;
    target.tvTextContent = null;
    target.ivImageContent = null;
    target.llFileContent = null;
    target.tvFileName = null;
    target.ivFileType = null;
    target.tvCopy = null;
    target.flCopy = null;
    target.tvEdit = null;
    target.tvShare = null;
  }
}
