/*
 * Connects MailDetailActivity's fields to views in source by resource ID and wires seven of those
 * views to call the activity's onClick. The constructor fails if a required view is missing.
 * unbind undoes the wiring once: it nulls the target's fields, removes the click listeners and
 * clears its own references. The stored target also marks whether the binding is still live.
 */
package com.dorrora.quicklogin.emailonline.ui.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder;
import com.dorrora.quicklogin.emailonline.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binds the detail screen's views; the three FABs and the four toolbar buttons all go to onClick.
 * llProgress is nullable on the activity, so it is looked up as optional.
 */
public class MailDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses its null value to detect a second
   * call.
   */
  private MailDetailActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener after the target's
   * fields are cleared.
   */
  private View fabForwardView;

  private View fabReplyView;

  private View fabReplyAllView;

  private View ivTransferView;

  private View ivDeleteView;

  private View ivMoreView;

  private View ivBackView;

  @UiThread
  public MailDetailActivity_ViewBinding(final MailDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID throws, and the quoted text names the field in the error message.
    target.fabClansMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabClansMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.fab_forward, "field 'fabForward' and method 'onClick'");
    // Found and cast in two steps because the same view is also kept for the click listener.
    target.fabForward = Utils.castView(view, R.id.fab_forward, "field 'fabForward'", FloatingActionButton.class);
    fabForwardView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same onClick with the tapped view, so the activity must tell the
        // buttons apart from that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_reply, "field 'fabReply' and method 'onClick'");
    target.fabReply = Utils.castView(view, R.id.fab_reply, "field 'fabReply'", FloatingActionButton.class);
    fabReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_reply_all, "field 'fabReplyAll' and method 'onClick'");
    target.fabReplyAll = Utils.castView(view, R.id.fab_reply_all, "field 'fabReplyAll'", FloatingActionButton.class);
    fabReplyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", BannerContainerWithPlaceholder.class);
    // Optional: the field is left null when the layout has no llProgress, instead of throwing.
    target.llProgress = Utils.findOptionalViewAsType(source, R.id.llProgress, "field 'llProgress'", View.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'tvState'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    // The ID and the field name differ; the message uses the field name.
    view = Utils.findRequiredView(source, R.id.ivTransfer, "field 'mMenuTranslate' and method 'onClick'");
    target.mMenuTranslate = Utils.castView(view, R.id.ivTransfer, "field 'mMenuTranslate'", ImageButton.class);
    ivTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'mMenuTrash' and method 'onClick'");
    target.mMenuTrash = Utils.castView(view, R.id.ivDelete, "field 'mMenuTrash'", ImageButton.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'mMenuMore' and method 'onClick'");
    target.mMenuMore = Utils.castView(view, R.id.ivMore, "field 'mMenuMore'", ImageButton.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mMenuBack' and method 'onClick'");
    target.mMenuBack = Utils.castView(view, R.id.ivBack, "field 'mMenuBack'", ImageButton.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MailDetailActivity target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabClansMenu = null;
    target.fabForward = null;
    target.fabReply = null;
    target.fabReplyAll = null;
    target.bannerContainer = null;
    // Set to null even when the optional lookup found nothing.
    target.llProgress = null;
    target.tvState = null;
    target.viewPager = null;
    target.mMenuTranslate = null;
    target.mMenuTrash = null;
    target.mMenuMore = null;
    target.mMenuBack = null;

    // Removing the listeners drops their references to the target.
    fabForwardView.setOnClickListener(null);
    fabForwardView = null;
    fabReplyView.setOnClickListener(null);
    fabReplyView = null;
    fabReplyAllView.setOnClickListener(null);
    fabReplyAllView = null;
    ivTransferView.setOnClickListener(null);
    ivTransferView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
