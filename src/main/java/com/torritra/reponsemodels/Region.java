package com.torritra.reponsemodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A state of a country in the app's country/state/city data file, with its cities.
 */
public class Region {

    @SerializedName("name")
    private String name;
    @SerializedName("cities")
    private List<City> cities = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}
