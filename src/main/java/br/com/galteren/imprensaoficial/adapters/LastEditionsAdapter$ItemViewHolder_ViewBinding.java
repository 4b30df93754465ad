/*
 * Looks up the five views of a last-edition row by id into a LastEditionsAdapter.ItemViewHolder,
 * and clears them on unbind. The holder constructor triggers the lookup once per inflated row. A
 * second unbind is rejected.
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

public class LastEditionsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LastEditionsAdapter.ItemViewHolder target;

  @UiThread
  public LastEditionsAdapter$ItemViewHolder_ViewBinding(LastEditionsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the edition row layout lacks the id or the view has an
    // unexpected type.
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ImageView.class);
    target.pressDate = Utils.findRequiredViewAsType(source, R.id.press_date, "field 'pressDate'", TextView.class);
    target.pressSummary = Utils.findRequiredViewAsType(source, R.id.press_summary, "field 'pressSummary'", TextView.class);
    target.downloadImageView = Utils.findRequiredViewAsType(source, R.id.download_image, "field 'downloadImageView'", ImageView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastEditionsAdapter.ItemViewHolder target = this.target;
    // target is nulled on the first unbind, which makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page = null;
    target.pressDate = null;
    target.pressSummary = null;
    target.downloadImageView = null;
    target.shareImageView = null;
  }
}
