package com.snail.stargazing.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests do on the app's screens: tap a list row, pick in a date range or filter popup, read a text. */
final class Screens {
    private Screens() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper's clock run on (frames, animations, delayed posts), then settles. */
    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHost.settle();
    }

    /** The row at an adapter position, scrolled into view (laid out first when its window drew none). */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        run(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 5000);
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Taps the row at an adapter position. */
    static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        AppHost.settle();
    }

    /** In the range picker on screen: the start and end days, then OK. */
    static void pickRange(LocalDate begin, LocalDate end) {
        Dialog dialog = AppHost.dialog();
        List<DatePicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        pickers.get(0).updateDate(begin.getYear(), begin.getMonthValue() - 1, begin.getDayOfMonth());
        pickers.get(1).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** In the filter popup on screen (TabSelectPop): the tab, then the row. */
    static void pickFilter(int tab, int row) {
        PopupWindow pop = shadowOf(AppHost.app()).getLatestPopupWindow();
        ((TabLayout) pop.getContentView().findViewById(R.id.tab)).getTabAt(tab).select();
        clickRow(pop.getContentView().findViewById(R.id.rvTab), row);
    }

    /** The rows of a stand-in backend table whose field has the value. */
    static List<JsonElement> rows(String table, String field, String value) {
        List<JsonElement> out = new ArrayList<>();
        JsonArray all = JsonParser.parseString(AppHost.backend().table(table)).getAsJsonArray();
        for (JsonElement e : all) if (value.equals(e.getAsJsonObject().get(field).getAsString())) out.add(e);
        return out;
    }

    /** The first visible view under root that shows this text. */
    static View withText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) if (v.isShown() && text.contentEquals(v.getText())) return v;
        return null;
    }

    static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
