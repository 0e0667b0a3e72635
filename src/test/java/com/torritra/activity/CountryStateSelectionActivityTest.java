/*
 * Checks the picker screen under Robolectric for countries, states, cities and a plain item list,
 * reading the visible rows of its RecyclerView directly. Each test starts the screen from extras
 * and calls settle after every change. That way the search filter's result is posted and the list
 * laid out before rows, checkedRows or row read its children. The static helpers are
 * package-visible and are reused by the profile form's tests.
 */
package com.torritra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryStateSelectionActivityTest {

    @Before
    public void saveEventColour() {
        // Gives the event colour a known value before each picker starts.
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences(Utility.EVENT_COLOR, "#1d4956");
    }

    /** Starts the picker with the extras CustomFieldsAdapter sends. */
    private static CountryStateSelectionActivity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryStateSelectionActivity.class);
        // Reads the extras two at a time, as the push tests do; an odd count throws on the last
        // key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    private static CountryStateSelectionActivity start(Intent intent) {
        CountryStateSelectionActivity activity = Robolectric.buildActivity(CountryStateSelectionActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the search filter (on its own thread) and the list's layout finish. */
    static void settle(Activity activity) {
        // Twenty rounds of idle plus a 20 ms sleep, about 0.4 s in all, give the filter's own
        // thread time to post its result; a single idle could run before the result arrives.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        RecyclerView list = activity.findViewById(R.id.rvCountryState);
        // Measures and lays out the list by hand at 480 by 4000 px, which is tall enough for each
        // test's rows, because the child counts below see only views that layout has attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCountryState);
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so a row outside the laid-out area would be missing
        // from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFilterName)).getText().toString());
        }
        return names;
    }

    static List<String> checkedRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCountryState);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as picked when its radio button is checked; an empty result means no
            // row is checked.
            if (((RadioButton) list.getChildAt(i).findViewById(R.id.rbFilterName)).isChecked()) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFilterName)).getText().toString());
            }
        }
        return names;
    }

    static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rvCountryState);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvFilterName)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the visible row names, so a mismatch shows what the list held.
        throw new AssertionError("no row " + name + " in " + rows(activity));
    }

    private static void search(Activity activity, String query) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(query);
        settle(activity);
    }

    @Test
    public void picksACountry() {
        // Opened with India already chosen, the list is expected to be sorted with only India
        // checked. The search ignores case and matches inside the text, so uNiTeD keeps both
        // United rows.
        CountryStateSelectionActivity activity = start("selectedFilter", "country", "selectedCountry", "India");
        assertEquals(Arrays.asList("Australia", "India", "Indonesia", "Namibia", "United Kingdom", "United States"), rows(activity));
        assertEquals(Arrays.asList("India"), checkedRows(activity));

        search(activity, "uNiTeD");
        assertEquals(Arrays.asList("United Kingdom", "United States"), rows(activity));

        // With no match, the country picker shows its no-result view and hides Done; clearing the
        // search brings both back.
        search(activity, "Atlantis");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoSearchFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnDone).getVisibility());

        search(activity, "");
        assertEquals(View.GONE, activity.findViewById(R.id.llNoSearchFound).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDone).getVisibility());
        // Tapping a row moves the single check to it, leaving India unchecked.
        row(activity, "United States").performClick();
        settle(activity);
        assertEquals(Arrays.asList("United States"), checkedRows(activity));
    }

    @Test
    public void statesFollowTheCountryAndCitiesTheState() {
        // States come from the selected country, and cities from the selected state alone. With no
        // selectedState extra, nothing is checked, and the expected city order is not
        // alphabetical.
        CountryStateSelectionActivity states = start("selectedFilter", "state", "selectedCountry", "India", "selectedState", "Kerala");
        assertEquals(Arrays.asList("Karnataka", "Kerala", "Maharashtra", "Tamil Nadu"), rows(states));
        assertEquals(Arrays.asList("Kerala"), checkedRows(states));

        CountryStateSelectionActivity otherStates = start("selectedFilter", "state", "selectedCountry", "Australia");
        assertEquals(Arrays.asList("New South Wales", "Victoria"), rows(otherStates));
        assertEquals(new ArrayList<String>(), checkedRows(otherStates));

        CountryStateSelectionActivity cities = start("selectedFilter", "city", "selectedState", "Karnataka", "selectedCity", "Mysuru");
        assertEquals(Arrays.asList("Bengaluru", "Mysuru", "Mangaluru"), rows(cities));
        assertEquals(Arrays.asList("Mysuru"), checkedRows(cities));
        // A city search with no match hides Done, as a country search does.
        search(cities, "Paris");
        assertEquals(View.GONE, cities.findViewById(R.id.btnDone).getVisibility());
    }

    @Test
    public void rsvpOptionsKeepDoneWhenNothingMatches() {
        // An item list arrives as a string array extra rather than a single string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryStateSelectionActivity.class);
        intent.putExtra("selectedFilter", "rsvpDropDown");
        intent.putStringArrayListExtra("items", new ArrayList<>(Arrays.asList("Attending", "Not attending", "Maybe")));
        CountryStateSelectionActivity activity = start(intent);
        assertEquals(Arrays.asList("Attending", "Not attending", "Maybe"), rows(activity));

        // The query attending matches both Attending and Not attending, because the match is found
        // anywhere in the text, whatever the case.
        search(activity, "attending");
        assertEquals(Arrays.asList("Attending", "Not attending"), rows(activity));
        // Unlike the country, state and city modes, this mode keeps Done visible beside the
        // no-result view.
        search(activity, "Never");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoSearchFound).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDone).getVisibility());
    }
}
