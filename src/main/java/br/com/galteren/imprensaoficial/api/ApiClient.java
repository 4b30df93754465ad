/*
 * Builds one shared Retrofit service for the main API and wraps each endpoint in a static helper
 * that signs the call. Every helper takes a fresh timestamp from AuthHelper and hashes the seed
 * plus that timestamp. It sends the hash together with the raw timestamp, and the edition helpers
 * also add the currently selected press id. The service is created on the first getClient call
 * with the base URL of that moment and is reused until resetClient clears it. Results arrive
 * asynchronously through the Retrofit callback passed in, often a PaginateCallback.
 */
package br.com.galteren.imprensaoficial.api;

import android.content.Context;

import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.utils.BooleanDeserializer;
import br.com.galteren.imprensaoficial.utils.DateDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.ResponseCallback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class ApiClient {
    /**
     * Built once and shared by every helper; keeps the interceptor and base URL from the call that
     * created it.
     */
    private static ApiServices sharedClient = null;

    /**
     * Adds an Accept header asking for JSON on every request; if the service already exists, this
     * interceptor is discarded.
     */
    public static ApiServices getClient(Context context) {
        return getClient(context, new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade req) {
                req.addHeader("Accept", "application/json");
            }
        });
    }

    /**
     * The next getClient call then builds a new service and reads the base URL from URLMapping
     * again; a changed remote config reaches these calls only this way.
     */
    public static void resetClient(){
        sharedClient = null;
    }

    /**
     * Builds only when none is cached, so both arguments matter only on that first call. Gson
     * skips final and transient fields and uses the project deserializers for Date and boxed
     * Boolean; the adapter logs full requests and responses.
     */
    public static ApiServices getClient(Context context, RequestInterceptor requestInterceptor) {
        if (sharedClient == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL,
                    java.lang.reflect.Modifier.TRANSIENT);

            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
            gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());

            Gson gson = gsonBuilder.create();

            // The endpoint comes from URLMapping.getBaseUrl: the remote config URL when remote
            // config is on, the bundled resource URL otherwise.
            sharedClient = new RestAdapter.Builder()
                    .setRequestInterceptor(requestInterceptor)
                    .setEndpoint(URLMapping.getBaseUrl(context))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setConverter(new GsonConverter(gson))
                    .build()
                    .create(ApiServices.class);
        }

        return sharedClient;
    }

    /**
     * Searches across all editions of the current press type: the edition argument is null, which
     * Retrofit leaves out of the query.
     */
    public static void performSearch(Context context, int page, String termo, int tipo, String inicio, String fim, Callback<ApiPaginatedResponse<SearchResult>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);
        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).performSearch(AuthHelper.calculate(hashString),
                timestamp,
                page,
                null,
                tipoEdicao,
                termo,
                tipo,
                inicio,
                fim,
                callback);
    }

    /**
     * Same request as above; Java picks this overload for a PaginateCallback because it is the
     * more specific parameter type.
     */
    public static void performSearch(Context context, int page, String termo, int tipo, String inicio, String fim, PaginateCallback<ApiPaginatedResponse<SearchResult>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);
        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).performSearch(AuthHelper.calculate(hashString),
                timestamp,
                page,
                null,
                tipoEdicao,
                termo,
                tipo,
                inicio,
                fim,
                callback);
    }

    /**
     * Limits the search to one edition through the edicao query; a null editionId makes it a
     * search across all editions.
     */
    public static void performContextualSearch(Context context, int page, Integer editionId, String termo, int tipo, String inicio, String fim, PaginateCallback<ApiPaginatedResponse<SearchResult>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);
        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).performSearch(AuthHelper.calculate(hashString),
                timestamp,
                page,
                editionId,
                tipoEdicao,
                termo,
                tipo,
                inicio,
                fim,
                callback);
    }

    /**
     * One page of latest editions with no size or date bounds; the nulls are left out of the
     * query.
     */
    public static void getLastEditions(Context context, int page, PaginateCallback<ApiPaginatedResponse<Edition>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).getLastEditionsWithFilter(AuthHelper.calculate(hashString), timestamp, page, null, tipoEdicao, null, null, callback);
    }

    /**
     * Page 1, size 1 and the same date as both start and end, so the callback gets at most the one
     * edition for that date.
     */
    public static void getLastEdition(Context context, String date, Callback<ApiPaginatedResponse<Edition>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).getLastEditionsWithFilter(AuthHelper.calculate(hashString), timestamp, 1, 1, tipoEdicao, date, date, callback);
    }

    /**
     * Paged listing limited to the dateFrom..dateTo range, both strings sent as given.
     */
    public static void getLastEditionsWithFilter(Context context, int page, String dateFrom, String dateTo, PaginateCallback<ApiPaginatedResponse<Edition>> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        Integer tipoEdicao = PressType.getCurrentPressId(context);
        getClient(context).getLastEditionsWithFilter(AuthHelper.calculate(hashString), timestamp, page, null, tipoEdicao, dateFrom, dateTo, callback);
    }

    /**
     * Fetches press types; unlike the edition calls, it sends no press id.
     */
    public static void getPressTypes(Context context, Callback<PressTypeResponse> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        getClient(context).getPressTypes(AuthHelper.calculate(hashString), timestamp, callback);
    }

    public static void getPressGroups(Context context, Callback<PressGroupResponse> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        getClient(context).getGroups(AuthHelper.calculate(hashString), timestamp, callback);
    }

    /**
     * Subscribes an email to clipping for a term; the outcome goes to an empty callback, so the
     * caller learns nothing of it.
     */
    public static void clippingEmail(Context context, String email, String termo, int tipo) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        getClient(context).clippingEmail(AuthHelper.calculate(hashString), timestamp, email, termo, tipo, new ResponseCallback() {
            @Override
            public void success(Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Cancels a subscription using the same fields that created it and passes the raw response to
     * the caller.
     */
    public static void offClippingEmail(Context context, String email, String termo, int tipo, Callback<Response> callback) {
        String timestamp = AuthHelper.getApiTimeStamp();
        String hashString = AuthHelper.makeHashToken(context, timestamp, true);

        getClient(context).offClippingEmail(AuthHelper.calculate(hashString), timestamp, email, termo, tipo, callback);
    }

    /**
     * Asynchronous Retrofit declarations, each returning through its last parameter; GETs use
     * query values, the clipping POSTs use form fields.
     */
    public interface ApiServices {
        @GET("/edicoes/search.json")
        void performSearch(@Query("hash") String hash, @Query("hash_date") String hashDate,
                           @Query("page") int page,
                           @Query("edicao") Integer editionId,
                           @Query("tipo_edicao") int tipoEdicao,
                           @Query("termo") String termo,
                           @Query("tipo") int tipo,
                           @Query("inicio") String inicio,
                           @Query("fim") String fim,
                           Callback<ApiPaginatedResponse<SearchResult>> callback);


        /**
         * page, size and tipo_edicao are boxed, so null is accepted and Retrofit omits it from the
         * query.
         */
        @GET("/edicoes/latest")
        void getLastEditionsWithFilter(@Query("hash") String hash, @Query("hash_date") String hashDate,
                                       @Query("page") Integer page,
                                       @Query("size") Integer size,
                                       @Query("tipo_edicao") Integer tipoEdicao,
                                       @Query("inicio") String inicio,
                                       @Query("fim") String fim,
                                       Callback<ApiPaginatedResponse<Edition>> callback);


        @GET("/edicoes/tipos.json")
        void getPressTypes(@Query("hash") String hash, @Query("hash_date") String hashDate,  Callback<PressTypeResponse> callback);

        @GET("/edicoes/grupos.json")
        void getGroups(@Query("hash") String hash, @Query("hash_date") String hashDate, Callback<PressGroupResponse> callback);

        @FormUrlEncoded
        @POST("/clipping/ativar.json")
        void clippingEmail(@Field("hash") String hash, @Field("hash_date") String hashDate, @Field("email") String email, @Field("termo") String termo,  @Field("tipo") int tipo, ResponseCallback callback);

        @FormUrlEncoded
        @POST("/clipping/desativar.json")
        void offClippingEmail(@Field("hash") String hash, @Field("hash_date") String hashDate, @Field("email") String email, @Field("termo") String termo,  @Field("tipo") int tipo, Callback<Response> callback);
    }
}
