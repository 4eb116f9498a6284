/*
 * Shows a dialog in which the user picks a date and then a time, and hands the combined moment to
 * a registered listener. Both picker listeners write into one mutable date-time that starts at the
 * moment the view is created. Each listener compares that value with the same starting moment to
 * show or hide the buttons. The flipper starts on its first child; the set-time button moves it to
 * the second, where the set button reports the value and dismisses the dialog.
 */
package me.dwnld.push;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.fragments.BaseDialogFragment;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class DateTimePickerDialogFragment extends BaseDialogFragment {

    @Bind(R.id.datePicker)
    DatePicker datePicker;
    @Bind(R.id.timePicker)
    TimePicker timePicker;
    @Bind(R.id.flipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.setButton)
    Button setButton;
    @Bind(R.id.setTimeButton)
    Button setTimeButton;

    /**
     * May be null; the set button checks it before calling, and onDestroyView clears it.
     */
    private OnDateTimePickedListener onDateTimePickedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(me.dwnld.R.layout.fragment_date_time_picker, container, false);
        ButterKnife.bind(this, view);

        // Captured once, so every later comparison is against the moment the view was created, not
        // against the current time.
        final DateTime today = DateTime.now();
        // Starts equal to that moment, so fields the user never changes, such as seconds, keep
        // their creation-time values.
        final MutableDateTime pickedDateTime = new MutableDateTime(today.getMillis());
        // DatePicker months are 0-based, Joda months are 1-based
        datePicker.init(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                pickedDateTime.setYear(year);
                pickedDateTime.setMonthOfYear(monthOfYear + 1);
                pickedDateTime.setDayOfMonth(dayOfMonth);
                // Example: opened on the 5th at 10:00 and picking the 4th gives a value before
                // today, so the time button hides; going back to the 5th keeps 10:00, not before,
                // so it shows again.
                if (pickedDateTime.isBefore(today)){
                    setTimeButton.setVisibility(View.INVISIBLE);
                } else {
                    setTimeButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Limits the calendar to dates from today onward, one second before the current moment.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // The set button appears only after a time change, so the user must move the time picker
        // at least once before confirming.
        setButton.setVisibility(View.GONE);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only hour and minute are written; year, month and day come from the date
                // listener or the creation moment.
                pickedDateTime.setHourOfDay(hourOfDay);
                pickedDateTime.setMinuteOfHour(minute);

                // The button is shown for a moment not before the start and hidden again when a
                // later change moves the time earlier.
                if (!pickedDateTime.isBefore(today)){
                    setButton.setVisibility(View.VISIBLE);
                } else {
                    setButton.setVisibility(View.GONE);
                }
            }
        });

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateTimePickedListener != null) {
                    // toDateTime makes an immutable copy, so later edits to pickedDateTime cannot
                    // change the reported value.
                    onDateTimePickedListener.onDateTimePicked(pickedDateTime.toDateTime());
                }
                // Dismisses even when no listener is set, so the pick is then lost.
                dismiss();
            }
        });

        return view;
    }

    @OnClick(R.id.setTimeButton)
    void onSetTimeClicked(){
        // Shows the flipper's second child, the page reached after choosing a date.
        viewFlipper.setDisplayedChild(1);
    }

    public void setOnDateTimePickedListener(OnDateTimePickedListener onDateTimePickedListener) {
        this.onDateTimePickedListener = onDateTimePickedListener;
    }

    public interface OnDateTimePickedListener {
        void onDateTimePicked(DateTime dateTime);
    }

    @Override
    public boolean isReducedWindow() {
        return false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the caller's listener with the view; a recreated view would need it set again.
        onDateTimePickedListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a screen width of 1080 gives a dialog 864 pixels wide, with height following
        // content.
        int width = (int) (App.getInstance().getScreenWidth() * .80f);
        getDialog().getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
