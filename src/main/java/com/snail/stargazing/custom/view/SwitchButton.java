package com.snail.stargazing.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * right or left end.
 * <p>
 * A tap asks the listener to turn the switch on or off and leaves the state alone, so the
 * listener decides (it may refuse, or wait for the server) and then calls setOpened or
 * toggleSwitch. Without a listener a tap simply flips the switch. Neither setOpened nor
 * toggleSwitch calls the listener.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFBDBDBD;
    private static final int COLOR_KNOB = 0xFFFFFFFF;
    private static final int DEFAULT_WIDTH_DP = 48;
    private static final int DEFAULT_HEIGHT_DP = 28;
    private static final int KNOB_INSET_DP = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * The same state as isOpened, for Kotlin callers that read it as the property opened.
     */
    public boolean getOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        if (mOpened == opened) return;
        mOpened = opened;
        invalidate();
    }

    /**
     * Moves the switch to the given state; the same as setOpened.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean performClick() {
        if (mListener == null) {
            toggleSwitch(!mOpened);
        } else if (mOpened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTrack.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mTrack.width() <= 0 || mTrack.height() <= 0) return;
        float radius = mTrack.height() / 2;
        mPaint.setColor(mOpened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        float knobRadius = radius - KNOB_INSET_DP * getResources().getDisplayMetrics().density;
        if (knobRadius <= 0) return;
        float cx = mOpened ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, mTrack.centerY(), knobRadius, mPaint);
    }
}
