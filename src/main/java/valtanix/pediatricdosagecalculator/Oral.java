/*
 * Shows a searchable list of oral drugs through OralDrugAdapter and turns list and search-box
 * events into calls on MainActivity's static ad and speech methods. Typing lower-cases the search
 * text and passes it to the adapter's filter. Scrolling clears the box's focus, which in turn
 * fires its focus listener. Tapping a row opens a dialog whose seven entries map by index to eMC
 * and Medscape look-ups, Google searches, spoken names and a Pro-only notice. notifySeekBarChanged
 * re-filters by weight once the view exists.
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

public class Oral extends Fragment {
    private ListView listViewForOral;
    private OralDrugAdapter adapter;
    EditText searchview;
    /**
     * Starts at 0 and is not reassigned in this class, so onScroll always compares against 0.
     */
    int preLast = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_oral,container,false);

        listViewForOral = (ListView)v.findViewById(R.id.orallistview);

        adapter = new OralDrugAdapter(getContext());
        listViewForOral.setAdapter(adapter);
        searchview = (EditText) v.findViewById(R.id.searchView);

        listViewForOral.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // If the box held focus, dropping it fires the focus listener below, which calls
                // showAds, so scrolling brings ads back after typing.
                searchview.clearFocus();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // One past the last visible row. With 20 rows, 8 visible from row 12, this is 20,
                // equal to totalItemCount, and with preLast at 0 hideAds runs. An empty list gives
                // 0, equal to both, so showAds runs.
                final int lastItem = firstVisibleItem + visibleItemCount;

                if(lastItem == totalItemCount) {
                    if(preLast!=lastItem) {
                        MainActivity.hideAds();
                    }else{
                        MainActivity.showAds();
                    }
                }
            }

        });
        searchview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ads hide while the search box is focused and return once it loses focus.
                if(v.hasFocus()){
                    MainActivity.hideAds();
                }else{
                    MainActivity.showAds();
                }
            }
        });
        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Lower-cases with the device's default locale before filtering; an empty box
                // passes an empty string.
                String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);

                // Only non-empty text hides ads; clearing the box does not show them again, which
                // happens on focus loss.
                if(searchview.getText().toString().length()!=0){
                    MainActivity.hideAds();
                }
            }
        });

        listViewForOral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // Entry order is the index the switch below handles: 0 eMC, 1 Medscape, 2 and 3
                // Google by generic and brand name, 4 and 5 speech, 6 favourite. Every lookup
                // passes the row id, not the position.
                final String onClickMenuItem[] ={"Look up "+adapter.getDrugGenericName(id)+ " at eMC",
                        "Look up "+adapter.getDrugGenericName(id)+ " at Medscape",
                        "Google Search for "+adapter.getDrugGenericName(id),
                        "Google Search for "+adapter.getDrugBrandName(id),
                        "Pronounce "+adapter.getDrugGenericName(id),
                        "Pronounce "+adapter.getDrugBrandName(id),
                        "Save "+adapter.getDrugGenericName(id)+ " as favourite to new drug list"};


                // Custom dialog title; setTextSize takes sp by default and setPadding takes
                // pixels.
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
                                switch (which){
                                    case 0:
                                        // A URI whose text contains "Not Available" means no eMC
                                        // page, so only a toast pointing to Medscape appears and
                                        // no browser starts.
                                        if(adapter.getemcUri(id).toString().contains("Not Available")){
                                            Toast.makeText(getContext(),adapter.getDrugBrandName(id)+" is not available at eMC. Please try for Medscape website", Toast.LENGTH_SHORT).show();
                                        }else {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    adapter.getemcUri(id)));
                                            Toast.makeText(getContext(),"Checking info of "+adapter.getDrugBrandName(id)+" at eMC website", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 1:
                                        // Same marker check for Medscape, pointing the user to eMC
                                        // instead.
                                        if(adapter.getmedscapeUri(id).toString().contains("Not Available")){
                                            Toast.makeText(getContext(),adapter.getDrugBrandName(id)+" is not available at Medscape. Please try for eMC website", Toast.LENGTH_SHORT).show();
                                        }else {
                                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                    adapter.getmedscapeUri(id)));
                                            Toast.makeText(getContext(), "Checking info of " + adapter.getDrugBrandName(id) + " at Medscape website", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 2:
                                        Toast.makeText(getContext(),"Searching "+adapter.getDrugGenericName(id)+" on Google", Toast.LENGTH_SHORT).show();
                                        // Google search URIs open directly, without a marker
                                        // check.
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                adapter.getGoogleGenericNameUrl(id)));
                                        break;
                                    case 3:
                                        Toast.makeText(getContext(),"Searching "+adapter.getDrugBrandName(id)+" on Google", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                adapter.getGoogleBrandNameUrl(id)));
                                        break;
                                    case 4:
                                        Toast.makeText(getContext(),"Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        // Speech goes through MainActivity's static speakWords,
                                        // after the volume toast.
                                        MainActivity.speakWords(adapter.getDrugGenericName(id));
                                        break;
                                    case 5:
                                        Toast.makeText(getContext(),"Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        MainActivity.speakWords(adapter.getDrugBrandName(id));
                                        break;
                                    case 6:
                                        // Shows a notice only; nothing is saved.
                                        Toast.makeText(getContext(),"Function only available in \nDosage Calculator Pro", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }).show();


            }
        });
        return v;
    }

    public void notifySeekBarChanged(double weight, String inputsearchtext) {
        // adapter and searchview are both set in onCreateView, so a call before the view exists
        // does nothing. The weight filter runs first, then the search box's current lower-cased
        // text is applied.
        if (adapter != null) {
            adapter.filterBySeekBar(weight);
            String searchText = searchview.getText().toString().toLowerCase(Locale.getDefault());
            adapter.filter(searchText);
        }
    }
}
