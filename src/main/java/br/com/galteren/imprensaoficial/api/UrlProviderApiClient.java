/*
 * Fetches the remote configuration that URLMapping stores. It uses its own shared Retrofit
 * service, built against the url_provider resource instead of the main base URL. The service is
 * built once with the same Gson setup as ApiClient and then reused.
 */
package br.com.galteren.imprensaoficial.api;

import android.content.Context;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.BooleanDeserializer;
import br.com.galteren.imprensaoficial.utils.DateDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class UrlProviderApiClient {
    /**
     * Separate from ApiClient's service and never cleared here, so its endpoint stays the one
     * first read.
     */
    private static ApiServices sharedClient = null;

    public static ApiServices getClient(Context context) {
        return getClient(context, new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade req) {
                req.addHeader("Accept", "application/json");
            }
        });
    }

    /**
     * Builds only when none is cached; later calls ignore the interceptor passed in.
     */
    public static ApiServices getClient(Context context, RequestInterceptor requestInterceptor) {
        if (sharedClient == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL,
                    java.lang.reflect.Modifier.TRANSIENT);

            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
            gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());

            Gson gson = gsonBuilder.create();

            sharedClient = new RestAdapter.Builder()
                    .setRequestInterceptor(requestInterceptor)
                    .setEndpoint(context.getString(R.string.url_provider))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setConverter(new GsonConverter(gson))
                    .build()
                    .create(ApiServices.class);
        }

        return sharedClient;
    }

    public static void getRemoteConfig(Context context, Callback<URLMappingResponse> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        // Signed with the bundled seed, because the remote seed is part of the config this request
        // fetches.
        String hashString = AuthHelper.makeHashToken(context, timestamp, false);
        String clientName = context.getString(R.string.url_provider_client);
        // The url_provider_client resource fills the path, giving GET /<client>.json with the hash
        // and timestamp as query values.
        getClient(context).getRemoteConfig(clientName, AuthHelper.calculate(hashString), timestamp, callback);
    }

    public interface ApiServices {
        @GET("/{client}.json")
        void getRemoteConfig(@Path("client") String client, @Query("hash") String hash, @Query("hash_date") String hashDate, Callback<URLMappingResponse> callback);
    }
}
