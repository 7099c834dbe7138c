/*
 * A FrameLayout that paints a rounded, shadowed card behind its children in place of a normal
 * background. The constructor reads the radius, shadow offsets, blur and color resources from XML,
 * defaulting to 10dp, 2dp, 2dp and 4dp. It sets them on one shared paint and widens the right and
 * bottom padding to leave room for the shadow. Each onDraw resizes the card to the current size
 * minus that room and paints it before the children.
 */
package com.snail.common.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.snail.common.R
import com.snail.common.ext.Ext.getDp

class ShadowLayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }
    private val frame by lazy {
        RectF(0f, 0f, 0f, 0f)
    }

    // 圆角与阴影参数
    private val innerCornerRadius: Float
    private val innerShadowX: Float
    private val innerShadowY: Float
    private val innerShadowBlur: Float
    /**
     * Holds a color resource id, not a color value; it is resolved when the paint is set up.
     */
    private val shadowColor: Int

    // 内部偏移量
    private val innerPaddingX: Float
    private val innerPaddingY: Float

    init {
        // 硬件加速关闭
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayerLayout, 0, 0)
        // 内部背景色
        val backgroundColorRes = ta.getResourceId(
            R.styleable.ShadowLayerLayout_innerBackgroundColor,
            R.color.white
        )
        // 阴影圆角半径
        innerCornerRadius =
            ta.getDimension(R.styleable.ShadowLayerLayout_innerCornerRadius, 10.getDp().toFloat())
        // 阴影X轴偏移
        innerShadowX =
            ta.getDimension(R.styleable.ShadowLayerLayout_innerShadowX, 2.getDp().toFloat())
        // 阴影Y轴偏移
        innerShadowY =
            ta.getDimension(R.styleable.ShadowLayerLayout_innerShadowY, 2.getDp().toFloat())
        // 阴影模糊度
        innerShadowBlur =
            ta.getDimension(R.styleable.ShadowLayerLayout_innerShadowBlur, 4.getDp().toFloat())
        // 阴影颜色
        shadowColor = ta.getResourceId(
            R.styleable.ShadowLayerLayout_shadowColor,
            R.color.bg_shadows_color
        )
        // The shadow values are all assigned before setInnerBackgroundColor runs below, since that
        // method reads them.
        ta.recycle()

        // 内部背景色设置
        setInnerBackgroundColor(backgroundColorRes)
        // 内部偏移量设置
        innerPaddingX = innerShadowX * 2
        innerPaddingY = innerShadowY * 2
        // Twice the shadow offset is reserved, so a 2dp offset reserves 4dp; children get it as
        // extra right and bottom padding, the gaps the drawn shape leaves for its shadow.
        this.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight + innerPaddingX.toInt(),
            paddingBottom + innerPaddingY.toInt()
        )
        // A ViewGroup skips onDraw when it has no background. A fully transparent color background
        // makes onDraw run without hiding the card.
        this.setBackgroundColor(0)
    }

    /**
     * The transparent check compares resource ids, so only R.color.transparent itself turns the
     * shadow off.
     */
    private fun setInnerBackgroundColor(background: Int) {
        paint.color = ContextCompat.getColor(context, background)
        //若为透明色则将阴影色也设置为透明色
        paint.setShadowLayer(
            innerShadowBlur,
            innerShadowX,
            innerShadowY,
            if (background == R.color.transparent)
                ContextCompat.getColor(context, R.color.transparent)
            else ContextCompat.getColor(context, shadowColor)
        )
    }

    // 绘制
    override fun onDraw(canvas: Canvas) {
        // Left and top stay 0, so the shadow room is only on the right and bottom. At density 2 a
        // 2dp offset reserves 8px, so a 200px-wide view gets a card 192px wide.
        frame.right = width - innerPaddingX
        frame.bottom = height - innerPaddingY

        canvas.drawRoundRect(frame, innerCornerRadius, innerCornerRadius, paint)
        super.onDraw(canvas)
    }
}
