/*
 * One shared instance over two preference calls. No state lives in the object, so every caller
 * sees the stored flag, which is false until recordShownFinishDialog writes true.
 */
package com.norsalix.art.model

import com.ixvonix.lib.PaintingTaskManager

/** The constellation event's state, kept in the app's prefs: whether its gift (finish) dialog has been shown. */
class ConstellationInfo private constructor() {
    val isFinishDialogShown: Boolean
        get() = PaintingTaskManager.getBooleanPrefDefault(FINISH_DIALOG_SHOWN, false)

    fun recordShownFinishDialog() = PaintingTaskManager.putBooleanPrefDefault(FINISH_DIALOG_SHOWN, true)

    companion object {
        private const val FINISH_DIALOG_SHOWN = "prefConstellationFinishDialogShown"
        private val info = ConstellationInfo()

        fun getConstellationInfo() = info
    }
}
