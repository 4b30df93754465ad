/*
 * Builds the app's dialogs: a modal loading dialog, plus date and time pickers from the
 * betterpickers library styled with the app theme. The pickers report their results through the
 * two listener interfaces defined here. The date picker's year, month and day are turned into a
 * Date, while the time picker's hour and minute are passed through unchanged.
 */
package br.com.galteren.imprensaoficial.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import br.com.galteren.imprensaoficial.R;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DialogUtils {

    /**
     * Tags under which the pickers are shown in the FragmentManager.
     */
    private final static String FRAG_TAG_DATE_PICKER = "FRAG_TAG_DATE_PICKER";
    private final static String FRAG_TAG_TIME_PICKER = "FRAG_TAG_TIME_PICKER";

    /**
     * Returned without being shown, so the caller calls show(). Because it cannot be cancelled,
     * the caller must also dismiss it.
     */
    public static ProgressDialog buildWaitDialog(Context context) {
        ProgressDialog ringProgressDialog = new ProgressDialog(context, R.style.ProgressDialogSupportStyle);

        ringProgressDialog.setMessage(context.getString(R.string.global_loading));
        ringProgressDialog.setCancelable(false);

        return ringProgressDialog;
    }

    public static void showDatePicker(FragmentManager fragmentManager, Date minDate, final OnDateSelectedListener dateSelectedListener) {
        Calendar startDate = Calendar.getInstance();
        // With no minimum date, the picker opens on 1 January 2014.
        if (minDate == null) {
            startDate.set(Calendar.YEAR, 2014);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // minDate only sets the day the picker opens on.
            startDate.setTime(minDate);
        }

        final CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment();

        calendarDatePickerDialogFragment.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int month, int day) {
                // Starts from the current instant, so the Date keeps the current time of day
                // alongside the chosen date. The month is 0-based, as in Calendar, and is passed
                // straight through.
                Calendar selectedDateCalendar = Calendar.getInstance();
                selectedDateCalendar.set(Calendar.YEAR, year);
                selectedDateCalendar.set(Calendar.MONTH, month);
                selectedDateCalendar.set(Calendar.DAY_OF_MONTH, day);

                dateSelectedListener.onDateSet(selectedDateCalendar.getTime());
            }
        });
        calendarDatePickerDialogFragment.setPreselectedDate(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH))
                .setThemeCustom(R.style.ImprensaOficialTimePickerDialogs)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .show(fragmentManager, FRAG_TAG_DATE_PICKER);
    }

    public static void showTimePicker(FragmentManager fragmentManager, int selectedHour, int selectedMinute, final OnTimeSelectedListener timeSelectedListener) {
        final RadialTimePickerDialogFragment radialTimePickerDialogFragment = new RadialTimePickerDialogFragment();

        radialTimePickerDialogFragment.setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {
                timeSelectedListener.onTimeSet(hour, minute);
            }
        });

        radialTimePickerDialogFragment
                .setForced24hFormat()
                .setThemeCustom(R.style.ImprensaOficialTimePickerDialogs)
                .setStartTime(selectedHour, selectedMinute)
                .show(fragmentManager, FRAG_TAG_TIME_PICKER);
    }

    public interface OnDateSelectedListener {
        void onDateSet(Date selectedDate);
    }

    public interface OnTimeSelectedListener {
        void onTimeSet(int selectedHour, int selectedMinute);
    }
}
