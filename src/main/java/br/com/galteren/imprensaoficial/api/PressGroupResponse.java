/*
 * Reply to the press groups request: an error flag and the groups, Java-serializable with a fixed
 * serialVersionUID.
 */
package br.com.galteren.imprensaoficial.api;

import br.com.galteren.imprensaoficial.models.PressGroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PressGroupResponse implements Serializable {
    private static final long serialVersionUID = -2205145744866997097L;

    @SerializedName("error")
    public boolean error;
    public List<PressGroup> data;
}
