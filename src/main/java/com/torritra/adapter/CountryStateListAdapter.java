/*
 * Shows a single-choice list of countries, states, cities or RSVP options in a RecyclerView, with
 * a search filter over the item names. The mode string selectedFilterType decides which pair of
 * lists (full and filtered) every method reads. The Filter builds a new filtered list on its
 * worker thread and swaps it in on publish. Publishing also shows or hides the no-results view and
 * the done button. The current choice lives in the selection activity's selectedCountry,
 * selectedState, selectedCity and selectedRSVPDropDown strings: binding checks the row whose tag
 * matches, and a row click writes the tag back and redraws the list.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.rspvmodel.Option;
import com.torritra.reponsemodels.City;
import com.torritra.reponsemodels.Country;
import com.torritra.reponsemodels.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable so a search box can call getFilter().filter(query), and uses two view
 * types: a radio row and a bottom loader.
 */
public class CountryStateListAdapter extends RecyclerView.Adapter<CountryStateListAdapter.MyViewHolder> implements Filterable {

    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;
    /**
     * When true, the last position of the current filtered list is bound with the loader layout
     * instead of a radio row. getItemCount does not change because of it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Made visible by publishResults when a search leaves the current list empty, and hidden
     * otherwise.
     */
    private LinearLayout noSearchFound;
    /**
     * Full source lists. Filtering reads them and never changes them, so clearing the query can
     * always restore everything.
     */
    private List<Country> countryList = new ArrayList<>();
    private List<Region> regionList = new ArrayList<>();
    private List<City> cityList = new ArrayList<>();
    /**
     * Filtered lists are the ones actually displayed. The constructor points each one at the same
     * object as its full list, so every item shows until the first search.
     */
    private List<Country> countryListFiltered = new ArrayList<>();
    private List<Region> regionListFiltered = new ArrayList<>();
    private List<Option> rsvpDropDownFiltered = new ArrayList<>();
    private List<City> cityListFiltered = new ArrayList<>();
    private int checkBoxSelectedCount = 0;
    private String selectedFilterType;
    private GeneralHelper generalHelper;
    private String selectedFilterLisAll;
    private Context context;
    private Button btnDone;
    private Typeface typefaceRegular, typefaceMedium;
    private List<Option> rsvpDropDownValueList;
    private CountryStateSelectionActivity countryStateSelectionActivity;
    /**
     * Two-state tint for the radio buttons. It is built once in the constructor and applied to
     * every radio row at bind time.
     */
    private ColorStateList colorStateList;

