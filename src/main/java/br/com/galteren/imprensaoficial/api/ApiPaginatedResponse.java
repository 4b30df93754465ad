/*
 * Paged reply envelope; isEmpty is true if data or its page list is null or empty.
 */
package br.com.galteren.imprensaoficial.api;

import com.google.gson.annotations.SerializedName;

public class ApiPaginatedResponse<T> {
    @SerializedName("error")
    public boolean error;
    public ListPagination<T> data;
    
    public boolean isEmpty() {
        return data == null || data.page == null || data.page.isEmpty();
    }
}
