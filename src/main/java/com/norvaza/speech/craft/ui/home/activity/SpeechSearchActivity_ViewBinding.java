/*
 * Binds the four views of SpeechSearchActivity into its fields by id and clears them again on
 * unbind. The one-argument constructor looks the views up in the window's decor view, so the
 * content view must already be set. Each lookup fails with an error naming the field if the view
 * is missing or has another type.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.SearchLayout;
import com.norvaza.widget.flowlayout.TagFlowLayout;

public class SpeechSearchActivity_ViewBinding implements Unbinder {
  private SpeechSearchActivity target;

  @UiThread
  public SpeechSearchActivity_ViewBinding(SpeechSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeechSearchActivity_ViewBinding(SpeechSearchActivity target, View source) {
    this.target = target;

    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", SearchLayout.class);
    target.tflSearchHistory = Utils.findRequiredViewAsType(source, R.id.tfl_search_history, "field 'tflSearchHistory'", TagFlowLayout.class);
    target.rvSpeech = Utils.findRequiredViewAsType(source, R.id.rv_speech, "field 'rvSpeech'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechSearchActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.tflSearchHistory = null;
    target.rvSpeech = null;
    target.tvNodata = null;
  }
}
