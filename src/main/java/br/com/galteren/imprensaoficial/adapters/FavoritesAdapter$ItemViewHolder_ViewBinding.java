/*
 * Looks up the four favorite row views by resource id and stores them in a
 * FavoritesAdapter.ItemViewHolder, then releases them on unbind. The lookups happen once per
 * inflated row, and unbind is allowed a single time.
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

public class FavoritesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FavoritesAdapter.ItemViewHolder target;

  @UiThread
  public FavoritesAdapter$ItemViewHolder_ViewBinding(FavoritesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // This fails immediately if the favorites row layout lacks the id or holds a view of another
    // type.
    target.pressTypeTextView = Utils.findRequiredViewAsType(source, R.id.press_type, "field 'pressTypeTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryTextView'", TextView.class);
    target.favoriteImageView = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pressTypeTextView = null;
    target.contentTextView = null;
    target.summaryTextView = null;
    target.favoriteImageView = null;
  }
}
