/*
 * Builds the task dialogs with their string arguments put in a Bundle, so the values stay with the
 * fragment's arguments. Also reads the active network to tell whether the device is online.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.norsalix.art.model.PaintingTaskBrief;

/** Makes the task dialogs, and tells whether the device is online. */
public final class DatabaseProvider {
    private DatabaseProvider() {
    }

    public static TaskDetailDialogHost createTaskDetailDialog(PaintingTaskBrief brief, String taskId) {
        TaskDetailDialogHost dialog = new TaskDetailDialogHost();
        Bundle args = new Bundle();
        args.putString("task_id", taskId);
        dialog.setArguments(args);
        // Only task_id goes into the arguments; brief is a plain field, and openCompletedTask
        // passes null for it.
        dialog.brief = brief;
        return dialog;
    }

    public static UnlockRewardLoadingDialog createUnlockDialog(String taskPreview) {
        UnlockRewardLoadingDialog dialog = new UnlockRewardLoadingDialog();
        Bundle args = new Bundle();
        args.putString("task_preview", taskPreview);
        dialog.setArguments(args);
        return dialog;
    }

    public static boolean hasInternet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline. A network that
        // exists but is not connected is offline too.
        return info != null && info.isConnected();
    }
}
