/*
 * Shows the user's own drug entries in a list, with an ad banner, a hint when none are stored, and
 * a button that opens CustomForm to create one. Tapping a row looks up its name through DBAdapter
 * and offers remove, edit, web search and spoken-name actions. Remove and edit act on the row's
 * drug ID, taken from CustomDrugAdapter. The hosting screen pushes body weight and body surface
 * area into the fragment, which passes them to the adapter so each row's doses are recomputed on
 * the next redraw. The adapter exists only after onCreateView has run.
 */
package valtanix.pediatricdosagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Custom extends Fragment  {

    /**
     * Created in onCreateView and null until then, which is why the weight notifier checks it.
     */
    private CustomDrugAdapter adapter;
    private ListView listViewForCustom;
    /**
     * This field instance is used for the hint check and for looking up row names; the delete
     * handler opens its own local instance instead.
     */
    DBAdapter dbAdapter;
    AdView big_mAdView;
    TextView hinting_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom, container, false);
        listViewForCustom = (ListView) v.findViewById(R.id.customlistview);

        big_mAdView = (AdView)  v.findViewById(R.id.big_adView);
        hinting_tv =  (TextView) v.findViewById(R.id.hinting_tv);
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        dbAdapter = new DBAdapter(getContext());

        // The hint's visibility is decided once here, when the view is built, and adding or
        // removing drugs later does not change it until the view is recreated.
        Cursor c = dbAdapter.getLastRowID();
        if (c.getCount()==0){
            //if database is blank
            hinting_tv.setVisibility(View.VISIBLE);
        }
        else{
            hinting_tv.setVisibility(View.GONE);
        }
        // The cursor and connection are released here; the adapter opens a separate DBAdapter of
        // its own when it loads rows.
        c.close();
        dbAdapter.close();
        big_mAdView.loadAd(adRequest );
        adapter = new CustomDrugAdapter(getContext());
        listViewForCustom.setAdapter(adapter);
        // The constructor already loaded the rows; this reloads them and notifies the list.
        adapter.updateData();

        final View fabbutton = v.findViewById(R.id.fab);
        fabbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), CustomForm.class);
                // The "Type" extra is "Create" here and "Edit" in the edit action, where RowID and
                // Sort are added as well.
                myIntent.putExtra("Type", "Create");
                startActivity(myIntent);
                }
            });


        listViewForCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // ListView passes the adapter's getItemId as id, and CustomDrugAdapter overrides
                // that to return the drug's database ID, so the row is fetched by that ID rather
                // than by list position.
                dbAdapter.open();
                Cursor row = dbAdapter.getDataWithRow(id);
                final String drugName = row.getString(row.getColumnIndex("drugName"));
                row.close();
                dbAdapter.close();
                // Menu order fixes the which values handled below: 0 is remove, 1 is edit, 2 is
                // web search and 3 is pronounce.
                String[] menuitem = new String[]{
                        "Remove "+ drugName,
                        "Edit "+ drugName,
                        "Google Search for "+ drugName,
                        "Pronounce "+ drugName,};

                // A styled TextView replaces the plain dialog title to give a large white-on-dark
                // heading.
                TextView titletv = new TextView(getContext());
                titletv.setText("Select Action:");
                titletv.setTextSize(30);
                titletv.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                titletv.setTextColor(Color.WHITE);
                titletv.setPadding(80,20,20,20);
                new AlertDialog.Builder(getContext()).setCustomTitle(titletv)
                        .setItems(menuitem, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                //Remove Selected
                                                new AlertDialog.Builder(getContext())
                                                        .setTitle("Delete Drug")
                                                        .setMessage("Are you sure you want to delete this entry?")
                                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                DBAdapter dbAdapter = new DBAdapter(getContext());
                                                                dbAdapter.open();
                                                                // The position was captured when the row was tapped;
                                                                // after the delete, updateData reloads the list from
                                                                // the database so the row disappears.
                                                                dbAdapter.deleteData(adapter.getItemId(position));
                                                                adapter.updateData();
                                                                dbAdapter.close();
                                                            }})
                                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }})
                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                        .show();
                                                break;
                                            case 1:
                                                //Edit Selected
                                                Intent myIntent = new Intent(getActivity(), CustomForm.class);
                                                // Both values are long on the adapter side and are
                                                // narrowed to int for the extras.
                                                int _rowId = (int) adapter.getItemId(position);
                                                int _sort = (int) adapter.getItemSort(position);
                                                myIntent.putExtra("Type", "Edit");
                                                myIntent.putExtra("RowID", _rowId);
                                                myIntent.putExtra("Sort", _sort);
                                                startActivity(myIntent);
                                                break;
                                            case 2:
                                                //Google Search
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://www.google.com/search?newwindow=1&q=" + Uri.encode(drugName))));
                                                break;
                                            case 3:
                                                //TTS
                                                MainActivity.speakWords(drugName);
                                                // Shown right after the speech call as a reminder
                                                // about volume.
                                                Toast toast = Toast.makeText(getContext(),"Please turn your speaker up if you cannot hear",Toast.LENGTH_SHORT);
                                                toast.show();
                                                break;
                                        }
                                    }

                                }).show();
                    }
        });

        return v;

    }

    /**
     * Forwards the new body weight to the adapter, which redraws every row with rescaled dose1 to
     * dose4. Before the view is created there is no adapter, and the weight is not kept.
     */
    public void notifySeekBarChanged_BW(double BW, String inputsearchtext) {
        if (adapter != null) {
            adapter.updateDoseByBW(BW);
        }
    }

    /**
     * Same forwarding as the weight version, but for body surface area, which the adapter applies
     * to dose5 to dose8.
     */
    public void notifySeekBarChanged_BSA(double BSA, String inputsearchtext) {
        adapter.updateDoseByBSA(BSA);
    }
}
