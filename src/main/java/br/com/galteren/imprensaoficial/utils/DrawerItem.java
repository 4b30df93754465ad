/*
 * Lists the side menu entries in display order, each paired with its title and icon resources.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.R;

public enum DrawerItem {
    LAST_EDITION(R.string.side_menu_last_edition, R.drawable.ic_last_edition_dark_blue),
    SEARCHES(R.string.side_menu_search, R.drawable.ic_menu_search_dark_blue),
    FAVORITE(R.string.side_menu_favorite, R.drawable.ic_menu_favorite_dark_blue),
    ALERT(R.string.side_menu_alert, R.drawable.ic_menu_notification_dark_blue),
    SUPPORT(R.string.side_menu_suport, R.drawable.ic_menu_help_dark_blue),
    CONFIGURATION(R.string.side_menu_configuration, R.drawable.ic_menu_settings_dark_blue),
    ABOUT(R.string.side_menu_about, R.drawable.ic_menu_info_dark_blue),
    EXIT(R.string.side_menu_exit, R.drawable.ic_menu_exit);

    public final int titleRes;
    public final int iconRes;

    DrawerItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * LAST_EDITION is the entry returned as the main one.
     */
    public static DrawerItem getMain() {
        return LAST_EDITION;
    }

    public boolean isPressDependant() {
        // True only for SEARCHES, FAVORITE and ALERT.
        return this == SEARCHES || this == FAVORITE || this == ALERT;
    }
}
