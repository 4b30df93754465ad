/*
 * Reply from the URL provider: an error flag and the URLMapping it carries, Java-serializable.
 */
package br.com.galteren.imprensaoficial.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class URLMappingResponse implements Serializable {
    private static final long serialVersionUID = -191440529248378395L;

    @SerializedName("error")
    public boolean error;

    public URLMapping data;
}
