/*
 * Binds MailFragment's mail list, horizontal refresh view and swipe refresh container from the
 * fragment's root view, and nulls them again on a single unbind call.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.adslib.R;
import com.dorrora.quicklogin.emailonline.ui.customview.CustomRecyclerView;
import com.dorrora.quicklogin.emailonline.ui.customview.HorizontalRefreshLayout;

public class MailFragment_ViewBinding implements Unbinder {
  private MailFragment target;

  @UiThread
  public MailFragment_ViewBinding(MailFragment target, View source) {
    this.target = target;

    // recycler_view is resolved through the imported com.google.android.adslib R class, while the
    // other two ids are fully qualified to the app's own R.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
    target.horizontalRefreshView = Utils.findRequiredViewAsType(source, com.dorrora.quicklogin.emailonline.R.id.horizontal_refresh_view, "field 'horizontalRefreshView'", HorizontalRefreshLayout.class);
    // mSwipeRefresh is the view with id container, which must be a SwipeRefreshLayout or the
    // lookup throws.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, com.dorrora.quicklogin.emailonline.R.id.container, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.horizontalRefreshView = null;
    target.mSwipeRefresh = null;
  }
}
