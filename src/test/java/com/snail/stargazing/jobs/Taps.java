package com.snail.stargazing.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;


/** Taps shared by the product, cross-store and transfer tests: tab rows, list rows, input dialogs. */
final class Taps {
    private Taps() {
    }

    /** From the main screen, the tab (R.id.rbMain2 / rbMain3) and the row at position of its list. */
    static Activity tabRow(int tab, int position) {
        FragmentActivity main = (FragmentActivity) AppHost.main();
        main.findViewById(tab).performClick();
        AppHost.settle();
        String tag = tab == R.id.rbMain2 ? "1" : "2";
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv);
        row(rv, position).performClick();
        AppHost.settle();
        return AppHost.follow();
    }

    /** The view of the adapter position, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** Types text into the showing input dialog and presses its positive button. */
    static void input(String text) {
        MaterialDialog dialog = (MaterialDialog) AppHost.dialog();
        EditText field = DialogInputExtKt.getInputField(dialog);
        field.setText(text);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        AppHost.settle();
    }

    /** The activity's data binding (the mBinding its base class holds). */
    @SuppressWarnings("unchecked")
    static <T> T binding(Activity a) {
        try {
            for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals("mBinding")) {
                        f.setAccessible(true);
                        return (T) f.get(a);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no binding");
    }

    /** Texts of the list's rows from position from on, joined. */
    static String rowTexts(RecyclerView rv, int from) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < rv.getAdapter().getItemCount(); i++) {
            out.append(AppHost.texts(row(rv, i))).append('\n');
        }
        return out.toString();
    }

    /** The latest toast's text. */
    static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Presses the positive button of the showing material dialog. */
    static void positive() {
        DialogActionExtKt.getActionButton((MaterialDialog) AppHost.dialog(), WhichButton.POSITIVE).performClick();
        AppHost.settle();
    }
}
