/*
 * Provides a no-argument callback whose invocation does nothing.
 */
package com.renlarix.sdk.ad.rendering.splashad

import kotlin.jvm.internal.Lambda

internal object SplashAdControllerRequestTransitionLambda1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
