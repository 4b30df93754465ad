/*
 * Connects ResultDetailsFragment to its inflated layout: the constructor looks up three required
 * views and assigns them to the fragment's fields, and routes clicks on the download view to the
 * fragment's performDownload. unbind reverses this and may be called only once.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultDetailsFragment_ViewBinding implements Unbinder {
  private ResultDetailsFragment target;

  private View downloadView;

  public ResultDetailsFragment_ViewBinding(final ResultDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name when the id is missing or the view has another type.
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryTextView'", TextView.class);
    target.pressTypeTextView = Utils.findRequiredViewAsType(source, R.id.press_type, "field 'pressTypeTextView'", TextView.class);
    target.occurrencesList = Utils.findRequiredViewAsType(source, R.id.occurrences_list, "field 'occurrencesList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.download, "method 'performDownload'");
    // Kept so unbind can detach the click listener later.
    downloadView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so repeated taps
    // do not start several downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performDownload();
      }
    });
  }

  @Override
  public void unbind() {
    ResultDetailsFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryTextView = null;
    target.pressTypeTextView = null;
    target.occurrencesList = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
