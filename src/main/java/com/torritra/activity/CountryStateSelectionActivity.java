/*
 * Lets the user pick one value from a list and hands it back to the profile form. onCreate reads
 * the list kind and the current choices from the intent extras. It builds every candidate list at
 * once, from assets/countries.json and the "items" extra, and gives them all to
 * CountryStateListAdapter with the current choice. The search box filters that adapter on every
 * change. The public selected fields are read again when Done is tapped, so whatever they hold
 * then is the value returned.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.adapter.CountryStateListAdapter;
import com.torritra.models.rspvmodel.Option;
import com.torritra.reponsemodels.City;
import com.torritra.reponsemodels.Country;
import com.torritra.reponsemodels.Region;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Picks a country, a state of selectedCountry, a city of selectedState (from assets/countries.json)
 * or, without a "selectedFilter" extra or with "rsvpDropDown", one of the "items" extra with
 * "selectedItem" checked. Done hands the filter, the chosen value and the "position" extra it was
 * given back to EditProfileActivity and closes the screen.
 */
public class CountryStateSelectionActivity extends Activity {

    public String selectedCountry = "";
    public String selectedState = "";
    public String selectedCity = "";
    public String selectedRSVPDropDown = "";
    private String selectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_state_selection);
        Intent intent = getIntent();
        // A missing extra and an empty one both mean the drop-down kind, because extra() turns a
        // missing extra into "".
        selectedFilter = extra("selectedFilter").isEmpty() ? "rsvpDropDown" : extra("selectedFilter");
        selectedCountry = extra("selectedCountry");
        selectedState = extra("selectedState");
        selectedCity = extra("selectedCity");
        selectedRSVPDropDown = extra("selectedItem");

        // Regions come only from the country whose name matches selectedCountry, ignoring case,
        // but cities come from every state named selectedState in any country; when nothing
        // matches, both lists stay empty.
        ArrayList<Country> countries = readCountries();
        ArrayList<Region> regions = new ArrayList<>();
        ArrayList<City> cities = new ArrayList<>();
        for (Country country : countries) {
            if (country.getCountryName().equalsIgnoreCase(selectedCountry)) {
                regions.addAll(country.getStates());
            }
            for (Region region : country.getStates()) {
                if (region.getName().equalsIgnoreCase(selectedState)) {
                    cities.addAll(region.getCities());
                }
            }
        }
        ArrayList<Option> options = new ArrayList<>();
        // Without an "items" extra the option list is simply empty.
        ArrayList<String> items = intent.getStringArrayListExtra("items");
        if (items != null) {
            for (String item : items) {
                options.add(new Option(item));
            }
        }

        LinearLayout noSearchFound = (LinearLayout) findViewById(R.id.llNoSearchFound);
        Button btnDone = (Button) findViewById(R.id.btnDone);
        // The adapter gets the choice as it stands at start; Done reads the fields again when
        // tapped.
        final CountryStateListAdapter adapter = new CountryStateListAdapter(this, this, noSearchFound, selectedFilter, countries, regions, cities, options, selectedChoice(), btnDone);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvCountryState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters with the whole current text, not just the typed characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP brings back the EditProfileActivity already on the
                // stack and delivers this intent to its onNewIntent, so no second form is started;
                // the passed-through position tells it which row to update, and is -1 when none
                // was given.
                Intent result = new Intent(CountryStateSelectionActivity.this, EditProfileActivity.class);
                result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                result.putExtra("selectedFilter", selectedFilter);
                result.putExtra("selectedValue", selectedChoice());
                result.putExtra("position", getIntent().getIntExtra("position", -1));
                startActivity(result);
                finish();
            }
        });
    }

    private String extra(String key) {
        // A missing extra becomes "", so callers never handle null.
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private String selectedChoice() {
        // Compares ignoring case; any other kind, "rsvpDropDown" included, falls through to
        // selectedRSVPDropDown, so a filter of "State" returns selectedState.
        if (selectedFilter.equalsIgnoreCase("country")) {
            return selectedCountry;
        } else if (selectedFilter.equalsIgnoreCase("state")) {
            return selectedState;
        } else if (selectedFilter.equalsIgnoreCase("city")) {
            return selectedCity;
        }
        return selectedRSVPDropDown;
    }

    ArrayList<Country> readCountries() {
        // Package-private so PhoneCodeSelectionActivity builds its phone codes from the same file;
        // try-with-resources closes the reader whether or not parsing succeeds.
        try (Reader reader = new InputStreamReader(getAssets().open("countries.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Country>>() {
            }.getType());
        } catch (IOException e) {
            // An unreadable asset stops the screen with an exception instead of showing an empty
            // list.
            throw new IllegalStateException("assets/countries.json can't be read", e);
        }
    }
}
