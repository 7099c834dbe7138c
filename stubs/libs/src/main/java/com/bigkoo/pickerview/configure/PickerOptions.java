// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls: the style
// the builders collect, and the platform dialog the pickers are shown in.
package com.bigkoo.pickerview.configure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public Integer submitColor;
    public Integer cancelColor;
    public Integer titleColor;
    public Integer textColorCenter;
    public int titleSize = 18;
    public int subCalSize = 17;
    public int contentTextSize = 18;
    /** Kept for the builders; the platform wheels have fixed row spacing and three visible rows. */
    public float lineSpacingMultiplier = 1.6f;
    public int itemVisibleCount = 7;
    public String titleText = "";

    public PickerOptions(Context context) {
        this.context = context;
    }

    /** Sets a wheel's text colour and size where the platform allows it (API 29 and up). */
    public void styleWheel(NumberPicker picker) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textColorCenter != null) {
                picker.setTextColor(textColorCenter);
            }
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    contentTextSize, context.getResources().getDisplayMetrics()));
        }
    }

    /** Shows the content in a dialog with the title, a confirm and a cancel button. */
    public AlertDialog showDialog(View content, DialogInterface.OnClickListener onSubmit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, onSubmit)
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(titleText)) {
            TextView title = new TextView(context);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, 0);
            title.setGravity(Gravity.CENTER);
            title.setText(titleText);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            if (titleColor != null) {
                title.setTextColor(titleColor);
            }
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitColor);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor);
        return dialog;
    }

    private void styleButton(Button button, Integer color) {
        if (button == null) {
            return;
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
        if (color != null) {
            button.setTextColor(color);
        }
    }
}
