/*
 * Reply to the press types request: an error flag and the list of press types.
 */
package br.com.galteren.imprensaoficial.api;

import br.com.galteren.imprensaoficial.models.PressType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PressTypeResponse {
    @SerializedName("error")
    public boolean error;
    public List<PressType> data;
}
