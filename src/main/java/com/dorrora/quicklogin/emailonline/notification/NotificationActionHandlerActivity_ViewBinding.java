/*
 * Binds the activity's required container view to its field when constructed and clears it on
 * unbind. Utils.findRequiredViewAsType throws if the ID is missing or the view has another type.
 */
package com.dorrora.quicklogin.emailonline.notification;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.adslib.R;

public class NotificationActionHandlerActivity_ViewBinding implements Unbinder {
  private NotificationActionHandlerActivity target;

  @UiThread
  public NotificationActionHandlerActivity_ViewBinding(NotificationActionHandlerActivity target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActionHandlerActivity target = this.target;
    // Nulling target makes unbind single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
