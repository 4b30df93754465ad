/*
 * Finds the alert fragment's list view by the public_search id, failing if it is absent. unbind
 * nulls the field again and throws IllegalStateException if called a second time.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlertFragment_ViewBinding implements Unbinder {
  private AlertFragment target;

  public AlertFragment_ViewBinding(AlertFragment target, View source) {
    this.target = target;

    target.listAlert = Utils.findRequiredViewAsType(source, R.id.public_search, "field 'listAlert'", ListView.class);
  }

  @Override
  public void unbind() {
    AlertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAlert = null;
  }
}