    /**
     * Lists are stored by reference. rsvpDropDownValueList serves as both the full and the
     * filtered RSVP list until a search replaces the filtered one.
     */
    public CountryStateListAdapter(CountryStateSelectionActivity countryStateSelectionActivity, Context context, LinearLayout noSearchFound, String selectedFilterType, List<Country> countryList, List<Region> regionList, List<City> cityList, List<Option> rsvpDropDownValueList, String selectedFilterLisAll, Button btnDone) {
        this.selectedFilterType = selectedFilterType;
        this.context = context;
        this.noSearchFound = noSearchFound;
        this.btnDone = btnDone;
        this.countryList = countryList;
        this.regionList = regionList;
        this.cityList = cityList;
        this.countryListFiltered = countryList;
        this.regionListFiltered = regionList;
        this.rsvpDropDownFiltered = rsvpDropDownValueList;
        this.rsvpDropDownValueList = rsvpDropDownValueList;
        this.cityListFiltered = cityList;
        this.generalHelper = new GeneralHelper(context);
        this.selectedFilterLisAll = selectedFilterLisAll;
        this.countryStateSelectionActivity = countryStateSelectionActivity;

        generalHelper = new GeneralHelper(context);

        // The checked colour is parsed from a saved preference string. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, so that preference must already hold a
        // colour such as "#RRGGBB" when the adapter is built.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    @Override
    public Filter getFilter() {

        // Each call returns a new Filter. Android's Filter runs performFiltering on a worker
        // thread and then publishResults on the UI thread.
        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's own thread: it works on local copies of the filtered
                // lists, and the adapter's own lists change only in publishResults, on the UI
                // thread, just before notifyDataSetChanged.
                List<Country> countryListFiltered = CountryStateListAdapter.this.countryListFiltered;
                List<Region> regionListFiltered = CountryStateListAdapter.this.regionListFiltered;
                List<Option> rsvpDropDownFiltered = CountryStateListAdapter.this.rsvpDropDownFiltered;
                List<City> cityListFiltered = CountryStateListAdapter.this.cityListFiltered;
                // An empty query restores the full list for the current mode. Any mode other than
                // country, state or rsvpDropDown gets the city list here.
                if (charString.isEmpty()) {

                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        countryListFiltered = countryList;

                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        regionListFiltered = regionList;
                    } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown")) {
                        rsvpDropDownFiltered = rsvpDropDownValueList;
                    } else {
                        cityListFiltered = cityList;
                    }
                } else {
                    // A non-empty query keeps items whose lower-cased name contains the
                    // lower-cased query. For example, "ind" keeps "India" and "Indonesia" but
                    // drops "Iran".
                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        // A fresh list is built on every search, so the full source list is left
                        // as it was.
                        List<Country> filteredList = new ArrayList<>();
                        for (Country country : countryList) {
                            if (country.getCountryName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(country);
                            }
                        }
                        countryListFiltered = filteredList;
                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        List<Region> filteredList = new ArrayList<>();
                        for (Region region : regionList) {
                            if (region.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(region);
                            }
                        }
                        regionListFiltered = filteredList;
                    } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown")) {
                        List<Option> filteredList = new ArrayList<>();
                        for (Option option : rsvpDropDownValueList) {
                            if (option.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(option);
                            }
                        }
                        rsvpDropDownFiltered = filteredList;
                    } else {
                        List<City> filteredList = new ArrayList<>();
                        for (City city : cityList) {
                            if (city.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(city);
                            }
                        }
                        cityListFiltered = filteredList;
                    }
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Chooses which list becomes the result by mode. Any mode string other than the
                // four named ones returns the region list.
                if (selectedFilterType.equalsIgnoreCase("country")) {
                    filterResults.values = countryListFiltered;
                } else if (selectedFilterType.equalsIgnoreCase("state")) {
                    filterResults.values = regionListFiltered;
                } else if (selectedFilterType.equalsIgnoreCase("city")) {
                    filterResults.values = cityListFiltered;
                } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown")) {
                    filterResults.values = rsvpDropDownFiltered;
                } else {
                    filterResults.values = regionListFiltered;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                if (selectedFilterType.equalsIgnoreCase("country")) {
                    countryListFiltered = (ArrayList<Country>) filterResults.values;
                    // An empty result shows the no-results view and hides the done button; a
                    // non-empty result does the reverse.
                    if (countryListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                } else if (selectedFilterType.equalsIgnoreCase("state")) {
                    regionListFiltered = (ArrayList<Region>) filterResults.values;
                    if (regionListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown")) {
                    // In RSVP mode only the no-results view is toggled, and the done button keeps
                    // whatever visibility it already had.
                    rsvpDropDownFiltered = (ArrayList<Option>) filterResults.values;
                    if (rsvpDropDownFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This branch covers "city" and any other mode that is not country, state or
                    // rsvpDropDown.
                    cityListFiltered = (ArrayList<City>) filterResults.values;
                    if (cityListFiltered.size() > 0) {
                        noSearchFound.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        noSearchFound.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                }
                // The filtered list object has been replaced, so the whole list is redrawn rather
                // than individual rows.
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public CountryStateListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {

        View v;
        MyViewHolder holder = null;

        // Only the two ids from getItemViewType reach here. Any other value would leave holder
        // null.
        switch (viewType) {
            case ITEM_RADIO:
                // Inflated against the parent without attaching it, so the row keeps its own
                // layout params (the full width). RecyclerView attaches it later.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, parent, false);
                holder = new MyViewHolder(v, ITEM_RADIO);
                break;

            case LOADING:
                // The loader row is inflated with the adapter's stored context rather than the
                // parent's.
                v = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(v, LOADING);

                break;


        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final CountryStateListAdapter.MyViewHolder holder, int position) {

        // The whole bind is wrapped so that a failure in one row, such as a null name or an
        // unparsable colour preference, is only logged. The row then stays partly bound and the
        // app does not crash.
        try {


            switch (getItemViewType(position)) {
                case ITEM_RADIO:

                    // In every mode the label is the trimmed name, and the radio tag is that
                    // trimmed name or "none" when it trims to empty. The tag is what gets compared
                    // with, and stored as, the selection. For example, " Kerala " gives the label
                    // and tag "Kerala".
                    if (selectedFilterType.equalsIgnoreCase("country")) {
                        Country categoryModel = countryListFiltered.get(position);

                        holder.tvFilterName.setText(countryListFiltered.get(position).getCountryName().trim());
                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                        if (categoryModel.getCountryName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(categoryModel.getCountryName().trim());
                        }
                    } else if (selectedFilterType.equalsIgnoreCase("state")) {
                        Region categoryModel = regionListFiltered.get(position);
                        holder.tvFilterName.setText(categoryModel.getName().trim());
                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                        if (categoryModel.getName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(categoryModel.getName().trim());
                        }

                    } else if (selectedFilterType.equalsIgnoreCase("city")) {
                        City categoryModel = cityListFiltered.get(position);
                        holder.tvFilterName.setText(categoryModel.getName().trim());
                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);
                        if (categoryModel.getName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(categoryModel.getName().trim());
                        }
                    } else {
                        Option categoryModel = rsvpDropDownFiltered.get(position);
                        holder.tvFilterName.setText(categoryModel.getName().trim());
                        CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);
                        if (categoryModel.getName().trim().equalsIgnoreCase("")) {
                            holder.rbFilterName.setTag("none");
                        } else {
                            holder.rbFilterName.setTag(categoryModel.getName().trim());
                        }
                    }


                    // Stays "" when the activity holds no choice for this mode. Tags are never
                    // empty ("none" or a non-empty name), so "" checks no row.
                    String selectedValue = "";
                    if (selectedFilterType.equalsIgnoreCase("country") && !countryStateSelectionActivity.selectedCountry.equals("")) {
                        selectedValue = countryStateSelectionActivity.selectedCountry;
                    } else if (selectedFilterType.equalsIgnoreCase("state") && !countryStateSelectionActivity.selectedState.equals("")) {
                        selectedValue = countryStateSelectionActivity.selectedState;
                    } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown") && !countryStateSelectionActivity.selectedRSVPDropDown.equals("")) {
                        selectedValue = countryStateSelectionActivity.selectedRSVPDropDown;
                    } else if (selectedFilterType.equalsIgnoreCase("city") && !countryStateSelectionActivity.selectedCity.equals("")) {
                        selectedValue = countryStateSelectionActivity.selectedCity;
                    }
                    // The comparison ignores case, so a stored "kerala" checks the row tagged
                    // "Kerala". Both branches set the state explicitly because holders are
                    // recycled and would otherwise keep an earlier row's check.
                    if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selectedValue)) {
                        holder.rbFilterName.setChecked(true);
                    } else {
                        holder.rbFilterName.setChecked(false);
                    }

                    // Once checked, the button is re-tinted with a single solid event colour,
                    // using the compat helper below Lollipop and the platform method from Lollipop
                    // on. The two-state list is applied again on the next bind.
                    holder.rbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    CompoundButtonCompat.setButtonTintList(buttonView,
                                            ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                                } else {
                                    buttonView.setButtonTintList(
                                            ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                                }
                            }
                        }
                    });

                    // The click is handled on the whole row container. It hides the keyboard, then
                    // acts only when this row is not already checked, so tapping the current
                    // choice never clears it.
                    holder.linRadio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            generalHelper.printLog("clicking", "click works");
                            generalHelper.hideSoftKeyboard(countryStateSelectionActivity);
                            if (!holder.rbFilterName.isChecked()) {
                                // The tag is stored in the activity field for the current mode.
                                // Any other mode stores nothing.
                                if (selectedFilterType.equalsIgnoreCase("country")) {
                                    countryStateSelectionActivity.selectedCountry = holder.rbFilterName.getTag().toString();

                                } else if (selectedFilterType.equalsIgnoreCase("state")) {
                                    countryStateSelectionActivity.selectedState = holder.rbFilterName.getTag().toString();

                                } else if (selectedFilterType.equalsIgnoreCase("rsvpDropDown")) {
                                    countryStateSelectionActivity.selectedRSVPDropDown = holder.rbFilterName.getTag().toString();
                                } else if (selectedFilterType.equalsIgnoreCase("city")) {
                                    countryStateSelectionActivity.selectedCity = holder.rbFilterName.getTag().toString();
                                }
                                // A full redraw lets every row re-bind against the new selection,
                                // unchecking the old row and checking this one.
                                notifyDataSetChanged();
                            }
                        }
                    });

                    break;
                case LOADING:
                    // The spinner's indeterminate drawable is tinted with the event colour using
                    // SRC_IN, which keeps its shape and replaces its colour.
                    holder.progressBarFilter.setVisibility(View.VISIBLE);
                    holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is dropped.
            generalHelper.printLog("Error_", "" + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // LOADING is returned only for the last index of the current mode's list while
        // isLoadingAdded is set. With 10 items and the flag on, position 9 is the loader and
        // positions 0 to 8 are radios. An empty list gives size - 1 = -1, which no position
        // matches.
        if (selectedFilterType.equalsIgnoreCase("country")) {
            viewType = (position == countryListFiltered.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
        } else if (selectedFilterType.equalsIgnoreCase("state")) {
            viewType = (position == regionListFiltered.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
        } else if (selectedFilterType.equalsIgnoreCase("city")) {
            viewType = (position == cityListFiltered.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
        } else {
            viewType = (position == rsvpDropDownFiltered.size() - 1 && isLoadingAdded) ? LOADING : ITEM_RADIO;
        }
        return viewType;

    }

    @Override
    public int getItemCount() {
        int itemCount;
        // Counts the filtered list of the current mode. Any mode string other than country, state
        // or city reads the RSVP list.
        if (selectedFilterType.equalsIgnoreCase("country")) {
            itemCount = countryListFiltered.size();
        } else if (selectedFilterType.equalsIgnoreCase("state")) {
            itemCount = regionListFiltered.size();
        }else if (selectedFilterType.equalsIgnoreCase("city")) {
            itemCount = cityListFiltered.size();
        }
        else {
            itemCount = rsvpDropDownFiltered.size();
        }
        return itemCount;
    }

    /**
     * Looks up only the views that belong to its view type, so the fields for the other type stay
     * null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbFilterName;
        private TextView tvFilterName;
        private ProgressBar progressBarFilter;
        private LinearLayout linRadio;


        public MyViewHolder(View view, int itemViewType) {
            super(view);
            // Each new holder replaces the adapter's shared generalHelper and typefaces, using the
            // inflated view's context.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            if (itemViewType == ITEM_RADIO) {
                linRadio = (LinearLayout) view.findViewById(R.id.linearContainer);
                rbFilterName = (RadioButton) view.findViewById(R.id.rbFilterName);
                tvFilterName = (TextView) view.findViewById(R.id.tvFilterName);

                // The null checks let a layout without one of these ids still bind, with that view
                // left in its default font.
                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (itemViewType == LOADING) {
                // Used only by the LOADING branch of onBindViewHolder, which shows and tints it.
                progressBarFilter = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }
    }

}
