/*
 * An edit text that shows a clear icon at its right edge while it holds text, and empties itself
 * when a touch is released over that icon. The constructor reads an optional icon from XML, then
 * init sizes it and registers the view as its own focus and text listener. onTextChanged and
 * onFocusChange both toggle the icon through setClearIconVisible, and onTouchEvent does the hit
 * test.
 */
package com.snail.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.snail.common.R;
import com.snail.common.utils.DensityUtil;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Uses the library icon when the clear_icon attribute is absent; it is the only drawable that
     * setClearIconVisible adds or removes.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        mClearDrawable = typedArray.getDrawable(R.styleable.ClearEditText_clear_icon);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.icon_shanchu);
        }
        if (mClearDrawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so without this the
            // icon would have zero size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setCompoundDrawablePadding(DensityUtil.dp2px(context, 10));
        // Covers text set from XML, which arrives before the listeners below are registered.
        setClearIconVisible(getText() != null && getText().length() > 0);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right slot and is non-null only while the icon is shown, so taps
            // there on an empty field clear nothing.
            if (getCompoundDrawables()[2] != null) {
                // Touch released over the right-hand clear icon
                boolean isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                // The band runs from the start of the drawable padding to the inner edge of the
                // right padding. For example, width 300, paddingRight 20, icon 24 and drawable
                // padding 10 give totalPaddingRight 54, so x between 246 and 280 clears.
                if (isInnerWidth) {
                    // This fires onTextChanged with empty text, which hides the icon; super still
                    // handles the touch afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? mClearDrawable : null;
        // Slots 0, 1 and 3 are passed back unchanged, so the left, top and bottom drawables
        // survive.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
