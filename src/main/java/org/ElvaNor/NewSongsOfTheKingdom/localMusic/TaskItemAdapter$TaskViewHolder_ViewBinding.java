/*
 * Looks up the five views of a download-task row and stores them in the holder's fields; unbind
 * nulls them again. No click listeners are wired here, so the adapter attaches them itself. A
 * missing or mistyped view makes the constructor throw.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskItemAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private TaskItemAdapter.TaskViewHolder target;

    public TaskItemAdapter$TaskViewHolder_ViewBinding(TaskItemAdapter.TaskViewHolder target, View source) {
        this.target = target;
        target.ivDownload = Utils.findRequiredViewAsType(source, 2131296839, "field 'ivDownload'", ImageView.class);
        target.tvDownloadTitle = Utils.findRequiredViewAsType(source, 2131297496, "field 'tvDownloadTitle'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, 2131297570, "field 'tvProgress'", TextView.class);
        target.pbTask = Utils.findRequiredViewAsType(source, 2131297121, "field 'pbTask'", ProgressBar.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, 2131296836, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskItemAdapter.TaskViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;
        target.ivDownload = null;
        target.tvDownloadTitle = null;
        target.tvProgress = null;
        target.pbTask = null;
        target.ivDelete = null;
    }
}
