/*
 * Binds the holder's title and icon fields to the matching views inside the item view when
 * constructed. unbind sets those fields to null again.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TendersAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TendersAdapter.ItemViewHolder target;

  public TendersAdapter$ItemViewHolder_ViewBinding(TendersAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.title, "field 'titles'", TextView.class);
  }

  @Override
  public void unbind() {
    TendersAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.titles = null;
  }
}
