/*
 * Groups shared constants by use: the API page size, search codes, user preference keys, sort
 * order values, the remote config key and cache timestamp keys.
 */
package br.com.galteren.imprensaoficial.utils;

public class Constants {

    public static class ApplicationConstants {
        public static final int API_PAGE_SIZE = 10;
    }

    public static class SearchConstants {
        public static final int NEW_PUBLIC_PROCUREMENTS = 4;
        public static final int NEW_TENDERS = 5;
    }

    /**
     * Keys read through ImprensaOficialApplication's retrive methods; SyncAdapter reads the email,
     * and Helper.getAlertTime reads the push phone flag, hour and minute.
     */
    public static class UserPreferences {
        public static final String CURRENT_USER_EMAIL = "current_user_email";
        public static final String CURRENT_USER_PUSH_EMAIL = "current_user_push_email";
        public static final String CURRENT_USER_PUSH_PHONE = "current_user_push_phone";
        public static final String CURRENT_USER_PUSH_HOUR = "current_user_push_hour";
        public static final String CURRENT_USER_PUSH_MINUTE = "current_user_push_minute";
    }

    public static class OrderPreferences {
        /**
         * 0 selects descending order and 1 selects ascending order.
         */
        public static final int DESCENDING_ORDER = 0;
        public static final int ASCENDING_ORDER = 1;
    }

    public static class RemoteConfig {
        public static final String REMOTE_CONFIG_KEY = "remote_config_key";
    }

    public static class CachePreferences {
        public static final String LAST_PRESS_CHECK = "last_press_check";
        public static final String LAST_REMOTE_CONFIG_UPDATE = "last_remote_config_update";
    }
}
