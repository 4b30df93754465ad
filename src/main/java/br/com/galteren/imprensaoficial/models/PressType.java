package br.com.galteren.imprensaoficial.models;

import android.content.Context;

import br.com.galteren.imprensaoficial.utils.PreferenceUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A press (gazette) of the API's tipos.json, kept in the PressTypes table by its remote id. The
 * current press is stored in the preferences by its remote id, so it survives a restart.
 */
@Table(name = "PressTypes")
public class PressType extends Model implements Serializable {

    private static final long serialVersionUID = 2840367553307409721L;

    private static final String CURRENT_PRESS_KEY = "current_press_remote_id";

    @SerializedName("id")
    @Column(name = "remote_id")
    public int remoteId;

    @Column(name = "name")
    public String name;

    @SerializedName("download_assinado")
    @Column(name = "download_assinado")
    public int downloadAssinado;

    /**
     * The remote id of its PressGroup.
     */
    @SerializedName("group_id")
    @Column(name = "group_id")
    public int groupId;

    public static PressType getCurrent(Context context) {
        Integer remoteId = getCurrentPressId(context);
        return remoteId == null ? null : find(remoteId);
    }

    /**
     * A null press clears the current press.
     */
    public static void setCurrent(Context context, PressType pressType) {
        PreferenceUtils.set(context, CURRENT_PRESS_KEY, pressType == null ? null : pressType.remoteId);
    }

    /**
     * The current press's remote id, sent as tipo_edicao; null when no press is chosen.
     */
    public static Integer getCurrentPressId(Context context) {
        return PreferenceUtils.get(context, CURRENT_PRESS_KEY, Integer.class);
    }

    public static List<PressType> getAll() {
        return new Select().from(PressType.class).execute();
    }

    public static int getCount() {
        return new Select().from(PressType.class).count();
    }

    public static List<SearchResult> getFavorites(Context context) {
        return new Select().from(SearchResult.class)
                .where("press_type = ?", getCurrentRowId(context))
                .orderBy("Id DESC")
                .execute();
    }

    public static List<SearchSchema> getAlerts(Context context) {
        return new Select().from(SearchSchema.class)
                .where("alert = 1 AND press_type = ?", getCurrentRowId(context))
                .orderBy("Id DESC")
                .execute();
    }

    public static List<SearchSchema> getHistory(Context context) {
        return new Select().from(SearchSchema.class)
                .where("press_type = ?", getCurrentRowId(context))
                .orderBy("Id DESC")
                .execute();
    }

    /**
     * The stored row with the same remote id, or the argument when there is none. A press that
     * came out of an extra has no id.
     */
    public static PressType refresh(PressType pressType) {
        PressType stored = find(pressType.remoteId);
        return stored == null ? pressType : stored;
    }

    /**
     * Makes the stored presses equal the server's list: inserts and updates by remote id, deletes
     * the others and clears the current press if it is gone. A null list changes nothing.
     */
    public static void updatePressTypes(Context context, List<PressType> pressTypes) {
        if (pressTypes == null) return;

        List<Integer> remoteIds = new ArrayList<>();
        for (PressType pressType : pressTypes) {
            PressType stored = refresh(pressType);
            stored.name = pressType.name;
            stored.downloadAssinado = pressType.downloadAssinado;
            stored.groupId = pressType.groupId;
            stored.save();
            remoteIds.add(pressType.remoteId);
        }

        for (PressType stored : getAll()) {
            if (!remoteIds.contains(stored.remoteId)) stored.delete();
        }

        Integer current = getCurrentPressId(context);
        if (current != null && !remoteIds.contains(current)) setCurrent(context, null);
    }

    private static PressType find(int remoteId) {
        return new Select().from(PressType.class).where("remote_id = ?", remoteId).executeSingle();
    }

    /**
     * Row ids start at 1, so 0 matches nothing when no press is chosen.
     */
    private static long getCurrentRowId(Context context) {
        PressType current = getCurrent(context);
        return current == null ? 0 : current.getId();
    }
}
