// Stand-in for MaterialDateRangePicker (com.borax12.materialdaterangepicker), written from the app's
// calls: a platform dialog fragment with a start and an end DatePicker behind two tabs.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class DatePickerDialog extends android.app.DialogFragment {

    /** Months are 0-based, as in Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private final int[] start = today();
    private final int[] end = today();
    private Integer accentColor;
    private String startTitle = "Start";
    private String endTitle = "End";

    /**
     * No chosen days are written to the saved instance state here, unlike the library, so a
     * fragment restored after recreation comes back through this constructor with today on both
     * ends. As in the library, the listener is not restored either.
     */
    public DatePickerDialog() {
    }

    /** Both ends open on the given day. */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear,
                                               int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = callback;
        dialog.start[0] = dialog.end[0] = year;
        dialog.start[1] = dialog.end[1] = monthOfYear;
        dialog.start[2] = dialog.end[2] = dayOfMonth;
        return dialog;
    }

    /** Colours the selected tab and the buttons. */
    /** With setAccentColor, lets Kotlin callers write accentColor = ... */
    public int getAccentColor() {
        // With no accent colour set, this stub answers black, whereas the library falls back to
        // the accent colour of the theme.
        return accentColor != null ? accentColor : Color.BLACK;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setStartTitle(String title) {
        startTitle = title;
    }

    public void setEndTitle(String title) {
        endTitle = title;
    }

    private static int[] today() {
        Calendar now = Calendar.getInstance();
        return new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)};
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        final DatePicker startPicker = new DatePicker(context);
        final DatePicker endPicker = new DatePicker(context);
        startPicker.updateDate(start[0], start[1], start[2]);
        endPicker.updateDate(end[0], end[1], end[2]);

        final TextView startTab = tab(context, startTitle);
        final TextView endTab = tab(context, endTitle);
        LinearLayout tabs = new LinearLayout(context);
        tabs.addView(startTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(endTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        FrameLayout pages = new FrameLayout(context);
        FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        pages.addView(startPicker, pageParams);
        pages.addView(endPicker, new FrameLayout.LayoutParams(pageParams));

        final View[][] pairs = {{startTab, startPicker}, {endTab, endPicker}};
        View.OnClickListener select = v -> {
            for (View[] pair : pairs) {
                boolean on = pair[0] == v;
                TextView tab = (TextView) pair[0];
                tab.setTextColor(on ? (accentColor != null ? accentColor : Color.BLACK) : Color.GRAY);
                tab.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
                pair[1].setVisibility(on ? View.VISIBLE : View.GONE);
            }
        };
        startTab.setOnClickListener(select);
        endTab.setOnClickListener(select);
        select.onClick(startTab);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pages);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    start[0] = startPicker.getYear();
                    start[1] = startPicker.getMonth();
                    start[2] = startPicker.getDayOfMonth();
                    end[0] = endPicker.getYear();
                    end[1] = endPicker.getMonth();
                    end[2] = endPicker.getDayOfMonth();
                    if (listener != null) {
                        listener.onDateSet(this, start[0], start[1], start[2], end[0], end[1], end[2]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (accentColor != null) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        }
        return dialog;
    }

    private static TextView tab(Context context, String title) {
        TextView tab = new TextView(context);
        int padding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(16);
        tab.setText(title);
        return tab;
    }
}
