/*
 * Binds MainMailActivity's toolbar, drawer, navigation view, compose button, progress view, status
 * text and banner container from its root view, and nulls them on a single unbind.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.main.customview.MainNavigationView;
import com.dorrora.quicklogin.emailonline.ui.main.customview.MainToolbar;

public final class MainMailActivity_ViewBinding implements Unbinder {
  private MainMailActivity target;

  @UiThread
  public MainMailActivity_ViewBinding(MainMailActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.mainToolbar, "field 'toolBar'", MainToolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", MainNavigationView.class);
    target.btnCompose = Utils.findRequiredViewAsType(source, R.id.btnCompose, "field 'btnCompose'", ExtendedFloatingActionButton.class);
    // llProgress is looked up without a type, so it is held as a plain View and any view with that
    // id satisfies it.
    target.llProgress = Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress'");
    // tvState comes from the txtStatus id and oneBannerContainer from ll_banner_container; because
    // field and id names differ, searching the layout by field name will not find them.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'tvState'", TextView.class);
    target.oneBannerContainer = Utils.findRequiredViewAsType(source, R.id.ll_banner_container, "field 'oneBannerContainer'", BannerContainerWithPlaceholder.class);
  }

  @Override
  public void unbind() {
    MainMailActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.btnCompose = null;
    target.llProgress = null;
    target.tvState = null;
    target.oneBannerContainer = null;
  }
}
