/*
 * Fills the five EditionItemViewHolder view fields from the item view by resource id, and clears
 * them on unbind. The holder's constructor relies on this lookup having run before format uses the
 * fields. After unbind the holder's fields are null and the binding no longer references it.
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

public class EditionItemViewHolder_ViewBinding implements Unbinder {
  private EditionItemViewHolder target;

  @UiThread
  public EditionItemViewHolder_ViewBinding(EditionItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.pageImageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageImageView'", ImageView.class);
    target.pressDateTextView = Utils.findRequiredViewAsType(source, R.id.press_date, "field 'pressDateTextView'", TextView.class);
    target.pressSummaryTextView = Utils.findRequiredViewAsType(source, R.id.press_summary, "field 'pressSummaryTextView'", TextView.class);
    target.downloadImageView = Utils.findRequiredViewAsType(source, R.id.download_image, "field 'downloadImageView'", ImageView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditionItemViewHolder target = this.target;
    // The target is cleared on the first unbind, so calling unbind again throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageImageView = null;
    target.pressDateTextView = null;
    target.pressSummaryTextView = null;
    target.downloadImageView = null;
    target.shareImageView = null;
  }
}
