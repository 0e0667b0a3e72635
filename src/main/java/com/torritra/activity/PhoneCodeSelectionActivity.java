package com.torritra.activity;

import android.os.Bundle;

import com.torritra.reponsemodels.Country;

import java.util.ArrayList;

/**
 * The pick of a phone code: the codes of the countries in assets/countries.json with the
 * "selectedPhoneCode" extra checked, listed and handed back as items of CountryStateSelectionActivity.
 */
public class PhoneCodeSelectionActivity extends CountryStateSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> phoneCodes = new ArrayList<>();
        for (Country country : readCountries()) {
            phoneCodes.add(country.getPhoneCode());
        }
        getIntent().putStringArrayListExtra("items", phoneCodes).putExtra("selectedItem", getIntent().getStringExtra("selectedPhoneCode"));
        super.onCreate(savedInstanceState);
    }
}
