/*
 * A dialog fragment that shows one task, chosen by the "task_id" argument, and offers its actions.
 * onCreateView binds the views, wires each action and observes the task's LiveData. Each task that
 * arrives is stored in paintingTask and answered by posting PreviewUpdater runnables of kinds 0
 * and 1. Saving copies files on the io scheduler and answers on the main thread. Deleting and the
 * watermark ad hand their outcomes to helper callbacks built with this dialog.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A task's detail (the task detail dialog): its preview and, by its status, the options for it.
 * Once the task is loaded, PreviewUpdater sets the views. It saves the finished picture to the
 * Pictures folder and the task's replay video to the Movies folder, and deletes the task's saved work.
 */
public final class TaskDetailDialogHost extends DialogFragment {
    public PaintingTaskBrief brief;
    public PaintingTask paintingTask;
    /**
     * Toggled by the play control, which then posts a kind 0 PreviewUpdater.
     */
    public boolean isPlaying;
    public boolean hideWaterMark;
    /**
     * Read from the "prefWaterMarkRemoved" preference in onCreateView, false when the preference
     * is unset.
     */
    public boolean isWaterMarkRemoved;
    public BillingViewModel billingViewModel;
    public ImageView ivPreviewAnimation;
    public ImageView ivPlayControl;
    public ImageView ivStatusIcon;
    public ImageView ivDownloadImage;
    public TextView tvDownloadImage;
    /** The done and extra options have no action, so the layout leaves them out and these stay null. */
    public ImageView ivDoneOption;
    public TextView tvDoneOption;
    public ImageView ivExtraOption;
    public TextView tvExtraOption;
    public ImageView ivDownloadVideo;
    public TextView tvDownloadVideo;
    public ImageView ivRestart;
    public TextView tvRestart;
    public ImageView ivDelete;
    public TextView tvDelete;
    public View ivWaterMark;
    public View doneExtraView;
    public View tvContinue;
    public ProgressBar progress;
    /**
     * Disposed in onDestroy when non-null.
     */
    public Disposable disposable;
    public boolean isVideoReady;
    /** The ad that removes the watermark, and the dialog that leads to it. */
    public final AdLoader adController = AdLoaders.rewardedLoader();
    /**
     * Set by showWaterMarkAd to the ad dialog it opens.
     */
    public BaseDialogFragment loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_task_detail, container, false);
        // The view model is scoped to the activity, so this dialog shares the activity's
        // BillingViewModel instance.
        billingViewModel = new ViewModelProvider(requireActivity()).get(BillingViewModel.class);
        ivPreviewAnimation = view.findViewById(R.id.iv_preview_animation);
        ivPlayControl = view.findViewById(R.id.iv_play_control);
        ivStatusIcon = view.findViewById(R.id.iv_status_icon);
        ivDownloadImage = view.findViewById(R.id.iv_download_image);
        tvDownloadImage = view.findViewById(R.id.tv_download_image);
        ivDownloadVideo = view.findViewById(R.id.iv_download_video);
        tvDownloadVideo = view.findViewById(R.id.tv_download_video);
        ivRestart = view.findViewById(R.id.iv_restart);
        tvRestart = view.findViewById(R.id.tv_restart);
        ivDelete = view.findViewById(R.id.iv_delete);
        tvDelete = view.findViewById(R.id.tv_delete);
        ivWaterMark = view.findViewById(R.id.iv_water_mark);
        doneExtraView = view.findViewById(R.id.done_extra_view);
        tvContinue = view.findViewById(R.id.tv_continue);
        progress = view.findViewById(R.id.progress);
        // The download, delete and restart actions are wired to the text views, not the icon
        // views.
        tvDownloadImage.setOnClickListener(v -> saveImage());
        tvDownloadVideo.setOnClickListener(v -> saveVideo());
        tvDelete.setOnClickListener(v -> deleteTask());
        tvRestart.setOnClickListener(v -> restartTask());
        ivWaterMark.setOnClickListener(v -> showWaterMarkAd());
        isWaterMarkRemoved = PaintingTaskManager.getBooleanPref(requireContext(), "prefWaterMarkRemoved", false);
        // dismissAllowingStateLoss does not throw when the fragment state was already saved.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvContinue.setOnClickListener(v -> {
            // Opens the painting screen for the loaded task, with "task_detail" as its source,
            // then closes this dialog.
            startActivity(PaintingTaskActivity.createIntent(requireContext(), paintingTask.id, "task_detail"));
            dismissAllowingStateLoss();
        });
        ivPlayControl.setOnClickListener(v -> {
            isPlaying = !isPlaying;
            // After the toggle only the kind 0 updater is posted, the same kind that is also
            // posted on each task load.
            view.post(new PreviewUpdater(this, 0));
        });
        // requireArguments throws if the dialog was shown without arguments.
        String taskId = requireArguments().getString("task_id");
        // Observed with the view lifecycle owner, so delivery stops when the dialog's view is
        // destroyed.
        PaintingTaskManager.getPaintingTaskLiveData(requireActivity().getApplication(), taskId).observe(getViewLifecycleOwner(), result -> {
            // A result whose data is null is ignored, leaving any earlier task and views as they
            // were.
            PaintingTask task = ((LoadStateResult<PaintingTask>) result).data;
            if (task != null) {
                paintingTask = task;
                // Both updaters are posted rather than run, so they run on the main thread after
                // this observer returns.
                view.post(new PreviewUpdater(this, 0));
                view.post(new PreviewUpdater(this, 1));
            }
        });
        return view;
    }

    /**
     * Reads the id from the arguments rather than from paintingTask, so delete and save work
     * before the task has loaded.
     */
    private String taskId() {
        return requireArguments().getString("task_id");
    }

    /** Paints the task again from the start: its execute row is written anew, then the painting screen opens. */
    public void restartTask() {
        // The task's resource must already be in PaintingTaskCache under its id, and it is cast to
        // PaintingTaskResource.
        PaintingTaskResource resource = (PaintingTaskResource) PaintingTaskCache.paintingTaskMap.get(paintingTask.id);
        // The answer is observed on the main thread. The screen opens only when the write returned
        // true and the dialog is still attached, so an error or a late answer does nothing.
        resource.restart(paintingTask, false).observeOn(AndroidSchedulers.mainThread()).subscribe((written, error) -> {
            if (Boolean.TRUE.equals(written) && isAdded()) {
                startActivity(PaintingTaskActivity.createIntent(requireContext(), paintingTask.id, "task_detail"));
                dismissAllowingStateLoss();
            }
        });
    }

    public void deleteTask() {
        // The outcome goes to a kind 2 MultiCallback that receives this dialog and its activity.
        // This method itself does not close the dialog.
        TaskDeleteService.delete(requireContext(), taskId(), new MultiCallback(2, this, requireActivity()));
    }

    public void saveVideo() {
        // The video option is disabled and progress shown before the copy starts, and the kind 1
        // CallbackDispatcher receives the outcome.
        tvDownloadVideo.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        Context context = requireContext().getApplicationContext();
        String taskId = taskId();
        // The source is video.mp4 in the task's directory, and the copy is named <taskId>.mp4.
        File video = new File(StorageUtils.getTaskDirPath(context) + taskId, "video.mp4");
        // The callable's path is typed as Object for the dispatcher subscribed below.
        Single.fromCallable(() -> (Object) export(context, video, Environment.DIRECTORY_MOVIES, taskId + ".mp4")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 1));
    }

    /** Copies the finished picture to the Pictures folder, then names the copy in a toast. */
    public void saveImage() {
        Context context = requireContext().getApplicationContext();
        String taskId = taskId();
        File picture = new File(PaintingTask.getPreviewPath(context, taskId));
        // A failed copy is only logged, so the user sees no message.
        Single.fromCallable(() -> export(context, picture, Environment.DIRECTORY_PICTURES, taskId + ".png")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        path -> Toast.makeText(context, context.getString(R.string.task_detail_image_saved, path), Toast.LENGTH_LONG).show(),
                        error -> LogUtils.i("uo5", "image error " + error));
    }

    /** Copies a file of the task to a folder of the app's external files under the name; the copy's path. */
    private static String export(Context context, File source, String folder, String name) throws IOException {
        // For example, folder DIRECTORY_PICTURES and name "abc.png" give <app external
        // files>/Pictures/abc.png.
        File target = new File(context.getExternalFilesDir(folder), name);
        // An existing file of that name is replaced, so saving twice leaves one copy. A missing
        // source makes Files.copy throw, and that reaches the subscriber's error path.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getPath();
    }

    /** The ad dialog, whose requests go to a handler of this dialog. */
    private void showWaterMarkAd() {
        AdLoadingDialog dialog = new AdLoadingDialog();
        // The listener is a kind 4 TaskClickHandler2 bound to this dialog. The ad dialog is shown
        // through the child fragment manager, so it belongs to this dialog.
        dialog.listener = new TaskClickHandler2(this, 4);
        loadingDialog = dialog;
        dialog.show(getChildFragmentManager(), "ad_loading");
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void dismissProgress() {
        // Hides the progress bar, as setLoading(false) does.
        progress.setVisibility(View.GONE);
    }

    public void onVideoSaved(String path) {
        Toast.makeText(requireContext(), getString(R.string.task_detail_video_saved, path), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // The stored subscription is disposed when the fragment is destroyed, not when its view
        // is.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /** The finished painting, played from its preview (there is no replay of the strokes). */
    public void loadPreviewAnimation(PaintingTask task, Context context, TaskDetailDialogHost host) {
        // Works on the host passed in, which need not be this instance.
        String path = PaintingTask.getPreviewPath(context, task.id);
        if (FileChecks.exists(path) && ListHelper.canLoadImages(context)) {
            Glide.with(context).load(path).into(host.ivPreviewAnimation);
        }
        // onPreviewLoaded runs whether or not Glide was started, so the preview view becomes
        // visible even with nothing loaded into it.
        host.onPreviewLoaded();
    }

    /** The download option needs the finished picture on disk. */
    public void loadDonePreview(TaskDetailDialogHost host) {
        // Does nothing until the host has both the view and a loaded task. The icon is then
        // enabled exactly when the preview file exists.
        if (host.ivDownloadImage != null && host.paintingTask != null) {
            host.ivDownloadImage.setEnabled(FileChecks.exists(PaintingTask.getPreviewPath(host.requireContext(), host.paintingTask.id)));
        }
    }

    public void onPreviewLoaded() {
        ivPreviewAnimation.setVisibility(View.VISIBLE);
    }

    public boolean hasExtraOptions() {
        // onCreateView does not assign ivExtraOption, so after it this is false unless the field
        // is set elsewhere.
        return ivExtraOption != null;
    }

    public String eventTag() {
        // A task that has not loaded yet, and any status other than Done, both give "InProgress".
        return paintingTask != null && paintingTask.executeStatus == ExecuteStatus.Done ? "Done" : "InProgress";
    }

    public void refreshTaskViews() {
        // getView is null before onCreateView returns and after the view is destroyed, and in
        // those cases nothing is posted.
        View view = getView();
        if (view != null) {
            view.post(new PreviewUpdater(this, 0));
            view.post(new PreviewUpdater(this, 1));
        }
    }
}
