/*
 * Renders a list of profile field definitions as form rows in a RecyclerView and copies what the
 * user types, picks or checks into a parallel output list at the same index. getItemViewType maps
 * each field's type id, and for phone its default field id, to a view-type constant;
 * onCreateViewHolder inflates that layout, MyViewHolder looks up only that layout's views, and
 * onBindViewHolder fills them and attaches listeners. Country, state, city, phone code and list
 * items are chosen in other screens, which are started with the row position as an intent extra.
 * Address rows share selectedCountry, selectedState and selectedCity, and team rows share the
 * public maps that keep member blocks across binds.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.DropDownItemSelectionActivity;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.TransparencyColorAlpha;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.GroupOption;
import com.torritra.reponsemodels.UserProfileField;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Both lists are indexed by adapter position and must stay aligned. Every write to
 * customFieldsToSends goes to the index of the row being edited. userProfileFields is read for
 * definitions but is also changed during binding: options gain "None" or "Other", checkbox rows
 * get a tempCheckBoxId, and saved values are cleared when they match nothing. Binding order
 * matters, because address rows read shared state that rows bound earlier have written.
 */
public class CustomFieldsAdapter extends RecyclerView.Adapter<CustomFieldsAdapter.MyViewHolder> {

    /**
     * View-type codes returned by getItemViewType and handed back by RecyclerView to
     * onCreateViewHolder. The holder gets the same code, so its constructor knows which views to
     * look up. Codes 1 to 8 line up with the field type ids "1" to "8", except that type "1" rows
     * become PHONE_TEXT_VIEW when their default field id is "4".
     */
    private final int TEXT_VIEW = 1;
    private final int EDIT_TEXT = 2;
    private final int DATE_PICKER = 3;
    private final int DROP_DOWN = 4;
    private final int CHECK_BOX = 5;
    private final int RADIO_BOX = 6;
    private final int LINK = 7;
    private final int TEAM_VIEW = 8;
    private final int PHONE_TEXT_VIEW = 9;
    /**
     * Returned for a null field, a null type id or a type id outside "1" to "8". Its holder looks
     * up no views and onBindViewHolder has no branch for it, so such a row shows unknown_item
     * exactly as inflated.
     */
    private final int UNKNOWN_TYPE = 100010;
    private Activity activity;
    private Context context;
    /**
     * Compared, ignoring case, with "EditProfile" in each branch of onBindViewHolder. On that
     * screen a row is shown when its isShow flag is "YES"; on any other screen it is shown when
     * its isUseInOnoarding flag is "YES". It must not be null, since equalsIgnoreCase is called on
     * it.
     */
    private String camefrom;
    /**
     * Shared by all rows. The country drop-down row writes it when it binds, and the state and
     * city rows read it, so their behaviour depends on the country row having been bound earlier
     * in this adapter's life. Starting as "" lets the isEmpty checks run without null handling.
     */
    private String selectedCountry = "";
    /**
     * Written by the state drop-down row when it binds. The city row reads it and clears its own
     * value when it differs from the state the city was last bound with. The city click handler
     * also reads it and will not open the city picker while it is empty.
     */
    private String selectedState = "";
    /**
     * Holds the city text as the last bind of the city row left it. The change checks there run
     * only once it is non-empty, so a first bind never clears the city because of a mismatch.
     */
    private String selectedCity = "";
    private List<UserProfileField> userProfileFields;
    /**
     * Output list. Entries are updated in place through setters, and set() puts the same object
     * back at the same index, so anyone holding the list sees each change. Listeners index it with
     * getAdapterPosition or the bound position, which assumes it is at least as long as
     * userProfileFields.
     */
    private ArrayList<UserProfileField> customFieldsToSends;
    private GeneralHelper generalHelper;
    private Typeface robotoRegulatTypeFace;
    /**
     * Built once, so every generated checkbox and radio button uses the event colour read in the
     * constructor. A later change to the preference reaches text colours, which are parsed at bind
     * time, but not these tints.
     */
    private ColorStateList colorStateList;
    /**
     * Grows by one for each id handed out and is never trimmed. This is how generateRandomId
     * avoids repeats across all rows and all binds.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Per team field id, how many member blocks the current holder shows. It is reset to 0 at the
     * start of each team bind, increased for each block added back or built, and decreased by
     * "(remove)". The add button hides once it reaches the field's max.
     */
    public HashMap<String, Integer> tempTeamSize = new HashMap<>();
    /**
     * Per team field id, the minimum member count as a string. It is "0" when the field has no
     * length or no min.
     */
    public HashMap<String, String> minimumRequiredTeamMember = new HashMap<>();
    /**
     * Per team field id, the number of inputs in one member block. It is taken from the saved
     * member, or from the group option definitions when blocks are built from min.
     */
    public HashMap<String, String> totalFieldForOneTeamMember = new HashMap<>();
    public HashMap<String, HashMap<String , List<String>>> compulsoryFieldForOneTeamMember = new HashMap<>();
    /**
     * Per team field id, the highest member number handed out. New members are numbered one above
     * it. It only goes down when the highest-numbered member is removed or when the shown count
     * drops to zero, so numbers can have gaps: removing member 2 of 3 leaves it at 3, and the next
     * member added is 4.
     */
    public HashMap<String, Integer> teamCountMap = new HashMap<>();
    /**
     * Member blocks keyed "<row>_<teamFieldId>_<member>_<min>_<max>", e.g. "3_57_2_1_4" for member
     * 2 of field 57 at row 3 with min 1 and max 4. Holding the views here keeps what was typed
     * into them when the row scrolls away. A rebind looks them up with the same key pattern, so a
     * changed row position, min or max finds nothing.
     */
    public HashMap<String, LinearLayout> numberOfPersonTeam = new HashMap<>();
    public HashMap<String,HashMap<String ,LinearLayout>> groupMap = new HashMap<>();

