/*
 * A text view whose text is built from three stored parts: prefix, content and suffix, each in its
 * own color, with the suffix at a fixed 12 dp. The constructor reads prefix, suffix and their
 * colors from XML and takes the content from the view's own text. Every setter stores one field
 * and calls updateUI, which rebuilds the whole spanned text from all six fields. Text passed
 * straight to setText is not stored, so the next setter call replaces it.
 */
package com.snail.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.snail.common.R;

public class MultipleTextView extends AppCompatTextView {

    /**
     * Unset parts are null; updateUI leaves out any part that is null or empty.
     */
    private String prefixText;
    private String contentText;
    private String suffixText;
    private int prefixTextColor;
    private int contentTextColor;
    private int suffixTextColor;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextView);
        prefixText = typedArray.getString(R.styleable.MultipleTextView_prefixText);
        // Captures the XML text before updateUI overwrites it with the spanned version.
        contentText = getText().toString();
        suffixText = typedArray.getString(R.styleable.MultipleTextView_suffixText);
        // Prefix and suffix colors default to the current text color, the same value content
        // starts with.
        prefixTextColor = typedArray.getColor(R.styleable.MultipleTextView_prefixTextColor, getCurrentTextColor());
        contentTextColor = getCurrentTextColor();
        suffixTextColor = typedArray.getColor(R.styleable.MultipleTextView_suffixTextColor, getCurrentTextColor());
        typedArray.recycle();
        updateUI();
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
        updateUI();
    }

    public void setPrefixTextColor(int prefixTextColor) {
        this.prefixTextColor = prefixTextColor;
        updateUI();
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        updateUI();
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        updateUI();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        updateUI();
    }

    public void setSuffixTextColor(int suffixTextColor) {
        this.suffixTextColor = suffixTextColor;
        updateUI();
    }

    private void updateUI() {
        // Parts are appended in a fixed order. For example, prefix "¥", content "99" and suffix
        // "/mo" render as "¥99/mo", and only "/mo" is drawn at 12 dp.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(prefixText)) {
            Spannable spannable = new SpannableString(prefixText);
            // Each span covers its whole part, so each part keeps its own color after appending.
            spannable.setSpan(new ForegroundColorSpan(prefixTextColor), 0, prefixText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(spannable);
        }
        if (!TextUtils.isEmpty(contentText)) {
            Spannable contentSpannable = new SpannableString(contentText);
            contentSpannable.setSpan(new ForegroundColorSpan(contentTextColor), 0, contentText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(contentSpannable);
        }
        if (!TextUtils.isEmpty(suffixText)) {
            Spannable suffixSpannable = new SpannableString(suffixText);
            // The true flag makes the 12 dip rather than pixels, so the suffix size ignores the
            // view's textSize.
            suffixSpannable.setSpan(new AbsoluteSizeSpan(12, true), 0, suffixText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            suffixSpannable.setSpan(new ForegroundColorSpan(suffixTextColor), 0, suffixText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(suffixSpannable);
        }
        // Replaces all current text, including anything set outside these setters.
        setText(builder);
    }
}
