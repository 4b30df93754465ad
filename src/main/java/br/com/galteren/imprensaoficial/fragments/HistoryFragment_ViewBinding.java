/*
 * Binds the history ListView into HistoryFragment's field, failing if the id is missing from the
 * layout. On unbind it clears that field, and a second call throws IllegalStateException.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;


        target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", ListView.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.historyList = null;
    }
}
