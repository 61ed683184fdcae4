/*
 * Links DetailContactActivity's annotated fields and its onClick handler to views inside a given
 * root view. The constructor finds each required view by id, casts it and assigns it to the
 * activity. It also keeps the three clickable views here, so unbind can detach their listeners and
 * clear every reference. unbind may run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

public class DetailContactActivity_ViewBinding implements Unbinder {
  private DetailContactActivity target;

  private View imvThumbnailView;

  private View searchEmailView;

  private View tvAddressMailView;

  @UiThread
  public DetailContactActivity_ViewBinding(final DetailContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, and
    // the AsType variant also checks the view's class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail' and method 'onClick'");
    target.imvThumbnail = Utils.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
    imvThumbnailView = view;
    // ButterKnife's debouncing listener drops clicks that come right after one already handled,
    // then calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tvDisplayName, "field 'tvDisplayName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddressMail, "field 'tvAddressMail' and method 'onClick'");
    target.tvAddressMail = Utils.castView(view, R.id.tvAddressMail, "field 'tvAddressMail'", TextView.class);
    tvAddressMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSearchEmail has no field in the activity, only the click handler, so it is kept here just
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tvSearchEmail, "method 'onClick'");
    searchEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailContactActivity target = this.target;
    // A second call throws instead of working with views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.imvThumbnail = null;
    target.tvDisplayName = null;
    target.tvAddressMail = null;

    imvThumbnailView.setOnClickListener(null);
    imvThumbnailView = null;
    tvAddressMailView.setOnClickListener(null);
    tvAddressMailView = null;
    searchEmailView.setOnClickListener(null);
    searchEmailView = null;
  }
}
