/*
 * Holds the row view passed in at construction for later access.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;

public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
