/*
 * Lists the three public procurement menu entries, each paired with its title and icon resources.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.R;

public enum PublicProcurement {
    NEW_PROCUREMENTS(R.string.activity_public_procurement_new, R.drawable.list_ic_list),
    PROCUREMENT_RESULTS(R.string.activity_public_procurement_results, R.drawable.list_ic_special_search),
    SEARCH_PROCUREMENTS(R.string.activity_public_procurement_search, R.drawable.list_ic_text_search);

    public final int titleRes;
    public final int iconRes;

    PublicProcurement(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
