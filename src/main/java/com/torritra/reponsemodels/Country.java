package com.torritra.reponsemodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the app's country/state/city data file (assets/countries.json), with its phone code
 * and its states.
 */
public class Country {

    @SerializedName("country_name")
    private String countryName;
    @SerializedName("phone_code")
    private String phoneCode;
    @SerializedName("states")
    private List<Region> states = new ArrayList<>();

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public List<Region> getStates() {
        return states;
    }
}
