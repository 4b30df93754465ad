package br.com.galteren.imprensaoficial.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of presses of the API's grupos.json, kept in the PressGroups table by its remote id.
 */
@Table(name = "PressGroups")
public class PressGroup extends Model implements Serializable {

    private static final long serialVersionUID = -6473395237181049612L;

    @SerializedName("id")
    @Column(name = "remote_id")
    public int remoteId;

    @Column(name = "label")
    public String label;

    public static List<PressGroup> getAll() {
        return new Select().from(PressGroup.class).execute();
    }

    public static int getCount() {
        return new Select().from(PressGroup.class).count();
    }

    /**
     * Makes the stored groups equal the server's list: inserts and updates by remote id and
     * deletes the others. A null list changes nothing.
     */
    public static void updatePressGroups(List<PressGroup> groups) {
        if (groups == null) return;

        List<Integer> remoteIds = new ArrayList<>();
        for (PressGroup group : groups) {
            PressGroup stored = new Select().from(PressGroup.class).where("remote_id = ?", group.remoteId).executeSingle();
            if (stored == null) stored = group;
            stored.label = group.label;
            stored.save();
            remoteIds.add(group.remoteId);
        }

        for (PressGroup stored : getAll()) {
            if (!remoteIds.contains(stored.remoteId)) stored.delete();
        }
    }

    public List<PressType> getPresses() {
        return new Select().from(PressType.class).where("group_id = ?", remoteId).execute();
    }
}
