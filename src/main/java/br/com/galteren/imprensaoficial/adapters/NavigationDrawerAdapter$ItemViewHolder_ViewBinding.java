/*
 * Fills an item holder's icon and title fields from the source view in the constructor, using a
 * required-view lookup that fails if either id is missing or has the wrong type; unbind nulls both
 * fields and may run only once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationDrawerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.ItemViewHolder target;

  public NavigationDrawerAdapter$ItemViewHolder_ViewBinding(NavigationDrawerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageIcon =
        Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.title, "field 'titles'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.ItemViewHolder target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.titles = null;
  }
}
