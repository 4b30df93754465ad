/*
 * Binds SearchOptionsFragment.searchOptionsList to the ListView with id search_options, throwing
 * with the field's name if the view is absent. unbind nulls the field again and may run only once.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchOptionsFragment_ViewBinding implements Unbinder {
  private SearchOptionsFragment target;

  public SearchOptionsFragment_ViewBinding(SearchOptionsFragment target, View source) {
    this.target = target;

    target.searchOptionsList = Utils.findRequiredViewAsType(source, R.id.search_options, "field 'searchOptionsList'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchOptionsList = null;
  }
}
