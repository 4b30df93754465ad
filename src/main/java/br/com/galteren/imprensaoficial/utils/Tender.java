/*
 * Lists the entries of the tender screens, each constant carrying the Android string and drawable
 * resource ids for its title and icon, read from the public fields.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.R;

public enum Tender {
    NEW_TENDERS(R.string.activity_tender_new, R.drawable.list_ic_list),
    RESULTS_TENDER(R.string.activity_tender_results, R.drawable.list_ic_special_search),
    SEARCH_TENDERS(R.string.activity_tender_search, R.drawable.list_ic_text_search);


    public final int titleRes;
    public final int iconRes;


    Tender(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

}
