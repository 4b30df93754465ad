/*
 * Fills the fragment's recyclerView from the inflated view in the constructor and clears it again
 * in unbind, holding the fragment only between the two calls.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the press list. Unbind clears it, and a second unbind throws.
 */
public class PressSelectionFragment_ViewBinding implements Unbinder {
  private PressSelectionFragment target;

  public PressSelectionFragment_ViewBinding(PressSelectionFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when the layout lacks recycler_view or it is not a
    // RecyclerView, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PressSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
