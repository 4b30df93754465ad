/*
 * Turns a time-period index into the begin and end dates of a search, using the current time for
 * relative periods and the given date for specific ones.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.fragments.SearchFragment;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import java.util.Calendar;
import java.util.Date;

public class SearchUtils {

    private SearchUtils() {
        // Empty constructor
    }

    public static Date getBeginDate(int period, SearchSchema searchSchema, Date date) {
        Calendar c = Calendar.getInstance();
        // The period indexes the flavor's TimePeriod list, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException. Calendar clamps the day, so THIS_MONTH on 31 March gives
        // 28 or 29 February.
        switch (SearchFragment.TimePeriod.valuesForFlavor()[period]) {
            case THIS_WEEK:
                c.add(Calendar.DAY_OF_MONTH, -7);
                return c.getTime();

            case THIS_MONTH:
                c.add(Calendar.MONTH, -1);
                return c.getTime();

            case THIS_YEAR:
                c.add(Calendar.YEAR, -1);
                return c.getTime();

            case SPECIFIC_DATE:
            case PERIOD:
                // Now is used only when both the schema and the date are null; with a schema and
                // no date, this returns null.
                if (searchSchema == null && date == null)
                    return new Date();

                return date;

            case ALL_TIME:
                return null;

            case TODAY:
            default:
                return new Date();
        }
    }

    public static Date getEndDate(int period, SearchSchema searchSchema, Date date) {
        Calendar c = Calendar.getInstance();
        switch (SearchFragment.TimePeriod.valuesForFlavor()[period]) {
            case TODAY:
                // Without a schema, TODAY ends at Helper.getEnd of now; with one, it returns the
                // given date, which may be null.
                if (searchSchema == null) {
                    return Helper.getEnd(new Date());
                }

                return date;

            case THIS_WEEK:
            case THIS_MONTH:
            case THIS_YEAR:
                return c.getTime();

            case SPECIFIC_DATE:
            case PERIOD:
                return date;
        }

        return null;
    }
}
