package com.norsalix.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.LoadStateResult;
import com.ixvonix.lib.PaintingTaskManager;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

/** The painting screen: it opens a task (its resources are fetched) and shows it. */
public class PaintingTaskActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1001;

    public static Intent createIntent(Context context, String taskId, String from) {
        return new Intent(context, PaintingTaskActivity.class).putExtra("task_id", taskId).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_task);
        String taskId = getIntent().getStringExtra("task_id");
        TextView status = findViewById(R.id.tv_task_status);
        PaintingTaskBrief brief = PaintingTaskManager.findPaintingTaskBrief(taskId);
        if (brief != null) {
            Glide.with(this).load(brief.getPreview(false, true)).into((ImageView) findViewById(R.id.iv_preview));
        }
        PaintingTaskManager.getPaintingTaskLiveData(getApplication(), taskId).observe(this, result -> {
            LoadStateResult<PaintingTask> loaded = (LoadStateResult<PaintingTask>) result;
            if (loaded.data != null) {
                status.setText(getString(R.string.painting_task_sections, loaded.data.id, loaded.data.sectionCount));
            } else if (loaded.message != null) {
                status.setText(loaded.message);
            }
        });
    }
}
