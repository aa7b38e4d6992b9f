/*
 * A fragment that lists chemotherapy drug names from a fixed array and loads a banner ad into its
 * layout. Tapping a row calculates nothing. It shows a snackbar whose action opens another app's
 * store page through an ACTION_VIEW intent.
 */
package valtanix.pediatricdosagecalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Chemo extends Fragment{


    private ListView listViewForChemo;
    /**
     * Package-private, and filled from the inflated layout in onCreateView.
     */
    AdView big_mAdView;


    /**
     * ArrayAdapter shows these in array order; a row's position indexes this array, but the click
     * handler never reads it.
     */
    String[] listofchemodrug = {"Azacitidine","Bendamustine","Bleomycin",
            "Cabazitaxel","Carboplatin", "Carmustine",
            "Cisplatin","Cyclophosphamide","Cytarabine",
            "Cytarabine(Liposomal)","Dacarbazine","Dactinomycin","Daunorubicin",
            "Daunorubicin",
            "Decitabine",
            "Docetaxel","Doxorubicin","Doxorubicin(Liposomal)",
            "Epirubicin","Etoposide","Fludarabine",
            "Fluorouracil","Gemcitabine","Idarubicin",
            "Ifodsmide","Irinotecan","Irinotecan(Liposomoal)",
            "Melphalan","Methotrexate","Mitomycin",
            "Mitoxantrone","Oxaliplatin","Paclitaxel",
            "Paclitaxel(Protein bounded)","Pralatrexed","Premetrexed",
            "Raltitrexed","Teniposide","Topotecan",
            "Trabectedin","Valrubicin","Vinblastine",
            "Vincristine","Vincristine(Liposomal)","Vindesine",
            "Vinorelbine"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_chemo, container, false);

        // Looked up in v, the inflated root, which the click handler below also captures.
        listViewForChemo = (ListView) v.findViewById(R.id.chemolistview);

        //ADs
        big_mAdView = (AdView) v.findViewById(R.id.big_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each time the view is created, a new request is built and loaded.
        big_mAdView.loadAd(adRequest);


        // Each string fills text1 of the platform's simple one-line row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1, listofchemodrug);
        listViewForChemo.setAdapter(adapter);
        listViewForChemo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anchored to the list view in the same root. setDuration(3000) replaces
                // LENGTH_LONG, so the bar stays about three seconds unless its action is tapped.
                // The inner parameter v shadows the outer root only inside onClick.
                Snackbar snackbar2 = Snackbar.make(v.findViewById(R.id.chemolistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(3000).setAction("Upgrade", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=valtanix.dosagecalculatorpro"));

                        // Calls the fragment's startActivity, so the fragment must still be
                        // attached when the action is tapped.
                        startActivity(intent);
                    }
                });
                snackbar2.show();

            }
        });



        return v;
    }
}
