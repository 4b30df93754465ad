/*
 * Binds the ListView with id public_search to FavoriteFragment's list field and sets that field
 * back to null on unbind. Calling unbind a second time throws IllegalStateException.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
        this.target = target;


        target.listFavoriteResults = Utils.findRequiredViewAsType(source, R.id.public_search, "field 'listFavoriteResults'", ListView.class);
    }

    @Override
    public void unbind() {
        FavoriteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.listFavoriteResults = null;
    }
}
