/*
 * Refreshes the task-detail views held by a TaskDetailDialogHost, and the integer mode picks which
 * refresh runs. Mode 0 sets the play-control icon. Mode 1 loads a preview image or animation and
 * arranges the option buttons, watermark and margins from the task's execute status. Any other
 * mode hands off to the owner's refreshTaskViews. All state is read from the owner when run()
 * executes, and the views are touched directly, so it must run on the Android main thread.
 */
package com.ixvonix.lib

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.paint.by.number.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PreviewUpdater(val owner: TaskDetailDialogHost, val mode: Int) : Runnable {
    override fun run() {
        // mode 0 updates the play-control icon, mode 1 the preview and option views
        when (mode) {
            0 -> {
                // A null task also hides the icon, since null never equals Done.
                if (PaintingApplication.isPremiumMode || owner.paintingTask?.executeStatus != ExecuteStatus.Done) {
                    owner.ivPlayControl?.visibility = View.GONE
                } else {
                    owner.ivPlayControl?.visibility = View.VISIBLE
                    // Shows the suspend icon while playing and the replay icon otherwise.
                    if (owner.isPlaying) {
                        owner.ivPlayControl?.setImageResource(R.drawable.ic_suspend)
                    } else {
                        owner.ivPlayControl?.setImageResource(R.drawable.ic_replay)
                    }
                }
            }
            1 -> {
                // If the activity or task is null, it returns without changing any view.
                val ctx = owner.activity ?: return
                val task = owner.paintingTask ?: return

                val showOption = task.executeStatus == ExecuteStatus.Done
                // A preview file is used only for Processing tasks and only when it exists on
                // disk, so every other status gives null here.
                val previewPath = if (task.executeStatus == ExecuteStatus.Processing) {
                    val previewFile = PaintingTask.getPreviewPath(ctx, task.id)
                    previewFile.takeIf { FileChecks.exists(it) }
                } else {
                    null
                }
                when {
                    // Done takes priority over any preview file. Each call makes a new scope that
                    // is not stored, so this coroutine is not tied to any lifecycle and nothing
                    // here cancels it.
                    showOption -> {
                        CoroutineScope(SupervisorJob()).launch(Dispatchers.Main) {
                            owner.loadPreviewAnimation(task, ctx, owner)
                        }
                    }

                    // Memory and disk caching are skipped, so each load reads the file as it is
                    // now rather than an earlier cached copy.
                    previewPath != null && FileChecks.exists(previewPath) -> {
                        if (ListHelper.canLoadImages(ctx)) {
                            Glide.with(ctx).load(previewPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(owner.ivPreviewAnimation)
                        }
                        // This is called even when canLoadImages is false and nothing was loaded.
                        owner.onPreviewLoaded()
                    }

                    else -> {
                        // This is the fallback for a Processing task with no preview file and for
                        // all other non-Done statuses. With no brief, no image loads, but
                        // onPreviewLoaded still fires.
                        val brief: PaintingTaskBrief? = PaintingTaskManager.findPaintingTaskBrief(task.id)
                        brief?.let {
                            if (ListHelper.canLoadImages(ctx)) {
                                val previewRes = brief.getPreview(false, true)
                                Glide.with(ctx).load(previewRes).centerCrop().into(owner.ivPreviewAnimation)
                            }
                        }
                        owner.onPreviewLoaded()
                    }
                }
                // Every Done-only option is shown or hidden together, based on the single
                // showOption flag.
                owner.ivDownloadImage?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.tvDownloadImage.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.ivDoneOption?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.tvDoneOption?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.ivExtraOption?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.tvExtraOption?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.ivDownloadVideo?.visibility = if (showOption) View.VISIBLE else View.GONE
                owner.tvDownloadVideo.visibility = if (showOption) View.VISIBLE else View.GONE

                // Restart and delete are shown on every mode 1 pass that gets past the null
                // checks.
                owner.ivRestart?.visibility = View.VISIBLE
                owner.tvRestart.visibility = View.VISIBLE
                owner.ivDelete?.visibility = View.VISIBLE
                owner.tvDelete.visibility = View.VISIBLE
                if (owner.hasExtraOptions()) {
                    val layoutParams = owner.tvRestart.layoutParams as ViewGroup.MarginLayoutParams
                    // The bottom margin is 170dp for a Done task and 214dp otherwise, converted to
                    // pixels and rounded.
                    layoutParams.bottomMargin = DimensionUtils.dpToPx(if (showOption) 170f else 214f).roundToInt()
                    owner.tvRestart.layoutParams = layoutParams
                }
                // Both Done and not hideWaterMark are required. With the remote flag on, the
                // watermark shows unless removed. With it off, the watermark is also hidden when
                // extra options exist, so flag off plus extra options gives GONE.
                owner.ivWaterMark.visibility = if (showOption && !owner.hideWaterMark &&
                    (if (RemoteFeatureFlags.enableWaterMarkAD) !owner.isWaterMarkRemoved else !owner.hasExtraOptions() && !owner.isWaterMarkRemoved)
                ) View.VISIBLE else View.GONE
                if (showOption) {
                    owner.ivDoneOption?.visibility = View.VISIBLE
                    owner.tvDoneOption?.visibility = View.VISIBLE
                    owner.doneExtraView?.visibility = View.VISIBLE
                    owner.ivDownloadImage?.visibility = View.VISIBLE
                    owner.tvDownloadImage.visibility = View.VISIBLE
                    if (owner.hasExtraOptions()) {
                        owner.ivExtraOption?.visibility = View.VISIBLE
                        owner.tvExtraOption?.visibility = View.VISIBLE
                    }
                    // Premium mode overrides the watermark decision above: it is visible only when
                    // not subscribed and not removed.
                    if (PaintingApplication.isPremiumMode) {
                        if (!owner.billingViewModel.isSubscribed() && !owner.isWaterMarkRemoved) {
                            owner.ivWaterMark.visibility = View.VISIBLE
                        } else {
                            owner.ivWaterMark.visibility = View.GONE
                        }
                    }
                    owner.ivStatusIcon?.let {
                        owner.paintingTask!!
                        // Resource id 0 clears the status icon's image.
                        it.setImageResource(0)
                    }
                    CoroutineScope(SupervisorJob()).launch(Dispatchers.Main) {
                        owner.loadDonePreview(owner)
                    }
                } else {
                    // For a non-Done task, the continue button shows. The 43dp top margin is
                    // applied only when the params are ConstraintLayout params.
                    owner.tvContinue.visibility = View.VISIBLE
                    if (!owner.hasExtraOptions()) {
                        val layoutParams = owner.tvRestart.layoutParams
                        (layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, DimensionUtils.dpToPx(43f).toInt(), 0, 0)
                        owner.tvRestart.layoutParams = layoutParams
                    }
                }
                // The event name is "MyWorks" plus the owner's tag plus "_show", logged on every
                // mode 1 pass past the null checks.
                Analytics.logEvent("MyWorks" + owner.eventTag() + "_show")
            }
            else -> owner.refreshTaskViews()
        }
    }
}
