/*
 * Sets an activity's pager, tab layout and toolbar fields from a source view when constructed,
 * then clears all three in unbind. Nulling its own target field first makes any second unbind
 * throw.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class HowToUseActivity_ViewBinding implements Unbinder {
  private HowToUseActivity target;

  @UiThread
  public HowToUseActivity_ViewBinding(HowToUseActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or wrongly typed view throws mid-constructor and can
    // leave earlier fields set but later ones unset.
    target.viewPage = Utils.findRequiredViewAsType(source, 2131363512, "field 'viewPage'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131363219, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    HowToUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
