/*
 * Fills the procurement holder's icon and title fields from the source view in the constructor;
 * each required lookup fails if its id is missing or of the wrong type. unbind nulls both fields
 * and may run only once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PublicProcurementsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PublicProcurementsAdapter.ItemViewHolder target;

  public PublicProcurementsAdapter$ItemViewHolder_ViewBinding(
      PublicProcurementsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imageIcon =
        Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.title, "field 'titles'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProcurementsAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.titles = null;
  }
}
