/*
 * Loads the pages of a paged API call one after another and reports each to an optional listener.
 * init resets the counters and requests page 1. paginate requests the next page only while nothing
 * is in flight and the known page count is not yet reached. A subclass sends the request in
 * performRequest; success and failure clear the loading flag, and success advances the page and
 * recomputes the total.
 */
package br.com.galteren.imprensaoficial.api;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.Constants;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class PaginateCallback<T extends ApiPaginatedResponse> implements Callback<T> {
    /**
     * -1 means the total is unknown, so paginate cannot stop before the first successful page.
     */
    int totalPages = -1;
    /**
     * Pages received so far; requested pages are 1-based, so this starts at 0.
     */
    int currentPage = 0;
    PaginateListener<T> paginateListener;
    boolean isLoading = false;
    /**
     * Once set, request does nothing; init does not reset it.
     */
    boolean canceled = false;

    public static int roundUp(int a, int b) {
        // Ceiling division: 45 items at 20 per page gives (45+19)/20 = 3; 0 items gives 0, so
        // nothing more is requested after page 1.
        return (a + b - 1) / b;
    }

    public static int getErrorMessage(Exception error) {
        if (error != null && error instanceof RetrofitError) {
            if (((RetrofitError) error).getKind().equals(RetrofitError.Kind.NETWORK)) { // Sem conexão
                return R.string.global_error_offline;
            }
        }
        return R.string.global_error_api_default;
    }
    public interface PaginateListener<T> {
        void onPaginateSucess(T response);

        void onPaginateFailure(Exception error);
    }

    public void cancel() {
        canceled = true;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public PaginateCallback(PaginateListener<T> paginateListener) {
        this.paginateListener = paginateListener;
    }

    public PaginateCallback() {
        this(null);
    }

    public void setPaginateListener(PaginateListener<T> paginateListener) {
        this.paginateListener = paginateListener;
    }

    public void init() {
        currentPage = 0;
        totalPages = -1;
        paginate();
    }

    protected void request() {
        if (canceled) return;
        isLoading = true;
        // isLoading is cleared only in success or failure, so performRequest must route its result
        // to this callback or paginate stays blocked.
        performRequest(currentPage + 1);
    }

    public void paginate() {
        if (isLoading) return;
        if (totalPages != -1 && currentPage >= totalPages) {
            return;
        }
        request();
    }

    protected abstract void performRequest(int page);

    @Override
    public void success(T t, Response response) {
        // A reply without a page list is reported as a failure carrying the raw response text;
        // currentPage is unchanged, so the next paginate asks for the same page.
        if (t == null || t.data == null || t.data.hasInvalidData()) {
            if (paginateListener != null)
                paginateListener.onPaginateFailure(new Exception(RetrofitUtils.getResponseString(response)));
            isLoading = false;
            return;
        }

        isLoading = false;
        currentPage++;
        // Assumes API_PAGE_SIZE items per page. If the server uses another size, the computed total
        // is wrong.
        totalPages = roundUp(t.data.totalItems, Constants.ApplicationConstants.API_PAGE_SIZE);
        if (paginateListener != null) paginateListener.onPaginateSucess(t);
    }

    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();
        // The listener runs before isLoading is cleared, so a paginate call made from
        // onPaginateFailure is ignored.
        if (paginateListener != null) paginateListener.onPaginateFailure(error);
        isLoading = false;
    }
}
