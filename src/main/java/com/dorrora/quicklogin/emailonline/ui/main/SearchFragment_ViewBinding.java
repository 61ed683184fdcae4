/*
 * Binds SearchFragment's search_view after super binds MailFragment's views. On unbind it clears
 * that field before delegating, so a second unbind throws here.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.view.View;

import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.main.customview.SearchView;

public class SearchFragment_ViewBinding extends MailFragment_ViewBinding {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws IllegalStateException if the layout has no search_view view.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;

    super.unbind();
  }
}
