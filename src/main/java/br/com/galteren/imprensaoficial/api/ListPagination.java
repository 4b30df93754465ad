/*
 * Result page plus total count; only a null page list is invalid, empty is valid.
 */
package br.com.galteren.imprensaoficial.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPagination<T> {
    @SerializedName("count")
    public int totalItems;
    public List<T> page;

    public boolean hasInvalidData() {
        return page == null;
    }
}
