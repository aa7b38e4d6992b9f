/*
 * Shows the parental drug list through a ParentalDrugAdapter and sets up four listeners in
 * onCreateView. A text watcher narrows the list as the search box changes. A focus listener and a
 * scroll listener hide or show ads through MainActivity. A row click opens an action dialog for
 * that drug. Ad state is shared through MainActivity's static hideAds and showAds, so the focus
 * and scroll listeners can override each other. notifySeekBarChanged handles weight changes and
 * only filters once onCreateView has built the adapter.
 */
package valtanix.pediatricdosagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Parental extends Fragment {

    private ListView listViewForParental;
    private ParentalDrugAdapter adapter;
    EditText searchview;
    int preLast=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_parental, container, false);
        listViewForParental = (ListView) v.findViewById(R.id.parentallistview);
        // The adapter is created here for each new view, so it stays null until onCreateView runs;
        // notifySeekBarChanged checks for that before using it.
        adapter = new ParentalDrugAdapter(this.getContext());
        listViewForParental.setAdapter(adapter);

        searchview = (EditText) v.findViewById(R.id.searchView);

        //listviewforparental scrollistener
        listViewForParental.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Any change of scroll state takes focus away from the search box, which in turn
            // triggers the focus listener below to show the ads.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //clear search focus when scrolling
                searchview.clearFocus();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // lastItem is one past the last visible row, so it equals totalItemCount only when
                // the bottom of the list is on screen; for example rows 10 to 14 of 15 give 10 + 5
                // = 15.
                int lastItem = firstVisibleItem + visibleItemCount;
                if(lastItem == totalItemCount){
                    // At the bottom, ads are hidden when lastItem differs from preLast and shown
                    // when they match; away from the bottom neither call is made, so the ad state
                    // stays as it was.
                    if(preLast!=lastItem){
                        MainActivity.hideAds();
                    }
                    else{
                        MainActivity.showAds();

                    }
                }

            }
        });


        searchview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                                // Gaining focus hides the ads so they do not cover the list while
                                // typing; losing it, including through the clearFocus call on
                                // scroll, shows them again.
                                if(v.hasFocus()){
                                    MainActivity.hideAds();
                                }else{
                                    MainActivity.showAds();

                                }
           }

       });


        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

              // Filtering runs after every edit on the whole current text, lower-cased with the
              // device locale, so deleting back to empty passes an empty string to the adapter.
              String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });

        listViewForParental.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {



                // The id is the adapter's item id for the tapped row, not its position, and every
                // lookup uses it; the order of these seven strings must match the case numbers in
                // the switch, since which is the index of the chosen string.
                String[] onClickMenuItem = {"Look up " + adapter.getDrugGenericName(id) + " at eMC",
                        "Look up " + adapter.getDrugGenericName(id) + " at Medscape",
                        "Google Search for " + adapter.getDrugGenericName(id),
                        "Google Search for " + adapter.getDrugBrandName(id),
                        "Pronounce " + adapter.getDrugGenericName(id),
                        "Pronounce " + adapter.getDrugBrandName(id),
                        "Save " + adapter.getDrugGenericName(id) + " as favourite to new drug list"};


                // A plain TextView serves as the dialog title so its size, colour and padding can
                // be set; the padding values are in pixels.
                TextView titletv = new TextView(getContext());
                titletv.setText("Select Action:");
                titletv.setTextSize(30);
                titletv.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                titletv.setTextColor(Color.WHITE);
                titletv.setPadding(80,20,20,20);

                new AlertDialog.Builder(getContext())
                        .setCustomTitle(titletv)
                        .setItems(onClickMenuItem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                switch (which) {
                                    case 0: {
                                        // A link whose text contains Not Available is treated as
                                        // absent and only a toast is shown; otherwise the page
                                        // opens with ACTION_VIEW and the toast follows.
                                        if (adapter.getemcUri(id).toString().contains("Not Available")) {
                                            Toast.makeText(getContext(), adapter.getDrugBrandName(id) + " is not available at eMC. Please try for Medscape website", Toast.LENGTH_SHORT).show();
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_VIEW, adapter.getemcUri(id)));
                                            Toast.makeText(getContext(), "Checking info of " + adapter.getDrugBrandName(id) + " at eMC website", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    case 1: {
                                        if (adapter.getmedscapeUri(id).toString().contains("Not Available")) {
                                            Toast.makeText(getContext(), adapter.getDrugBrandName(id) + " is not available at Medscape. Please try for eMC website", Toast.LENGTH_SHORT).show();
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_VIEW, adapter.getmedscapeUri(id)));
                                            Toast.makeText(getContext(), "Checking info of " + adapter.getDrugBrandName(id) + " at Medscape website", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    case 2: {
                                        Toast.makeText(getContext(), "Searching " + adapter.getDrugGenericName(id) + " on Google", Toast.LENGTH_SHORT).show();
                                        // Case 2 searches by generic name and case 3 by brand
                                        // name, matching the labels built for the menu.
                                        startActivity(new Intent(Intent.ACTION_VIEW, adapter.getGoogleGenericNameUrl(id)));
                                        break;
                                    }
                                    case 3: {
                                        Toast.makeText(getContext(), "Searching " + adapter.getDrugBrandName(id) + " on Google", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW, adapter.getGoogleBrandNameUrl(id)));
                                        break;

                                    }
                                    case 4: {
                                        Toast.makeText(getContext(), "Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        // Speech goes through MainActivity's static speakWords, so
                                        // this fragment keeps no speech engine of its own.
                                        MainActivity.speakWords(adapter.getDrugGenericName(id));
                                        break;
                                    }
                                    case 5: {
                                        Toast.makeText(getContext(), "Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        MainActivity.speakWords(adapter.getDrugBrandName(id));
                                        break;
                                    }
                                    case 6: {
                                        // The save action only shows a notice; nothing is stored.
                                        Toast.makeText(getContext(), "Function only available in \nDosage Calculator Pro", Toast.LENGTH_SHORT).show();
                                        break;
                                    }


                                }
                            }

                        })
                        .show();
            }
        });
        return v;
    }

    /**
     * Called from outside the fragment with a new weight; if the view has not been built yet the
     * adapter is null and the call does nothing.
     */
    public void notifySeekBarChanged(double weight, String inputsearchtext){


        //update data by input seekbar value
        if (adapter != null){
            // weight goes to the adapter's seek-bar filter unchanged.
            adapter.filterBySeekBar(weight);

            // apply previous search filter based on text

            String searchText = searchview.getText().toString().toLowerCase(Locale.getDefault());
            // The weight step runs first and the text step second, so the list ends up matched to
            // whatever the search box currently holds.
            adapter.filter(searchText);
        }

    }


}
