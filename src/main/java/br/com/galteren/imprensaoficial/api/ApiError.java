/*
 * Wraps an API error message; toString returns it, possibly null.
 */
package br.com.galteren.imprensaoficial.api;

public class ApiError {
    public String error;
    @Override
    public String toString() {
        return error;
    }
}
