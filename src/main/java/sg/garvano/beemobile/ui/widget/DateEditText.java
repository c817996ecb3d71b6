/*
 * A text field that holds a date as day, month and year fields and edits it through a date picker
 * dialog instead of the keyboard. A text watcher parses every text change with the dateDispPattern
 * format into those fields; if parsing fails, it shows an error and falls back to today. Tapping
 * the field opens a DatePickerDialog seeded with the fields, and the chosen date is written back
 * as formatted text.
 */
package sg.garvano.beemobile.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import sg.garvano.beemobile.R;

public class DateEditText extends TextInputEditText {

    Context context;

    private int day;
    private int month;
    /**
     * month follows Calendar and DatePickerDialog, so it is zero-based: March is 2.
     */
    private int year;

    private TextWatcher dateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.dateDispPattern));
            Calendar calendarDay = Calendar.getInstance();
            try {
                // Empty or badly formatted text throws ParseException here and takes the error
                // path below.
                calendarDay.setTime(format.parse(charSequence.toString()));
                year = calendarDay.get(Calendar.YEAR);
                month = calendarDay.get(Calendar.MONTH);
                day = calendarDay.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();

                // The error message is built from the field's hint, so the hint should name the
                // field.
                setError(getResources().getString(R.string.errorFieldDate, getHint()));

                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getHint();

        setupPicker();
    }

    private void setupPicker() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        addTextChangedListener(dateWatcher);

        this.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // The parameters here shadow the fields of the same name; the fields change
                    // only when a registered dateWatcher parses the text set below.
                    addTextChangedListener(dateWatcher);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.dateDispPattern));

                    removeTextChangedListener(dateWatcher);
                    // Clears an earlier parse error before the new text is set.
                    setError(null);
                    setText(simpleDateFormat.format(calendar.getTime()));
                }
            };

            // Seeds the dialog with the current fields, which hold today's date after a failed
            // parse.
            DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, onDateSetListener, year, month, day);
            dialog.setTitle("");

            dialog.show();
        });
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Done on each draw so the field never takes focus or raises the keyboard, and a tap
        // always reaches the click listener that opens the picker.
        setFocusable(false);
        setClickable(true);
    }

    /**
     * These setters change only the fields that seed the picker; the text shown in the field is
     * not updated.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
