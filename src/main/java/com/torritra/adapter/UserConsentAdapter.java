/*
 * Shows a list of consent statements as RecyclerView rows, each with an optional checkbox, and
 * records the user's choices. While a row is bound, terms and privacy-policy placeholders in its
 * text are replaced by labels from the Gdpr object, and those labels become tappable spans that
 * open the in-app browser with the matching link. A shared JSON array holds one single-property
 * object per consent id, with the value "YES" or "NO". Each touch on a checkbox updates that array
 * and writes it as a string to preferences, which the constructor clears. The model's selection
 * field mirrors the array, so recycled rows show the right state when rebound.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.torritra.R;
import com.torritra.activity.TermAndConditionsInAppBrowserActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.UserConsent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserConsentAdapter extends RecyclerView.Adapter<UserConsentAdapter.ViewHolder> {

    public Context context;
    /**
     * When true, the last position is drawn with the loader layout instead of a consent row (see
     * getItemViewType).
     */
    public boolean isLoadingAdded = false;
    public boolean clickable = true;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<UserConsent> userConsentsList;
    private Gdpr gdpr;
    /**
     * Checkbox tint built in the constructor: grey when unchecked, the stored event color when
     * checked.
     */
    private ColorStateList colorStateList;
    public GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    /**
     * Reassigned during each bind, but only when the Gdpr holds a non-null value, so otherwise
     * each keeps its previous value or the initial empty string.
     */
    private String termsLabel = "", termsLink = "", privacyLabel = "", privacyLink = "";
    /**
     * Choices keyed by consent id, kept as one single-property object per id and serialized to
     * preferences after each pressed change.
     */
    private JsonArray jsonArray = new JsonArray();


    public UserConsentAdapter(Context context, List<UserConsent> userConsentsList, Gdpr gdpr) {
        this.context = context;
        this.userConsentsList = userConsentsList;
        this.gdpr = gdpr;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The negated attribute matches the unchecked state, so index 0 of the color array applies
        // when unchecked and index 1 when checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}};
        int[] color = new int[]{
                Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))};
        colorStateList = new ColorStateList(states, color);
        // Clears earlier data; the "NO" entries added during binding reach preferences only with
        // the first pressed checkbox.
        generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        ViewHolder viewHolder = null;
        switch (i) {
            case ITEM:
                // Inflated against the parent without attaching it, so the row root's layout_*
                // attributes are applied.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_userconsent_single, viewGroup, false);
                viewHolder = new ViewHolder(view, ITEM);
                break;
            case LOADING:
                // The loader row is inflated with the adapter's context rather than the parent's.
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new ViewHolder(view, LOADING);
                break;
        }

        // For any view type other than the two constants, null is returned.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        try {
            // Loader rows fall through and are left as inflated.
            if (getItemViewType(i) == ITEM) {
                final UserConsent userConsent = userConsentsList.get(i);
                String contentData = "";
                // Type id "1" rows get no checkbox, and the model records that no checkbox is
                // available.
                if (userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")) {
                    viewHolder.cbUserConsent.setVisibility(View.GONE);
                    userConsent.setIs_checkbox_available("NO");
                } else {
                    userConsent.setIs_checkbox_available("YES");
                    viewHolder.cbUserConsent.setVisibility(View.VISIBLE);
                }
                // setButtonTintList exists only from API 21 on, so older devices keep the default
                // tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewHolder.cbUserConsent.setButtonTintList(colorStateList);//set the color tint list
                }

                if (gdpr.getTermsAndConditions() != null && gdpr.getTermsAndConditions().getLabel() != null) {
                    termsLabel = gdpr.getTermsAndConditions().getLabel();
                }
                if (gdpr.getTermsAndConditions() != null && gdpr.getTermsAndConditions().getLink() != null) {
                    termsLink = gdpr.getTermsAndConditions().getLink();
                }
                if (gdpr.getPrivacyPolicy() != null && gdpr.getPrivacyPolicy().getLabel() != null) {
                    privacyLabel = gdpr.getPrivacyPolicy().getLabel();
                }
                if (gdpr.getPrivacyPolicy() != null && gdpr.getPrivacyPolicy().getLink() != null) {
                    privacyLink = gdpr.getPrivacyPolicy().getLink();
                }


                if ((userConsent.getContent().trim().contains("<|terms_and_conditions|>") && userConsent.getContent().trim().contains("<|privacy_policy|>")) || (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;") && userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;"))) {
                    if (userConsent.getContent().trim().contains("<|terms_and_conditions|>") && userConsent.getContent().trim().contains("<|privacy_policy|>")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("<|terms_and_conditions|>", termsLabel).replace("<|privacy_policy|>", privacyLabel)));
                    } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;") && userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("&lt;|terms_and_conditions|&gt;", termsLabel).replace("&lt;|privacy_policy|&gt;", privacyLabel)));
                    }

                    // With both placeholders, " (Required)" is appended only for rows that have a
                    // checkbox and is_compulsory "1"; type "1" rows never get it here. In the
                    // single-placeholder branches below, is_compulsory alone decides.
                    if (userConsent.getUserConsentSingleTypeId() != null && !userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")) {
                        if (userConsent.getIs_compulsory() != null && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
                            makeConsentDataClickable(contentData + " (Required)", new String[]{termsLabel, privacyLabel}, new String[]{termsLink, privacyLink}, viewHolder.tvUserConsent);
                        } else {
                            makeConsentDataClickable(contentData, new String[]{termsLabel, privacyLabel}, new String[]{termsLink, privacyLink}, viewHolder.tvUserConsent);
                        }
                    } else {
                        makeConsentDataClickable(contentData, new String[]{termsLabel, privacyLabel}, new String[]{termsLink, privacyLink}, viewHolder.tvUserConsent);
                    }
                } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;") || (userConsent.getContent().trim().contains("<|terms_and_conditions|>"))) {
                    if (userConsent.getContent().trim().contains("<|terms_and_conditions|>")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("<|terms_and_conditions|>", termsLabel)));
                    } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("&lt;|terms_and_conditions|&gt;", termsLabel)));
                    }
                    if (userConsent.getIs_compulsory() != null && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
                        makeConsentDataClickable(contentData + " (Required)", new String[]{termsLabel}, new String[]{termsLink}, viewHolder.tvUserConsent);
                    } else {
                        makeConsentDataClickable(contentData, new String[]{termsLabel}, new String[]{termsLink}, viewHolder.tvUserConsent);
                    }

                } else if (userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;") || (userConsent.getContent().trim().contains("<|privacy_policy|>"))) {
                    if (userConsent.getContent().trim().contains("<|privacy_policy|>")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("<|privacy_policy|>", privacyLabel)));
                    } else if (userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;")) {
                        contentData = String.valueOf(Html.fromHtml(userConsent.getContent().trim().replace("&lt;|privacy_policy|&gt;", privacyLabel)));
                    }
                    if (userConsent.getIs_compulsory() != null && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
                        makeConsentDataClickable(contentData + " (Required)", new String[]{privacyLabel}, new String[]{privacyLink}, viewHolder.tvUserConsent);
                    } else {
                        makeConsentDataClickable(contentData, new String[]{privacyLabel}, new String[]{privacyLink}, viewHolder.tvUserConsent);
                    }

                } else {
                    // Text without placeholders is shown as is, with no HTML rendering and no
                    // spans.
                    viewHolder.tvUserConsent.setText(userConsent.getContent().trim());
                }
                // The first bind of a consent adds an entry mapping its id to "NO" to the shared
                // array and sets the model's selection to "NO". A later bind keeps both, and the
                // checkbox, which may come from another row's holder, shows the model's selection.
                boolean isListed = false;
                for (int k = 0; k < jsonArray.size(); k++) {
                    isListed = isListed || jsonArray.get(k).getAsJsonObject().has(userConsent.getId());
                }
                if (!isListed) {
                    JsonObject jsonObject = new JsonObject();
                    try {
                        jsonObject.addProperty(userConsent.getId(), "NO");
                        jsonArray.add(jsonObject);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                    userConsentsList.get(i).setIs_user_consent_selected("NO");
                }
                // This runs before the listener is replaced, so a listener left from an earlier
                // bind of this recycled holder still fires here; the isPressed check below makes
                // it ignore that change.
                viewHolder.cbUserConsent.setChecked("YES".equals(userConsentsList.get(i).getIs_user_consent_selected()));
                viewHolder.cbUserConsent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only changes made by a touch are recorded; programmatic setChecked calls
                        // are skipped.
                        if (buttonView.isPressed()) {
                            // Drops this id's current entry so the array keeps one entry per id;
                            // the loop stops at the first match. The removal runs only on API 19
                            // and above.
                            for (int k = 0; k < jsonArray.size(); k++) {
                                try {
                                    if (jsonArray.get(k).getAsJsonObject().has(userConsent.getId())) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            jsonArray.remove(k);
                                            break;
                                        }
                                    }
                                } catch (JsonIOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The new entry goes to the end of the array. Example:
                            // [{"a":"NO"},{"b":"NO"}] after checking "a" becomes
                            // [{"b":"NO"},{"a":"YES"}].
                            if (isChecked) {
                                JsonObject jsonObject1 = new JsonObject();
                                jsonObject1.addProperty(userConsent.getId(), "YES");
                                jsonArray.add(jsonObject1);
                                userConsentsList.get(i).setIs_user_consent_selected("YES");

                            } else {
                                JsonObject jsonObject1 = new JsonObject();
                                jsonObject1.addProperty(userConsent.getId(), "NO");
                                jsonArray.add(jsonObject1);
                                userConsentsList.get(i).setIs_user_consent_selected("NO");
                            }
                            // The whole array is saved each time and replaces the previous string.
                            generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, jsonArray.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is only logged, and the row stays as far as it was
            // bound.
            System.out.println("Something with user consent ex - " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. The loading row is one of the list's own entries, not an
        // extra position.
        return (userConsentsList == null) ? 0 : userConsentsList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM, even when it is the last one. The last position is LOADING
        // only when the flag is set. Example: 5 items with the flag set gives LOADING at 4 and
        // ITEM at 0 to 3.
        return (position == 0) ? ITEM : ((position == userConsentsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbUserConsent;
        private TextView tvUserConsent;

        /**
         * Views are looked up by id, and the loader layout may lack them, so the text view is
         * null-checked before the regular typeface is set once per holder.
         */
        public ViewHolder(@NonNull View itemView, int value) {
            super(itemView);
            cbUserConsent = itemView.findViewById(R.id.cbUserConsent);
            tvUserConsent = itemView.findViewById(R.id.tvUserConsent);

            if (tvUserConsent != null) {
                tvUserConsent.setTypeface(typefaceRegular);
            }
        }
    }

    /**
     * Renders the text again as HTML after turning newlines into <br>, so line breaks survive.
     * Then every literal occurrence of each label gets a span that opens the in-app browser with
     * that label as title and the link at the same index. Both arrays must therefore be parallel
     * and of equal length. Example: labels {"Terms","Privacy"}; a tap on "Privacy" sends links[1].
     */
    private void makeConsentDataClickable(String contentData, final String[] textLableClick, final String[] links, TextView tvUserConsent) {
        SpannableString ss = new SpannableString(Html.fromHtml(contentData.replace("\n", "<br>")));
        for (int i = 0; i < textLableClick.length; i++) {
            // A final copy of the index, so each span's click handler reads the label and link for
            // its own index.
            final int finalI = i;

            // labels are plain text, so match them literally
            Matcher matcher = Pattern.compile(Pattern.quote(textLableClick[i])).matcher(ss);
            while (matcher.find()) {
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, TermAndConditionsInAppBrowserActivity.class);
                        // Needed to start an activity when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", textLableClick[finalI]);
                        intent.putExtra("link", links[finalI]);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are drawn without underline, in the textPrimaryDark color.
                        ds.setUnderlineText(false);
                        ds.setColor(context.getResources().getColor(R.color.textPrimaryDark));
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvUserConsent.setLinksClickable(true);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the press background.
        tvUserConsent.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserConsent.setText(ss, TextView.BufferType.SPANNABLE);
        tvUserConsent.setHighlightColor(Color.TRANSPARENT);
    }


}
