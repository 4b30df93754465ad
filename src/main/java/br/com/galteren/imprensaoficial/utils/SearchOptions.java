/*
 * Lists the search kinds the app offers, each tied to Android resource ids for its title, list
 * text, search field label and icon, which screens read from the public fields. getSearchType
 * turns a constant into an integer type code, and getSearchOptions gives the subset shown in the
 * option list.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.R;

public enum SearchOptions {
    /**
     * LATEST_EDITIONS passes 0 for its list text and search label, so reading listRes or
     * searchLabelRes on it gives 0, not a resource id.
     */
    LATEST_EDITIONS(R.string.search_options_latest_editions, 0, 0, R.drawable.list_ic_download),
    TEXT_SEARCH(R.string.search_options_text_search, R.string.search_options_text_search_list, R.string.search_options_text_search_label, R.drawable.list_ic_text_search),
    PROCUREMENTS(R.string.search_options_procurements, R.string.search_options_procurements_list, R.string.search_options_procurements_label, R.drawable.list_ic_special_search),
    TENDERS(R.string.search_options_tenders, R.string.search_options_tenders_list, R.string.search_options_tenders_label, R.drawable.list_ic_special_search),
    PJ_PROCESS(R.string.search_options_tj_process, R.string.search_options_tj_process_list, R.string.search_options_tj_process_label, R.drawable.list_ic_special_search),
    OAB_NUMBER(R.string.search_options_oab_number, R.string.search_options_oab_number_list, R.string.search_options_oab_number_label, R.drawable.list_ic_special_search),
    CPF_NUMBER(R.string.search_options_cpf_number, R.string.search_options_cpf_number_list, R.string.search_options_cpf_number_label, R.drawable.list_ic_special_search),
    CNPJ_NUMBER(R.string.search_options_cnpj_number, R.string.search_options_cnpj_number_list, R.string.search_options_cnpj_number_label, R.drawable.list_ic_special_search),
    LICENCE_PLATE(R.string.search_options_licence_plate, R.string.search_options_licence_plate_list, R.string.search_options_licence_plate_label, R.drawable.list_ic_special_search),
    /**
     * CONTEXTUAL_SEARCH reuses TEXT_SEARCH's list text but has its own title and label.
     */
    CONTEXTUAL_SEARCH(R.string.search_options_context_text_search, R.string.search_options_text_search_list, R.string.search_options_context_text_search_label, R.drawable.list_ic_text_search);

    /**
     * Resource ids, set once per constant by the constructor.
     */
    public final int titleRes;
    public final int listRes;
    public final int searchLabelRes;
    public final int iconRes;

    SearchOptions(int titleRes, int listRes, int searchLabelRes, int iconRes) {
        this.titleRes = titleRes;
        this.listRes = listRes;
        this.searchLabelRes = searchLabelRes;
        this.iconRes = iconRes;
    }

    /**
     * Maps a constant to a type code through the switch. PJ_PROCESS, OAB_NUMBER and
     * LATEST_EDITIONS have no case, so they reach the final return of 0, the same code as
     * TEXT_SEARCH; codes 4 and 5 are never returned.
     */
    public int getSearchType() {
        switch (this) {
            case TEXT_SEARCH:
                return 0;
            case CPF_NUMBER:
                return 1;
            case CNPJ_NUMBER:
                return 2;
            case LICENCE_PLATE:
                return 3;
            case PROCUREMENTS:
                return 6;
            case TENDERS:
                return 7;
            case CONTEXTUAL_SEARCH:
                return 8;
        }

        return 0;
    }

    /**
     * The options a user starts from the list, in the enum's order: every constant but
     * CONTEXTUAL_SEARCH, which needs an edition and is started by the latest edition's search button.
     */
    public static SearchOptions[] getSearchOptions() {
        return new SearchOptions[] {LATEST_EDITIONS, TEXT_SEARCH, PROCUREMENTS, TENDERS, PJ_PROCESS, OAB_NUMBER, CPF_NUMBER, CNPJ_NUMBER, LICENCE_PLATE};
    }
}
