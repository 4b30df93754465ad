package br.com.galteren.imprensaoficial.models;

import android.content.Context;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.api.URLMapping;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An edition of the API's /edicoes/latest, kept in the Editions table when a contextual search
 * schema refers to it.
 */
@Table(name = "Editions")
public class Edition extends Model implements Serializable {

    private static final long serialVersionUID = -3170542964391755123L;

    @SerializedName("id")
    @Column(name = "remote_id")
    public int remoteId;

    @Column(name = "number")
    public int number;

    @Column(name = "date")
    public Date date;

    @SerializedName("press_type")
    @Column(name = "press_type", onDelete = Column.ForeignKeyAction.SET_NULL)
    public PressType pressType;

    /**
     * Page -1 gives the whole edition's PDF, any other page that page's PDF.
     */
    public static String getDownloadUrl(Context context, long remoteId, int page) {
        String url = URLMapping.getBaseUrl(context) + "edicoes/" + remoteId;
        return page == -1 ? url + "/edicao.pdf" : url + "/pagina/" + page + ".pdf";
    }

    public String getImageUrl(Context context) {
        return URLMapping.getBaseUrl(context) + "edicoes/" + remoteId + "/capa.png";
    }

    /**
     * A file name without ".pdf", for example "edicao_4512_2026-12-17".
     */
    public String getNameEdtion(Context context) {
        return "edicao_" + number + "_" + new SimpleDateFormat(context.getString(R.string.api_date_format)).format(date);
    }

    public CharSequence getFormatedDate(Context context) {
        return getFormatedDate(context, true);
    }

    /**
     * With the weekday, for example "qui, 17/12/2026"; without it "17/12/2026".
     */
    public CharSequence getFormatedDate(Context context, boolean withWeekday) {
        String pattern = context.getString(R.string.date_format);
        return new SimpleDateFormat(withWeekday ? "EEE, " + pattern : pattern).format(date);
    }

    public CharSequence getFormatedSummary(Context context) {
        return "Edição nº " + number;
    }

    /**
     * An edition out of an extra has no id: it replaces the stored row with its remote id, and
     * the schemas that referred to that row are moved to the new one.
     */
    @Override
    public Long save() {
        Edition stored = getId() != null ? null
                : new Select().from(Edition.class).where("remote_id = ?", remoteId).executeSingle();
        Long id = super.save();
        if (stored != null) {
            ActiveAndroid.getDatabase().execSQL("UPDATE " + SearchSchema.TABLE_NAME
                    + " SET current_edition = ? WHERE current_edition = ?", new Object[]{id, stored.getId()});
            stored.delete();
        }
        return id;
    }
}
