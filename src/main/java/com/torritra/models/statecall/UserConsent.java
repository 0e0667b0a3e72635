/*
 * Holds one consent entry as Gson fills it from the state call's JSON. Every flag is kept as the
 * JSON's text rather than a boolean, so callers compare strings. The selection flag is the one
 * value that can be both read and changed after parsing.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.SerializedName;

/**
 * One consent row of the terms screen. Its content may hold the terms and privacy placeholders.
 */
public class UserConsent {

    @SerializedName("id")
    private String id;
    @SerializedName("content")
    private String content;
    @SerializedName("user_consent_single_type_id")
    private String userConsentSingleTypeId;
    /**
     * The flag fields are never parsed here; whatever text the JSON carries, including null when a
     * key is absent, is what the getters return.
     */
    @SerializedName("is_compulsory")
    private String is_compulsory;
    @SerializedName("is_checkbox_available")
    private String is_checkbox_available;
    @SerializedName("is_user_consent_selected")
    private String is_user_consent_selected;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserConsentSingleTypeId() {
        return userConsentSingleTypeId;
    }

    public String getIs_compulsory() {
        return is_compulsory;
    }

    public void setIs_checkbox_available(String is_checkbox_available) {
        this.is_checkbox_available = is_checkbox_available;
    }

    public String getIs_user_consent_selected() {
        return is_user_consent_selected;
    }

    public void setIs_user_consent_selected(String is_user_consent_selected) {
        this.is_user_consent_selected = is_user_consent_selected;
    }
}
