/*
 * Shows a searchable list of countries in a RecyclerView, with the list from CountryLoader and a
 * search view above it. The list is filtered only when a query is submitted. The query can be
 * typed, or it can be spoken: the first voice result comes back through onActivityResult and is
 * submitted into the search view. Dragging the list closes the search view, and the search view's
 * menu button hides the keyboard and closes the screen. The first visible row is saved with the
 * instance state and scrolled back to after a short delay when the activity is recreated.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;

import java.util.List;

import helper.ActivityHelper;
import app.util.DisplayUtil;
import app.util.KeyboardUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.Country;
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.CountrySearchAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.CountryLoader;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

public class CountryPickerActivity extends BaseActivity {

    private CountrySearchAdapter adapter;
    private SearchView searchView;
    /**
     * Kept as a field so onSaveInstanceState can ask it for the first visible position.
     */
    private LinearLayoutManager layoutManager;

    private void hideKeyboardAndFinish() {
        KeyboardUtil.hideKeyboard(this);
        finish();
    }

    private static void scrollTo(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: voice search request from the search view
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the first recognition result is used; a null or empty list, or an empty first
            // string, leaves the current query untouched.
            List<String> stringArrayListExtra = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                String result = stringArrayListExtra.get(0);
                if (!TextUtils.isEmpty(result)) {
                    if (searchView != null) {
                        // The second argument set to true submits the query, so it goes through
                        // the same trimmed filtering as a typed query.
                        searchView.setQuery(result, true);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_picker);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);

        searchView = findViewById(R.id.search_view_language_index);
        RecyclerView mRecyclerView = findViewById(R.id.id_language_recyclerview);


        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacts only when the user starts dragging; settling and idle states leave the
                // search view as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (searchView != null) {
                        searchView.close(true);
                    }
                }
            }
        });

        List<Country> countries = CountryLoader.loadCountries(this);

        adapter = new CountrySearchAdapter(countries);
        mRecyclerView.setAdapter(adapter);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Trimming makes " Peru " and "Peru" filter alike; the adapter's own filter
                // decides what matches.
                adapter.getFilter().filter(query.trim());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are reported as handled without filtering, so the list stays as it
                // is until a query is submitted.
                return true;
            }
        });

        searchView.setOnMenuClickListener(this::hideKeyboardAndFinish);

        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, which scrolls to the top.
            int firstPosition = savedInstanceState.getInt("firstPosition");
            // The scroll is posted 200 ms later instead of being run at once; it captures the
            // local RecyclerView rather than looking it up again.
            new Handler().postDelayed(() -> scrollTo(mRecyclerView, firstPosition), 200);
        }


        // On screens with a cutout, the search view gets top padding equal to the status bar
        // height.
        if (WindowUtils.hasDisplayCutout(this)) {
            searchView.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (layoutManager != null) {
            // On an empty list this is RecyclerView.NO_POSITION (-1), and that value is saved as
            // it is.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            outState.putInt("firstPosition", firstPosition);
        }
    }
}
