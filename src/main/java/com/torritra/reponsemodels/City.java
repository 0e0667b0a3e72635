package com.torritra.reponsemodels;

import com.google.gson.annotations.SerializedName;

/**
 * A city of a state in the app's country/state/city data file.
 */
public class City {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
