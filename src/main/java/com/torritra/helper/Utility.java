/*
 * Collects the string keys used with GeneralHelper's preferences, plus a few constants, so the
 * code that writes a setting and the code that reads it share one name.
 */
package com.torritra.helper;

/**
 * The app's preference keys and fixed values.
 */
public class Utility {

    // Preference keys
    public static final String EVENT_ID = "event_id";
    /**
     * StateCallAPI reads this key and the next two for every request body; changing a key's text
     * leaves values saved under the old text unread.
     */
    public static final String ORGANIZER_ID = "organizer_id";
    public static final String API_KEY = "api_key";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_NAME = "device_name";
    public static final String APP_VERSION = "app_version";
    public static final String DEVICE_IP = "device_ip";
    public static final String LAT = "lat";
    public static final String LONG = "long";
    public static final String EVENT_COLOR = "event_color";
    /**
     * StateCallAPI writes this key after a "200" state call with data, as it does the next three
     * keys and DEFAULT_PHONE_CODE_COUNTRY.
     */
    public static final String EVENT_COLOR_MAIN = "event_color_main";
    public static final String EVENT_LOGO_MAIN = "event_logo_main";
    public static final String IS_SHOW_CONSENT_SETTING = "is_show_consent_setting";
    public static final String IS_LOGIN_COMPULSORY = "is_login_compulsory";
    public static final String TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND = "terms_and_condition_consent_data_to_send";
    public static final String DEFAULT_PHONE_CODE_COUNTRY = "default_phone_code_country";

    // Fixed values
    /** The organiser that this build of the app belongs to. */
    public static final String ORGANIZER_ID_MAIN = "1001";
    public static final String DEVICE_TYPE = "android";
    /** Font families of the platform, for GeneralHelper.fontTypeFace. */
    public static final String REGULAR_FONT = "sans-serif";
    public static final String MEDIUM_FONT = "sans-serif-medium";
}
