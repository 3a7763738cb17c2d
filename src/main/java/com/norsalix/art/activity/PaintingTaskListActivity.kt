package com.norsalix.art.activity

import androidx.appcompat.app.AppCompatActivity

/** The task list, the app's launcher. TEMP: a bare screen until the task-list issue fills it in. */
class PaintingTaskListActivity : AppCompatActivity()
