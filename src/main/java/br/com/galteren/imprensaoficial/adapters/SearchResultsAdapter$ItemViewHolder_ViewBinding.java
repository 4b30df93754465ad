/*
 * Binds the five views of a search result row, the press type, press number, content and summary
 * text views plus the alert icon, from the source view into the holder's fields. Each lookup fails
 * if its id is missing or of the wrong type. unbind nulls all five fields and may be called only
 * once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchResultsAdapter.ItemViewHolder target;

  public SearchResultsAdapter$ItemViewHolder_ViewBinding(
      SearchResultsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.pressTypeTextView =
        Utils.findRequiredViewAsType(source, R.id.press_type, "field 'pressTypeTextView'",
            TextView.class);
    target.pressNumberTextView =
        Utils.findRequiredViewAsType(source, R.id.press_number, "field 'pressNumberTextView'",
            TextView.class);
    target.contentTextView =
        Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    target.summaryTextView =
        Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryTextView'", TextView.class);
    // The alert icon is looked up as an ImageView, unlike the four text views before it.
    target.alertActive =
        Utils.findRequiredViewAsType(source, R.id.alert_active, "field 'alertActive'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    SearchResultsAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pressTypeTextView = null;
    target.pressNumberTextView = null;
    target.contentTextView = null;
    target.summaryTextView = null;
    target.alertActive = null;
  }
}
