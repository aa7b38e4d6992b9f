/*
 * Provides a screen for creating or editing one custom drug record, with a name, an other name,
 * two free-text lines, eight dose values and four dose labels, and shows a live preview while the
 * user types. onCreate binds the views, reads the "Type" extra to choose create or edit mode,
 * loads the stored row through DBAdapter in edit mode, and attaches the save, clear and checkbox
 * listeners. The activity is the TextWatcher for all sixteen inputs, so onTextChanged rebuilds the
 * whole preview after any change. A successful save inserts or updates the row, restarts
 * MainActivity through displayItem, and shows an interstitial ad if one has finished loading.
 */
package valtanix.pediatricdosagecalculator;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Acts as its own checkbox listener and text watcher, so the four checkboxes and sixteen inputs
 * all report to the methods further down.
 */
public class CustomForm extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Screen heading, replaced with "Edit " plus the stored drug name in edit mode.
     */
    TextView title_textView;

    EditText drugName;
    EditText drugOtherName;
    EditText freetext_line1;
    EditText freetext_line2;
    /**
     * dose1 to dose4 hold the per-kg values and dose5 to dose8 the per-m² values for the same four
     * preview rows (dose1 pairs with dose5, dose2 with dose6, and so on), as onTextChanged shows.
     */
    EditText dose1;
    EditText dose2;
    EditText dose3;
    EditText dose4;
    EditText dose5;
    EditText dose6;
    EditText dose7;
    EditText dose8;
    EditText dosetext1;
    EditText dosetext2;
    EditText dosetext3;
    EditText dosetext4;
    /**
     * Label over the preview area: "PREVIEW" once any input changes, and "EXAMPLE" after a clear
     * restores the sample values.
     */
    TextView example;


    /**
     * Each checkbox only raises a toast in onCheckedChanged; none of them changes any stored or
     * previewed value.
     */
    CheckBox checkbox1;
    CheckBox checkbox2;
    CheckBox checkbox3;
    CheckBox checkbox4;

    /**
     * Opened in onCreate, and then closed and replaced with a new instance before each edit load,
     * insert or update.
     */
    DBAdapter dbAdapter;

    /**
     * Row id and sort value for edit mode, read from the launching intent's "RowID" and "Sort"
     * extras, each defaulting to 1 when missing.
     */
    long nRowID;
    long nSort;
    /**
     * Mode string from the launching intent; compared against CREATE_TYPE and EDIT_TYPE, and any
     * other value leaves the button label unset and makes the save click do nothing except call
     * MainActivity.setpagetocustom.
     */
    String type;
    private final String CREATE_TYPE = "Create";
    private final String EDIT_TYPE = "Edit";

    /**
     * Preview views that mirror the inputs; onTextChanged writes them and the clear handler resets
     * them to sample text.
     */
    TextView previewDrugName;
    TextView previewDrugOtherName;
    TextView previewFreeTextLine1;
    TextView previewFreeTextLine2;
    TextView previewDose1;
    TextView previewDose2;
    TextView previewDose3;
    TextView previewDose4;
    TextView previewDoseText1;
    TextView previewDoseText2;
    TextView previewDoseText3;
    TextView previewDoseText4;

    /**
     * Loaded at start and reloaded after every close, so an ad can be ready each time a save
     * succeeds.
     */
    InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customdrugform);

        // The listener reloads a fresh ad as soon as one is dismissed and tells MainActivity to
        // switch to its custom page, the same call the save button makes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                MainActivity.setpagetocustom();

            }
        });
        requestNewInterstitial();

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Captured once, when the screen opens; the create handler checks its row count, so a row
        // added later is not seen by this cursor.
        final Cursor c = dbAdapter.getLastRowID();

        title_textView = (TextView) findViewById(R.id.title_textView);
        drugName = (EditText) findViewById(R.id.custom_drug_name_main);
        drugOtherName = (EditText) findViewById(R.id.custom_drug_name_other);
        freetext_line1 = (EditText) findViewById(R.id.freetext_line1);
        freetext_line2 = (EditText) findViewById(R.id.freetext_line2);
        dose1 = (EditText) findViewById(R.id.dose1);
        dose2 = (EditText) findViewById(R.id.dose2);
        dose3 = (EditText) findViewById(R.id.dose3);
        dose4 = (EditText) findViewById(R.id.dose4);
        dose5 = (EditText) findViewById(R.id.dose5);
        dose6 = (EditText) findViewById(R.id.dose6);
        dose7 = (EditText) findViewById(R.id.dose7);
        dose8 = (EditText) findViewById(R.id.dose8);
        dosetext1 = (EditText) findViewById(R.id.dosetext1);
        dosetext2 = (EditText) findViewById(R.id.dosetext2);
        dosetext3 = (EditText) findViewById(R.id.dosetext3);
        dosetext4 = (EditText) findViewById(R.id.dosetext4);
        example = (TextView) findViewById(R.id.example);


        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkbox1.setOnCheckedChangeListener(this);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkbox2.setOnCheckedChangeListener(this);
        checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkbox3.setOnCheckedChangeListener(this);
        checkbox4 = (CheckBox) findViewById(R.id.checkbox4);
        checkbox4.setOnCheckedChangeListener(this);


        // Button label is set below by mode: "Create Drug" for create, "Save" for edit.
        final TextView create = (TextView) findViewById(R.id.create);

        previewDrugName = (TextView) findViewById(R.id.textView4);
        previewDrugOtherName = (TextView) findViewById(R.id.textView5);
        previewFreeTextLine1 = (TextView) findViewById(R.id.FreetextView1);
        previewFreeTextLine2 = (TextView) findViewById(R.id.freeTextView2);
        previewDose1 = (TextView) findViewById(R.id.textView6);
        previewDose2 = (TextView) findViewById(R.id.textView8);
        previewDose3 = (TextView) findViewById(R.id.textView10);
        previewDose4 = (TextView) findViewById(R.id.textView12);
        previewDoseText1 = (TextView) findViewById(R.id.textView7);
        previewDoseText2 = (TextView) findViewById(R.id.textView9);
        previewDoseText3 = (TextView) findViewById(R.id.textView11);
        previewDoseText4 = (TextView) findViewById(R.id.textView13);

        // Per-m² inputs are hidden but still bound and watched; in edit mode they still receive
        // stored values, which onTextChanged can then show in the preview.
        dose5.setVisibility(View.GONE);
        dose6.setVisibility(View.GONE);
        dose7.setVisibility(View.GONE);
        dose8.setVisibility(View.GONE);

        //Type of Intent
        type = getIntent().getStringExtra("Type");


        //Hide the keyboard when the example area is tapped
        example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the tapped view's window, letting the user
                // dismiss it by tapping the example area.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        //set text change listeners
        drugName.addTextChangedListener(this);
        // The watchers are attached before the edit branch fills the fields, so each setText there
        // also runs onTextChanged and the preview shows the loaded record at once.
        drugOtherName.addTextChangedListener(this);
        freetext_line1.addTextChangedListener(this);
        freetext_line2.addTextChangedListener(this);
        dose1.addTextChangedListener(this);
        dose2.addTextChangedListener(this);
        dose3.addTextChangedListener(this);
        dose4.addTextChangedListener(this);
        dose5.addTextChangedListener(this);
        dose6.addTextChangedListener(this);
        dose7.addTextChangedListener(this);
        dose8.addTextChangedListener(this);
        dosetext1.addTextChangedListener(this);
        dosetext2.addTextChangedListener(this);
        dosetext3.addTextChangedListener(this);
        dosetext4.addTextChangedListener(this);

        //Create Screen
        if (type.equals(CREATE_TYPE)) {
            create.setText("Create Drug");
        }
        //Edit Screen
        else if (type.equals(EDIT_TYPE)) {
            create.setText("Save");

            // Closes the adapter opened above and reads the row through a new adapter built on the
            // application context.
            dbAdapter.close();
            dbAdapter = new DBAdapter(getApplicationContext());
            dbAdapter.open();
            // The row id comes from an int extra widened to long; with no "RowID" extra the screen
            // loads row 1.
            nRowID = getIntent().getIntExtra("RowID", 1);
            Cursor row = dbAdapter.getDataWithRow(nRowID);

            // Values are read by column name; getColumnIndex returns -1 for a name the cursor
            // lacks, so these names must match DBAdapter's columns.
            title_textView.setText("Edit " + row.getString(row.getColumnIndex("drugName")));
            drugName.setText(row.getString(row.getColumnIndex("drugName")));
            drugOtherName.setText(row.getString(row.getColumnIndex("drugOtherName")));
            freetext_line1.setText(row.getString(row.getColumnIndex("line1")));
            freetext_line2.setText(row.getString(row.getColumnIndex("line2")));
            dose1.setText(row.getString(row.getColumnIndex("dose1")));
            dose2.setText(row.getString(row.getColumnIndex("dose2")));
            dose3.setText(row.getString(row.getColumnIndex("dose3")));
            dose4.setText(row.getString(row.getColumnIndex("dose4")));
            dose5.setText(row.getString(row.getColumnIndex("dose5")));
            dose6.setText(row.getString(row.getColumnIndex("dose6")));
            dose7.setText(row.getString(row.getColumnIndex("dose7")));
            dose8.setText(row.getString(row.getColumnIndex("dose8")));
            dosetext1.setText(row.getString(row.getColumnIndex("dosetext1")));
            dosetext2.setText(row.getString(row.getColumnIndex("dosetext2")));
            dosetext3.setText(row.getString(row.getColumnIndex("dosetext3")));
            dosetext4.setText(row.getString(row.getColumnIndex("dosetext4")));
            // The cursor is closed once all sixteen fields and the title are filled; the field
            // values stay in the EditTexts.
            row.close();
        }


        create.setOnClickListener(new View.OnClickListener()

                                  {
                                      @Override
                                      public void onClick(View v) {
                                          // Create mode saves only when the cursor captured in
                                          // onCreate had zero rows; otherwise it shows the upgrade
                                          // snackbar and adds nothing, which caps this screen at
                                          // one created record.
                                          if (type.equals(CREATE_TYPE)) {
                                              if (c.getCount() == 0) {
                                                  // The drug name is the only required input; every
                                                  // other field may be saved as an empty string.
                                                  if (!TextUtils.isEmpty(drugName.getText())) {


                                                      //Check Last Sort ID
                                                      dbAdapter.close();
                                                      dbAdapter = new DBAdapter(getApplicationContext());
                                                      dbAdapter.open();
                                                      // Shadows the outer cursor; this one is read fresh
                                                      // after reopening the adapter to find the current
                                                      // last sort value.
                                                      final Cursor c = dbAdapter.getLastRowID();
                                                      int sort_id;
                                                      if (c != null && c.getCount() > 0) {
                                                          // New sort value is one past the last stored one,
                                                          // e.g. a last value of 4 gives 5; with no rows the
                                                          // sort starts at 1.
                                                          sort_id = c.getInt(0) + 1;
                                                      } else {
                                                          sort_id = 1;
                                                      }
                                                      c.close();

                                                      // insertData returns a numeric result, and any value
                                                      // other than 0 is treated as success; dose labels go
                                                      // in before dose values, matching the parameter
                                                      // order used by updateData.
                                                      if (dbAdapter.insertData(drugName.getText().toString(), drugOtherName.getText().toString(), freetext_line1.getText().toString(), freetext_line2.getText().toString(), dosetext1.getText().toString(), dosetext2.getText().toString(), dosetext3.getText().toString(), dosetext4.getText().toString(), dose1.getText().toString(), dose2.getText().toString(), dose3.getText().toString(), dose4.getText().toString(), dose5.getText().toString(), dose6.getText().toString(), dose7.getText().toString(), dose8.getText().toString(), sort_id) != 0) {

                                                          Toast.makeText(getApplicationContext(), "Item added to database. App restarted to apply changed", Toast.LENGTH_SHORT).show();
                                                          // displayItem starts MainActivity and finishes this
                                                          // screen before the ad is shown, so the ad appears
                                                          // over the restarted main screen.
                                                          displayItem();

                                                          if (mInterstitialAd.isLoaded()) {
                                                              mInterstitialAd.show();
                                                          }

                                                      } else {
                                                          Toast.makeText(getApplicationContext(), "Failed insert to Database", Toast.LENGTH_SHORT).show();
                                                      }
                                                      dbAdapter.close();
                                                  } else {
                                                      Toast.makeText(getApplicationContext(), "Please enter drug name (required field)", Toast.LENGTH_SHORT).show();
                                                  }


                                              } else {
                                                  // Snackbar is anchored to the create button and
                                                  // stays for 2000 ms; its action opens the store page
                                                  // at the parsed address through ACTION_VIEW.
                                                  android.support.design.widget.Snackbar snackbar3 = android.support.design.widget.Snackbar.make(findViewById(R.id.create), "Only one item can be displayed. Purchase Pro version for full experience", android.support.design.widget.Snackbar.LENGTH_LONG).setDuration(2000)
                                                          .setAction("Upgrade", new View.OnClickListener() {

                                                              //Intent when click
                                                              @Override
                                                              public void onClick(View v) {
                                                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                  intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro"));
                                                                  startActivity(intent);
                                                              }
                                                          });
                                                  snackbar3.show();
                                              }

                                          } else if (type.equals(EDIT_TYPE)) {
                                              // Reads the row id and sort again from the intent,
                                              // so an edit keeps the record's existing sort value
                                              // instead of computing a new one.
                                              nRowID = getIntent().getIntExtra("RowID", 1);
                                              nSort = getIntent().getIntExtra("Sort", 1);

                                              // Debug log of the sort value passed to the update.
                                              Log.d("CustomForm", String.format("After Edit : %d", nSort));

                                              if (!TextUtils.isEmpty(drugName.getText())) {
                                                  dbAdapter.close();
                                                  dbAdapter = new DBAdapter(getApplicationContext());
                                                  dbAdapter.open();
                                                  // Updates the row with the same field order as the
                                                  // insert, and treats a true return as success.
                                                  if (dbAdapter.updateData(nRowID, drugName.getText().toString(), drugOtherName.getText().toString(), freetext_line1.getText().toString(), freetext_line2.getText().toString(), dosetext1.getText().toString(), dosetext2.getText().toString(), dosetext3.getText().toString(), dosetext4.getText().toString(), dose1.getText().toString(), dose2.getText().toString(), dose3.getText().toString(), dose4.getText().toString(), dose5.getText().toString(), dose6.getText().toString(), dose7.getText().toString(), dose8.getText().toString(), nSort)) {
                                                      Toast.makeText(getApplicationContext(), "Item added to database. App restarted to apply changed", Toast.LENGTH_SHORT).show();
                                                      displayItem();

                                                      if (mInterstitialAd.isLoaded()) {
                                                          mInterstitialAd.show();
                                                      }

                                                  } else {
                                                      Toast.makeText(getApplicationContext(), "Failed insert to Database", Toast.LENGTH_SHORT).show();
                                                  }
                                                  dbAdapter.close();
                                              } else {
                                                  Toast.makeText(getApplicationContext(), "Please enter drug name (required field)", Toast.LENGTH_SHORT).show();
                                              }
                                          }

                                          // Runs after every click in every branch, including a
                                          // failed save or a missing name.
                                          MainActivity.setpagetocustom();

                                      }
                                  }

        );

        //Clear Screen
        View clear = findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener()


                                 {
                                     @Override
                                     public void onClick(View v) {
                                         // Each setText("") below fires onTextChanged through the
                                         // watchers, which switches the label to "PREVIEW" and
                                         // empties the preview; the label and sample preview
                                         // values are set only after all fields are cleared, so
                                         // they are not overwritten again.
                                         Toast.makeText(getApplicationContext(), "Clear", Toast.LENGTH_SHORT).show();
                                         drugName.setText("");
                                         drugOtherName.setText("");
                                         freetext_line1.setText("");
                                         freetext_line2.setText("");
                                         dose1.setText("");
                                         dose2.setText("");
                                         dose3.setText("");
                                         dose4.setText("");
                                         dose5.setText("");
                                         dose6.setText("");
                                         dose7.setText("");
                                         dose8.setText("");
                                         dosetext1.setText("");
                                         dosetext2.setText("");
                                         dosetext3.setText("");
                                         dosetext4.setText("");
                                         example.setText("EXAMPLE");

                                         //Preview Clear
                                         //Text Set
                                         previewDrugName.setText("Paracetamol");
                                         // Sample values restore the example preview, e.g. a dose
                                         // row reading 10 next to "mg Q6H (Min)".
                                         previewDrugOtherName.setText("Panadol");
                                         previewFreeTextLine1.setText("Freetext Line1");
                                         previewFreeTextLine2.setText("Freetext Line2");

                                         //Dose Set
                                         previewDose1.setText("10");
                                         previewDose2.setText("15");
                                         previewDose3.setText("0.2");
                                         previewDose4.setText("0.3");

                                         //Dose Type Set
                                         previewDoseText1.setText("mg Q6H (Min)");
                                         previewDoseText2.setText("mg Q6H (Max)");
                                         previewDoseText3.setText("mL Q6H Orally");
                                         previewDoseText4.setText("mL Q6H Orally");

                                     }
                                 }

        );

    }

    /**
     * Starts loading an interstitial with a default request; isLoaded stays false until it
     * arrives, so a save before then shows no ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Starts a new MainActivity and finishes this one, which is how saved changes reach the main
     * screen.
     */
    public void displayItem() {
        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter in its current state; the save paths have usually closed it already
        // by this point.
        dbAdapter.close();
        super.onDestroy();
    }


    //Checkbox toggled
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every checkbox shows the same toast whether it is checked or unchecked; buttonView is
        // compared by reference against the four bound checkboxes.
        if (isChecked) {
            if (buttonView == checkbox1) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();

            }
            if (buttonView == checkbox2) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();

            }
            if (buttonView == checkbox3) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();
            }
            if (buttonView == checkbox4) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (buttonView == checkbox1) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();

            }
            if (buttonView == checkbox2) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();

            }
            if (buttonView == checkbox3) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();
            }
            if (buttonView == checkbox4) {
                Toast.makeText(getApplicationContext(), "Body surface area function only available in Dosage Calculator Pro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Not used; the preview is rebuilt only in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Ignores the change details and rebuilds every preview view from the current contents of all
     * inputs, so it does not matter which of the sixteen fields fired.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Switching the label signals that the preview now shows user input instead of the sample.
        example.setText("PREVIEW");

        previewDrugName.setText(drugName.getText().toString());
        previewDrugOtherName.setText(drugOtherName.getText().toString());
        previewFreeTextLine1.setText(freetext_line1.getText().toString());
        previewFreeTextLine2.setText(freetext_line2.getText().toString());
        //check when text too long
        if ((freetext_line1.getText().length() > 30) || (freetext_line2.getText().length() > 30)) {
            Toast.makeText(getApplicationContext(), "Freetext Line may be too long that overlapping text may appear", Toast.LENGTH_SHORT).show();
        }

        previewDoseText1.setText(dosetext1.getText().toString());
        previewDoseText2.setText(dosetext2.getText().toString());
        previewDoseText3.setText(dosetext3.getText().toString());
        previewDoseText4.setText(dosetext4.getText().toString());

        // Picks the form for each dose row: a per-kg value is shown with "/kg " when its per-m²
        // partner is empty, and a per-m² value with "/m² " when its per-kg partner is empty, e.g.
        // dose1 "10" and dose5 empty gives "10/kg ". When both are filled, neither branch runs and
        // the row keeps its previous text.
        if (dose5.getText().length() == 0) {
            previewDose1.setText(dose1.getText().toString() + "/kg ");
        }
        if (dose1.getText().length() == 0) {
            previewDose1.setText(dose5.getText().toString() + "/m\u00B2 ");
        }

        if (dose6.getText().length() == 0) {
            previewDose2.setText(dose2.getText().toString() + "/kg ");
        }
        if (dose2.getText().length() == 0) {
            previewDose2.setText(dose6.getText().toString() + "/m\u00B2 ");
        }

        if (dose7.getText().length() == 0) {
            previewDose3.setText(dose3.getText().toString() + "/kg ");
        }
        if (dose3.getText().length() == 0) {
            previewDose3.setText(dose7.getText().toString() + "/m\u00B2 ");
        }

        if (dose8.getText().length() == 0) {
            previewDose4.setText(dose4.getText().toString() + "/kg ");
        }
        if (dose4.getText().length() == 0) {
            previewDose4.setText(dose8.getText().toString() + "/m\u00B2 ");
        }

        //If Both Empty
        if ((dose1.getText().length() == 0) && (dose5.getText().length() == 0)) {
            previewDose1.setText("");
        }
        if ((dose2.getText().length() == 0) && (dose6.getText().length() == 0)) {
            previewDose2.setText("");
        }
        if ((dose3.getText().length() == 0) && (dose7.getText().length() == 0)) {
            previewDose3.setText("");
        }
        if ((dose4.getText().length() == 0) && (dose8.getText().length() == 0)) {
            previewDose4.setText("");
        }

    }

    /**
     * Not used; all preview work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
