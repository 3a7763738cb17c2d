package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.coloring.book.paint.by.number.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The task detail dialog, as far as the content handlers use it: it saves the task's replay video
 * to the Movies folder and deletes the task's saved work (argument task_id).
 */
public class TaskDetailDialogHost extends DialogFragment {
    public Disposable disposable;
    public boolean isVideoReady;
    public TextView tvDownloadVideo;
    public TextView tvDelete;
    public ProgressBar progress;

    public static TaskDetailDialogHost newInstance(String taskId) {
        TaskDetailDialogHost dialog = new TaskDetailDialogHost();
        Bundle args = new Bundle();
        args.putString("task_id", taskId);
        dialog.setArguments(args);
        return dialog;
    }

    private String taskId() {
        return requireArguments().getString("task_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        progress = new ProgressBar(requireContext());
        progress.setVisibility(View.GONE);
        tvDownloadVideo = new TextView(requireContext());
        tvDownloadVideo.setText(R.string.task_detail_save_video);
        tvDownloadVideo.setOnClickListener(v -> saveVideo());
        tvDelete = new TextView(requireContext());
        tvDelete.setText(R.string.task_detail_delete);
        tvDelete.setOnClickListener(v -> deleteTask());
        root.addView(progress);
        root.addView(tvDownloadVideo);
        root.addView(tvDelete);
        return root;
    }

    public void deleteTask() {
        TaskDeleteService.delete(requireContext(), taskId(), new MultiCallback(2, this, requireActivity()));
    }

    public void saveVideo() {
        tvDownloadVideo.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        Context context = requireContext().getApplicationContext();
        String taskId = taskId();
        Single.fromCallable(() -> (Object) exportVideo(context, taskId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 1));
    }

    /** Copies the task's replay video (video.mp4 in its folder) to the Movies folder; the copy's path. */
    private static String exportVideo(Context context, String taskId) throws IOException {
        File source = new File(StorageUtils.getTaskDirPath(context) + taskId, "video.mp4");
        File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), taskId + ".mp4");
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getPath();
    }

    public void dismissProgress() {
        progress.setVisibility(View.GONE);
    }

    public void onVideoSaved(String path) {
        Toast.makeText(requireContext(), getString(R.string.task_detail_video_saved, path), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
