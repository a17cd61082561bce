/*
 * Shows three account choices (convert, create, use) as a radio group with expandable detail
 * panels, plus a back link, and sets every label from marketplace-specific strings at creation.
 * Selecting a radio option runs handleCheckChange, which shows only that option's panel and
 * restyles all three rows. Each action button writes its own DataStore flag, switches to the
 * hamburger tab and then starts an SSO logout. The back link and the system back key log out
 * without writing a flag. The use option is selected by default.
 */
package com.amazon.mShop.business.upsell;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amazon.mShop.business.R;
import com.amazon.mShop.business.signin.ResourceUtils;
import com.amazon.mShop.business.sso.BusinessUtil;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.rio.j2me.client.persistence.DataStore;

/**
 * Activity that shows the upsell options for creating, converting or using a business account
 */
public class UpsellActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "UpsellActivity";

    private TextView emailIdTxtView;

    private RadioButton radioButtonConvert;
    private RadioButton radioButtonCreate;
    private RadioButton radioButtonUse;

    private Button convertABButton;
    private Button createABButton;
    private Button useABButton;

    private ConstraintLayout convertABExpandLayout;
    private ConstraintLayout createABExpandLayout;
    private ConstraintLayout useABExpandLayout;

    private TextView upsellOptionsTitle;
    private TextView expandTextOne;
    private TextView expandTextOneBottom;
    private TextView expandTextTwo;
    private TextView expandTextThree;
    private RadioGroup radioGroup;

    private TextView backButton;
    private View createViewBorder;
    private View convertViewBorder;
    private View useViewBorder;

    /**
     * Fetched once when the instance is constructed, before onCreate runs; onClick writes its
     * launch flags here.
     */
    final DataStore store = AndroidPlatform.getInstance().getDataStore();

    /**
     * setContentView must run first because every findViewById below depends on the inflated
     * layout. An id that is missing from that layout would make the setText call that follows it
     * throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_activity);

         emailIdTxtView = findViewById(R.id.email_error_txt);
         emailIdTxtView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_error_message"));

        createABExpandLayout = findViewById(R.id.create_ab_expand_layout);
        convertABExpandLayout = findViewById(R.id.convert_ab_expand_layout);
        useABExpandLayout = findViewById(R.id.use_ab_expand_layout);

        radioGroup = findViewById(R.id.radio_group);

        convertABButton = findViewById(R.id.convert_ab_btn);
        convertABButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_1_expand_btn"));
        createABButton = findViewById(R.id.create_ab_btn);
        createABButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_2_expand_btn"));
        useABButton = findViewById(R.id.use_ab_btn);
        useABButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_3_expand_btn"));

        radioButtonConvert = findViewById(R.id.convert_ab_radio_btn);
        radioButtonConvert.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_1"));
        radioButtonCreate = findViewById(R.id.create_ab_radio_btn);
        radioButtonCreate.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_2"));
        radioButtonUse = findViewById(R.id.use_ab_radio_btn);
        radioButtonUse.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_3"));

        upsellOptionsTitle = findViewById(R.id.upsell_options_title);
        upsellOptionsTitle.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_options_title"));

        expandTextOne = findViewById(R.id.upsell_radio_option_1_expand_text);
        expandTextOne.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_1_expand_text"));

        expandTextOneBottom = findViewById(R.id.upsell_radio_option_1_bottom_expand_text);
        expandTextOneBottom.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_1_bottom_expand_text"));
        expandTextTwo = findViewById(R.id.upsell_radio_option_2_expand_text);
        expandTextTwo.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_2_expand_text"));
        expandTextThree = findViewById(R.id.upsell_radio_option_3_expand_text);
        expandTextThree.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_radio_option_3_expand_text"));

        backButton = findViewById(R.id.back_txt_btn);
        backButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business:string/upsell_back"));

        // All four clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        useABButton.setOnClickListener(this);
        convertABButton.setOnClickListener(this);
        createABButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // These separator views are toggled by handleCheckChange, which hides the selected row's
        // border and shows the other two.
        convertViewBorder = findViewById(R.id.convert_border);
        createViewBorder = findViewById(R.id.create_border);
        useViewBorder = findViewById(R.id.use_border);

        // making use ab account option text bold on load
        radioButtonUse.setTypeface(null, Typeface.BOLD);
        // handleRadioOptions checks the use option before it registers the listener, so
        // handleCheckChange does not run for this initial state. Only the bold font set above and
        // the visible use panel are applied; backgrounds and borders stay as the layout defines
        // them until the user changes the selection.
        handleRadioOptions();

    }

    /**
     * The branches are separate ifs rather than else-if, but a click carries a single view id, so
     * at most one of them runs. For the three account buttons, the flag is stored before the
     * logout call, so it is already persisted when that flow starts.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() ==  R.id.create_ab_btn){
            DebugUtil.Log.d(TAG, "Launching Registration flow from create ab btn.");
            // Each button writes a different key (create, convert or sign-in). The value is always
            // true, and nothing in this class clears it.
            store.putBoolean("upsell_create_launch_registration", true);
            BusinessUtil.selectHamburgerTab();
            SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
        }

        if(v.getId() ==  R.id.convert_ab_btn){
            DebugUtil.Log.d(TAG, "Launching Registration flow from convert ab btn.");
            store.putBoolean("upsell_convert_launch_registration", true);
            BusinessUtil.selectHamburgerTab();
            SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
        }

        if(v.getId() ==  R.id.use_ab_btn){
            DebugUtil.Log.d(TAG, "Launching sign in flow from use ab btn.");
            store.putBoolean("upsell_launch_sign_in", true);
            BusinessUtil.selectHamburgerTab();
            SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
        }

        // The back link does the same tab switch and logout as the buttons but stores no flag.
        if(v.getId() ==  R.id.back_txt_btn){
            DebugUtil.Log.d(TAG, "Logging out as back button text pressed");
            BusinessUtil.selectHamburgerTab();
            SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
        }
    }

    /**
     * The radioGroup.check call fires no listener because the listener is attached afterwards.
     * Attaching it first would run handleCheckChange for the use option on load and apply its
     * colours and borders.
     */
    private void handleRadioOptions(){
        radioGroup.check(R.id.use_ab_radio_btn);
        useABExpandLayout.setVisibility(View.VISIBLE);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DebugUtil.Log.d(TAG, "Currently radio button checked - "+checkedId);
                handleCheckChange(checkedId);
            }
        });
    }

    /**
     * For the checked option, this makes its panel visible, its label bold, its background white
     * and its border hidden, and does the reverse for the other two options. An id that matches
     * none of the three radio buttons changes nothing apart from the two log lines.
     */
    public void handleCheckChange(int checkedId){
        // Both colours are resolved again on every call, through the application context.
        int greyColor = ContextCompat.getColor(getApplicationContext(), R.color.grey);
        int whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.amznWhite);
        DebugUtil.Log.d(TAG, "Currently radio button handleCheckChange 1 - "+checkedId);
        // Example: checking create shows createABExpandLayout, makes the create row bold and
        // white, turns the convert and use rows grey, and hides only createViewBorder.
        if(checkedId == R.id.create_ab_radio_btn){
            createABExpandLayout.setVisibility(View.VISIBLE);

            convertABExpandLayout.setVisibility(View.GONE);
            useABExpandLayout.setVisibility(View.GONE);

            // making the create ab accounts text bold and non-bold for others on the activity
            radioButtonCreate.setTypeface(null, Typeface.BOLD);
            radioButtonConvert.setTypeface(null, Typeface.NORMAL);
            radioButtonUse.setTypeface(null, Typeface.NORMAL);

            radioButtonCreate.setBackgroundColor(whiteColor);
            radioButtonUse.setBackgroundColor(greyColor);
            radioButtonConvert.setBackgroundColor(greyColor);

            convertViewBorder.setVisibility(View.VISIBLE);
            createViewBorder.setVisibility(View.GONE);
            useViewBorder.setVisibility(View.VISIBLE);

        }
        else if(checkedId == R.id.convert_ab_radio_btn){
            createABExpandLayout.setVisibility(View.GONE);

            convertABExpandLayout.setVisibility(View.VISIBLE);
            useABExpandLayout.setVisibility(View.GONE);

            radioButtonCreate.setTypeface(null, Typeface.NORMAL);
            radioButtonConvert.setTypeface(null, Typeface.BOLD);
            radioButtonUse.setTypeface(null, Typeface.NORMAL);

            radioButtonCreate.setBackgroundColor(greyColor);
            radioButtonUse.setBackgroundColor(greyColor);
            radioButtonConvert.setBackgroundColor(whiteColor);

            convertViewBorder.setVisibility(View.GONE);
            createViewBorder.setVisibility(View.VISIBLE);
            useViewBorder.setVisibility(View.VISIBLE);
        }
        else if(checkedId == R.id.use_ab_radio_btn){
            createABExpandLayout.setVisibility(View.GONE);

            convertABExpandLayout.setVisibility(View.GONE);
            useABExpandLayout.setVisibility(View.VISIBLE);

            radioButtonConvert.setTypeface(null, Typeface.NORMAL);
            radioButtonCreate.setTypeface(null, Typeface.NORMAL);
            radioButtonUse.setTypeface(null, Typeface.BOLD);

            radioButtonCreate.setBackgroundColor(greyColor);
            radioButtonUse.setBackgroundColor(whiteColor);
            radioButtonConvert.setBackgroundColor(greyColor);

            convertViewBorder.setVisibility(View.VISIBLE);
            createViewBorder.setVisibility(View.VISIBLE);
            useViewBorder.setVisibility(View.GONE);
        }

        DebugUtil.Log.d(TAG, "Currently radio button handleCheckChange 2 - "+checkedId);
    }

    /**
     * super.onBackPressed runs first, which by default finishes the activity, and the SSO logout
     * is then started with this activity as its context. Unlike the back link, this path does not
     * select the hamburger tab.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DebugUtil.Log.d(TAG, "Logging out as back button pressed.");
        SSOUtil.getCurrentIdentityType().handleSSOLogout(this);
    }
}
