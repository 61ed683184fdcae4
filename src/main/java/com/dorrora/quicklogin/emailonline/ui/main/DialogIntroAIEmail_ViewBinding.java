/*
 * Binds the AI email intro dialog's try button, skip text and video view into its fields on
 * construction, and clears them on unbind, which may run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

public final class DialogIntroAIEmail_ViewBinding implements Unbinder {
  private DialogIntroAIEmail target;

  @UiThread
  public DialogIntroAIEmail_ViewBinding(DialogIntroAIEmail target, View source) {
    this.target = target;

    // submitButton is the btn_try_ai card. The skip text uses the btnSkip id, which the premium
    // screen also binds; each lookup searches only under its own source view.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn_try_ai, "field 'submitButton'", MaterialCardView.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'skipButton'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_home, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    DialogIntroAIEmail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.skipButton = null;
    target.videoView = null;
  }
}