    /**
     * Only stores references and prepares shared styling; nothing is bound until RecyclerView
     * calls the adapter. The EVENT_COLOR preference must hold a string that Color.parseColor
     * accepts, such as "#RRGGBB", or construction throws IllegalArgumentException. The same holds
     * for each bind that parses it.
     */
    public CustomFieldsAdapter(Activity activity, Context context, String camefrom, List<UserProfileField> userProfileFields, ArrayList<UserProfileField> customFieldsToSends) {
        this.activity = activity;
        this.context = context;
        this.camefrom = camefrom;
        this.userProfileFields = userProfileFields;
        this.customFieldsToSends = customFieldsToSends;
        this.generalHelper = new GeneralHelper(context);
        this.robotoRegulatTypeFace = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // ColorStateList takes the first state set that matches. The unchecked entry (negative
        // state_checked) therefore comes first and gives grey, and a checked button falls through
        // to the second entry in the event colour.
        this.colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself. Every
     * value getItemViewType can return has a case here, so the holder returned for a code from
     * this adapter is not null.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MyViewHolder myViewHolder = null;
        View itemView;

        switch (viewType) {
            case TEXT_VIEW:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_text_view, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, TEXT_VIEW);
                break;
            case EDIT_TEXT:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_edit_text, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, EDIT_TEXT);
                break;
            case DATE_PICKER:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, DATE_PICKER);
                break;
            case DROP_DOWN:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_dropdown, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, DROP_DOWN);
                break;
            case CHECK_BOX:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_checkbox, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, CHECK_BOX);
                break;
            case RADIO_BOX:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_radio_group, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, RADIO_BOX);
                break;
            case LINK:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_link_field, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, LINK);
                break;
            case TEAM_VIEW:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_team_field, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, TEAM_VIEW);
                break;
            case PHONE_TEXT_VIEW:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_phone_field, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, PHONE_TEXT_VIEW);
                break;
            case UNKNOWN_TYPE:
                itemView = LayoutInflater.from(context).inflate(R.layout.unknown_item, viewGroup, false);
                myViewHolder = new MyViewHolder(itemView, UNKNOWN_TYPE);
                break;
        }

        return myViewHolder;
    }

    /**
     * Each view type has its own branch, and most follow the same steps. They apply the event
     * colour and show or hide the row by screen and flag. They set a 16 dp top margin when shown
     * and 0 when hidden, with 12 dp sides, and label the row with the upper-cased field name plus
     * "*" when required. They then load the saved value and attach listeners that copy edits into
     * customFieldsToSends. Holders are reused for other rows, so a branch must reset any view
     * state an earlier bind may have changed.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        System.out.println("Onbind-position = " + position);

        // Recomputed from the data rather than read from the holder. The two agree because
        // RecyclerView only binds a holder to a position whose view type matches the one it was
        // created for.
        int item_type = getItemViewType(position);
        if (item_type == TEXT_VIEW) {
            System.out.println("Onbind-text = " + position);

            myViewHolder.textView.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.textView.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            //Keep the floating label highlighted
            myViewHolder.textView.setFocusFraction(1f);
            myViewHolder.textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.textView.setFocusFraction(1f);
                }
            });

            // A fresh LayoutParams for each bind, applied to relText below, so margins chosen for
            // a hidden row never carry over to a visible row that reuses the holder.
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The screen decides which flag controls visibility, and a null flag counts as hidden.
            // A hidden row only sets its views to GONE; the text, label and watcher setup below
            // still runs as it does for a shown row.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relText.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setClickable(true);
                    myViewHolder.textView.setEnabled(true);
                    myViewHolder.textView.setFocusable(true);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relText.setVisibility(View.GONE);
                    myViewHolder.textView.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relText.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setVisibility(View.VISIBLE);
                    myViewHolder.textView.setClickable(true);
                    myViewHolder.textView.setEnabled(true);
                    myViewHolder.textView.setFocusable(true);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relText.setVisibility(View.GONE);
                    myViewHolder.textView.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            //Reset the city when the selected country or state has changed
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("11")) {
                // If either country or state is still unset when this row binds, the city is
                // emptied, so a city cannot stand without both parents. With country "X" and state
                // "", the value becomes "" before the change checks run.
                if (selectedCountry.isEmpty() || selectedState.isEmpty()) {
                    userProfileFields.get(position).setFieldValue("");
                }

                // These compare the parents recorded on this field at its previous bind with the
                // current shared choice; a recorded "" or null skips the check. While a city is
                // held, recorded state "A" with selectedState "B" empties it. Recorded "A" with
                // "a" keeps it, since the comparison ignores case.
                if (!selectedCity.isEmpty()) {
                    if (!selectedCountry.isEmpty() && userProfileFields.get(position).getCountryRelatedToState() != null && !userProfileFields.get(position).getCountryRelatedToState().isEmpty() &&
                            !selectedCountry.equalsIgnoreCase(userProfileFields.get(position).getCountryRelatedToState())) {
                        userProfileFields.get(position).setFieldValue("");
                    }

                    if (!selectedState.isEmpty() && userProfileFields.get(position).getStateRelatedToCity() != null && !userProfileFields.get(position).getStateRelatedToCity().isEmpty() &&
                            !selectedState.equalsIgnoreCase(userProfileFields.get(position).getStateRelatedToCity())) {
                        userProfileFields.get(position).setFieldValue("");
                    }
                }

                // Recording the parents now lets the next bind detect a later change of country or
                // state. selectedCity takes the possibly emptied value, so the checks above run on
                // the next bind only when a city is present.
                userProfileFields.get(position).setCountryRelatedToState(selectedCountry);
                userProfileFields.get(position).setStateRelatedToCity(selectedState);
                selectedCity = userProfileFields.get(position).getFieldValue();
            }

            //set field to handle city click
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("11") && selectedCountry.equalsIgnoreCase("India")) {
                // Only a city row whose shared country equals "India", ignoring case, becomes a
                // picker. It shows the drop-down icon and stops taking focus or long clicks, so a
                // tap opens the city list instead of the keyboard.
                myViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_icon, 0);
                myViewHolder.textView.setLongClickable(false);
                myViewHolder.textView.setFocusable(false);
                myViewHolder.textView.setFocusableInTouchMode(false);

                myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker needs a state to list cities for, so while selectedState is
                        // empty only a message is shown. The intent carries the current text as
                        // the preselected city, and the holder's current adapter position so the
                        // result can be tied to this row. FLAG_ACTIVITY_NEW_TASK is set because
                        // the start goes through a Context, and Android requires the flag when
                        // that context is not an Activity.
                        if (!selectedState.isEmpty()) {
                            Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                            intent.putExtra("selectedFilter", "city");
                            intent.putExtra("selectedState", selectedState);
                            intent.putExtra("selectedCity", myViewHolder.textView.getText().toString());
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // The message is anchored on the first child of the activity's content
                            // frame, which is the root of the layout the activity set.
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(view, context.getResources().getString(R.string.select_state_msg));
                        }
                    }
                });
            } else {
                // Restores focus, long clicks and the plain look, because the same holder may have
                // been bound as a city picker for another row before.
                myViewHolder.textView.setClickable(true);
                myViewHolder.textView.setFocusable(true);
                myViewHolder.textView.setFocusableInTouchMode(true);
                myViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                myViewHolder.textView.setLongClickable(true);
            }

            myViewHolder.relText.setLayoutParams(relativeLayoutParams);

            //Set Input type according to the field
            String field_type = "characters";
            // The number flag only switches the keyboard to digits and changes the word used in
            // the length message. getProperties() is dereferenced here, so text rows need a
            // non-null properties object.
            if (userProfileFields.get(position).getProperties().getIsNumber() != null && userProfileFields.get(position).getProperties().getIsNumber() == 1) {
                field_type = "digits";
                myViewHolder.textView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                myViewHolder.textView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
            }

            String finalField_type = field_type;
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                // The hint gets the same text as the floating label. The length message later
                // lower-cases the hint and strips "*", so a required "Company" field labelled
                // "COMPANY*" is called "company" there.
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.textView.setFloatingLabelText(fieldName);
                myViewHolder.textView.setHint(fieldName);
            } else {
                myViewHolder.textView.setFloatingLabelText("");
                myViewHolder.textView.setHint("");
            }

            // The watcher of an earlier bind of this holder, maybe for another row, goes first, so
            // its length and index no longer apply to this row's text.
            myViewHolder.textView.removeTextChangedListener(myViewHolder.textWatcher);
            // The text shown is the saved value or "", never null, which the explicit copy into
            // the output below relies on.
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.textView.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.textView.setText("");
            }
            // The text was set with no watcher on, so what it shows is written to be sent.
            customFieldsToSends.get(position).setFieldValue(myViewHolder.textView.getText().toString().trim());

            // Both limits stay "" when properties or length are missing. An empty max turns off
            // both the truncation and the message in the watcher, whatever min is; min alone never
            // blocks typing.
            String min_char = "", max_char = "";
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                    min_char = userProfileFields.get(position).getProperties().getLength().getMin();
                }

                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    max_char = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }

            String finalMaxChar = max_char;
            String finalMinChar = min_char;
            // beforeTextChanged sees the text before the edit, so the message appears only when
            // the old text is already over max; onTextChanged then enforces the limit. The limits
            // must be decimal integer strings, or Integer.parseInt throws while the user types.
            myViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

                        if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && (myViewHolder.textView.getText().toString().length() > Long.valueOf(finalMaxChar) || myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            // Example: max "10", min "2", hint "PIN*", a number field and an old
                            // text 11 characters long give the message "Value for pin must be
                            // between min 2 and max 10 digits".
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " " + finalField_type);
                        } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " " + finalField_type);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // When the new text is longer than max, one character is dropped from the end
                    // and setText is called while this watcher is still attached. The watcher then
                    // runs again on the shorter text until the length fits. Pasting "abcdefg" with
                    // max 5 passes through "abcdef" and ends at "abcde", with the cursor moved to
                    // the end each time. The dropped character is the last one, not necessarily
                    // the one just typed.
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        int lenght = s.length();
                        if (lenght > 0) {
                            myViewHolder.textView.setText(s.toString().substring(0, lenght - 1));
                            myViewHolder.textView.setSelection(myViewHolder.textView.getText().length());
                        }
                    }

                    // Each pass, including the nested ones from truncation, writes the current
                    // trimmed text. The outermost call finishes last and reads the final text, so
                    // the output matches what is shown.
                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.textView.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            // Added only after the saved value is in place, so loading a row neither truncates nor
            // writes through the watcher. That is why the value is copied into customFieldsToSends
            // by hand above.
            myViewHolder.textView.addTextChangedListener(myViewHolder.textWatcher);

//            Set Phone Field
        } else if (item_type == PHONE_TEXT_VIEW) {
            // A phone row is a text row split into a code input and a number input. Only the
            // number input gets the label, the length limits and the watcher kept in textWatcher.
            System.out.println("Onbind-text - phn = " + position);

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myViewHolder.etPhoneCode.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.etPhoneField.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            //Keep the floating label highlighted
            myViewHolder.etPhoneField.setFocusFraction(1f);
            myViewHolder.etPhoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.etPhoneField.setFocusFraction(1f);
                }
            });

            //Keep the floating label highlighted
            myViewHolder.etPhoneCode.setFocusFraction(1f);
            myViewHolder.etPhoneCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.etPhoneCode.setFocusFraction(1f);
                }
            });

            // Both inputs follow the row's visibility. Only the number input has its clickable,
            // enabled and focusable flags set when shown.
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relPhone.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setClickable(true);
                    myViewHolder.etPhoneField.setEnabled(true);
                    myViewHolder.etPhoneField.setFocusable(true);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relPhone.setVisibility(View.GONE);
                    myViewHolder.etPhoneField.setVisibility(View.GONE);
                    myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relPhone.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                    myViewHolder.etPhoneField.setClickable(true);
                    myViewHolder.etPhoneField.setEnabled(true);
                    myViewHolder.etPhoneField.setFocusable(true);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relPhone.setVisibility(View.GONE);
                    myViewHolder.etPhoneField.setVisibility(View.GONE);
                    myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.relPhone.setLayoutParams(relativeLayoutParams);
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.etPhoneField.setFloatingLabelText(fieldName);
                myViewHolder.etPhoneField.setHint(fieldName);
            } else {
                myViewHolder.etPhoneField.setFloatingLabelText("");
                myViewHolder.etPhoneField.setHint("");
            }

            myViewHolder.etPhoneField.removeTextChangedListener(myViewHolder.textWatcher);
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.etPhoneField.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.etPhoneField.setText("");
            }
            // The text was set with no watcher on, so what it shows is written to be sent.
            customFieldsToSends.get(position).setFieldValue(myViewHolder.etPhoneField.getText().toString().trim());

            // Read the same way as for text rows; here the unit in the message is fixed to
            // "digits".
            String min_char = "", max_char = "";
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                    min_char = userProfileFields.get(position).getProperties().getLength().getMin();
                }

                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    max_char = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }

            // The placeholder "CODE" is written as an empty phone code, so a missing code is never
            // sent as that word. The watcher is attached before the code text is set below, so the
            // code shown (saved, default or placeholder) reaches customFieldsToSends on every
            // bind.
            myViewHolder.etPhoneCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    if (s.toString().equalsIgnoreCase("CODE")) {
                        userProfileField.setPhoneCode("");
                    } else {
                        userProfileField.setPhoneCode(s.toString().trim());
                    }
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Order of choice: the code saved on the field, then the DEFAULT_PHONE_CODE_COUNTRY
            // preference, then the placeholder. With no saved code and no preference, the input
            // shows "CODE" and the output phone code becomes "".
            if (userProfileFields.get(position).getPhoneCode() != null && !userProfileFields.get(position).getPhoneCode().isEmpty()) {
                myViewHolder.etPhoneCode.setText(userProfileFields.get(position).getPhoneCode());
            } else if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                myViewHolder.etPhoneCode.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
            } else {
                myViewHolder.etPhoneCode.setText("CODE");
            }

            String finalMaxChar = max_char;
            String finalMinChar = min_char;
            // Same limits and truncation as the text row's watcher, acting on the number input.
            myViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

                        if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && (myViewHolder.etPhoneField.getText().toString().length() > Long.valueOf(finalMaxChar) || myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " digits");
                        } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " digits");
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        int lenght = s.length();
                        if (lenght > 0) {
                            myViewHolder.etPhoneField.setText(s.toString().substring(0, lenght - 1));
                            myViewHolder.etPhoneField.setSelection(myViewHolder.etPhoneField.getText().length());
                        }
                    }

                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.etPhoneField.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            myViewHolder.etPhoneField.addTextChangedListener(myViewHolder.textWatcher);

            // Opens the phone code list with the current code preselected. The position extra is
            // the one captured when this bind ran, whereas the text and drop-down pickers send the
            // holder's adapter position at click time.
            myViewHolder.etPhoneCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhoneCodeSelectionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", position);
                    intent.putExtra("selectedPhoneCode", myViewHolder.etPhoneCode.getText().toString().trim());
                    context.startActivity(intent);
                }
            });

//            Set Edit Text
        } else if (item_type == EDIT_TEXT) {
            // Edit text rows behave like text rows, without the number flag, the city picker or
            // the phone split.
            System.out.println("Onbind-edit = " + position);

            myViewHolder.editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.editText.setFocusFraction(1f);
            myViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.editText.setFocusFraction(1f);
                }
            });

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                    myViewHolder.editText.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relEdittext.setVisibility(View.GONE);
                    myViewHolder.editText.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                    myViewHolder.editText.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relEdittext.setVisibility(View.GONE);
                    myViewHolder.editText.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.relEdittext.setLayoutParams(relativeLayoutParams);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.editText.setFloatingLabelText(fieldName);
                myViewHolder.editText.setHint(fieldName);
            } else {
                myViewHolder.editText.setFloatingLabelText("");
                myViewHolder.editText.setHint("");
            }

            myViewHolder.editText.removeTextChangedListener(myViewHolder.textWatcher);
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.editText.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.editText.setText("");
            }
            // The text was set with no watcher on, so what it shows is written to be sent.
            customFieldsToSends.get(position).setFieldValue(myViewHolder.editText.getText().toString().trim());

            // Unlike the other text branches, a length object without min gives min "0" here, so
            // the message can name a lower bound even when none was configured. Max still decides
            // whether any check runs.
            String min_char = "", max_char = "";
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                min_char = userProfileFields.get(position).getProperties().getLength().getMin() != null ? userProfileFields.get(position).getProperties().getLength().getMin() : "0";
                if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                    max_char = userProfileFields.get(position).getProperties().getLength().getMax();
                }
            }


            String finalMaxChar = max_char;
            String finalMinChar = min_char;
            myViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

                        if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && (myViewHolder.editText.getText().toString().length() > Long.valueOf(finalMaxChar) || myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            // Example: max "20", min "3", hint "BIO" and an old text 21 characters
                            // long give "Value for bio must be between min 3 and max 20
                            // characters".
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.editText.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + "  characters");
                        } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar))) {
                            generalHelper.showToastMessage(view, "Value for " + myViewHolder.editText.getHint().toString() + " must be between min " + finalMinChar + " and max" + finalMaxChar + " characters");
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (finalMaxChar != null && !finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                        int lenght = s.length();
                        if (lenght > 0) {
                            myViewHolder.editText.setText(s.toString().substring(0, lenght - 1));
                            myViewHolder.editText.setSelection(myViewHolder.editText.getText().length());
                        }
                    }

                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(myViewHolder.editText.getText().toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            myViewHolder.editText.addTextChangedListener(myViewHolder.textWatcher);

//            Set date picker
        } else if (item_type == DATE_PICKER) {
            // Date rows hold their value as text in day/month/year form. The dialog below produces
            // it, and the same dialog parses it back when it opens again.
            System.out.println("Onbind-date-picker = " + position);

            myViewHolder.edtDatePicker.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.edtDatePicker.setFocusFraction(1f);
            myViewHolder.edtDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.edtDatePicker.setFocusFraction(1f);
                }
            });

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                    myViewHolder.edtDatePicker.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relDatePicker.setVisibility(View.GONE);
                    myViewHolder.edtDatePicker.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                    myViewHolder.edtDatePicker.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relDatePicker.setVisibility(View.GONE);
                    myViewHolder.edtDatePicker.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.relDatePicker.setLayoutParams(relativeLayoutParams);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.edtDatePicker.setHint(fieldName);
                myViewHolder.edtDatePicker.setFloatingLabelText(fieldName);
            } else {
                myViewHolder.edtDatePicker.setHint("");
                myViewHolder.edtDatePicker.setFloatingLabelText("");
            }

            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.edtDatePicker.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.edtDatePicker.setText("");
            }

            myViewHolder.edtDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new full-screen dialog with a transparent window background is built on
                    // each tap, so the dialog layout draws its own backdrop. Nothing about it is
                    // kept between taps.
                    final Dialog dialogDate = new Dialog(activity);
                    dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDate.setContentView(R.layout.dialog_date_picker);

                    dialogDate.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogDate.show();

                    Button okButton = (Button) dialogDate.findViewById(R.id.btnOk);
                    Button cancelButton = (Button) dialogDate.findViewById(R.id.btnCancel);
                    okButton.setBackground(null);
                    cancelButton.setBackground(null);

                    final DatePicker datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);

                    //To get the date if already set
                    if (myViewHolder.edtDatePicker.getText() != null && !myViewHolder.edtDatePicker.getText().toString().isEmpty()) {
                        // A previous value "D/M/Y" splits into three parts and presets the picker
                        // with updateDate(Y, M - 1, D), since DatePicker months start at 0. Text
                        // that does not split into exactly three parts leaves the picker on its
                        // default date. Three parts that are not all digits make Integer.parseInt
                        // throw.
                        String[] actualText = myViewHolder.edtDatePicker.getText().toString().split("/");
                        if (actualText.length == 3) {
                            datePicker.updateDate(Integer.parseInt(actualText[2]), Integer.parseInt(actualText[1]) - 1, Integer.parseInt(actualText[0]));
                        }
                    }

                    // okButton and cancelButton were already dereferenced above, before these null
                    // checks, so the dialog layout must contain both buttons.
                    if (okButton != null) {
                        okButton.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    if (cancelButton != null) {
                        cancelButton.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat formatter = new DecimalFormat("00");
                            // getMonth() is 0-based, so one is added. Formatting to "00" and
                            // parsing back yields a plain int: a picked month index of 2 becomes
                            // "03" and then 3, and the text reads D/3/Y with no leading zeros.
                            int monthValue = Integer.parseInt(formatter.format(datePicker.getMonth() + 1));

                            myViewHolder.edtDatePicker.setText(datePicker.getDayOfMonth() + "/" + monthValue + "/" + datePicker.getYear());
                            dialogDate.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDate.dismiss();
                        }
                    });
                }
            });

            // Copies each change, including the text set by the dialog's OK button, into the
            // output for the row at the holder's current position.
            myViewHolder.edtDatePicker.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(s.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

//            Set Drop down
        } else if (item_type == DROP_DOWN) {
            // Drop-down rows show an input whose taps open a picker screen, plus a second input
            // for a free "Other" value that is shown when "Other" is chosen.
            System.out.println("Onbind-drop = " + position);

            myViewHolder.edtDropDown.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.edtDropDown.setFocusFraction(1f);
            myViewHolder.edtDropDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.edtDropDown.setFocusFraction(1f);
                }
            });

            myViewHolder.edtDropDownOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.edtDropDownOther.setFocusFraction(1f);
            myViewHolder.edtDropDownOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.edtDropDownOther.setFocusFraction(1f);
                }
            });

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                    myViewHolder.edtDropDown.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.reDropDown.setVisibility(View.GONE);
                    myViewHolder.edtDropDown.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                    myViewHolder.edtDropDown.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.reDropDown.setVisibility(View.GONE);
                    myViewHolder.edtDropDown.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.reDropDown.setLayoutParams(relativeLayoutParams);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.edtDropDown.setFloatingLabelText(fieldName);
                myViewHolder.edtDropDown.setHint(fieldName);
            } else {
                myViewHolder.edtDropDown.setFloatingLabelText("");
                myViewHolder.edtDropDown.setHint("");
            }

            //Add None and Other options when enabled in properties
            if (userProfileFields.get(position).getProperties() != null) {
                // The options list on the field itself is changed, so the same list feeds the
                // picker and later binds. Any "None" is removed before one is inserted at index 0,
                // so a rebind does not add a second copy: ["A", "None", "B"] becomes ["None", "A",
                // "B"].
                if (userProfileFields.get(position).getProperties().getIncludeBlank() != null && userProfileFields.get(position).getProperties().getIncludeBlank().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("None")) {
                            userProfileFields.get(position).getOptions().remove(i);
                        }
                    }

                    userProfileFields.get(position).getOptions().add(0, "None");
                }

                // "Other" is handled the same way but goes to the end: ["A", "Other", "B"] becomes
                // ["A", "B", "Other"]. Both steps need a non-empty options list, so a field with
                // no options gains neither entry.
                if (userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                            userProfileFields.get(position).getOptions().remove(i);
                        }
                    }
                    userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
                }
            }

            // Maps the text shown to the value sent. "None" sends "". "Other" reveals the Other
            // input and clears it, so that input's watcher takes over. The row with default field
            // id "9" sends selectedCountry and the row with "10" sends selectedState instead of
            // the text. Any other text is sent trimmed. afterTextChanged repeats the same mapping
            // on the final text.
            myViewHolder.edtDropDown.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().equalsIgnoreCase("None")) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue("");
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else if (s.toString().equalsIgnoreCase("Other")) {
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDownOther.setText("");
                    } else if ("9".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedCountry);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else if ("10".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedState);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equalsIgnoreCase("None")) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue("");
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else if (s.toString().equalsIgnoreCase("Other")) {
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                    } else if ("9".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedCountry);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else if ("10".equalsIgnoreCase(userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId())) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(selectedState);
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    } else {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }
                }
            });

            // selectedValue is what the drop-down will show, and hasOtherValue says it belongs in
            // the Other input instead. hasValue says whether any saved value survived; when it
            // stays false, both lists are cleared at the end of this branch.
            String selectedValue = "";
            boolean hasValue = false;
            boolean hasOtherValue = false;
            //set selected value when previous value has been set
            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                // Matching ignores case and all spaces, so a saved "Full Time" selects the option
                // "fulltime". With the Other option enabled, each non-matching option marks the
                // value as Other text: options ["A", "B", "Other"] with saved "Chess" end with
                // hasOtherValue true and selectedValue "Chess". A saved "Other" matches the option
                // itself and leaves the Other input empty.
                for (String s : userProfileFields.get(position).getOptions()) {
                    if (s.replace(" ", "").toLowerCase().equalsIgnoreCase(userProfileFields.get(position).getFieldValue().replace(" ", "").toLowerCase())) {
                        if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && s.equalsIgnoreCase("Other")) {
                            hasOtherValue = true;
                            selectedValue = userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other") ? "" : "" + userProfileFields.get(position).getFieldValue();
                        } else {
                            hasOtherValue = false;
                            selectedValue = "" + userProfileFields.get(position).getFieldValue();
                        }
                        hasValue = true;
                        break;
                    } else if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                        hasOtherValue = true;
                        selectedValue = userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other") ? "" : "" + userProfileFields.get(position).getFieldValue();
                        hasValue = true;
                    } else {
                        hasValue = false;
                        hasOtherValue = false;
                    }
                }
            } else if (!(userProfileFields.get(position).getIsEditedByUser().isEmpty()) && userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) {
                //Nothing is preselected once the user has edited the field
            } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                // Reached when the saved value is empty. A user who has edited the field gets
                // nothing preselected, and getIsEditedByUser must not return null, since isEmpty
                // is called on it. Otherwise options are walked in their own order, and the first
                // one found in selectedOptions (ignoring case) wins: options ["A", "B"] with
                // selected ["B", "A"] show "A". With Other enabled and no match, the last selected
                // entry tried becomes the Other text.
                selectedLoop:
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                        if (userProfileFields.get(position).getOptions().get(i).toLowerCase().equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j).toLowerCase())) {
                            selectedValue = "" + userProfileFields.get(position).getOptions().get(i);
                            hasValue = true;
                            hasOtherValue = false;
                            break selectedLoop;
                        } else if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            hasOtherValue = true;
                            selectedValue = "Other".equalsIgnoreCase(userProfileFields.get(position).getFieldValue()) ? "" : "" + userProfileFields.get(position).getSelectedOptions().get(j);
                            hasValue = true;
                        } else {
                            hasValue = false;
                            hasOtherValue = false;
                        }
                    }

                }
            }

            //set state and country value
            if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) && userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                // Country and state rows take their saved value as it is, even when it is not
                // among the options. A state saved while country "X" was chosen is emptied once
                // selectedCountry is "Y". Further down, the row then records the current country
                // in place of the old one.
                if (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10") && userProfileFields.get(position).getCountryRelatedToState() != null) {
                    if (userProfileFields.get(position).getCountryRelatedToState().isEmpty()) {
                        selectedValue = userProfileFields.get(position).getFieldValue();
                        hasValue = true;
                        hasOtherValue = false;
                    } else if (!selectedCountry.equalsIgnoreCase(userProfileFields.get(position).getCountryRelatedToState())) {
                        userProfileFields.get(position).setCountryRelatedToState("");
                        selectedValue = "";
                        hasOtherValue = false;
                    } else {
                        selectedValue = userProfileFields.get(position).getFieldValue();
                        hasValue = true;
                        hasOtherValue = false;
                    }
                } else {
                    selectedValue = userProfileFields.get(position).getFieldValue();
                    hasValue = true;
                    hasOtherValue = false;
                }
            }

            // The extras use the holder's adapter position at click time, while the field checks
            // use the position captured at bind. The generic list screen gets the options with
            // "None" and "Other" already added. The cast needs getOptions() to return an ArrayList
            // at runtime, or the click throws ClassCastException.
            myViewHolder.edtDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generalHelper.hideSoftKeyboard(activity);
                    if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                        intent.putExtra("selectedFilter", "country");
                        intent.putExtra("selectedCountry", selectedCountry);
                        intent.putExtra("position", myViewHolder.getAdapterPosition());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                        // The state list depends on the country, so without one only a message is
                        // shown.
                        if (selectedCountry != null && !selectedCountry.isEmpty()) {
                            Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                            intent.putExtra("selectedFilter", "state");
                            intent.putExtra("selectedCountry", selectedCountry);
                            intent.putExtra("selectedState", selectedState);
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(view, context.getResources().getString(R.string.select_country_msg));
                        }
                    } else {
                        Intent intent = new Intent(context, DropDownItemSelectionActivity.class);
                        intent.putExtra("screen", "" + userProfileFields.get(position).getFieldName());
                        intent.putExtra("selectedItem", myViewHolder.edtDropDown.getText().toString().trim());
                        intent.putExtra("items", (ArrayList<String>) userProfileFields.get(position).getOptions());
                        intent.putExtra("position", myViewHolder.getAdapterPosition());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

            // Writes the free text as the field's value, so with "Other" chosen this text is sent
            // rather than the word "Other".
            myViewHolder.edtDropDownOther.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(s.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            //Set value
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && hasOtherValue) {
                // Order matters: showing "Other" fires the drop-down watcher, which clears the
                // Other input, so the saved text has to be set after it or it would be wiped.
                myViewHolder.edtDropDown.setText("Other");
                myViewHolder.edtDropDownOther.setFloatingLabelText("ENTER OTHER VALUE");
                myViewHolder.edtDropDownOther.setText(selectedValue);
                myViewHolder.edtDropDownOther.setHint("ENTER OTHER VALUE");
                myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
            } else {
                // The country and state rows publish the value they show to the shared fields
                // here, so rows bound after them (state and city) see the current choice. The
                // state row also records which country it was shown under, for the check above on
                // its next bind.
                if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                    selectedCountry = selectedValue;
                } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                    selectedState = selectedValue;
                    userProfileFields.get(position).setCountryRelatedToState(selectedCountry);
                }

                myViewHolder.edtDropDownOther.setText("");
                // A value stored with the "<tempCheckBoxId>~~" prefix is shown without it: with id
                // "345", "345~~Chess" shows "Chess".
                if (selectedValue.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                    if (selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length > 1 && selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null) {
                        myViewHolder.edtDropDown.setText(selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                    }
                } else {
                    myViewHolder.edtDropDown.setText(selectedValue);
                }

                myViewHolder.edtDropDownOther.setVisibility(View.GONE);
            }

            // When nothing matched, the value is emptied in both lists, so an old value that is no
            // longer an option is neither shown nor sent.
            if (!hasValue) {
                userProfileFields.get(position).setFieldValue("");
                customFieldsToSends.get(position).setFieldValue("");
            }

//                Set checkboxes
        } else if (item_type == CHECK_BOX) {
            // An id is drawn on each bind but stored only when the field has none yet, so a row
            // keeps the id from its first bind. That id later serves as the Other input's view id
            // and as the "<id>~~" prefix that marks Other text. Both lists must return a non-null
            // tempCheckBoxId, since isEmpty is called on it.
            int id = generateRandomId();
            if (myViewHolder.txtHeading != null) {
                myViewHolder.txtHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            if (userProfileFields.get(position).getTempCheckBoxId().isEmpty()) {
                userProfileFields.get(position).setTempCheckBoxId(String.valueOf(id));
            }

            if (customFieldsToSends.get(position).getTempCheckBoxId().isEmpty()) {
                customFieldsToSends.get(position).setTempCheckBoxId(String.valueOf(id));
            }

            // The checkboxes are built from scratch on each bind, so those of the holder's
            // previous row must be removed first.
            myViewHolder.linMain.removeAllViews();

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            System.out.println("Onbind-chbx = " + position);
            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linMain.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linMain.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linMain.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linMain.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }
            myViewHolder.relMain.setLayoutParams(relativeLayoutParams);

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.txtHeading.setText(fieldName);
            } else {
                myViewHolder.txtHeading.setText("");
            }

            //Map selected values into fieldvaluearray
            if ((userProfileFields.get(position).getIsEditedByUser().isEmpty()) || (!userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES"))) {
                // Preselected options seed the checked set only while the user has not edited the
                // field and nothing was saved. A new list is made, so later changes to the checked
                // set leave selectedOptions itself unchanged.
                if ((userProfileFields.get(position).getFieldValueArray() == null || userProfileFields.get(position).getFieldValueArray().size() == 0) && (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0)) {
                    List<String> fieldValueArray = new ArrayList<>();
                    fieldValueArray.addAll(userProfileFields.get(position).getSelectedOptions());
                    userProfileFields.get(position).setFieldValueArray(fieldValueArray);
                }
            }

            if (userProfileFields.get(position).getOptions() != null) {
                List<CheckBox> checkBoxes = new ArrayList<>();

                // One checkbox per option, each with its own id from generateRandomId. Its label
                // is the option text, which is also the value written when it is checked.
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    CheckBox checkBox = new CheckBox(activity);
                    CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                    checkBox.setTextSize(16);
                    checkBox.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                    checkBox.setTypeface(robotoRegulatTypeFace);
                    checkBox.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);
                    checkBox.setId(generateRandomId());
                    checkBox.setText(userProfileFields.get(position).getOptions().get(i));
                    checkBoxes.add(checkBox);

                    // Writes go to the output entry at the position captured at bind time. Only
                    // presses by the user are acted on: isPressed is false when the bind calls
                    // setChecked below, so restoring the checks does not change the output.
                    // Checking adds the label once, matching case-insensitively; unchecking
                    // removes the matching saved entry.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            UserProfileField userProfileField = customFieldsToSends.get(position);
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    if (userProfileField.getFieldValueArray() == null) {
                                        ArrayList<String> fieldValueArray = new ArrayList<>();
                                        fieldValueArray.add(checkBox.getText().toString());
                                        userProfileField.setFieldValueArray(fieldValueArray);
                                    } else if (userProfileField.getFieldValueArray().size() > 0) {
                                        boolean isContains = false;
                                        for (String s : userProfileField.getFieldValueArray()) {
                                            if (s.equalsIgnoreCase(checkBox.getText().toString())) {
                                                isContains = true;
                                            }
                                        }

                                        if (!isContains) {
                                            userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                        }
                                    } else {
                                        userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                    }
                                } else {
                                    if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                        boolean isContains = false;
                                        // The saved entry is removed as it is written, which may
                                        // differ from the label in case.
                                        String savedValue = "";
                                        for (String s : userProfileField.getFieldValueArray()) {
                                            if (s.equalsIgnoreCase(checkBox.getText().toString())) {
                                                isContains = true;
                                                savedValue = s;
                                            }
                                        }

                                        if (isContains) {
                                            userProfileField.getFieldValueArray().remove(savedValue);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Restores the check from the saved array, ignoring case. The loop stops at
                    // the first match, so the checkbox ends up checked if any entry matches its
                    // label. An empty or null array leaves every option unchecked.
                    if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                        for (int j = 0; j < userProfileFields.get(position).getFieldValueArray().size(); j++) {
                            if (userProfileFields.get(position).getFieldValueArray().get(j).toLowerCase().equalsIgnoreCase(checkBox.getText().toString().toLowerCase())) {
                                checkBox.setChecked(true);
                                break;
                            } else {
                                checkBox.setChecked(false);
                            }
                        }
                    }

                    myViewHolder.linMain.addView(checkBox);
                }

                // With the Other option enabled, one more checkbox labelled "Other" is added, with
                // a hidden input below it for the free text.
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                    CheckBox checkBox = new CheckBox(activity);
                    CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                    checkBox.setId(generateRandomId());
                    checkBox.setText("Other");
                    checkBox.setTextSize(16);
                    checkBox.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                    checkBox.setTypeface(robotoRegulatTypeFace);
                    checkBox.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);

                    FrameLayout.LayoutParams relativeLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    MaterialEditText editText = new MaterialEditText(activity);
                    editText.setFloatingLabelText("ENTER OTHER VALUE");
                    editText.setHint("ENTER OTHER VALUE");
                    editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);

                    if (GeneralHelper.isTablet(context)) {
                        editText.setFloatingLabelTextSize(18);
                    } else {
                        editText.setFloatingLabelTextSize(26);
                    }

                    editText.setFocusFraction(1f);
                    editText.setBottomTextSize(0);
                    // The view id is the row's tempCheckBoxId. When this branch set that id, it
                    // came from generateRandomId and so parses as an int; any other stored value
                    // must also be a decimal int.
                    editText.setId(Integer.parseInt(userProfileFields.get(position).getTempCheckBoxId()));
                    editText.setMetHintTextColor(activity.getResources().getColor(R.color.textPrimary));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.textPrimary));
                    editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    relativeLayoutParams1.setMargins(0, 6, 0, 0);
                    editText.setLayoutParams(relativeLayoutParams1);
                    editText.setTextSize(13);
                    editText.setVisibility(View.GONE);
                    editText.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark));
                    editText.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    //Keep the floating label highlighted
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            editText.setFocusFraction(1f);
                        }
                    });

                    checkBoxes.add(checkBox);
                    myViewHolder.linMain.addView(checkBox);
                    myViewHolder.linMain.addView(editText);

                    // Unlike the option checkboxes, this one reacts to checks made in code too.
                    // The bind's setChecked(true) further down therefore shows and clears the
                    // input, which is why the saved text is set after checking. Unchecking hides
                    // and clears the input and drops the first "<id>~~" entry from the output
                    // array.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                editText.setVisibility(View.VISIBLE);
                                editText.setText("");
                            } else {
                                editText.setVisibility(View.GONE);
                                editText.setText("");

                                UserProfileField userProfileField = customFieldsToSends.get(position);
                                if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                    for (int i = 0; i < userProfileField.getFieldValueArray().size(); i++) {
                                        if (userProfileField.getFieldValueArray().get(i).contains(userProfileField.getTempCheckBoxId() + "~~")) {
                                            userProfileField.getFieldValueArray().remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Made non-null before the watcher below runs, since the watcher reads and
                    // appends to this array without checks.
                    UserProfileField userProfileField = customFieldsToSends.get(position);
                    if (userProfileField.getFieldValueArray() == null) {
                        userProfileField.setFieldValueArray(new ArrayList<>());
                    }

                    // The Other text is kept in the output array as a "<id>~~text" entry. Before
                    // each change the prefixed entry is removed, and after it the current trimmed
                    // text is appended. With id "345", typing "Ch" leaves "345~~Ch"; clearing the
                    // input leaves "345~~" with nothing after the separator.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            for (int i = 0; i < userProfileField.getFieldValueArray().size(); i++) {
                                if (userProfileField.getFieldValueArray().get(i).contains(userProfileField.getTempCheckBoxId() + "~~")) {
                                    userProfileField.getFieldValueArray().remove(i);
                                }
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            userProfileField.getFieldValueArray().add(userProfileField.getTempCheckBoxId() + "~~" + editText.getText().toString().trim());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // A saved entry counts as an option only on an exact, case-sensitive match
                    // with the options list, unlike the case-insensitive matching used for the
                    // option checkboxes.
                    String selectedValue = "";
                    boolean hasValue = false;
                    if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                            // A saved entry that is not among the options is taken as the Other
                            // text. It is kept as selectedValue and rewritten in place with the
                            // prefix, unless an earlier bind already did. With options ["A", "B"]
                            // and id "345", ["A", "Chess"] becomes ["A", "345~~Chess"], and "Chess"
                            // is shown in the Other field.
                            for (int i = 0; i < userProfileFields.get(position).getFieldValueArray().size(); i++) {
                                if (!userProfileFields.get(position).getFieldValueArray().get(i).isEmpty() && userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getFieldValueArray().get(i))) {
                                    // Once Other text has been found, the next entry that is a
                                    // plain option ends the scan, so with ["Chess", "A", "Golf"]
                                    // the Other text is "Chess". Entries that are options and come
                                    // before any Other text are passed over.
                                    if (hasValue) {
                                        break;
                                    }
                                    selectedValue = "";
                                    hasValue = false;
                                } else {
                                    selectedValue = userProfileFields.get(position).getFieldValueArray().get(i);
                                    if (!selectedValue.startsWith(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                        userProfileFields.get(position).getFieldValueArray().set(i, userProfileFields.get(position).getTempCheckBoxId() + "~~" + userProfileFields.get(position).getFieldValueArray().get(i));
                                    }
                                    hasValue = true;
                                }
                            }
                        } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) { //Use otherwise
                            // Used only when no checked set was saved; the same scan rewrites the
                            // Other entry in selectedOptions with the prefix.
                            for (int i = 0; i < userProfileFields.get(position).getSelectedOptions().size(); i++) {
                                if (!userProfileFields.get(position).getSelectedOptions().get(i).isEmpty() && userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getSelectedOptions().get(i))) {
                                    if (hasValue) {
                                        break;
                                    }
                                    selectedValue = "";
                                    hasValue = false;
                                } else {
                                    selectedValue = userProfileFields.get(position).getSelectedOptions().get(i);
                                    if (!selectedValue.startsWith(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                        userProfileFields.get(position).getSelectedOptions().set(i, userProfileFields.get(position).getTempCheckBoxId() + "~~" + userProfileFields.get(position).getSelectedOptions().get(i));
                                    }
                                    hasValue = true;
                                }
                            }
                        }

                        //Set TEXT and check box
                        if (hasValue) {
                            // The watcher on the Other input is already attached, so setting the
                            // saved text here also writes it, with the prefix, into the output
                            // array.
                            checkBox.setChecked(true);
                            if (selectedValue.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                                if (selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length > 1 && selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null) {
                                    editText.setText(selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                                }
                            } else {
                                editText.setText(selectedValue);
                            }
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
            }

//            Set radio button
        } else if (item_type == RADIO_BOX) {
            // Buttons are rebuilt on every bind, so those of the holder's previous row are removed
            // first.
            myViewHolder.radioGrp.removeAllViews();

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (userProfileFields.get(position).getId() != null) {
                userProfileFields.get(position).getId();
            }

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linRadioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.radioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linRadioGrp.setVisibility(View.GONE);
                    myViewHolder.radioGrp.setVisibility(View.GONE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linRadioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.radioGrp.setVisibility(View.VISIBLE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtHeading.setVisibility(View.GONE);
                    myViewHolder.linRadioGrp.setVisibility(View.GONE);
                    myViewHolder.radioGrp.setVisibility(View.GONE);
                    myViewHolder.edtTextOther.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.relMain.setLayoutParams(relativeLayoutParams);
            if (myViewHolder.txtHeading != null) {
                myViewHolder.txtHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.txtHeading.setText(fieldName);
            } else {
                myViewHolder.txtHeading.setText("");
            }

            //Add Other option when enabled in properties
            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                // Adds "Other" at the end after removing earlier copies, as in the drop-down
                // branch, and changes the field's own options list.
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                        userProfileFields.get(position).getOptions().remove(i);
                    }
                }
                userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
            }

            if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                    // Each button gets an id from generateRandomId, which RadioGroup uses to
                    // report which button is checked. The 12 dp bottom margin spaces the buttons.
                    RadioButton radioBtns = new RadioButton(context);
                    radioBtns.setButtonDrawable(R.drawable.custom_radio_add_participant);
                    radioBtns.setTextSize(16);
                    LinearLayout.LayoutParams relativeLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams1.setMargins(0, 0, 0, generalHelper.convertDipToPixels(context, 12));
                    radioBtns.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));
                    radioBtns.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
                    radioBtns.setPadding((int) context.getResources().getDimension(R.dimen._16sdp), 0, 0, 0);

                    int id = generateRandomId();
                    System.out.println("Id generated = " + id);
                    radioBtns.setId(id);

                    if (userProfileFields.get(position).getOptions().get(i) != null) {
                        radioBtns.setText(userProfileFields.get(position).getOptions().get(i));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        radioBtns.setButtonTintList(colorStateList);
                    }

                    myViewHolder.radioGrp.addView(radioBtns, relativeLayoutParams1);
                }

                // Fires for checks made in code as well as by the user, so restoring the selection
                // below also writes the output. Choosing "Other" with the option enabled shows and
                // clears the free-text input and sends "" until text is typed. Any other button
                // sends its label.
                myViewHolder.radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int radioButtonID = group.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);
                        if (radioButton.getText().toString().equalsIgnoreCase("Other") && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            myViewHolder.edtTextOther.setVisibility(View.VISIBLE);
                            myViewHolder.edtTextOther.setText("");

                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue("");
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else {
                            myViewHolder.edtTextOther.setVisibility(View.GONE);
                            myViewHolder.edtTextOther.setText("");

                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(radioButton.getText().toString().trim());
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        }
                    }
                });

                myViewHolder.edtTextOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                myViewHolder.edtTextOther.setFocusFraction(1f);
                myViewHolder.edtTextOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        myViewHolder.edtTextOther.setFocusFraction(1f);
                    }
                });
                myViewHolder.edtTextOther.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                // Sends the free text as the field's value while "Other" is chosen.
                myViewHolder.edtTextOther.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The saved value is compared with each option ignoring case but not spaces. With
                // Other enabled, a value that is not an option becomes Other text: options ["Yes",
                // "No", "Other"] with saved "Maybe" check "Other" and put "Maybe" in the input.
                String selectedValue = "";
                boolean hasOtherValue = false;
                //set selected value when previous value has been set
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    for (String s : userProfileFields.get(position).getOptions()) {
                        if (s.equalsIgnoreCase(userProfileFields.get(position).getFieldValue())) {
                            selectedValue = "" + userProfileFields.get(position).getFieldValue();
                            hasOtherValue = false;
                            break;
                        } else if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                            hasOtherValue = true;
                            selectedValue = "" + userProfileFields.get(position).getFieldValue();
                        } else {
                            selectedValue = "";
                            hasOtherValue = false;
                        }
                    }
                } else if ((userProfileFields.get(position).getIsEditedByUser().isEmpty()) || (!userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES"))) {
                    // With no saved value, preselected options apply only while the user has not
                    // edited the field. The first option, in options order, that is found among
                    // them is chosen.
                    if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                        selectedLoop:
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                                if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j))) {
                                    selectedValue = "" + userProfileFields.get(position).getOptions().get(i);
                                    hasOtherValue = false;
                                    break selectedLoop;
                                } else if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                    hasOtherValue = true;
                                    selectedValue = "" + userProfileFields.get(position).getSelectedOptions().get(j);
                                } else {
                                    selectedValue = "";
                                    hasOtherValue = false;
                                }
                            }

                        }
                    }
                }

                //A value is kept only when one of the radio buttons gets checked
                boolean hasValue = false;
                // Checks the first button whose label equals selectedValue, or "Other" when the
                // value is Other text, and unchecks the buttons passed before it. Checking "Other"
                // fires the group listener, which clears the input, so the saved text is written
                // to it afterwards. A "<id>~~" prefix is dropped, as in the other branches.
                for (int i = 0; i < myViewHolder.radioGrp.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) myViewHolder.radioGrp.getChildAt(i);
                    if (radioButton.getText().toString().equalsIgnoreCase(selectedValue)) {
                        radioButton.setChecked(true);
                        hasValue = true;
                        break;
                    } else if (hasOtherValue && radioButton.getText().toString().equalsIgnoreCase("Other")) {
                        radioButton.setChecked(true);
                        if (selectedValue.contains(userProfileFields.get(position).getTempCheckBoxId() + "~~")) {
                            if (selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~").length > 1 && selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1] != null) {
                                myViewHolder.edtTextOther.setText(selectedValue.split(userProfileFields.get(position).getTempCheckBoxId() + "~~")[1]);
                            }
                        } else {
                            myViewHolder.edtTextOther.setText(selectedValue);
                        }
                        hasValue = true;
                        break;
                    } else {
                        radioButton.setChecked(false);
                    }
                }

                // If no button was checked, the saved value matched nothing, so it is emptied in
                // both lists rather than sent while not shown.
                if (!hasValue) {
                    userProfileFields.get(position).setFieldValue("");
                    customFieldsToSends.get(position).setFieldValue("");
                }
            }

//            Set link
        } else if (item_type == LINK) {

            // Link rows are plain inputs with no length limits; the watcher copies each change
            // into the output.
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myViewHolder.edtLink.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            myViewHolder.edtLink.setFocusFraction(1f);
            myViewHolder.edtLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    myViewHolder.edtLink.setFocusFraction(1f);
                }
            });

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relLink.setVisibility(View.VISIBLE);
                    myViewHolder.edtLink.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relLink.setVisibility(View.GONE);
                    myViewHolder.edtLink.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relLink.setVisibility(View.VISIBLE);
                    myViewHolder.edtLink.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);
                } else {
                    myViewHolder.relLink.setVisibility(View.GONE);
                    myViewHolder.edtLink.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), 0, generalHelper.convertDipToPixels(context, 12), 0);
                }
            }

            myViewHolder.relLink.setLayoutParams(relativeLayoutParams);
            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                String fieldName = userProfileFields.get(position).getFieldName().toUpperCase();

                if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                    fieldName = fieldName + "*";
                }

                myViewHolder.edtLink.setFloatingLabelText(fieldName);
                myViewHolder.edtLink.setHint(fieldName);
            } else {
                myViewHolder.edtLink.setFloatingLabelText("");
                myViewHolder.edtLink.setHint("");
            }

            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                myViewHolder.edtLink.setText(userProfileFields.get(position).getFieldValue());
            } else {
                myViewHolder.edtLink.setText("");
            }

            myViewHolder.edtLink.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                    userProfileField.setFieldValue(s.toString().trim());
                    customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

//            Team view
        } else if (item_type == TEAM_VIEW) {
            // Member blocks from an earlier bind of this recycled holder are dropped here. The
            // blocks of this row that an earlier bind built are added back below.
            myViewHolder.linCustomTeamFields.removeAllViews();

            // Team rows use no side margins, unlike the other rows. They apply the same
            // show-and-hide rule to the heading, member list, add button and container.
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (camefrom.equalsIgnoreCase("EditProfile")) {
                if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtTeamHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.VISIBLE);
                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                    myViewHolder.linearTeam.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
                } else {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);
                    relativeLayoutParams.setMargins(0, 0, 0, 0);
                }
            } else {
                if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                    myViewHolder.relMain.setVisibility(View.VISIBLE);
                    myViewHolder.txtTeamHeading.setVisibility(View.VISIBLE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.VISIBLE);
                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                    myViewHolder.linearTeam.setVisibility(View.VISIBLE);

                    relativeLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
                } else {
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);
                    myViewHolder.relMain.setVisibility(View.GONE);

                    relativeLayoutParams.setMargins(0, 0, 0, 0);
                }
            }

            myViewHolder.relMain.setLayoutParams(relativeLayoutParams);
            // Team settings (label, min, max, add-button flag and member name) are read from the
            // output list's entry. Saved members and group option definitions come from
            // userProfileFields.
            if ((customFieldsToSends.get(position)) != null) {
                String is_show_add_button = "YES";

                // The add button is suppressed only when the flag is present and not "YES"; a
                // missing flag or properties object leaves it allowed.
                if (customFieldsToSends.get(position).getProperties() != null && customFieldsToSends.get(position).getProperties().getIsShowAddButton() != null && !(customFieldsToSends.get(position).getProperties().getIsShowAddButton().equalsIgnoreCase("YES"))) {
                    is_show_add_button = "NO";
                }

                if (is_show_add_button.equalsIgnoreCase("NO")) {
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                }

                myViewHolder.txtTeamHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // The heading background is the event colour with an alpha prefix from
                // TransparencyColorAlpha. The string is built by joining "#", that prefix and the
                // colour's digits without their "#".
                myViewHolder.txtTeamHeading.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(10) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));

                if (customFieldsToSends.get(position).getFieldName() != null && !customFieldsToSends.get(position).getFieldName().equals("")) {
                    myViewHolder.txtTeamHeading.setText(customFieldsToSends.get(position).getFieldName().trim());
                } else {
                    myViewHolder.txtTeamHeading.setText("");
                }

                // Defaults when the field sets no limits: no members are required and at most one
                // can be shown.
                int min_team_member = 0;
                int max_team_member = 1;
                Integer globalTeamCount = 0;
                int mGroupPos = position;
                String field_type_name = "";
                // The team field's id, as text, is the key in each team map and part of each
                // block's key, so two team rows with the same id would share counts.
                final String field_id = "" + customFieldsToSends.get(position).getId();
                Integer previousMemberCount = 0;

                // The shown-member count restarts at zero on every bind, and counts the member
                // blocks added back or built below from saved values or from min.
                tempTeamSize.put(field_id, 0);

                if (customFieldsToSends.get(position).getProperties() != null) {
                    if (customFieldsToSends.get(position).getProperties().getButtonLabel() != null) {
                        myViewHolder.btnAddTeam.setText(customFieldsToSends.get(position).getProperties().getButtonLabel());
                    }

                    if (customFieldsToSends.get(position).getProperties().getFieldTypeName() != null) {
                        field_type_name = customFieldsToSends.get(position).getProperties().getFieldTypeName();
                    }

                    if (customFieldsToSends.get(position).getProperties().getLength() != null) {
                        if (customFieldsToSends.get(position).getProperties().getLength().getMin() != null && !customFieldsToSends.get(position).getProperties().getLength().getMin().isEmpty()) {
                            // Integer.parseInt throws NumberFormatException here if min or max is
                            // not a decimal integer string.
                            min_team_member = Integer.parseInt(customFieldsToSends.get(position).getProperties().getLength().getMin());
                            minimumRequiredTeamMember.put(field_id, "" + min_team_member);
                        } else {
                            minimumRequiredTeamMember.put(field_id, "0");
                        }

                        if (customFieldsToSends.get(position).getProperties().getLength().getMax() != null && !customFieldsToSends.get(position).getProperties().getLength().getMax().isEmpty()) {
                            max_team_member = Integer.parseInt(customFieldsToSends.get(position).getProperties().getLength().getMax());
                        } else {
                            max_team_member = 1;
                        }
                    } else {
                        minimumRequiredTeamMember.put(field_id, "0");
                    }
                } else {
                    minimumRequiredTeamMember.put(field_id, "0");
                }

                final String finalIsShowAddButton = is_show_add_button;
                final int finalMax_team_member = max_team_member;
                final int finalMin_team_member = min_team_member;
                final String[] field_teamCounts = new String[1];

                previousMemberCount = 0;
                myViewHolder.btnAddTeam.setTypeface(robotoRegulatTypeFace);

                // A row bound before keeps its member blocks, kept in numberOfPersonTeam with what
                // was typed in them: they are moved into this holder in member order, and none is
                // built again.
                if (teamCountMap.containsKey(field_id)) {
                    // Member numbers run from 1 to the highest handed out; numbers whose block was
                    // removed have no entry and are skipped. A view can have only one parent, so
                    // each block is detached from the holder it was last shown in before it is
                    // added here.
                    for (int member = 1; member <= teamCountMap.get(field_id); member++) {
                        LinearLayout linearLayout = numberOfPersonTeam.get(mGroupPos + "_" + field_id + "_" + member + "_" + min_team_member + "_" + max_team_member);
                        if (linearLayout != null) {
                            if (linearLayout.getParent() != null) {
                                ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
                            }
                            myViewHolder.linCustomTeamFields.addView(linearLayout);
                            tempTeamSize.put(field_id, tempTeamSize.get(field_id) + 1);
                        }
                    }
                    // After the blocks are back, the button shows only while fewer than max are
                    // shown and adding is allowed.
                    myViewHolder.btnAddTeam.setVisibility(tempTeamSize.get(field_id) < max_team_member && is_show_add_button.equalsIgnoreCase("YES") ? View.VISIBLE : View.GONE);

                    //Set Group Views From previous Field Value
                } else if (userProfileFields.get(position).getMapGroupOptions() != null && userProfileFields.get(position).getMapGroupOptions().size() > 0) {
                    // Each key of the saved map stands for one member. The keys are strings, so
                    // they are sorted by their integer values with a simple exchange sort: ["10",
                    // "2", "1"] becomes ["1", "2", "10"]. Every key must parse as an int.
                    String[] intArray = userProfileFields.get(position).getMapGroupOptions().keySet().toArray(new String[userProfileFields.get(position).getMapGroupOptions().size()]);

                    // Sort the keys numerically
                    for (int y = 0; y < intArray.length; y++) {
                        for (int x = y + 1; x < intArray.length; x++) {
                            if (Integer.parseInt(intArray[y]) > Integer.parseInt(intArray[x])) {
                                String temp = intArray[y];
                                intArray[y] = intArray[x];
                                intArray[x] = String.valueOf(temp);
                            }
                        }
                    }

                    previousMemberCount = 0;

                    // Members are renumbered 1, 2, 3 in sorted key order, whatever the keys were,
                    // and teamCountMap follows that count: keys 1, 2 and 10 become members 1 to 3.
                    for (String key : intArray) {
                        previousMemberCount = previousMemberCount +1;

                        if (userProfileFields.get(position).getMapGroupOptions().get(key) != null) {
                            LinearLayout linearLayout = new LinearLayout(activity);
                            LinearLayout linFieldsParent = new LinearLayout(activity);
                            linFieldsParent.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));

                            linearLayout.setTag(mGroupPos + "_" + field_id + "_" + previousMemberCount + "_" + finalMin_team_member + "_" + finalMax_team_member);
                            linFieldsParent.setTag(mGroupPos + "_" + field_id + "_" + previousMemberCount + "_" + finalMin_team_member + "_" + finalMax_team_member);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linearLayout.setOrientation(LinearLayout.VERTICAL);

                            linFieldsParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linFieldsParent.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout.LayoutParams relativeLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linFieldsParent.setLayoutParams(relativeLayoutParams1);

                            teamCountMap.put(field_id, previousMemberCount);
                            // tempTeamSize was reset to 0 for this id at the start of the bind, so
                            // this check passes and each rebuilt block is counted.
                            if (tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0) {
                                tempTeamSize.put(field_id, tempTeamSize.get(field_id) + 1);
                            }

                            globalTeamCount = teamCountMap.get(field_id);
                            if (globalTeamCount >= finalMax_team_member) {
                                myViewHolder.btnAddTeam.setVisibility(View.GONE);
                            } else {
                                if (finalIsShowAddButton.equalsIgnoreCase("YES")) {
                                    myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                                } else {
                                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                                }
                            }

                            SpannableString spannableString = null;

                            // Members up to min are required and get a plain label; those beyond
                            // it get a "(remove)" link. The number is zero-padded while the count
                            // is below 10: with name "Player" and min 1, member 1 reads "Player
                            // 01" and member 2 reads "Player 02 (remove)".
                            if (previousMemberCount <= finalMin_team_member) {
                                if (globalTeamCount < 10) {
                                    field_teamCounts[0] = field_type_name + " 0" + previousMemberCount;
                                } else {
                                    field_teamCounts[0] = field_type_name + " " + previousMemberCount;
                                }
                            } else {
                                if (globalTeamCount < 10) {
                                    field_teamCounts[0] = field_type_name + " 0" + previousMemberCount + " (remove)";
                                } else {
                                    field_teamCounts[0] = field_type_name + " " + previousMemberCount + " (remove)";
                                }

                                spannableString = new SpannableString(field_teamCounts[0]);
                                // Removing a member deletes its map entry, lowers teamCountMap
                                // only when it is the highest-numbered member, and lowers the
                                // shown count; teamCountMap is reset to 0 once no members remain.
                                // The block's children are removed, but the empty block stays in
                                // the list. With members 1 to 3 and max 3, removing 3 gives counts
                                // 2 and 2 and shows the add button. Removing 2 instead keeps
                                // teamCountMap at 3, so the next member added is 4.
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // The block may have moved to another holder since this
                                        // bind: the add button is the one beside it now.
                                        Button btnAddTeam = (Button) ((View) linearLayout.getParent().getParent()).findViewById(R.id.btnAddTeam);
                                        String tag = (String) linearLayout.getTag();
                                        String teamId = tag.split("_")[1];

                                        LinearLayout linFields = numberOfPersonTeam.get(tag);
                                        numberOfPersonTeam.remove(tag);

                                        Integer currentCount = teamCountMap.get(teamId);

                                        if (tag.split("_")[2].equalsIgnoreCase("" + currentCount)) {
                                            teamCountMap.put(teamId, currentCount - 1);
                                        }

                                        //decreasing count on remove
                                        if (tempTeamSize.get(teamId) != null && tempTeamSize.size() > 0) {
                                            tempTeamSize.put(teamId, tempTeamSize.get(teamId) - 1);
                                            if (tempTeamSize.get(teamId) == 0) {
                                                teamCountMap.put(teamId, 0);
                                            }
                                        }

                                        linearLayout.removeAllViews();

                                        if ((tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0 ? tempTeamSize.get(field_id) : 0) >= finalMax_team_member) {
                                            btnAddTeam.setVisibility(View.GONE);
                                        } else {
                                            if (finalIsShowAddButton.equalsIgnoreCase("YES")) {
                                                btnAddTeam.setVisibility(View.VISIBLE);
                                            } else {
                                                btnAddTeam.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        ds.setUnderlineText(false);
                                    }
                                };
                                // Only the last eight characters, the "(remove)" text, are
                                // clickable. LinkMovementMethod on the TextView is what delivers
                                // taps to the span.
                                spannableString.setSpan(clickableSpan, spannableString.length() - "(remove)".length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            TextView field_id_text = new TextView(activity);
                            field_id_text.setTextSize(13);
                            field_id_text.setAllCaps(true);
                            field_id_text.setPadding(20, 16, 20, 16);
                            field_id_text.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
                            field_id_text.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                            if (previousMemberCount <= finalMin_team_member) {
                                field_id_text.setText(field_teamCounts[0]);
                            } else {
                                field_id_text.setText(spannableString);
                                field_id_text.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            field_id_text.setHighlightColor(activity.getResources().getColor(R.color.textPrimaryDark));

                            // A white spacer 16 pixels high separates each block from the one
                            // above.
                            View view = new View(context);
                            view.setBackgroundColor(Color.WHITE);
                            view.setMinimumHeight(16);

                            relativeLayoutParams1.setMargins(0, 0, 0, 0);
                            field_id_text.setLayoutParams(relativeLayoutParams1);

                            linearLayout.addView(view);
                            linearLayout.addView(field_id_text);
                            linearLayout.addView(linFieldsParent);

                            // get previously saved values of this team member
                            List<GroupOption> groupOptions = userProfileFields.get(position).getMapGroupOptions().get(key);
                            // Counts the inputs of the saved member, not of the definitions, so
                            // this number can differ from the number of inputs built below when
                            // the two disagree.
                            totalFieldForOneTeamMember.put(field_id, groupOptions.size() + "");
                            // The inputs follow the field's current group option definitions, not
                            // the saved member. A definition gets the saved value with the same
                            // id, or starts empty if there is none, and saved values for ids no
                            // longer defined are not shown. getId() must be non-null for equals.
                            for (int j = 0; j < userProfileFields.get(position).getGroupOptions().size(); j++) {
                                GroupOption groupOption = new GroupOption();
                                groupOption.setId(userProfileFields.get(position).getGroupOptions().get(j).getId());
                                groupOption.setFieldName(userProfileFields.get(position).getGroupOptions().get(j).getFieldName());
                                groupOption.setFieldValue("");
                                groupOption.setFieldType(userProfileFields.get(position).getGroupOptions().get(j).getFieldType());
                                groupOption.setIsRequired(userProfileFields.get(position).getGroupOptions().get(j).getIsRequired());
                                groupOption.setIsDisabledField(userProfileFields.get(position).getGroupOptions().get(j).getIsDisabledField());

                                for (int i = 0; i < groupOptions.size(); i++) {
                                    if (groupOption.getId().equals(groupOptions.get(i).getId())) {
                                        groupOption.setFieldValue(groupOptions.get(i).getFieldValue());
                                        break;
                                    } else {
                                        groupOption.setFieldValue("");
                                    }
                                }

                                String optionFieldName = groupOption.getFieldName();
                                String optionId = groupOption.getId() + "";
                                boolean isDisabled = false, isRequired = false;

                                // A missing flag counts as not disabled and not required; only
                                // "YES", in any case, turns either on. Both flags end up in the
                                // input's tag.
                                if (groupOption.getIsDisabledField() != null && groupOption.getIsDisabledField().equalsIgnoreCase("YES")) {
                                    isDisabled = true;
                                } else {
                                    isDisabled = false;
                                }

                                if (groupOption.getIsRequired() != null && groupOption.getIsRequired().equalsIgnoreCase("YES")) {
                                    isRequired = true;
                                } else {
                                    isRequired = false;
                                }

                                //create the field for this group option
                                generateEditText(customFieldsToSends.get(mGroupPos).getId(), groupOption, linFieldsParent, optionFieldName, "" + field_id, "" + groupOption.getFieldType(), optionId, isRequired, isDisabled, myViewHolder.getAdapterPosition());
                            }

                            numberOfPersonTeam.put(mGroupPos + "_" + field_id + "_" + previousMemberCount + "_" + finalMin_team_member + "_" + finalMax_team_member, linearLayout);
                            myViewHolder.linCustomTeamFields.addView(linearLayout);
                        }
                    }

                    //Else set group views as per min team member
                } else {
                    // With no saved members, exactly min blocks are built and teamCountMap is set
                    // to min. None of them gets a "(remove)" link, since all are required. With
                    // min 3 and name "Player", the labels are "Player 01" to "Player 03".
                    teamCountMap.put(field_id, min_team_member);

                    for (int pos = 0; pos < min_team_member; pos++) {
                        LinearLayout linearLayout = new LinearLayout(activity);
                        LinearLayout linFieldsParent = new LinearLayout(activity);
                        linFieldsParent.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));

                        linearLayout.setTag(mGroupPos + "_" + field_id + "_" + (pos + 1) + "_" + min_team_member + "_" + max_team_member);
                        linFieldsParent.setTag(mGroupPos + "_" + field_id + "_" + (pos + 1) + "_" + min_team_member + "_" + max_team_member);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        linFieldsParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linFieldsParent.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams relativeLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linFieldsParent.setLayoutParams(relativeLayoutParams1);

                        if (tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0) {
                            tempTeamSize.put(field_id, tempTeamSize.get(field_id) + 1);
                        }

                        globalTeamCount = teamCountMap.get(field_id);
                        if (globalTeamCount >= finalMax_team_member) {
                            myViewHolder.btnAddTeam.setVisibility(View.GONE);
                        } else {
                            if (finalIsShowAddButton.equalsIgnoreCase("YES")) {
                                myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                            } else {
                                myViewHolder.btnAddTeam.setVisibility(View.GONE);
                            }
                        }


                        if (globalTeamCount < 10) {
                            field_teamCounts[0] = field_type_name + " 0" + (pos + 1);
                        } else {
                            field_teamCounts[0] = field_type_name + " " + (pos + 1);
                        }

                        TextView field_id_text = new TextView(activity);
                        field_id_text.setTextSize(13);
                        field_id_text.setText(field_teamCounts[0]);
                        field_id_text.setAllCaps(true);
                        field_id_text.setPadding(20, 16, 20, 16);
                        field_id_text.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
                        field_id_text.setHighlightColor(activity.getResources().getColor(R.color.textPrimaryDark));
                        relativeLayoutParams1.setMargins(0, 0, 0, 0);
                        field_id_text.setLayoutParams(relativeLayoutParams1);
                        field_id_text.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                        View view = new View(context);
                        view.setBackgroundColor(Color.WHITE);
                        view.setMinimumHeight(16);
                        linearLayout.addView(view);
                        linearLayout.addView(field_id_text);
                        linearLayout.addView(linFieldsParent);

                        // These blocks pass the definitions themselves to generateEditText, so an
                        // input shows a value only if the definition already carries one.
                        List<GroupOption> groupOptions = userProfileFields.get(position).getGroupOptions();
                        totalFieldForOneTeamMember.put(field_id, groupOptions.size() + "");
                        for (int j = 0; j < groupOptions.size(); j++) {
                            String optionFieldName = userProfileFields.get(position).getGroupOptions().get(j).getFieldName();
                            String optionId = userProfileFields.get(position).getGroupOptions().get(j).getId() + "";
                            boolean isDisabled = false, isRequired = false;

                            if (userProfileFields.get(position).getGroupOptions().get(j).getIsDisabledField() != null && userProfileFields.get(position).getGroupOptions().get(j).getIsDisabledField().equalsIgnoreCase("YES")) {
                                isDisabled = true;
                            } else {
                                isDisabled = false;
                            }

                            if (userProfileFields.get(position).getGroupOptions().get(j).getIsRequired() != null && userProfileFields.get(position).getGroupOptions().get(j).getIsRequired().equalsIgnoreCase("YES")) {
                                isRequired = true;
                            } else {
                                isRequired = false;
                            }

                            //create the field for this group option
                            generateEditText(customFieldsToSends.get(mGroupPos).getId(), userProfileFields.get(position).getGroupOptions().get(j), linFieldsParent, optionFieldName, "" + field_id, "" + userProfileFields.get(position).getGroupOptions().get(j).getFieldType(), "" + optionId, isRequired, isDisabled, myViewHolder.getAdapterPosition());
                        }

                        numberOfPersonTeam.put(mGroupPos + "_" + field_id + "_" + (pos + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member, linearLayout);
                        myViewHolder.linCustomTeamFields.addView(linearLayout);
                    }
                }

                String field_type = field_type_name;

                //Add a team member on click of the button
                myViewHolder.btnAddTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new member is numbered one above teamCountMap and stored under its
                        // key, so later binds keep it. It gets a "(remove)" link, since members
                        // added here go beyond the required ones. The button hides once the shown
                        // count reaches max: with max 4 and three shown, one click makes four and
                        // hides it.
                        LinearLayout linearLayout = new LinearLayout(activity);
                        LinearLayout linFieldsParent = new LinearLayout(activity);
                        linFieldsParent.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_team_bg));

                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        linFieldsParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linFieldsParent.setOrientation(LinearLayout.VERTICAL);

                        Integer currentTeamCount = teamCountMap.get(field_id);
                        linearLayout.setTag(position + "_" + field_id + "_" + (currentTeamCount + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member);
                        linFieldsParent.setTag(position + "_" + field_id + "_" + (currentTeamCount + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member);

                        teamCountMap.put(field_id, currentTeamCount + 1);

                        if (tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0) {
                            tempTeamSize.put(field_id, tempTeamSize.get(field_id) + 1);
                        }

                        if ((tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0 ? tempTeamSize.get(field_id) : 0) >= finalMax_team_member) {
                            myViewHolder.btnAddTeam.setVisibility(View.GONE);
                        } else {
                            if (finalIsShowAddButton.equalsIgnoreCase("YES")) {
                                myViewHolder.btnAddTeam.setVisibility(View.VISIBLE);
                            } else {
                                myViewHolder.btnAddTeam.setVisibility(View.GONE);
                            }
                        }

                        numberOfPersonTeam.put(position + "_" + field_id + "_" + (currentTeamCount + 1) + "_" + finalMin_team_member + "_" + finalMax_team_member, linearLayout);

                        String field_team_counts;
                        // Padding is chosen from the count before adding: the ninth member reads
                        // "Player 09" and the tenth reads "Player 10".
                        if (currentTeamCount < 9) {
                            field_team_counts = field_type + " 0" + (currentTeamCount + 1) + " (remove)";
                        } else {
                            field_team_counts = field_type + " " + (currentTeamCount + 1) + " (remove)";
                        }

                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linFieldsParent.setLayoutParams(params);

                        SpannableString spannableString = new SpannableString(field_team_counts);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The block may have moved to another holder since it was
                                // added: the add button is the one beside it now.
                                Button btnAddTeam = (Button) ((View) linearLayout.getParent().getParent()).findViewById(R.id.btnAddTeam);
                                String tag = (String) linearLayout.getTag();
                                String teamId = tag.split("_")[1];

                                LinearLayout linFields = numberOfPersonTeam.get(tag);
                                numberOfPersonTeam.remove(tag);

                                Integer currentCount = teamCountMap.get(teamId);

                                if (tag.split("_")[2].equalsIgnoreCase("" + currentCount)) {
                                    teamCountMap.put(teamId, currentCount - 1);
                                }

                                //decreasing count on remove
                                if (tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0) {
                                    // teamId, parsed from the tag, equals field_id because the tag
                                    // was built from it, provided the id holds no "_". Both names
                                    // therefore address the same counts.
                                    tempTeamSize.put(field_id, tempTeamSize.get(field_id) - 1);
                                    if (tempTeamSize.get(teamId) == 0) {
                                        teamCountMap.put(teamId, 0);
                                    }
                                }

                                linearLayout.removeAllViews();

                                if ((tempTeamSize.get(field_id) != null && tempTeamSize.size() > 0 ? tempTeamSize.get(field_id) : 0) >= finalMax_team_member) {
                                    btnAddTeam.setVisibility(View.GONE);
                                } else {
                                    if (finalIsShowAddButton.equalsIgnoreCase("YES")) {
                                        btnAddTeam.setVisibility(View.VISIBLE);
                                    } else {
                                        btnAddTeam.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                ds.setUnderlineText(false);
                            }
                        };

                        spannableString.setSpan(clickableSpan, spannableString.length() - "(remove)".length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        TextView field_id_text = new TextView(activity);
                        field_id_text.setTextSize(14);
                        field_id_text.setText(spannableString);
                        field_id_text.setAllCaps(true);
                        field_id_text.setPadding(20, 16, 20, 16);
                        field_id_text.setBackgroundColor(Color.parseColor("#" + TransparencyColorAlpha.getAlphaOfPercent(5) + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", "")));
                        params.setMargins(0, 0, 0, 0);
                        field_id_text.setLayoutParams(params);
                        field_id_text.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        field_id_text.setMovementMethod(LinkMovementMethod.getInstance());

                        View view = new View(context);
                        view.setBackgroundColor(Color.WHITE);
                        view.setMinimumHeight(16);
                        linearLayout.addView(view);
                        linearLayout.addView(field_id_text);
                        linearLayout.addView(linFieldsParent);

                        List<GroupOption> groupOptions = userProfileFields.get(position).getGroupOptions();

                        for (int j = 0; j < groupOptions.size(); j++) {
                            String optionFieldName = groupOptions.get(j).getFieldName();
                            String optionId = groupOptions.get(j).getId() + "";
                            boolean isDisabled = false, isRequired = false;

                            if (groupOptions.get(j).getIsRequired() != null && groupOptions.get(j).getIsRequired().equalsIgnoreCase("YES")) {
                                isRequired = true;
                            } else {
                                isRequired = false;
                            }

                            if (groupOptions.get(j).getIsDisabledField() != null && groupOptions.get(j).getIsDisabledField().equalsIgnoreCase("YES")) {
                                isDisabled = true;
                            } else {
                                isDisabled = false;
                            }

                            //create the field for this group option
                            generateEditText(customFieldsToSends.get(position).getId(), groupOptions.get(j), linFieldsParent, optionFieldName, "" + field_id, "" + groupOptions.get(j).getFieldType(), "" + optionId, isRequired, isDisabled, myViewHolder.getAdapterPosition());
                        }
                        myViewHolder.linCustomTeamFields.addView(linearLayout);
                        linearLayout.requestFocus();
                    }
                });

                // A team that allows no members and has none saved is hidden entirely.
                if (max_team_member == 0 && (userProfileFields.get(position).getMapGroupOptions() == null || userProfileFields.get(position).getMapGroupOptions().size() == 0)) {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);

                    relativeLayoutParams.setMargins(0, 0, 0, 0);
                }

                // A team is also hidden when no member is required, none is saved and new ones
                // cannot be added, since nothing could appear in it.
                if (min_team_member == 0 && (userProfileFields.get(position).getMapGroupOptions() == null || userProfileFields.get(position).getMapGroupOptions().size() == 0) && !(is_show_add_button.equalsIgnoreCase("YES"))) {
                    myViewHolder.relMain.setVisibility(View.GONE);
                    myViewHolder.txtTeamHeading.setVisibility(View.GONE);
                    myViewHolder.linCustomTeamFields.setVisibility(View.GONE);
                    myViewHolder.btnAddTeam.setVisibility(View.GONE);
                    myViewHolder.linearTeam.setVisibility(View.GONE);

                    relativeLayoutParams.setMargins(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * The row count comes from userProfileFields alone, so customFieldsToSends must be at least as
     * long for the listeners' index lookups.
     */
    @Override
    public int getItemCount() {
        return userProfileFields.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type ids are compared as strings, ignoring case. "1" gives a text row, or a phone row
        // when the default field id is "4". "2" to "8" map in order to edit text, date, drop-down,
        // checkbox, radio, link and team.
        if (userProfileFields.get(position) != null && userProfileFields.get(position).getFieldTypeId() != null) {
            if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("1")) {
                if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                    return PHONE_TEXT_VIEW;
                } else {
                    return TEXT_VIEW;
                }

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("2")) {
                return EDIT_TEXT;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("3")) {
                return DATE_PICKER;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("4")) {
                return DROP_DOWN;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("5")) {
                return CHECK_BOX;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("6")) {
                return RADIO_BOX;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("7")) {
                return LINK;

            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("8")) {
                return TEAM_VIEW;
            }
        }
        return UNKNOWN_TYPE;
    }

    /**
     * Returns an id that this adapter has not returned before: a free one from 1 to 800 at random,
     * and once all 800 are taken, the next number above them. The ids list only grows, so every
     * checkbox, radio button and team input built by this adapter consumes a value for the
     * adapter's lifetime.
     */
    public int generateRandomId() {
        Random random = new Random();
        Integer id = random.nextInt(800) + 1;
        while (ids.contains(id)) {
            id = ids.size() < 800 ? random.nextInt(800) + 1 : ids.size() + 1;
        }
        ids.add(id);
        return id;
    }

    /**
     * Builds one input for a single field of a team member and adds it to that member's block. No
     * listener copies its text anywhere. The tag identifies the value: it reads
     * "<teamFieldId>_<fieldType>_<optionId>_<r|nr>_<YES|NO>", with r for required and YES for
     * disabled. A required, enabled option 8 of type "10" in team field 57 is tagged
     * "57_10_8_r_NO".
     */
    public void generateEditText(String field_id_group, GroupOption groupOption, LinearLayout linFieldsParent, String fieldName, String field_id, String field_type, String fieldId, boolean isRequired, boolean isDisabled, int position) {
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 12), 0);

        MaterialEditText editText = new MaterialEditText(activity);
        editText.setId(generateRandomId());
        editText.setClickable(true);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
        editText.setTextSize(13);
        editText.setFocusFraction(1f);
        editText.setLayoutParams(relativeLayoutParams);

        if (GeneralHelper.isTablet(context)) {
            editText.setFloatingLabelTextSize(18);
        } else {
            editText.setFloatingLabelTextSize(26);
        }

        editText.setBottomTextSize(0);
        // Field type "10" gets the numeric keyboard; all other types, including the date type "3",
        // get text input with sentence capitals.
        if (field_type.equalsIgnoreCase("10")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        }

        if (isRequired) {
            editText.setFloatingLabelText(fieldName.toUpperCase() + "*");
            editText.setHint(fieldName.toUpperCase() + "*");

            if (isDisabled) {
                editText.setTag(field_id + "_" + field_type + "_" + fieldId + "_r_YES");
            } else {
                editText.setTag(field_id + "_" + field_type + "_" + fieldId + "_r_NO");
            }
        } else {
            editText.setFloatingLabelText(fieldName.toUpperCase());
            editText.setHint(fieldName.toUpperCase());

            if (isDisabled) {
                editText.setTag(field_id + "_" + field_type + "_" + fieldId + "_nr_YES");
            } else {
                editText.setTag(field_id + "_" + field_type + "_" + fieldId + "_nr_NO");
            }
        }

        // Only a non-empty saved value is set, so a new member's input starts empty.
        if (groupOption != null && groupOption.getFieldValue() != null && !groupOption.getFieldValue().isEmpty()) {
            editText.setText(groupOption.getFieldValue() + "");
        }

        // Date options use the same dialog as the date row. The input stops taking focus, so a tap
        // opens the dialog instead of the keyboard.
        if (groupOption != null && groupOption.getFieldType() != null && groupOption.getFieldType().equalsIgnoreCase("3")) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_icon, 0);
            editText.setLongClickable(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);

            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialogDate = new Dialog(activity);
                    dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDate.setContentView(R.layout.dialog_date_picker);

                    dialogDate.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogDate.show();

                    Button okButton = (Button) dialogDate.findViewById(R.id.btnOk);
                    Button cancelButton = (Button) dialogDate.findViewById(R.id.btnCancel);
                    okButton.setBackground(null);
                    cancelButton.setBackground(null);

                    final DatePicker datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);

                    //To get the date if already set
                    if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
                        String[] actualText = editText.getText().toString().split("/");
                        if (actualText.length == 3) {
                            datePicker.updateDate(Integer.parseInt(actualText[2]), Integer.parseInt(actualText[1]) - 1, Integer.parseInt(actualText[0]));
                        }
                    }

                    okButton.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    cancelButton.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat formatter = new DecimalFormat("00");
                            int monthValue = Integer.parseInt(formatter.format(datePicker.getMonth() + 1));

                            // Writes the same D/M/Y text as the date row, which the parse above
                            // reads back on the next tap.
                            editText.setText(datePicker.getDayOfMonth() + "/" + monthValue + "/" + datePicker.getYear());
                            dialogDate.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDate.dismiss();
                        }
                    });
                }
            });
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Long clicks are allowed only on inputs that are not disabled.
            if (!isDisabled) {
                editText.setLongClickable(true);
            } else {
                editText.setLongClickable(false);
            }
        }

        //If disable filed is yes
        if (isDisabled) {
            // A disabled input keeps its saved text but cannot be edited, and its text, hint, line
            // and label all take the btn_register_disable colour.
            editText.setFocusFraction(0.04f);
            editText.setEnabled(false);

            editText.setMetHintTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setHintTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setPrimaryColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setTextColor(activity.getResources().getColor(R.color.btn_register_disable));
            editText.setFloatingLabelTextColor(activity.getResources().getColor(R.color.btn_register_disable));

            //Keep the floating label dimmed
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.setFocusFraction(0.04f);
                }
            });
        } else {
            editText.setEnabled(true);
            editText.setFocusFraction(1f);
            editText.setMetHintTextColor(activity.getResources().getColor(R.color.textPrimary));
            editText.setHintTextColor(activity.getResources().getColor(R.color.textPrimary));
            editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            editText.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark));
            editText.setFloatingLabelTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            //Keep the floating label highlighted
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.setFocusFraction(1f);
                }
            });
        }

        // Each input is appended below those already in the block, so inputs appear in group
        // option order.
        linFieldsParent.addView(editText);
    }

    /**
     * Holds the views of one layout only. The constructor fills the fields for its own type and
     * leaves the others null, so each bind branch may use only its own type's fields. The
     * checkbox, radio and team layouts all supply relMain.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //textview
        private MaterialEditText textView;
        private LinearLayout relText;

        //edit text
        private LinearLayout relEdittext;
        private MaterialEditText editText;

        //date picker
        private MaterialEditText edtDatePicker;
        private LinearLayout relDatePicker;

        //drop down
        private LinearLayout reDropDown;
        private MaterialEditText edtDropDown;
        private MaterialEditText edtDropDownOther;

        //checkbox
        private TextView txtHeading;
        private LinearLayout linMain;
        private LinearLayout relMain;

        //radio box
        private LinearLayout linRadioGrp;
        private RadioGroup radioGrp;
        private MaterialEditText edtTextOther;

        //link view
        private LinearLayout relLink;
        private MaterialEditText edtLink;

        //phone view
        private LinearLayout relPhone;
        private MaterialEditText etPhoneCode;
        private MaterialEditText etPhoneField;

        //team view
        private TextView txtTeamHeading;
        private LinearLayout linCustomTeamFields;
        private LinearLayout linearTeam;
        private Button btnAddTeam;

        //the length watcher that the last bind put on the text, edit text or phone number input
        private TextWatcher textWatcher;

        /**
         * The type must equal the viewType the holder was created for, since it decides which ids
         * are looked up and every other field stays null.
         */
        public MyViewHolder(@NonNull View itemView, int type) {
            super(itemView);

            if (type == TEXT_VIEW) {
                textView = (MaterialEditText) itemView.findViewById(R.id.textView);
                relText = (LinearLayout) itemView.findViewById(R.id.relText);
            } else if (type == EDIT_TEXT) {
                relEdittext = (LinearLayout) itemView.findViewById(R.id.relEdittext);
                editText = (MaterialEditText) itemView.findViewById(R.id.edittext);
            } else if (type == DATE_PICKER) {
                edtDatePicker = (MaterialEditText) itemView.findViewById(R.id.edtDatePicker);
                relDatePicker = (LinearLayout) itemView.findViewById(R.id.relDatePicker);
            } else if (type == DROP_DOWN) {
                reDropDown = (LinearLayout) itemView.findViewById(R.id.reDropDown);
                edtDropDown = (MaterialEditText) itemView.findViewById(R.id.edtDropDown);
                edtDropDownOther = (MaterialEditText) itemView.findViewById(R.id.edtDropDownOther);
            } else if (type == CHECK_BOX) {
                txtHeading = (TextView) itemView.findViewById(R.id.txtHeading);
                linMain = (LinearLayout) itemView.findViewById(R.id.linMain);
                relMain = (LinearLayout) itemView.findViewById(R.id.relMain);
            } else if (type == RADIO_BOX) {
                relMain = (LinearLayout) itemView.findViewById(R.id.relMain);
                txtHeading = (TextView) itemView.findViewById(R.id.txtHeading);
                linRadioGrp = (LinearLayout) itemView.findViewById(R.id.linRadioGrp);
                radioGrp = (RadioGroup) itemView.findViewById(R.id.radioGrp);
                edtTextOther = (MaterialEditText) itemView.findViewById(R.id.edtTextOther);
            } else if (type == LINK) {
                relLink = (LinearLayout) itemView.findViewById(R.id.relLink);
                edtLink = (MaterialEditText) itemView.findViewById(R.id.edtLink);
            } else if (type == PHONE_TEXT_VIEW) {
                relPhone = (LinearLayout) itemView.findViewById(R.id.relPhone);
                etPhoneCode = (MaterialEditText) itemView.findViewById(R.id.etPhoneCode);
                etPhoneField = (MaterialEditText) itemView.findViewById(R.id.etPhoneField);
            } else if (type == TEAM_VIEW) {
                relMain = (LinearLayout) itemView.findViewById(R.id.relMain);
                txtTeamHeading = (TextView) itemView.findViewById(R.id.txtTeamHeading);
                linCustomTeamFields = (LinearLayout) itemView.findViewById(R.id.linCustomTeamFields);
                linearTeam = (LinearLayout) itemView.findViewById(R.id.linearTeam);
                btnAddTeam = (Button) itemView.findViewById(R.id.btnAddTeam);
            }
        }
    }
}
