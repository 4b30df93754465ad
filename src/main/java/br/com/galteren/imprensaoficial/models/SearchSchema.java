/*
 * Stores a saved search as an ActiveAndroid row in SearchSchemas, holding the press type, search
 * option, date range, term, and flags for whether it is an alert and whether it has been clipped.
 * Static queries pick out the alerts and the alerts still waiting to be clipped. The sync adapter
 * reads the waiting alerts and marks each one through update(true). Instances also format their
 * period and title for display and keep a comma-separated log of viewed results. Equality is
 * decided by the search content, not by the row id.
 */
package br.com.galteren.imprensaoficial.models;

import android.content.Context;
import android.database.Cursor;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.alarms.AlarmData;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Table(name = "SearchSchemas")
public class SearchSchema extends Model implements Serializable {

    public static final String TABLE_NAME = "SearchSchemas";

    private static final long serialVersionUID = 4374005560575702410L;

    @Column(name = "press_type", onDelete = Column.ForeignKeyAction.SET_NULL)
    public PressType pressType;

    @Column(name = "search_option")
    public SearchOptions searchOption;

    @Column(name = "begin")
    public Date begin;

    @Column(name = "end")
    public Date end;

    @Column(name = "term")
    public String term;

    @Column(name = "alert")
    public boolean alert;

    /**
     * Becomes true once SyncAdapter has sent the clipping request for this alert.
     */
    @Column(name = "clipped")
    public boolean clipped;

    @Column(name = "current_edition", onDelete = Column.ForeignKeyAction.SET_NULL)
    public Edition currentEdition;

    /**
     * Holds comma-separated "editionId_position" entries written by saveResultViewed.
     */
    @Column(name = "results_viewed")
    public String resultViewed;

    @Column(name = "period")
    public int period;

    /**
     * Cancels the scheduled alarm while the schema is still loaded, then deletes the row.
     */
    public static void removeAlert(long id) {
        SearchSchema schema = SearchSchema.load(SearchSchema.class, id);
        AlarmData.cancel(schema);
        schema.delete();
    }

    /**
     * Matches rows whose alert column is nonzero, newest id first.
     */
    public static List<SearchSchema> getAllAlerts() {
        return new Select().
                from(SearchSchema.class)
                .where("alert")
                .orderBy("id DESC")
                .execute();
    }

    /**
     * Uses the same order as getAllAlerts but keeps only alerts not yet clipped; SyncAdapter sends
     * one request for each of them.
     */
    public static List<SearchSchema> getUnsynced() {
        return new Select().
                from(SearchSchema.class)
                .where("alert = 1 AND clipped = 0")
                .orderBy("id DESC")
                .execute();
    }

    /**
     * Counts the same rows as getUnsynced without loading any models. COUNT(*) always yields one
     * row, so moveToFirst has a row to read.
     */
    public static boolean hasUnsynced() {
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE alert = 1 AND clipped = 0 ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        final boolean contains = cursor.getInt(0) > 0;
        cursor.close();
        return contains;
    }

    /**
     * If either date is missing, the result is the all-time text. Otherwise both dates are
     * formatted with the date_format pattern and placed into the date_format_period template.
     */
    public String getFormatedPeriod(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format));

        return (begin == null || end == null) ?
                context.getString(R.string.time_period_all_time) :
                context.getString(R.string.date_format_period, sdf.format(begin), sdf.format(end));
    }

    /**
     * Formats only begin, using the same pattern as getFormatedPeriod.
     */
    public String getFormatedDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_format));

        return sdf.format(begin);
    }

    /**
     * Removes the prefix from the option's list string and then adds it back at the front, so it
     * appears once whether or not the resource contains it.
     */
    public String getTitle(Context context) {
        return "PESQUISA POR " + context.getString(searchOption.listRes).replace("PESQUISA POR", "");
    }

    /**
     * Saves immediately; SyncAdapter calls this with true after a successful request.
     */
    public void update(boolean clipped) {
        this.clipped = clipped;
        save();
    }

    /**
     * Appends without checking for duplicates. For example, starting from null, (12, 3) gives
     * "12_3", and then (15, 0) gives "12_3,15_0".
     */
    public void saveResultViewed(long editionId, int position) {
        if (this.resultViewed == null) {
            this.resultViewed = editionId + "_" + position;
        } else {
            this.resultViewed = this.resultViewed + "," + editionId + "_" + position;
        }
        save();
    }

    public List<String> retrieveResultViewed() {
        // Returns null rather than an empty list when nothing has been viewed; the list from
        // Arrays.asList is fixed-size.
        return resultViewed != null ? Arrays.asList(resultViewed.split(",")) : null;
    }

    /**
     * Missing dates, as in an all-time search, are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        // Leaves out id, pressType, clipped, period, currentEdition and resultViewed, so two rows
        // describing the same search are equal.
        if (!(o instanceof SearchSchema)) return false;
        SearchSchema that = (SearchSchema) o;
        if (!Objects.equals(this.searchOption, that.searchOption)) return false;
        if (!Objects.equals(this.begin, that.begin)) return false;
        if (!Objects.equals(this.end, that.end)) return false;
        if (!Objects.equals(this.term, that.term)) return false;
        return this.alert == that.alert;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two methods
        // consistent.
        return Objects.hash(searchOption, begin, end, term, alert);
    }
}
