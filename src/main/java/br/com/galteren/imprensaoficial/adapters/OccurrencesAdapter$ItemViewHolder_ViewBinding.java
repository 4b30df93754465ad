/*
 * Binds the occurrence holder's resume_content text view from the source view in the constructor,
 * failing if it is missing or is not a TextView; unbind clears that field and may run only once.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OccurrencesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OccurrencesAdapter.ItemViewHolder target;

  public OccurrencesAdapter$ItemViewHolder_ViewBinding(OccurrencesAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.resumeContent =
        Utils.findRequiredViewAsType(source, R.id.resume_content, "field 'resumeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OccurrencesAdapter.ItemViewHolder target = this.target;
    // Thrown on a repeated unbind, after the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resumeContent = null;
  }
}
