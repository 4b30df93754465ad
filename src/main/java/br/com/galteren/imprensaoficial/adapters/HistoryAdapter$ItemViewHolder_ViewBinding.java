/*
 * Looks up the history row's type, term and period text views by id into a
 * HistoryAdapter.ItemViewHolder, and clears them on unbind. Lookups run once per inflated row, and
 * unbind may run only once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ItemViewHolder target;

  @UiThread
  public HistoryAdapter$ItemViewHolder_ViewBinding(HistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // This throws if the row layout has no view with this id or the view is not a TextView. The
    // field name appears in that error.
    target.searchType = Utils.findRequiredViewAsType(source, R.id.search_type, "field 'searchType'", TextView.class);
    target.searchTerm = Utils.findRequiredViewAsType(source, R.id.search_term, "field 'searchTerm'", TextView.class);
    target.searchPeriod = Utils.findRequiredViewAsType(source, R.id.search_period, "field 'searchPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ItemViewHolder target = this.target;
    // After the first unbind target is null, so another call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchType = null;
    target.searchTerm = null;
    target.searchPeriod = null;
  }
}
