/*
 * Gson fills this model from the state call's JSON by the serialized names. A key missing from the
 * answer leaves its field null. StateCallAPI treats a null status as a failure and stores a null
 * setting as "".
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.SerializedName;
import com.torritra.reponsemodels.UserProfileField;

import java.util.List;

/**
 * The answer of the state call: its status and message and, on status "200", the event's
 * settings, GDPR labels and links, user consents and profile fields.
 */
public class StateCallResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    /**
     * A null status makes StateCallAPI report a failure even when the rest of the answer parsed.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Every setting is kept as a string, flags included, just as it is saved to preferences; the
     * screens read the lists and gdpr from the callback's response.
     */
    public static class Data {
        @SerializedName("is_show_consent_setting")
        private String isShowConsentSetting;
        @SerializedName("is_login_compulsory")
        private String isLoginCompulsory;
        @SerializedName("default_phone_code_country")
        private String defaultPhoneCodeCountry;
        @SerializedName("event_logo")
        private String eventLogo;
        @SerializedName("event_color")
        private String eventColor;
        @SerializedName("gdpr")
        private Gdpr gdpr;
        @SerializedName("user_consents")
        private List<UserConsent> userConsents;
        /**
         * EditProfileActivity copies this list by writing it to JSON and reading it back, so
         * UserProfileField must survive that round trip.
         */
        @SerializedName("user_profile_fields")
        private List<UserProfileField> userProfileFields;

        public String getIsShowConsentSetting() {
            return isShowConsentSetting;
        }

        public String getIsLoginCompulsory() {
            return isLoginCompulsory;
        }

        public String getDefaultPhoneCodeCountry() {
            return defaultPhoneCodeCountry;
        }

        public String getEventLogo() {
            return eventLogo;
        }

        public String getEventColor() {
            return eventColor;
        }

        public Gdpr getGdpr() {
            return gdpr;
        }

        public List<UserConsent> getUserConsents() {
            return userConsents;
        }

        public List<UserProfileField> getUserProfileFields() {
            return userProfileFields;
        }
    }
}
