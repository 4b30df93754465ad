/*
 * Wires LastEditionsFragment to its inflated layout: each annotated field is looked up by id and
 * cast to its type, and the four clickable views get listeners that call pickPeriodBegin,
 * pickPeriodEnd, performFilter and goToLastEditions. The description string passed with each
 * lookup names the field or method in the error raised when that view is missing. unbind reverses
 * all of this and may be called only once.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LastEditionsFragment_ViewBinding implements Unbinder {
  /**
   * target becomes null in unbind, and unbind uses that null to detect a second call.
   */
  private LastEditionsFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View periodBeginView;

  private View periodEndView;

  private View searchView;

  private View emptyButtonView;

  public LastEditionsFragment_ViewBinding(final LastEditionsFragment target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.filterContainerView = Utils.findRequiredView(source, R.id.filter_container, "field 'filterContainerView'");
    // One lookup serves both the periodBegin field and its click method, so the view is found
    // once, cast, and then given the listener.
    view = Utils.findRequiredView(source, R.id.period_begin, "field 'periodBegin' and method 'pickPeriodBegin'");
    target.periodBegin = Utils.castView(view, R.id.period_begin, "field 'periodBegin'", EditText.class);
    periodBeginView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap does not open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPeriodBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.period_end, "field 'periodEnd' and method 'pickPeriodEnd'");
    target.periodEnd = Utils.castView(view, R.id.period_end, "field 'periodEnd'", EditText.class);
    periodEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPeriodEnd();
      }
    });
    target.iconFilterImageView = Utils.findRequiredViewAsType(source, R.id.icon_filter, "field 'iconFilterImageView'", ImageView.class);
    target.filterSummaryLabel = Utils.findRequiredViewAsType(source, R.id.filter_summary, "field 'filterSummaryLabel'", TextView.class);
    target.pressNameTextView = Utils.findRequiredViewAsType(source, R.id.press_name, "field 'pressNameTextView'", TextView.class);
    // The search view is bound only for its click. No fragment field holds it.
    view = Utils.findRequiredView(source, R.id.search, "method 'performFilter'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_button, "method 'goToLastEditions'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToLastEditions();
      }
    });
  }

  @Override
  public void unbind() {
    LastEditionsFragment target = this.target;
    // A second unbind throws instead of silently clearing an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.filterContainerView = null;
    target.periodBegin = null;
    target.periodEnd = null;
    target.iconFilterImageView = null;
    target.filterSummaryLabel = null;
    target.pressNameTextView = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    periodBeginView.setOnClickListener(null);
    periodBeginView = null;
    periodEndView.setOnClickListener(null);
    periodEndView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
