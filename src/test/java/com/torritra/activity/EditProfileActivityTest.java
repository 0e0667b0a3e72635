/*
 * Exercises the profile form against the stub server. Each test stores event 101's id, key and
 * colour, opens the form, waits for the state call to attach the adapter, and lays out the
 * RecyclerView by hand. Tests then read rows by adapter position, type or tap in them, and compare
 * what the screen shows with customFieldsToSends, the list the form would send. Picker flows go
 * through pick, which runs the real picker on the Intent the form sent and feeds the result back
 * through newIntent.
 */
package com.torritra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.torritra.MainLooper;
import com.torritra.R;
import com.torritra.StubServer;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The profile form of event 101 (stubs/events.json): rows 0 text, 1 phone, 2 edit text, 3 date,
 * 4 country, 5 state, 6 plain drop-down, 7 checkboxes, 8 radio, 9 link, 10 team, 11 city,
 * 12 shown in onboarding only, 13 shown on edit only. Event 102's form is one drop-down with no
 * default field id.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Kept so that pick can deliver the picker's result to this same form through newIntent.
     */
    private ActivityController<EditProfileActivity> form;
    private EditProfileActivity activity;
    private RecyclerView list;
    /**
     * The default of 40000 px keeps all fourteen rows attached; the scrolling test lowers it
     * before open so that holders get recycled.
     */
    private int height = 40000;

    @Before
    public void saveEvent101() throws Exception {
        // The server must be running, because the form loads its fields through the state call.
        StubServer.start();
        GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());
        preferences.savePreferences(Utility.EVENT_ID, "101");
        preferences.savePreferences(Utility.API_KEY, "key-101");
        preferences.savePreferences(Utility.EVENT_COLOR, "#0A7E8C");
    }

    /** Opens the form (with the "camefrom" extra unless null) and waits for its rows. */
    private void open(String camefrom) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class);
        if (camefrom != null) {
            intent.putExtra("camefrom", camefrom);
        }
        form = Robolectric.buildActivity(EditProfileActivity.class, intent).setup();
        activity = form.get();
        // The RecyclerView is taken to be the first child of the form's content view.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Tall enough for every row unless a test sets a height, so the window's own layout
        // passes recycle none of them.
        list.setLayoutParams(new FrameLayout.LayoutParams(480, height));
        // Waits until the state call's answer has set an adapter; a failed call never sets one, so
        // this wait would time out there.
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        layOut();
    }

    private void layOut() {
        // Uses the same fixed 480 px width as the picker tests, with the current height, so
        // position lookups find attached holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws NullPointerException for such a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MaterialEditText field(int position, int id) {
        return row(position).findViewById(id);
    }

    private String valueToSend(int position) {
        // Reads what the form will send at that position, not what the view shows; tests check
        // both, so a view and a model that diverge are caught.
        return activity.customFieldsToSends.get(position).getFieldValue();
    }

    /**
     * Expects fourteen rows, hints that mark required fields with an asterisk, and saved values
     * already bound. Typing goes straight into the fields to send, with a trailing space trimmed
     * from the value.
     */
    @Test
    public void rowsBindAndEditsLandInTheFieldsToSend() throws Exception {
        open(null);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("FIRST NAME*", field(0, R.id.textView).getHint().toString());
        assertEquals("Asha", field(0, R.id.textView).getText().toString());
        assertEquals("MOBILE", field(1, R.id.etPhoneField).getHint().toString());
        assertEquals("+91", field(1, R.id.etPhoneCode).getText().toString());
        assertEquals("ABOUT ME", field(2, R.id.edittext).getHint().toString());
        assertEquals("12/5/1990", field(3, R.id.edtDatePicker).getText().toString());
        assertEquals("COUNTRY*", field(4, R.id.edtDropDown).getHint().toString());
        assertEquals("INTERESTS", ((TextView) row(7).findViewById(R.id.txtHeading)).getText().toString());
        assertEquals("WEBSITE", field(9, R.id.edtLink).getHint().toString());
        assertEquals("Team", ((TextView) row(10).findViewById(R.id.txtTeamHeading)).getText().toString());

        field(0, R.id.textView).setText("Meera ");
        assertEquals("Meera", valueToSend(0));
        field(2, R.id.edittext).setText("Likes chess");
        assertEquals("Likes chess", valueToSend(2));
    }

    @Test
    public void textIsTrimmedToItsMaxLength() throws Exception {
        open(null);
        // The expected result shows a limit of 10 characters on row 0: the 16-character input
        // keeps its first 10, both on screen and in the value to send.
        field(0, R.id.textView).setText("Meenakshisundari");
        assertEquals("Meenakshis", field(0, R.id.textView).getText().toString());
        assertEquals("Meenakshis", valueToSend(0));
    }

    @Test
    public void theDateDialogReadsAndWritesDayMonthYear() throws Exception {
        open(null);
        field(3, R.id.edtDatePicker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.datePicker);
        // The stored 12/5/1990 is day/month/year with a 1-based month, while DatePicker's month is
        // 0-based, so the picker shows day 12, month 4, year 1990.
        assertEquals(Arrays.asList(12, 4, 1990), Arrays.asList(picker.getDayOfMonth(), picker.getMonth(), picker.getYear()));

        // Month index 2 (March) and day 9 give 9/3/2001: the month is written back plus one, with
        // no zero padding.
        picker.updateDate(2001, 2, 9);
        ((Button) dialog.findViewById(R.id.btnOk)).performClick();
        assertEquals("9/3/2001", field(3, R.id.edtDatePicker).getText().toString());
        assertEquals("9/3/2001", valueToSend(3));
        assertFalse(dialog.isShowing());
    }

    /**
     * Starts the picker with the Intent the form sent, checks that the rows listed are items and
     * that current is checked, taps choice, Done, and hands what the picker started to the form.
     */
    private void pick(List<String> items, String current, String choice) throws Exception {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Uses whatever subclass of the picker the form named; asSubclass throws if the started
        // class is not one.
        Class<? extends CountryStateSelectionActivity> picker = Class.forName(sent.getComponent().getClassName()).asSubclass(CountryStateSelectionActivity.class);
        CountryStateSelectionActivity screen = Robolectric.buildActivity(picker, sent).setup().get();
        CountryStateSelectionActivityTest.settle(screen);
        assertEquals(items, CountryStateSelectionActivityTest.rows(screen));
        // A null current means the picker must show no checked row.
        assertEquals(current == null ? Arrays.<String>asList() : Arrays.asList(current), CountryStateSelectionActivityTest.checkedRows(screen));
        CountryStateSelectionActivityTest.row(screen, choice).performClick();
        CountryStateSelectionActivityTest.settle(screen);
        screen.findViewById(R.id.btnDone).performClick();
        assertTrue(screen.isFinishing());
        // Hands the Intent the picker started back to the form as a new intent, then lays out
        // again so the rebound rows are read.
        form.newIntent(shadowOf(screen).getNextStartedActivity());
        layOut();
    }

    private static final List<String> COUNTRIES = Arrays.asList("Australia", "India", "Indonesia", "Namibia", "United Kingdom", "United States");

    @Test
    public void aPickedCountryAndStateLandInTheirRows() throws Exception {
        open(null);
        // Before any country is chosen, the state row does not open and shows the select-country
        // toast instead.
        field(5, R.id.edtDropDown).performClick();
        assertEquals(activity.getString(R.string.select_country_msg), ShadowToast.getTextOfLatestToast());

        field(4, R.id.edtDropDown).performClick();
        pick(COUNTRIES, null, "India");
        assertEquals("India", field(4, R.id.edtDropDown).getText().toString());
        assertEquals("India", valueToSend(4));

        field(5, R.id.edtDropDown).performClick();
        pick(Arrays.asList("Karnataka", "Kerala", "Maharashtra", "Tamil Nadu"), null, "Kerala");
        assertEquals("Kerala", field(5, R.id.edtDropDown).getText().toString());
        assertEquals("Kerala", valueToSend(5));

        ((Button) row(10).findViewById(R.id.btnAddTeam)).performClick();
        // A member is added before the country changes, and the switch from India to Australia
        // must still clear the state both on screen and in what is sent.
        field(4, R.id.edtDropDown).performClick();
        pick(COUNTRIES, "India", "Australia");
        assertEquals("", field(5, R.id.edtDropDown).getText().toString());
        assertEquals("", valueToSend(5));
    }

    /** A city emptied by a new country, or picked for an Indian state, is also what is sent. */
    @Test
    public void theCityRowSendsWhatItShows() throws Exception {
        open(null);
        field(4, R.id.edtDropDown).performClick();
        pick(COUNTRIES, null, "United Kingdom");
        // A city typed as free text for a non-Indian country is sent as typed; switching the
        // country to India empties it.
        field(11, R.id.textView).setText("Leeds");
        assertEquals("Leeds", valueToSend(11));
        field(4, R.id.edtDropDown).performClick();
        pick(COUNTRIES, "United Kingdom", "India");
        assertEquals("", field(11, R.id.textView).getText().toString());
        assertEquals("", valueToSend(11));

        field(5, R.id.edtDropDown).performClick();
        pick(Arrays.asList("Karnataka", "Kerala", "Maharashtra", "Tamil Nadu"), null, "Kerala");
        // With India and Kerala chosen, the city row opens the picker with Kerala's cities instead
        // of taking text.
        field(11, R.id.textView).performClick();
        pick(Arrays.asList("Kochi", "Thiruvananthapuram"), null, "Kochi");
        assertEquals("Kochi", field(11, R.id.textView).getText().toString());
        assertEquals("Kochi", valueToSend(11));
    }

    @Test
    public void aPickedItemAndPhoneCodeLandInTheirRows() throws Exception {
        open(null);
        field(6, R.id.edtDropDown).performClick();
        // None comes first and Other last around the field's own options.
        pick(Arrays.asList("None", "S", "M", "L", "Other"), null, "M");
        assertEquals("M", field(6, R.id.edtDropDown).getText().toString());
        assertEquals("M", valueToSend(6));

        field(1, R.id.etPhoneCode).performClick();
        // The phone codes follow the country list's order, one code per country, with +91 checked
        // from the saved value.
        pick(PHONE_CODES, "+91", "+44");
        assertEquals("+44", field(1, R.id.etPhoneCode).getText().toString());
        assertEquals("+44", activity.customFieldsToSends.get(1).getPhoneCode());
    }

    /**
     * Kept in the same order as COUNTRIES.
     */
    private static final List<String> PHONE_CODES = Arrays.asList("+61", "+91", "+62", "+264", "+44", "+1");

    private CheckBox sports() {
        // Returns the checkbox at child 1 of the row's container, whose label the checkbox test
        // expects to be Sports.
        return (CheckBox) ((LinearLayout) row(7).findViewById(R.id.linMain)).getChildAt(1);
    }

    @Test
    public void aPickKeepsWhatWasEnteredInTheOtherRows() throws Exception {
        open(null);
        field(0, R.id.textView).setText("Meera");
        field(1, R.id.etPhoneField).setText("98765432");
        sports().setPressed(true);
        sports().performClick();
        ((Button) row(10).findViewById(R.id.btnAddTeam)).performClick();

        // Two picks rebind the form; the typed text, phone number, checked box and added member
        // must all survive, both on screen and in what is sent.
        field(4, R.id.edtDropDown).performClick();
        pick(COUNTRIES, null, "India");
        field(1, R.id.etPhoneCode).performClick();
        pick(PHONE_CODES, "+91", "+44");
        assertEquals("Meera", field(0, R.id.textView).getText().toString());
        assertEquals("98765432", field(1, R.id.etPhoneField).getText().toString());
        assertEquals("+44", field(1, R.id.etPhoneCode).getText().toString());
        assertTrue(sports().isChecked());
        assertEquals("Member 02 (remove)", memberLabel(1).getText().toString());
        assertEquals(Arrays.asList("Meera", "98765432", "+44"), Arrays.asList(valueToSend(0), valueToSend(1), activity.customFieldsToSends.get(1).getPhoneCode()));
    }

    private LinearLayout members() {
        return row(10).findViewById(R.id.linCustomTeamFields);
    }

    private TextView memberLabel(int member) {
        // Child 1 of a member block is its label.
        return (TextView) ((LinearLayout) members().getChildAt(member)).getChildAt(1);
    }

    @Test
    public void teamMembersAreAddedAndRemovedWithinMax() throws Exception {
        open(null);
        Button add = row(10).findViewById(R.id.btnAddTeam);
        // The add button shows the team's button label. The team starts with one member that has
        // no remove link, and the button hides once the third member is added.
        assertEquals("Add member", add.getText().toString());
        assertEquals(1, members().getChildCount());
        assertEquals("Member 01", memberLabel(0).getText().toString());

        add.performClick();
        add.performClick();
        assertEquals("Member 02 (remove)", memberLabel(1).getText().toString());
        assertEquals("Member 03 (remove)", memberLabel(2).getText().toString());
        assertEquals(View.GONE, add.getVisibility());

        // Members 2 and up carry a ClickableSpan that removes them. Invoking it empties the
        // member's layout but keeps its slot, so the next member added sits at index 3 yet is
        // labelled 03.
        Spanned third = (Spanned) memberLabel(2).getText();
        third.getSpans(0, third.length(), ClickableSpan.class)[0].onClick(memberLabel(2));
        assertEquals(0, ((LinearLayout) members().getChildAt(2)).getChildCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals("Member 03 (remove)", memberLabel(3).getText().toString());
    }

    private MaterialEditText memberName(int member) {
        // Child 2 of a member block holds its fields, and the name field is the first of them.
        return (MaterialEditText) ((LinearLayout) ((LinearLayout) members().getChildAt(member)).getChildAt(2)).getChildAt(0);
    }

    private void scroll(int dy) {
        // Forty scrolls of dy each, 4000 px at dy 100, are enough to pass every row of the 600 px
        // list.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, dy);
        }
    }

    /** Rows scrolled away and back are bound again, some in holders that other rows had. */
    @Test
    public void rowsBoundAgainAfterScrollingKeepWhatTheyHold() throws Exception {
        // A height of 600 px shows only a few rows, so scrolling recycles holders.
        height = 600;
        open(null);
        RecyclerView.ViewHolder firstName = list.findViewHolderForAdapterPosition(0);
        scroll(100);
        // Row 11 is expected to reuse row 0's view, so anything left over from the first-name row
        // would show here if binding did not replace it.
        assertSame(firstName.itemView, row(11));
        field(11, R.id.textView).setText("Thiruvananthapuram");
        assertEquals("Thiruvananthapuram", field(11, R.id.textView).getText().toString());
        assertEquals("Thiruvananthapuram", valueToSend(11));

        ((Button) row(10).findViewById(R.id.btnAddTeam)).performClick();
        memberName(1).setText("Ravi");
        // Scrolling up and back rebinds the team row; the second member's label and typed name
        // must both come back.
        scroll(-100);
        scroll(100);
        assertEquals("Member 02 (remove)", memberLabel(1).getText().toString());
        assertEquals("Ravi", memberName(1).getText().toString());

        scroll(-100);
        scroll(100);
        scroll(-100);
        assertEquals("Chess", ((TextView) ((LinearLayout) row(7).findViewById(R.id.linMain)).getChildAt(4)).getText().toString());
        // Checkbox values are sent as entries ending in ~~ followed by the label, here Chess, the
        // box at child 4.
        assertTrue(activity.customFieldsToSends.get(7).getFieldValueArray().get(0).endsWith("~~Chess"));
    }

    @Test
    public void idsStayFreshPastEightHundred() throws Exception {
        open(null);
        final CustomFieldsAdapter adapter = (CustomFieldsAdapter) list.getAdapter();
        // Hands out 900 ids on a worker thread with a 10 s limit, so a generator that blocks or
        // never returns fails by timeout instead of hanging the run; all 900 ids must be distinct.
        FutureTask<Set<Integer>> handOut = new FutureTask<>(new Callable<Set<Integer>>() {
            @Override
            public Set<Integer> call() {
                Set<Integer> ids = new HashSet<>();
                for (int i = 0; i < 900; i++) {
                    ids.add(adapter.generateRandomId());
                }
                return ids;
            }
        });
        Thread thread = new Thread(handOut);
        thread.setDaemon(true);
        thread.start();
        assertEquals(900, handOut.get(10, TimeUnit.SECONDS).size());
    }

    @Test
    public void aDropDownWithoutADefaultFieldIdShowsItsValue() throws Exception {
        GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());
        // Event 102's only drop-down has no default field id; its saved value must still show and
        // be sent.
        preferences.savePreferences(Utility.EVENT_ID, "102");
        preferences.savePreferences(Utility.API_KEY, "key-102");
        open(null);
        assertEquals("Blue", field(0, R.id.edtDropDown).getText().toString());
        assertEquals("Blue", valueToSend(0));
    }

    @Test
    public void aCheckboxTapAddsAndRemovesItsLabel() throws Exception {
        open(null);
        CheckBox sports = sports();
        assertEquals("Sports", sports.getText().toString());
        // The first tap adds the label to the value array, and a second tap removes it again.
        sports.setPressed(true);
        sports.performClick();
        assertTrue(activity.customFieldsToSends.get(7).getFieldValueArray().contains("Sports"));
        sports.performClick();
        assertFalse(activity.customFieldsToSends.get(7).getFieldValueArray().contains("Sports"));
    }

    @Test
    public void visibilityFollowsTheScreenThatOpensTheForm() throws Exception {
        open(null);
        // With no camefrom extra, the form acts as the edit screen and hides the onboarding-only
        // row; the Onboarding extra swaps which of the two rows is shown.
        assertEquals(View.GONE, row(12).findViewById(R.id.relText).getVisibility());
        assertEquals(View.VISIBLE, row(13).findViewById(R.id.relText).getVisibility());

        open("Onboarding");
        assertEquals(View.VISIBLE, row(12).findViewById(R.id.relText).getVisibility());
        assertEquals(View.GONE, row(13).findViewById(R.id.relText).getVisibility());
    }

    @Test
    public void aFailedStateCallShowsItsMessageAndNoForm() throws Exception {
        // Only the event id changes, to one the server does not know; the expected toast carries
        // the server's message, and no adapter is ever set.
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences(Utility.EVENT_ID, "999");
        // Built without open, which would time out waiting for an adapter that never comes.
        activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        MainLooper.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("No event 999", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getAdapter());
    }
}
