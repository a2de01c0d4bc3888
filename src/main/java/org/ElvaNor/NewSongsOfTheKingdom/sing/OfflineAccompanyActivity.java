/*
 * Lists the user's accompaniments from AccViewModel on the shared list screen of
 * OfflineListActivity. onCreate shows the error state when nothing is loaded yet, then observes
 * the LiveData. showAccs shows each non-empty list in reverse order. It builds a SingAccAdapter
 * with the offline item layout the first time and replaces its items afterwards. Null or empty
 * lists show the error state.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.accompany.AccViewModel;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.SingAccAdapter;

/**
 * 我的伴奏
 */
public class OfflineAccompanyActivity extends OfflineListActivity {
    AccViewModel viewModel;

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, OfflineAccompanyActivity.class));
    }

    public void observeAccs() {
        viewModel.getAccs().observe(this, this::showAccs);
    }

    private void showAccs(List<Acc> accs) {
        if (accs != null && accs.size() > 0) {
            // Reverses a copy of the delivered list, so the list held by the view model keeps its
            // order.
            accs = new ArrayList<>(accs);
            Collections.reverse(accs);
            showListContent();
            // The first non-empty list creates the adapter and stores it in the inherited field
            // that selection and delete use.
            if (rvChoiceList.getAdapter() == null) {
                adapter = new SingAccAdapter(R.layout.item_offline_acc, accs);
                rvChoiceList.setAdapter(adapter);
            } else if (rvChoiceList.getAdapter() instanceof BindingRecyclerAdapter) {
                BindingRecyclerAdapter<Acc, ?> oldAdapter = (BindingRecyclerAdapter<Acc, ?>) rvChoiceList.getAdapter();
                oldAdapter.setItems(accs);
                rvChoiceList.getAdapter().notifyDataSetChanged();
            }
        } else
            showListError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AccViewModel.class);
        List<Acc> accs = viewModel.getAccs().getValue();
        // With nothing loaded yet the error state shows until the observer delivers a non-empty
        // list.
        if (accs == null || accs.isEmpty()) showListError();
        observeAccs();
    }
}
