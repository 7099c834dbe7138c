// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls: a platform
// DatePicker in a dialog; confirm hands back the chosen day at 00:00 local time.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    /** Opens on today, or on the last confirmed day. */
    public void show() {
        final DatePicker picker = new DatePicker(options.context);
        picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        options.showDialog(picker, (dialog, which) -> {
            selected.clear();
            selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            if (options.timeSelectListener != null) {
                options.timeSelectListener.onTimeSelect(selected.getTime(),
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
            }
        });
    }
}
