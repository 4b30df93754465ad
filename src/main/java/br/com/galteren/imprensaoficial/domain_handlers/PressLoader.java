/*
 * Loads press groups and then press types from the API, first refreshing the URL mapping when
 * URLMapping reports it is due. Each step starts from the previous Retrofit callback: mapping,
 * then groups, then types. The sequence ends in callback.onComplete, or in onFailure with a
 * Runnable that retries. A failed groups request whose kind is neither NETWORK nor UNEXPECTED is
 * skipped, and loading continues with the press types. onLoadingStarted fires at the start and
 * again before the press types request, so a caller sees it twice on a normal run.
 */
package br.com.galteren.imprensaoficial.domain_handlers;

import android.content.Context;

import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.PressGroupResponse;
import br.com.galteren.imprensaoficial.api.PressTypeResponse;
import br.com.galteren.imprensaoficial.api.URLMapping;
import br.com.galteren.imprensaoficial.api.URLMappingResponse;
import br.com.galteren.imprensaoficial.api.UrlProviderApiClient;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.PreferenceUtils;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PressLoader {
    /**
     * Every retry Runnable keeps the same callback, so one callback object sees the whole
     * sequence, retries included.
     */
    public static void loadGroupsAndPresses(final Context context, final PressLoaderCallback callback) {
        callback.onLoadingStarted();
        if (URLMapping.shouldBeFetched(context)) {
            fetchURLMappingThenLoadGroupsAndPresses(context, callback);
        } else {
            finallyLoadGroupsAndPresses(context, callback);
        }
    }

    private static void finallyLoadGroupsAndPresses(final Context context, final PressLoaderCallback callback) {
        ApiClient.getPressGroups(context, new Callback<PressGroupResponse>() {
            @Override
            public void success(PressGroupResponse pressGroupResponse, Response response) {
                // Groups are stored before the press types are requested.
                PressGroup.updatePressGroups(pressGroupResponse.data);

                loadPresses(context, callback);
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and unexpected failures offer a retry of the whole sequence, mapping
                // check included. HTTP and conversion failures go on to load press types without
                // fresh groups.
                if (error.getKind() == RetrofitError.Kind.NETWORK || error.getKind() == RetrofitError.Kind.UNEXPECTED) {
                    callback.onFailure(error, new Runnable() {
                        @Override
                        public void run() {
                            loadGroupsAndPresses(context, callback);
                        }
                    });
                } else {
                    loadPresses(context, callback);
                }
            }
        });
    }

    private static void fetchURLMappingThenLoadGroupsAndPresses(final Context context, final PressLoaderCallback callback) {
        UrlProviderApiClient.getRemoteConfig(context, new Callback<URLMappingResponse>() {
            @Override
            public void success(URLMappingResponse urlMappingResponse, Response response) {
                // A new mapping is stored first. Then the stored time of the last press check is
                // cleared and the client is reset, all before the groups request.
                URLMapping.setCurrent(context, urlMappingResponse.data);
                PreferenceUtils.set(context, Constants.CachePreferences.LAST_PRESS_CHECK, null);
                ApiClient.resetClient();
                finallyLoadGroupsAndPresses(context, callback);
            }

            @Override
            public void failure(RetrofitError error) {
                // As for the groups, network and unexpected errors offer a retry, and so does any
                // error while no mapping is stored yet. Other error kinds keep the current mapping
                // and go on to load groups and press types.
                if (error.getKind() == RetrofitError.Kind.NETWORK || error.getKind() == RetrofitError.Kind.UNEXPECTED
                        || URLMapping.getCurrent(context) == null) {
                    callback.onFailure(error, new Runnable() {
                        @Override
                        public void run() {
                            fetchURLMappingThenLoadGroupsAndPresses(context, callback);
                        }
                    });
                } else {
                    finallyLoadGroupsAndPresses(context, callback);
                }
            }
        });
    }

    private static void loadPresses(final Context context, final PressLoaderCallback callback) {
        // Repeated here so that a retry of only this step also reports that loading started.
        callback.onLoadingStarted();
        ApiClient.getPressTypes(context, new Callback<PressTypeResponse>() {
            @Override
            public void success(PressTypeResponse pressTypeResponse, Response response) {
                PressType.updatePressTypes(context, pressTypeResponse.data);
                // Saved only after the types are stored, so the value marks the last successful
                // press load.
                PreferenceUtils.set(context, Constants.CachePreferences.LAST_PRESS_CHECK, new Date());
                callback.onComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                // Any failure here, of any kind, offers a retry of this step alone.
                callback.onFailure(error, new Runnable() {
                    @Override
                    public void run() {
                        loadPresses(context, callback);
                    }
                });
            }
        });
    }

    /**
     * A retry reruns from the failed step: only the press types or the mapping fetch alone, while
     * a retried groups failure starts over with loadGroupsAndPresses.
     */
    public interface PressLoaderCallback {
        void onLoadingStarted();
        void onComplete();
        void onFailure(RetrofitError error, Runnable retry);
    }
}
