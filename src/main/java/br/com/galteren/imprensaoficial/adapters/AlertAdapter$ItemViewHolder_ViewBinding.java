/*
 * Looks up the five alert row views by resource id and stores them in an
 * AlertAdapter.ItemViewHolder, then clears them again on unbind. The constructor does the lookups
 * once per inflated row. unbind drops the holder reference and nulls each field, and it may be
 * called only once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlertAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AlertAdapter.ItemViewHolder target;

  @UiThread
  public AlertAdapter$ItemViewHolder_ViewBinding(AlertAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Lookup fails at once if the row layout lacks the id or the view has a different type. The
    // quoted field name appears in that error.
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'alertIcon'", ImageView.class);
    target.alertType = Utils.findRequiredViewAsType(source, R.id.alert_type, "field 'alertType'", TextView.class);
    target.alertTerm = Utils.findRequiredViewAsType(source, R.id.alert_term, "field 'alertTerm'", TextView.class);
    target.alertPeriod = Utils.findRequiredViewAsType(source, R.id.alert_period, "field 'alertPeriod'", TextView.class);
    target.alertTrash = Utils.findRequiredViewAsType(source, R.id.alert_trash, "field 'alertTrash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertAdapter.ItemViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertIcon = null;
    target.alertType = null;
    target.alertTerm = null;
    target.alertPeriod = null;
    target.alertTrash = null;
  }
}
