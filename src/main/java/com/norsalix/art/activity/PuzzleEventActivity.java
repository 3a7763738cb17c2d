/*
 * Shows one task's saved preview picture as the whole screen: onCreate makes a bare image view the
 * only content, turns the task_id extra into the preview file path and posts a loader onto that
 * view.
 */
package com.norsalix.art.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixvonix.lib.PreviewImageLoader;
import com.norsalix.art.model.PaintingTask;

/**
 * A puzzle event's picture: the saved preview of its task (task_id), square, read past the caches
 * since it changes as the task is painted.
 */
public class PuzzleEventActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatImageView preview = new AppCompatImageView(this);
        setContentView(preview);
        String path = PaintingTask.getPreviewPath(this, getIntent().getStringExtra("task_id"));
        // Posting defers the load to a later pass of the main thread, after setContentView has
        // attached the view.
        preview.post(new PreviewImageLoader(preview, 0, path, true, 0));
    }
}
