// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls: up to three
// platform NumberPickers side by side, each column refilled from the choice in the column before.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int selected1;
    private int selected2;
    private int selected3;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** The second list holds one list per first-column option, the third one per second-column option. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        selected1 = selected2 = selected3 = 0;
    }

    /** Opens on the last confirmed choice; confirm hands the chosen indexes to the listener. */
    public void show() {
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker wheel1 = addWheel(row);
        final NumberPicker wheel2 = items2 == null ? null : addWheel(row);
        final NumberPicker wheel3 = items2 == null || items3 == null ? null : addWheel(row);

        fill(wheel1, items1, selected1);
        if (wheel2 != null) {
            fill(wheel2, at(items2, wheel1.getValue()), selected2);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill(wheel2, at(items2, newVal), 0);
                if (wheel3 != null) {
                    fill(wheel3, at(at(items3, newVal), 0), 0);
                }
            });
        }
        if (wheel3 != null) {
            fill(wheel3, at(at(items3, wheel1.getValue()), wheel2.getValue()), selected3);
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                    fill(wheel3, at(at(items3, wheel1.getValue()), newVal), 0));
        }

        // The wheels sit in a platform AlertDialog, whereas the library by default lays its picker
        // over the bottom of the activity's window. The wheels are rebuilt on each show from the
        // last confirmed indexes.
        options.showDialog(row, (dialog, which) -> {
            selected1 = wheel1.getValue();
            selected2 = wheel2 == null ? 0 : wheel2.getValue();
            selected3 = wheel3 == null ? 0 : wheel3.getValue();
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(selected1, selected2, selected3,
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
            }
        });
    }

    private NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        options.styleWheel(wheel);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        boolean empty = items == null || items.isEmpty();
        String[] labels = new String[empty ? 1 : items.size()];
        if (empty) {
            labels[0] = "";
        } else {
            for (int i = 0; i < labels.length; i++) {
                Object item = items.get(i);
                labels[i] = item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setEnabled(!empty);
    }
}
