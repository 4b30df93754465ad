/*
 * Static helpers for dates, text highlighting, alarm timing, unit conversion and connectivity. The
 * date helpers convert between API date parts, day bounds and the API string format.
 * getTextWithHighlight builds on removeDiacriticalMarks. getAlertTime reads the stored push hour
 * and minute to find the next alarm time. The connectivity checks feed the download flow in
 * ApplicationUtils.
 */
package br.com.galteren.imprensaoficial.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Patterns;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Helper {

    /**
     * Moves the date to the last millisecond of the same day, so 10:15 becomes 23:59:59.999 and a
     * range ending on this day covers all of it. A null date stays null.
     */
    public static Date getEnd(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            return calendar.getTime();
        }

        return null;
    }

    /**
     * The API month is 1-based and the Calendar month is 0-based, so "03" becomes MONTH 2 (March).
     * The time is midnight, so dates of the same day are equal. Non-numeric input throws
     * NumberFormatException.
     */
    public static Date getDateFromApiResponse(String day, String month, String year) {
        // If any part is null or empty, the result is null.
        if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(year)) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
            calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
            calendar.set(Calendar.YEAR, Integer.valueOf(year));

            return calendar.getTime();
        }

        return null;
    }

    public static String getDateApiFormat(Context context, Date date) {
        if (date == null) {
            return null;
        }
        // A null date gives null; otherwise the date is formatted with the api_date_format
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.api_date_format));

        return sdf.format(date);
    }

    public static String removeDiacriticalMarks(String string) {
        // NFD splits each accented letter into its base letter and combining marks, and the regex
        // drops the marks, so "é" becomes "e".
        return Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Matching ignores accents and case, so "ação" matches "Acao". Offsets found in the normalized
     * text are applied to the original text. An empty phrase highlights nothing.
     */
    public static Spannable getTextWithHighlight(TextView tv, String strOriginal, String mySearchPhrase) {
        String searchPhrase = removeDiacriticalMarks(mySearchPhrase).toLowerCase();
        String original = removeDiacriticalMarks(strOriginal).toLowerCase();
        int index = -1;

        // Setting the text as SPANNABLE makes getText return a Spannable, which the cast below
        // relies on.
        tv.setText(strOriginal, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) tv.getText();
        // Searching from index + 1 also finds overlapping matches, so "aa" in "aaa" is highlighted
        // from 0 and from 1. The empty check is what stops the loop, since indexOf of an empty
        // string never returns -1.
        while (!searchPhrase.isEmpty() && (index = original.indexOf(searchPhrase, index + 1)) != -1) {
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#FFF780")),
                    index,
                    index + mySearchPhrase.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Returns 0 when phone push is off. Otherwise the alarm is set for today at the stored hour
     * (plus one if requested) and minute, or for the same time tomorrow if that moment has passed.
     * For example, a stored 08:30 checked at 10:00 gives tomorrow at 08:30.
     */
    public static long getAlertTime(Context context, boolean plusOneHour) {
        Calendar alarmCalendar = Calendar.getInstance();
        boolean pushPhone = ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE);
        if (pushPhone) {
            Date now = new Date();
            alarmCalendar.setTime(new Date());
            // Calendar is lenient by default, so a stored hour of 23 plus one becomes 24 and rolls
            // over to midnight of the next day.
            alarmCalendar.set(Calendar.HOUR_OF_DAY, (ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR) + (plusOneHour ? 1 : 0)));
            alarmCalendar.set(Calendar.MINUTE, ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE));
            alarmCalendar.set(Calendar.SECOND, 0);
            alarmCalendar.set(Calendar.MILLISECOND, 0);
            if (now.getTime() > alarmCalendar.getTimeInMillis()) {
                alarmCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            return alarmCalendar.getTimeInMillis();
        }

        return 0;
    }

    public static int getDpValueFromInt(Context context, int value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 3 at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (value * scale + 0.5f);
    }

    public static boolean isConectedWithWiFi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without Wi-Fi report no network info for this type
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static boolean isConnectedMobile(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Checks the active network, whereas the Wi-Fi check asks for the Wi-Fi network directly.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Android's email pattern must match the whole text.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
