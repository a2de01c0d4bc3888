/*
 * Lists the user's finished songs from MySongViewModel, reusing OfflineListActivity's toolbar,
 * loading layout and selection mode. onCreate shows the error state at once when the view model
 * holds no songs yet, then observes the LiveData. Each delivery goes to showSongs, which builds a
 * MySongListAdapter on the first non-empty list and updates it afterwards. The screen is kept on
 * while the activity lives, and the adapter's player is paused in onPause and released in
 * onDestroy.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import app.accompany.MySongViewModel;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.MySongListAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ScreenWakeLock;

/**
 * 全部作品
 */
public class MySongsActivity extends OfflineListActivity {
    MySongViewModel viewModel;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MySongsActivity.class));
    }

    public void observeSongs() {
        viewModel.getSongs().observe(this, this::showSongs);
    }

    private void showSongs(List<MySong> songs) {
        if (songs != null && songs.size() > 0) {
            showListContent();
            // Assigning the inherited adapter field lets the base class run selection and delete
            // on it.
            if (rvChoiceList.getAdapter() == null) {
                adapter = new MySongListAdapter(songs);
                rvChoiceList.setAdapter(adapter);
            } else if (rvChoiceList.getAdapter() instanceof BindingRecyclerAdapter) {
                BindingRecyclerAdapter<MySong, ?> oldAdapter = (BindingRecyclerAdapter<MySong, ?>) rvChoiceList.getAdapter();
                oldAdapter.setItems(songs);
                rvChoiceList.getAdapter().notifyDataSetChanged();
            }
        } else showListError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.ids_all_song);
        viewModel = ViewModelProviders.of(this).get(MySongViewModel.class);
        // Reads the current value so an empty or unloaded list shows the error state before the
        // first delivery.
        List<MySong> songs = viewModel.getSongs().getValue();
        if (songs == null || songs.isEmpty()) showListError();
        observeSongs();
        ScreenWakeLock.keepScreenOn(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Undoes the keepScreenOn call from onCreate.
        ScreenWakeLock.allowScreenOff(this);
        if (adapter != null && adapter instanceof MySongListAdapter)
            ((MySongListAdapter) adapter).releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null && adapter instanceof MySongListAdapter)
            ((MySongListAdapter) adapter).pausePlayer();
    }
}
