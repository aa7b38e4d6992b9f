/*
 * Shows a fixed list of targeted drug names through a plain ArrayAdapter and loads a banner ad
 * into the layout each time the view is built. Tapping any row shows the same snackbar whichever
 * drug was tapped. Its Upgrade action opens the store listing in whatever app handles the link. No
 * dosage is computed in this fragment.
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

public class Targeted extends Fragment {

    private ListView listViewForTargeted;
    AdView big_mAdView;
    /**
     * The names appear in the list in exactly this array order, with no sorting or filtering.
     */
    String[] listoftargeteddrug = {"Afatinib",
            "Abatacept", "Abciximab", "Adalimumab", "Aflibercept",
            "Alectinib",
            "Alemtuzumab", "Alemtuzumab", "Alirocumab",
            "Axitinib",
            "Basiliximab", "Belimumab", "Bevacizumab",
            "Blinatumomab", "Bortezomib",
            "Bosutinib", "Brentuximab Vedotin",
            "Cabozantinib", "Cabozantinib", "Canakinumab",
            "Ceritinib", "Certolizumab Pegol", "Cetuximab",
            "Crizotinib", "Cobimetinib", "Dabrafenib",
            "Daratumumab", "Dasatinib", "Dasatinib", "Denosumab", "Denosumab",
            "Dinutuximab", "Eculizumab",
            "Elotuzumab", "Erlotinib", "Evolocumab", "Gefitinib",
            "Golimumab",
            "Ibritumomab", "Ibrutinib", "Ibrutinib",
            "Idarucizumab", "Imatinib", "Infliximab",
            "Ipilimumab",
            "Ixekizumab", "Lapatinib", "Lenvatinib",
            "Mepolizumab", "Natalizumab", "Necitumumab",
            "Nilotinib", "Nintedanib", "Nivolumab",
            "Obiltoxaximab",
            "Obinutuzumab", "Ofatumumab", "Omalizumab",
            "Osimertinib",
            "Palivizumab", "Panitumumab", "Pazopanib",
            "Pegaptinib", "Pembrolizumab/Lambrolizumab",
            "Pertuzumab", "Ponatinib",
            "Ramucirumab", "Ranibizumab", "Raxibacumab",
            "Regorafenib", "Reslizumab",
            "Rilonacept", "Rituximab", "Ruxolitinib", "Secukinumab", "Siltuximab",
            "Sorafenib", "Sorafenib", "Sunitinib",

            "Tocilizumab/Atlizumab", "Tofacitinib", "Tofacitinib", "Trametinib", "Trastuzumab",
            "Trastuzumab emtansine",
            "Ustekinumab",
            "Vandetanib",
            "Vedolizumab",

            "Vemurafenib"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // v is final so the click listener can use it to find the list view that anchors the
        // snackbar.
        final View v = inflater.inflate(R.layout.fragment_targeted, container, false);
        listViewForTargeted = (ListView) v.findViewById(R.id.targetedlistview);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this.getContext(),
                        android.R.layout.simple_list_item_1, android.R.id.text1, listoftargeteddrug);

        //add ad
        big_mAdView = (AdView) v.findViewById(R.id.big_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built with no extra options and a new one is loaded every time the view
        // is created.
        big_mAdView.loadAd(adRequest);


        listViewForTargeted.setAdapter(adapter);
        listViewForTargeted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // position and id are not consulted, so every row leads to the same message.
                Snackbar snackbar2 = Snackbar
                        .make(v.findViewById(R.id.targetedlistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG);
                // setDuration with 3000 replaces the LENGTH_LONG passed to make, so the snackbar
                // stays for three seconds.
                snackbar2.setDuration(3000);
                snackbar2.setAction("Upgrade", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_VIEW with a store link leaves the choice of handling app to the
                        // system.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro"));
                        startActivity(intent);

                    }
                });
                snackbar2.show();
            }
        });


        return v;
    }

}
