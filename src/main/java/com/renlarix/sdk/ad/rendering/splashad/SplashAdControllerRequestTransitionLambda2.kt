/*
 * Builds a no-argument callback that reveals the controller's web view, then detaches the given
 * image view from its parent, logging and swallowing anything thrown.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import kotlin.jvm.internal.Lambda

class SplashAdControllerRequestTransitionLambda2(
    private val imageView: ImageView?,
    private val controller: SplashAdController
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            controller.webView.visibility = View.VISIBLE

            // A null image view, or one without a ViewGroup parent, is left as is; the web view is
            // already visible by then either way.
            val imageParent = imageView?.parent
            if (imageParent is ViewGroup) {
                imageParent.removeView(imageView)
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }
    }
}
