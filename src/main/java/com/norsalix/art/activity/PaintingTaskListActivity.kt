package com.norsalix.art.activity

import androidx.appcompat.app.AppCompatActivity
import com.ixvonix.lib.PaintingTaskManager

/** The task list, the app's launcher. TEMP: a bare screen until the task-list issue fills it in. */
class PaintingTaskListActivity : AppCompatActivity() {
    /** After a cloud sync, the task lists load again. */
    fun refreshAfterSync() {
        PaintingTaskManager.refreshTaskLists()
        PaintingTaskManager.refreshAllCaches()
    }
}
