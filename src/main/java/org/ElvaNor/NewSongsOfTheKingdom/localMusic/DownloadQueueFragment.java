/*
 * Shows the download queue held by the DownloadTaskManager singleton, with a job count, a
 * start-or-pause-all toggle, a clear-all button and a list drawn by TaskItemAdapter. onStart
 * snapshots the job list. onResume uses that snapshot to choose between the empty view and the
 * list, set the count and toggle label, and create or refresh the adapter. After that, the adapter
 * reports changes through onListChanged and onLoadingChanged, which ask the manager directly. The
 * toggle's text doubles as its state: onClick compares it with two string resources to decide
 * whether to start or pause.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import downloadqueue.DownloadTaskManager;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import app.dialog.ProgressDialogBuilder;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatSupportable;

/**
 * The status callbacks keep the header in step with the queue, and applySkin re-tints the empty
 * view for the current skin.
 */
public class DownloadQueueFragment extends LazyLoadFragment implements TaskItemAdapter.OnStatusChangeListener, SkinCompatSupportable {


    @BindView(R.id.tv_download_all) TextView tvDownloadAll;
    @BindView(R.id.tv_download_num) TextView tvDownloadNum;
    @BindView(R.id.tv_clear_all) TextView tvClearAll;

    private Unbinder unbinder;
    private TaskItemAdapter taskAdapter;
    @BindView(R.id.rv_downloading_list) RecyclerView rvDownloadingList;
    /**
     * setEmptyState keeps nothingVIew and downloadView in opposite visibility.
     */
    @BindView(R.id.ll_download_nothing) LinearLayout nothingVIew;
    @BindView(R.id.group_download_view) Group downloadView;
    @BindView(R.id.download_toolbar) Toolbar toolbar;
    /**
     * Starts empty so refreshUi works before any snapshot. onStart replaces it, and later counts
     * in onListChanged come from the manager, not from this list.
     */
    private List<DownloadJob> downloadJobs = new ArrayList<>();

    /**
     * Passes an empty Bundle, so the fragment reads no arguments.
     */
    public static DownloadQueueFragment newInstance() {
        Bundle args = new Bundle();
        DownloadQueueFragment fragment = new DownloadQueueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because data is loaded in onStart and onResume instead.
     */
    @Override
    protected void onLazyResume() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_queue, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Same alpha rule as applySkin, applied once at creation.
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            nothingVIew.setAlpha(0.7f);
        }

        toolbar.setVisibility(View.GONE);
         RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvDownloadingList.setLayoutManager(layoutManager);
        // With no item animator, adapter notifications redraw rows without change animations.
        rvDownloadingList.setItemAnimator(null);

        isActivityCreated = true;

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is detached first so adapter callbacks can no longer reach onListChanged,
        // whose views are nulled by the unbind below.
        if (taskAdapter != null) {
            taskAdapter.clearStatusListener();
            taskAdapter = null;
        }
        getDownloadManager().release();

        // commitAllowingStateLoss does not throw if the activity has already saved its state,
        // which can be true during teardown.
        if (super.getActivity() != null) {
            FragmentTransaction transaction = super.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
        super.onDestroyView();

        // Unbinding comes last, after super, and sets every bound view field to null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void applySkin() {
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            nothingVIew.setAlpha(0.7f);
        } else {
            nothingVIew.setAlpha(1f);
        }
    }

    /**
     * The first call creates the adapter, attaches it and registers this fragment as its listener.
     * Later calls only notify, because the adapter is built with just a context and is not handed
     * a list here.
     */
    private void refreshAdapter() {
        if (taskAdapter == null) {
            taskAdapter = new TaskItemAdapter(getContext());
            rvDownloadingList.setAdapter(taskAdapter);
            taskAdapter.setStatusListener(this);
        } else {
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This handler is reached only from the dialog, which opens after onResume has created
     * taskAdapter through refreshAdapter.
     */
    private void onClearConfirmed(DialogInterface dialog, int which) {
        getDownloadManager().clearAll();
        taskAdapter.notifyDataSetChanged();
        // The count and the empty view follow the queue after the clear.
        onListChanged();
    }

    private DownloadTaskManager getDownloadManager() {
        return DownloadTaskManager.getInstance();
    }

    @Override
    public void onListChanged() {
        // Reads the live count rather than downloadJobs. For example, a count of 0 shows the empty
        // view and hides the list group.
        int count = getDownloadManager().getJobCount();
        tvDownloadNum.setText(String.valueOf(count));

        setEmptyState(count > 0);

    }

    @Override
    public void onLoadingChanged(boolean idle) {
        // Keeps the toggle label matched to the queue state, because onClick reads the label to
        // decide what to do. The adapter reports true when the queue stops, false on progress.
        tvDownloadAll.setText(idle ? R.string.downloadAll : R.string.pausedAll);
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so the header and list are rebuilt each time.
        super.onResume();
        refreshUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so refreshUi sees this fresh snapshot.
        downloadJobs = getDownloadManager().getJobs();
    }

    public void refreshUi() {
        // When the queue is empty the toggle label is left unchanged, since the whole list group
        // is hidden.
        if(downloadJobs.size() == 0){
            setEmptyState(false);
        }else{
            // While downloads run, the label reads pausedAll, so the next tap pauses.
            tvDownloadAll.setText(getDownloadManager().isDownloading() ? R.string.pausedAll : R.string.downloadAll);
            setEmptyState(true);
        }

        tvDownloadNum.setText(String.valueOf(downloadJobs.size()));
        refreshAdapter();
    }

    @OnClick({R.id.tv_clear_all, R.id.tv_download_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_all:
                // Cancel passes a null listener, so it only closes the dialog.
                new ProgressDialogBuilder(getContext())
                        .setMessage(getString(R.string.clearTaskConfirm))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onClearConfirmed(dialog, which);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
                break;
            case R.id.tv_download_all:
                // A tap that ClickThrottle reports as a repeat is dropped before any state
                // changes.
                if (ClickThrottle.isRepeatedWithin500ms()) return;

                // The network check guards both starting and pausing.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToastAsync(getContext(), R.string.networkError);
                    return;
                }

                // The text is trimmed before comparing. A label that matches neither string does
                // nothing.
                String str = tvDownloadAll.getText().toString().trim();
                if (TextUtils.equals(str, getResources().getString(R.string.downloadAll))) {
                    getDownloadManager().startAll();
                    tvDownloadAll.setText(R.string.pausedAll);
                } else if (TextUtils.equals(str, getResources().getString(R.string.pausedAll))) {
                    getDownloadManager().pauseAll();
                    tvDownloadAll.setText(R.string.downloadAll);
                }
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space in the layout. hasData true shows the
     * list group and hides the empty view.
     */
    private void setEmptyState(boolean hasData) {
        nothingVIew.setVisibility(hasData ? View.INVISIBLE : View.VISIBLE);
        downloadView.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
    }
}
