/*
 * Chooses where the base, about and support URLs come from. With uses_remote_config on, they come
 * from the mapping saved by setCurrent or reloaded from preferences; otherwise they come from
 * string resources. setCurrent also records the save time, which shouldTryRefreshing uses to ask
 * for a refresh after six hours.
 */
package br.com.galteren.imprensaoficial.api;

import android.content.Context;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.PreferenceUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Remote config holding endpoints and the seed. It is cached in memory and persisted under
 * REMOTE_CONFIG_KEY, which AuthHelper.getRemoteSeed also reads.
 */
public class URLMapping implements Serializable{
    private static final long serialVersionUID = -2222574819375963070L;
    /**
     * Null until setCurrent runs or getCurrent first loads the stored copy.
     */
    private static URLMapping current;

    /**
     * Normalizes the base URL before storing; saving null also clears the update time, so
     * shouldTryRefreshing then returns true.
     */
    public static void setCurrent(Context context, URLMapping mapping) {
        if (mapping != null)
            mapping.baseUrl = fixDynamicUrl(mapping.baseUrl);
        current = mapping;

        PreferenceUtils.set(context, Constants.RemoteConfig.REMOTE_CONFIG_KEY, current);
        if (current == null) {
            PreferenceUtils.set(context, Constants.CachePreferences.LAST_REMOTE_CONFIG_UPDATE, null);
        } else {
            PreferenceUtils.set(context, Constants.CachePreferences.LAST_REMOTE_CONFIG_UPDATE, new Date());
        }
    }

    public static URLMapping getCurrent(Context applicationContext) {
        if (current == null)
            current = PreferenceUtils.get(applicationContext, Constants.RemoteConfig.REMOTE_CONFIG_KEY, URLMapping.class);
        return current;
    }

    public static String getBaseUrl(Context context) {
        if (usesRemoteConfig(context))
            return getCurrent(context).baseUrl;
        return context.getString(R.string.base_url);
    }

    public static String getAboutUrl(Context context) {
        if (usesRemoteConfig(context))
            return getCurrent(context).aboutUrl;
        return context.getString(R.string.about_url);
    }

    public static String getSupportUrl(Context context) {
        if (usesRemoteConfig(context))
            return getCurrent(context).supportUrl;
        return context.getString(R.string.support_url);
    }

    public static String fixDynamicUrl(String url) {
        // Adds a trailing slash only when it is missing: "x" becomes "x/", while "x/" and null
        // pass unchanged.
        if (url != null && !url.endsWith("/")) {
            return url + "/";
        }
        return url;
    }

    /**
     * Checks only whether remote config is on, not how old the stored copy is.
     */
    public static boolean shouldBeFetched(Context context) {
        return usesRemoteConfig(context);
    }

    private static boolean usesRemoteConfig(Context context) {
        return context.getResources().getBoolean(R.bool.uses_remote_config);
    }

    public static boolean shouldTryRefreshing(Context context) {
        if (!context.getResources().getBoolean(R.bool.uses_remote_config)) {
            return false;
        }
        Date lastUpdate = PreferenceUtils.get(context, Constants.CachePreferences.LAST_REMOTE_CONFIG_UPDATE, Date.class);
        // Six hours is 21,600,000 ms: a config saved at time t is refreshed once the clock passes
        // t + 21,600,000; a missing time means refresh.
        return  lastUpdate == null || lastUpdate.getTime() + TimeUnit.HOURS.toMillis(6) < new Date().getTime();
    }

    @SerializedName("base_url")
    public String baseUrl;

    @SerializedName("about_url")
    public String aboutUrl;

    @SerializedName("support_url")
    public String supportUrl;

    @SerializedName("application_seed")
    public String applicationSeed;
}
