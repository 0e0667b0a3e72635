/*
 * Carries one field of a team member block as Gson maps it from snake_case JSON keys onto
 * capitalised Java fields. Every value, including the required and disabled flags, is a string,
 * and each field has a public getter and setter, so code outside can fill or change an instance
 * after parsing.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.SerializedName;

/**
 * One field of a team member block: the template of a team field, or a member's saved value.
 */
public class GroupOption {

    @SerializedName("id")
    private String Id;
    @SerializedName("field_name")
    private String FieldName;
    @SerializedName("field_value")
    private String FieldValue;
    @SerializedName("field_type")
    private String FieldType;
    @SerializedName("is_required")
    private String IsRequired;
    @SerializedName("is_disabled_field")
    private String IsDisabledField;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldValue() {
        return FieldValue;
    }

    public void setFieldValue(String fieldValue) {
        FieldValue = fieldValue;
    }

    public String getFieldType() {
        return FieldType;
    }

    public void setFieldType(String fieldType) {
        FieldType = fieldType;
    }

    public String getIsRequired() {
        return IsRequired;
    }

    public void setIsRequired(String isRequired) {
        IsRequired = isRequired;
    }

    public String getIsDisabledField() {
        return IsDisabledField;
    }

    public void setIsDisabledField(String isDisabledField) {
        IsDisabledField = isDisabledField;
    }
}
