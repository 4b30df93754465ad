/*
 * Looks up PublicProcurementsFragment's listProcurement ListView by id when bound, and clears it
 * on unbind. A second unbind throws.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PublicProcurementsFragment_ViewBinding implements Unbinder {
  private PublicProcurementsFragment target;

  public PublicProcurementsFragment_ViewBinding(PublicProcurementsFragment target, View source) {
    this.target = target;

    // The field description is included in the error raised when the layout has no public_search
    // view.
    target.listProcurement = Utils.findRequiredViewAsType(source, R.id.public_search, "field 'listProcurement'", ListView.class);
  }

  @Override
  public void unbind() {
    PublicProcurementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listProcurement = null;
  }
}
