/*
 * Lists countries and narrows them by a typed keyword through Android's Filter. Tapping a row
 * returns the chosen country's name and code as the hosting activity's result and finishes that
 * activity. allCountries holds the constructor's full list and countries holds what is shown.
 * performFiltering builds a match list, and publishResults hands it to updateCountries, which
 * sends insert, change and remove notifications sized to the change. The keyword field is shared
 * by both filter callbacks so an empty query can be told apart from a query with no matches.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.Country;

public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.CountryVH> implements Filterable {

    private List<Country> allCountries;
    private List<Country> countries;
    private String keyword = "";

    class CountryVH extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView codeText;

        CountryVH(View v) {
            super(v);
            // The activity's own launching intent is reused as the result data.
            v.setOnClickListener(view -> {
                if (view.getContext() instanceof Activity) {
                    Activity activity = (Activity) view.getContext();
                    Intent data = activity.getIntent();
                    // getAdapterPosition indexes countries, the currently shown and possibly
                    // filtered list, not allCountries.
                    data.putExtra("countryName", countries.get(getAdapterPosition()).getName());
                    // Only the text before the first '/' of the code is returned. A code without a
                    // slash is returned whole.
                    data.putExtra("countryCode", countries.get(getAdapterPosition()).getCode().split("\\/")[0]);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
            nameText = v.findViewById(R.id.tv_country_name);
            nameText.setGravity(Gravity.LEFT);
            codeText = v.findViewById(R.id.tv_country_code);
        }
    }

    public CountrySearchAdapter(List<Country> countries) {
        this.countries = countries;
        // Both fields start as the same list object. Filtering points countries at other lists and
        // never adds to or removes from allCountries.
        this.allCountries = countries;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Country> countries = new ArrayList<>();
                // A null or empty constraint resets keyword and returns results with count 0.
                if (!TextUtils.isEmpty(constraint)) {
                    keyword = constraint.toString().toLowerCase();
                    if (!allCountries.isEmpty()) {
                        for (Country country : allCountries) {
                            // An all-digit keyword is matched against the code and any other
                            // keyword against the name, both case-insensitively. For example, "44"
                            // matches codes containing 44, and "ger" matches names containing
                            // "ger".
                            if (TextUtils.isDigitsOnly(keyword)) {
                                if (country.getCode().toLowerCase().contains(keyword)) {
                                    countries.add(country);
                                }
                            } else if (country.getName().toLowerCase().contains(keyword)) {
                                countries.add(country);
                            }
                        }
                    }
                    // With no matches, values stays null and count stays 0, which publishResults
                    // reads as nothing found.
                    if (countries.size() > 0) {
                        results.values = countries;
                        results.count = countries.size();
                    }
                } else {
                    keyword = "";
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<Country> filteredCountries = new ArrayList<>();
                // An empty keyword restores the full list. A non-empty keyword with no matches
                // leaves filteredCountries empty, so the shown list is cleared.
                if (results.count > 0) {
                    // values is typed Object, so each element is type-checked before it is copied
                    // into the typed list.
                    List<?> tempList = (ArrayList<?>) results.values;
                    for (Object object : tempList) {
                        if (object instanceof Country) {
                            filteredCountries.add((Country) object);
                        }
                    }
                } else if (keyword.isEmpty() && !allCountries.isEmpty()) {
                    filteredCountries = allCountries;
                }
                // If keyword is empty and allCountries is empty, nothing is published and the
                // current list stays as it is.
                if (!filteredCountries.isEmpty() || !keyword.isEmpty()) {
                    updateCountries(filteredCountries);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryVH holder, int position) {
        Country country = countries.get(position);
        holder.nameText.setText(country.getName());
        holder.codeText.setText(country.getCode());
    }

    @Override
    public CountryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    /**
     * Notifications are derived from list sizes only, with every overlapping row treated as
     * changed. For example, 5 rows going to 3 gives rows 0-2 changed and 3-4 removed, and 3 rows
     * going to 5 gives rows 0-2 changed and 3-4 inserted.
     */
    private void updateCountries(List<Country> countries) {
        int previousSize = this.countries.size();
        // When the old list is empty, every new row is an insert, and an insert of zero rows is
        // skipped.
        if (previousSize == 0) {
            this.countries = countries;
            if (countries.size() != 0) {
                notifyItemRangeInserted(0, this.countries.size());
            }
        } else {
            int currentSize = countries.size();
            this.countries = countries;
            // Equal nonzero sizes only need a change notification. Equal zero sizes cannot reach
            // this branch because previousSize is nonzero here.
            if (previousSize == currentSize && currentSize != 0) {
                notifyItemRangeChanged(0, previousSize);
            } else if (previousSize > currentSize) {
                if (currentSize == 0) {
                    notifyItemRangeRemoved(0, previousSize);
                } else {
                    notifyItemRangeChanged(0, currentSize);
                    notifyItemRangeRemoved(currentSize, previousSize - currentSize);
                }
            } else {
                notifyItemRangeChanged(0, previousSize);
                notifyItemRangeInserted(previousSize, currentSize - previousSize);
            }
        }
    }
}
