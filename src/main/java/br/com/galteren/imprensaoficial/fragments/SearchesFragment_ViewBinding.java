/*
 * Binds SearchesFragment's pager and tabLayout to the views with ids pager and tab_layout; each
 * lookup throws, naming the field, if the view is missing or of the wrong type. unbind sets both
 * fields back to null and throws if called a second time.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SearchesFragment_ViewBinding implements Unbinder {
  private SearchesFragment target;

  public SearchesFragment_ViewBinding(SearchesFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SearchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
  }
}
