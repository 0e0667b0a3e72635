/*
 * Models one profile field of the state call's JSON as Gson reads it, with the nested Properties
 * and Length objects holding its display options. Scalars and flags arrive as strings, except
 * isNumber, which is an Integer. The values that change while the user edits (field value, value
 * array, phone code, the country and state links, and the temp checkbox id) have setters; the rest
 * are read-only after parsing. Four fields start with a value, so a key absent from the JSON
 * leaves an empty string or empty list rather than null.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One profile field from the state call, as CustomFieldsAdapter shows and edits it. The adapter
 * calls isEmpty() on isEditedByUser and tempCheckBoxId and walks options and groupOptions without
 * a null check, so those start empty.
 */
public class UserProfileField {

    @SerializedName("id")
    private String id;
    @SerializedName("field_name")
    private String fieldName;
    @SerializedName("field_type_id")
    private String fieldTypeId;
    @SerializedName("default_field_id")
    private String defaultFieldId;
    @SerializedName("is_required")
    private String isRequired;
    @SerializedName("is_show")
    private String isShow;
    @SerializedName("is_use_in_onboarding")
    private String isUseInOnoarding;
    /**
     * A JSON null under this key would still replace the empty string, because Gson writes nulls
     * into non-primitive fields; only an absent key keeps it empty.
     */
    @SerializedName("is_edited_by_user")
    private String isEditedByUser = "";
    @SerializedName("field_value")
    private String fieldValue;
    /**
     * Unlike options, fieldValueArray and selectedOptions have no starting value, so they are null
     * whenever their key is absent.
     */
    @SerializedName("field_value_array")
    private List<String> fieldValueArray;
    @SerializedName("phone_code")
    private String phoneCode;
    @SerializedName("country_related_to_state")
    private String countryRelatedToState;
    @SerializedName("state_related_to_city")
    private String stateRelatedToCity;
    /**
     * Follows the same null rule as isEditedByUser, but it has a setter, so it can change after
     * parsing.
     */
    @SerializedName("temp_checkbox_id")
    private String tempCheckBoxId = "";
    @SerializedName("options")
    private List<String> options = new ArrayList<>();
    @SerializedName("selected_options")
    private List<String> selectedOptions;
    @SerializedName("group_options")
    private List<GroupOption> groupOptions = new ArrayList<>();
    /**
     * Each key maps to a list of GroupOption; with no key in the JSON this stays null, unlike
     * groupOptions.
     */
    @SerializedName("map_group_options")
    private Map<String, List<GroupOption>> mapGroupOptions;
    @SerializedName("properties")
    private Properties properties;

    public String getId() {
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldTypeId() {
        return fieldTypeId;
    }

    public String getDefaultFieldId() {
        return defaultFieldId;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsUseInOnoarding() {
        return isUseInOnoarding;
    }

    public String getIsEditedByUser() {
        return isEditedByUser;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public List<String> getFieldValueArray() {
        return fieldValueArray;
    }

    public void setFieldValueArray(List<String> fieldValueArray) {
        this.fieldValueArray = fieldValueArray;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryRelatedToState() {
        return countryRelatedToState;
    }

    public void setCountryRelatedToState(String countryRelatedToState) {
        this.countryRelatedToState = countryRelatedToState;
    }

    public String getStateRelatedToCity() {
        return stateRelatedToCity;
    }

    public void setStateRelatedToCity(String stateRelatedToCity) {
        this.stateRelatedToCity = stateRelatedToCity;
    }

    public String getTempCheckBoxId() {
        return tempCheckBoxId;
    }

    public void setTempCheckBoxId(String tempCheckBoxId) {
        this.tempCheckBoxId = tempCheckBoxId;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getSelectedOptions() {
        return selectedOptions;
    }

    public List<GroupOption> getGroupOptions() {
        return groupOptions;
    }

    public Map<String, List<GroupOption>> getMapGroupOptions() {
        return mapGroupOptions;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * The field's options: number keyboard, length (of text, or of a team in members), the None and
     * Other choices of a drop-down, and a team's add button and member name.
     */
    public static class Properties {
        /**
         * The only non-string value in Properties: an Integer, so a missing key gives null rather
         * than zero.
         */
        @SerializedName("is_number")
        private Integer isNumber;
        /**
         * Min and max stay strings, so any numeric comparison needs a parse by the caller.
         */
        @SerializedName("length")
        private Length length;
        @SerializedName("include_blank")
        private String includeBlank;
        @SerializedName("include_other_option")
        private String includeOtherOption;
        @SerializedName("is_show_add_button")
        private String isShowAddButton;
        @SerializedName("button_label")
        private String buttonLabel;
        @SerializedName("field_type_name")
        private String fieldTypeName;

        public Integer getIsNumber() {
            return isNumber;
        }

        public Length getLength() {
            return length;
        }

        public String getIncludeBlank() {
            return includeBlank;
        }

        public String getIncludeOtherOption() {
            return includeOtherOption;
        }

        public String getIsShowAddButton() {
            return isShowAddButton;
        }

        public String getButtonLabel() {
            return buttonLabel;
        }

        public String getFieldTypeName() {
            return fieldTypeName;
        }

        /**
         * Holds the bounds exactly as the JSON gives them; per the Properties comment, they limit
         * either a text's length or a team's member count.
         */
        public static class Length {
            @SerializedName("min")
            private String min;
            @SerializedName("max")
            private String max;

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }
        }
    }
}
