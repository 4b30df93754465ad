/*
 * Connects a SearchFragment's fields to views found in the source view and routes the period
 * spinner, the two period date fields, the alert switch and the search button to the fragment's
 * handlers. The constructor does every lookup and attaches every listener in one pass. unbind
 * reverses it: it nulls the fragment's fields and detaches each listener, so these views no longer
 * reach the fragment. The private View fields exist so unbind can still reach the views whose
 * listeners it clears. unbind may run once; a second call throws.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private SearchFragment target;

  /**
   * Kept apart from target.periodSpinner because unbind nulls that field before it removes this
   * view's listener.
   */
  private View periodSpinnerView;

  private View periodBeginView;

  private View periodEndView;

  private View alertSwitchView;

  /**
   * The search button has no field in the fragment, so this is the only reference unbind has to
   * it.
   */
  private View searchView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted text names what the binding was
    // for.
    target.headerView = Utils.findRequiredView(source, R.id.search_header, "field 'headerView'");
    target.termEditText = Utils.findRequiredViewAsType(source, R.id.term, "field 'termEditText'", EditText.class);
    View view;
    // One lookup serves both the field and the listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.period, "field 'periodSpinner' and method 'onPeriodChanged'");
    // castView throws, naming the field, if the view found is not a Spinner.
    target.periodSpinner = Utils.castView(view, R.id.period, "field 'periodSpinner'", Spinner.class);
    periodSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // All four arguments are passed to onPeriodChanged unchanged.
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        target.onPeriodChanged(parent, view, position, id);
      }

      // A cleared selection is not reported to the fragment.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.periodContainerView = Utils.findRequiredView(source, R.id.period_container, "field 'periodContainerView'");
    target.periodBeginTitleTextView = Utils.findRequiredViewAsType(source, R.id.period_begin_title_text_view, "field 'periodBeginTitleTextView'", TextView.class);
    target.periodEndTitleTextView = Utils.findRequiredViewAsType(source, R.id.period_end_title_text_view, "field 'periodEndTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.period_begin, "field 'periodBegin' and method 'pickPeriodBegin'");
    target.periodBegin = Utils.castView(view, R.id.period_begin, "field 'periodBegin'", EditText.class);
    periodBeginView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls pickPeriodBegin once.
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
    view = Utils.findRequiredView(source, R.id.alert, "field 'alertSwitch' and method 'onSwitchChangeAlert'");
    target.alertSwitch = Utils.castView(view, R.id.alert, "field 'alertSwitch'", SwitchCompat.class);
    alertSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Only the new checked state is passed on. CompoundButton also calls this when code calls
      // setChecked, not just when the user taps.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchChangeAlert(isChecked);
      }
    });
    target.currentEditionNumberTextView = Utils.findRequiredViewAsType(source, R.id.edition_number_text, "field 'currentEditionNumberTextView'", TextView.class);
    target.pressNameTextView = Utils.findRequiredViewAsType(source, R.id.press_name, "field 'pressNameTextView'", TextView.class);
    // Only a click handler is bound here, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.search, "method 'performSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer references any bound view.
    target.headerView = null;
    target.termEditText = null;
    target.periodSpinner = null;
    target.periodContainerView = null;
    target.periodBeginTitleTextView = null;
    target.periodEndTitleTextView = null;
    target.periodBegin = null;
    target.periodEnd = null;
    target.alertSwitch = null;
    target.currentEditionNumberTextView = null;
    target.pressNameTextView = null;

    ((AdapterView<?>) periodSpinnerView).setOnItemSelectedListener(null);
    // The spinner's listener was removed on the line above; each listener is detached before the
    // view reference is dropped, because afterwards unbind could not reach that view.
    periodSpinnerView = null;
    periodBeginView.setOnClickListener(null);
    periodBeginView = null;
    periodEndView.setOnClickListener(null);
    periodEndView = null;
    ((CompoundButton) alertSwitchView).setOnCheckedChangeListener(null);
    alertSwitchView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
