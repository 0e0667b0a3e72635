package com.torritra.models.statecall;

import com.google.gson.annotations.SerializedName;

/**
 * The event's terms and conditions and privacy policy: the label that stands for each
 * placeholder in a consent text, and the link it opens.
 */
public class Gdpr {

    @SerializedName("terms_and_conditions")
    private Document termsAndConditions;
    @SerializedName("privacy_policy")
    private Document privacyPolicy;

    public Document getTermsAndConditions() {
        return termsAndConditions;
    }

    public Document getPrivacyPolicy() {
        return privacyPolicy;
    }

    public static class Document {
        @SerializedName("label")
        private String label;
        @SerializedName("link")
        private String link;

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }
    }
}
