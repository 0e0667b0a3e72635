package com.torritra.activity;

/**
 * The pick of a profile drop-down's item: the "items" extra with "selectedItem" checked, listed and
 * handed back as CountryStateSelectionActivity does for its "rsvpDropDown" kind.
 */
public class DropDownItemSelectionActivity extends CountryStateSelectionActivity {
}
