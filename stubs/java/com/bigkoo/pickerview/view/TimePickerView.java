/*
 * Builds a dialog of the platform's date and time pickers, opened on the current time. It reports
 * the picked minute to the change listener on each move, and to the select listener, with the view
 * passed to show, on confirm. Unlike the library, which shows one wheel per set flag, any of
 * type[0..2] adds the whole date picker and type[3] or type[4] adds the whole time picker. type[5]
 * is never read, and seconds are always 0.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView: a dialog with the platform's date and time pickers (the
 * parts the type asks for, scrolling) and cancel and confirm buttons; confirm hands the chosen time to the listener.
 */
public class TimePickerView {

    private final Dialog dialog;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private View shownFor;

    public TimePickerView(Context context, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
                          View.OnClickListener cancelListener, boolean[] type) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The pickers scroll above the buttons, so that cancel and confirm show on a short screen too.
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(pickers);
        container.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // The pickers open on the current time, as the library's do, taken from the clock the app's own code reads.
        Calendar now = Calendar.getInstance();
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));
        if (type[0] || type[1] || type[2]) pickers.addView(datePicker);
        if (type[3] || type[4]) pickers.addView(timePicker);
        datePicker.setOnDateChangedListener((view, year, month, day) -> changed());
        timePicker.setOnTimeChangedListener((view, hour, minute) -> changed());

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dialog().dismiss();
        });
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onTimeSelect(time(), shownFor);
            dialog().dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        container.addView(buttons);

        dialog = new Dialog(context);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Dialog dialog() {
        return dialog;
    }

    private void changed() {
        if (changeListener != null) changeListener.onTimeSelectChanged(time());
    }

    /** The time on the pickers, to the minute. */
    private Date time() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show(View v) {
        shownFor = v;
        dialog.show();
    }
}
