/*
 * Binds the results list and the count label of SearchResultsFragment, and routes clicks on the
 * empty-state button to goToSearch through a debouncing listener. unbind nulls both fields and
 * detaches that listener; a second call throws IllegalStateException.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  private SearchResultsFragment target;

  private View emptyButtonView;

  public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, View source) {
    this.target = target;

    target.resultsListView = Utils.findRequiredViewAsType(source, R.id.results, "field 'resultsListView'", ListView.class);
    target.resultsCount = Utils.findRequiredViewAsType(source, R.id.results_count, "field 'resultsCount'", TextView.class);
    View view;
    // The button is required, so the fragment's layout must contain empty_button even while the
    // empty state is hidden.
    view = Utils.findRequiredView(source, R.id.empty_button, "method 'goToSearch'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultsListView = null;
    target.resultsCount = null;

    // The fragment has no field for this button, so emptyButtonView is the only way unbind can
    // reach it to remove the listener.
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
