/*
 * Date picker callback that writes the chosen date into the given TextView as yyyy-MM-dd, with the
 * time fields taken from the current clock.
 */
package app.listeners3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateSetListener
implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    public DateSetListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Reads the current hour, minute and second by formatting now and parsing the digits back,
        // so the built calendar has today's time of day.
        int hour = Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(calendar.getTime()));
        int minute = Integer.parseInt(new SimpleDateFormat("mm", Locale.getDefault()).format(calendar.getTime()));
        int second = Integer.parseInt(new SimpleDateFormat("ss", Locale.getDefault()).format(calendar.getTime()));
        // DatePicker and GregorianCalendar both count months from 0, so month passes straight
        // through; month 0 is printed as "01" by the MM pattern below.
        Calendar selectedDate = new GregorianCalendar(year, month, dayOfMonth, hour, minute, second);
        textView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedDate.getTime()));
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(selectedDate.getTime());
    }
}
