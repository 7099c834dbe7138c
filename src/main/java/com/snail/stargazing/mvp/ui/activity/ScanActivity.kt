/*
 * Starts a ZXing barcode scan through IntentIntegrator, with this CaptureActivity subclass as the
 * scanner screen, and lays an app title bar with a back button over the camera view.
 * startForResult is the entry point, and the integrator delivers the scan result to the calling
 * activity's onActivityResult.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.eric.basic.base.utils.StatusBarUtils
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.CaptureActivity
import com.snail.stargazing.R
import kotlinx.android.synthetic.main.scan_title_layout.view.*

class ScanActivity : CaptureActivity() {
    companion object {
        fun startForResult(activity: Activity) {
            // Accepts every supported format, uses camera 0 with an empty prompt, beeps on a hit
            // and asks for the scanned image to be saved with the result.
            IntentIntegrator(activity).apply {
                setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                captureActivity = ScanActivity::class.java
                setPrompt("")
                setCameraId(0)
                setBeepEnabled(true)
                setBarcodeImageEnabled(true)
                initiateScan()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightMode(this, false)
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorDefaultTitle), 0)
        val titleView = View.inflate(this, R.layout.scan_title_layout, null)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        }
        // addContentView places the title over the layout that CaptureActivity set in
        // super.onCreate, pinned to the top by Gravity.TOP.
        addContentView(titleView, layoutParams)
        // Back only finishes the screen without setting a result, so the caller receives a
        // cancelled result.
        titleView.ivTitleBack.setOnClickListener { finish() }
        titleView.titleName.setText(R.string.public_scan_scan)
    }
}
