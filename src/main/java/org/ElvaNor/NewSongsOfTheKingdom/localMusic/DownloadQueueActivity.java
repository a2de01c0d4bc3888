/*
 * Shows the download queue held by the DownloadTaskManager singleton, with a job count, a
 * start-all/pause-all toggle, a clear-all action and an empty view. onStart caches the manager's
 * job list. onResume uses that cache for the count, the empty state and the toggle label, then
 * creates the TaskItemAdapter or refreshes it. The adapter calls back through
 * OnStatusChangeListener: onLoadingChanged flips the toggle label and onListChanged recounts jobs
 * from the manager. onDestroy detaches that listener and releases the manager.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import helper.ActivityHelper;

import app.dialog.ProgressDialogBuilder;
import app.util.ClickThrottle;


import downloadqueue.DownloadTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StringUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import skin.support.SkinCompatManager;

public class DownloadQueueActivity extends BaseActivity implements TaskItemAdapter.OnStatusChangeListener {
    @BindView(R.id.tvDownloadAll)
    TextView tvDownloadAll;
    @BindView(R.id.tvDownloadNum)
    TextView tvDownloadNum;
    @BindView(R.id.tvClearAll)
    TextView tvClearAll;
    @BindView(R.id.rvDownloadingList)
    RecyclerView rvDownloadingList;
    @BindView(R.id.nothingVIew)
    LinearLayout nothingVIew;
    @BindView(R.id.grp_download)
    Group downloadView;

    private Unbinder unbinder;
    /**
     * Starts empty and is replaced in each onStart with the manager's list, so onResume always has
     * a non-null list.
     */
    private List<DownloadJob> jobs = new ArrayList<>();
    private TaskItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        unbinder = ButterKnife.bind(this);

        // Background or night themes dim the empty view to 70% opacity.
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            nothingVIew.setAlpha(0.7f);
        }

        ActivityHelper.setTranslucentStatusBar(this, 51, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            setTitle(R.string.downloading_queue);
        }

        RecyclerView.LayoutManager manager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvDownloadingList.setLayoutManager(manager);
        rvDownloadingList.setItemAnimator(null);
    }

    private void setupAdapter() {
        // The first onResume creates the adapter and registers this activity as its listener;
        // later calls only redraw it.
        if (adapter == null) {
            adapter = new TaskItemAdapter(this);
            rvDownloadingList.setAdapter(adapter);
            adapter.setStatusListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private DownloadTaskManager getDownloadManager() {
        return DownloadTaskManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (adapter != null) {
            adapter.clearStatusListener();
            adapter = null;
        }
        getDownloadManager().release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        jobs = getDownloadManager().getJobs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty queue shows the empty view and leaves the toggle label as it is. Otherwise the
        // label reads pause_all while the manager is downloading and start_all when it is not.
        if (jobs.size() == 0) {
            updateEmptyState(false);
        } else {
            tvDownloadAll.setText(getDownloadManager().isDownloading() ? R.string.pause_all : R.string.start_all);
            updateEmptyState(true);
        }
        tvDownloadNum.setText(String.valueOf(jobs.size()));

        setupAdapter();
    }

    @OnClick({R.id.tvClearAll, R.id.tvDownloadAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDownloadAll:
                // Taps within 500 ms of the previous one are ignored; when offline, only a toast
                // is shown.
                if (ClickThrottle.isRepeatedWithin500ms()) return;

                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToastAsync(this, R.string.no_network);
                    return;
                }

                // The current label decides the action: pause_all pauses everything and switches
                // the label to start_all, start_all does the reverse, and a label matching neither
                // string does nothing.
                String textVal = tvDownloadAll.getText().toString().trim();
                if (StringUtils.isSameText(textVal, getResources().getString(R.string.pause_all))) {
                    getDownloadManager().pauseAll();
                    tvDownloadAll.setText(R.string.start_all);
                } else if (StringUtils.isSameText(textVal, getResources().getString(R.string.start_all))) {
                    getDownloadManager().startAll();
                    tvDownloadAll.setText(R.string.pause_all);
                }
                break;
            case R.id.tvClearAll:
                // Clearing needs confirmation; the negative button has no listener and only closes
                // the dialog.
                new ProgressDialogBuilder(this).setMessage(getString(R.string.clear_all_toast))
                        .setPositiveButton(R.string.clear_btn, this::onClearAllConfirmed)
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();

                break;
        }
    }

    /**
     * After clearing, the count and the empty view follow the manager's task count rather than
     * the cached jobs list.
     */
    private void onClearAllConfirmed(DialogInterface dialog, int which) {
        getDownloadManager().clearAll();
        adapter.notifyDataSetChanged();
        onListChanged();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadQueueActivity.class);
        context.startActivity(intent);
    }

    private void updateEmptyState(boolean hasNext) {
        // When hasNext is true the list group shows and the empty view hides; INVISIBLE keeps both
        // views in the layout.
        nothingVIew.setVisibility(hasNext ? View.INVISIBLE : View.VISIBLE);
        downloadView.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onLoadingChanged(boolean idle) {
        // The adapter reports true when the queue stops (paused, failed, all done), false on progress.
        tvDownloadAll.setText(idle ? R.string.start_all : R.string.pause_all);
    }

    @Override
    public void onListChanged() {
        // For example, a count of 0 shows "0" and switches to the empty view.
        int count = getDownloadManager().getJobCount();

        tvDownloadNum.setText(String.valueOf(count));
        updateEmptyState(count > 0);
    }
}
