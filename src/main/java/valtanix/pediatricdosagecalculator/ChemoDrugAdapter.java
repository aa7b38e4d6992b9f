/*
 * An adapter that shows chemotherapy drug rows whose doses are scaled by a body surface area value
 * kept in the adapter. Each row's nonzero doses are multiplied by BSA and printed to two decimals,
 * and a dose equal to zero hides its slot. filter() narrows the visible list by name text, and
 * filterBySeekBar() rebuilds both lists and sets a new BSA. Both end with notifyDataSetChanged, so
 * the list binds its rows again. The ID lookups return names, reference-site links and search
 * links for an item ID.
 */
package valtanix.pediatricdosagecalculator;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * itemsArrayList is what the list shows and what filter() rewrites. allItemsArrayList is the
 * full catalogue that filter() draws from and that every lookup by ID searches.
 */
public class ChemoDrugAdapter extends ArrayAdapter<ChemoDrugItem> {

    private final Context context;
    private  ArrayList<ChemoDrugItem> itemsArrayList;
    private ArrayList<ChemoDrugItem> allItemsArrayList;

    /**
     * Used until filterBySeekBar is called, and multiplies every nonzero dose. Example: 0.96 × 1.3
     * = 1.248, shown as "1.25".
     */
    private double BSA = 0.96;
    private double bodyWeight = 20;
    /**
     * Marks a slot with no dose. Each dose is compared to it with ==, so any dose stored as
     * exactly 0 is hidden as well.
     */
    double NoDosage = 0;

    public ChemoDrugAdapter(Context context) {

        super(context, R.layout.parental_row);

        this.context = context;
        // Two separate generateData calls give two separate lists, so filter() can clear the
        // visible list without emptying the catalogue it copies back from.
        itemsArrayList = generateData();//first time from beginning
        allItemsArrayList = generateData();//remain this data until user change height and weight
    }

    /**
     * Builds a new list on every call. The one entry has a 1.3 mg/m^2 value in slot 1 and NoDosage
     * in every other slot, so only dose1 shows; its ID 0 is what the lookups match.
     */
    private ArrayList<ChemoDrugItem> generateData(){

        ArrayList<ChemoDrugItem> items = new ArrayList<ChemoDrugItem>();

        //Velcade (Bortezomib)
        items.add(new ChemoDrugItem(0, "Velcade", "Bortezomib", "Multiple myeloma", "Mantel cell lymphoma", 1.3, "mg (1.3mg/m^2)",
                NoDosage, "",
                NoDosage, "",
                NoDosage, "",
                "17109","342256",
                NoDosage,
                NoDosage,
                NoDosage,
                NoDosage));

        return items;
    }

    @Override
    public int getCount() {
        // The count comes from the filtered list; the storage inside ArrayAdapter stays empty
        // because super is given no items.
        return itemsArrayList.size();
    }

    @Override
    public ChemoDrugItem getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the drug ID rather than the position, so a click listener's id argument can be
        // passed straight to the lookup methods below.
        return getItem(position).getChemoDrugID();
    }

    /**
     * Searches the full catalogue one item at a time, so it also finds items the current filter
     * hides. The first match wins when IDs repeat, and it returns null when no item has the ID.
     */
    public Uri getemcUri(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return Uri.parse(di.getEMC_WEBSITE());
            }
        }
        return null;
    }

    /**
     * The same search as getemcUri, but it returns the other site's link.
     */
    public Uri getmedscapeUri(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return Uri.parse(di.getMEDSCAPE_WEBSITE());
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row, parent, false);

            vh = new ViewHolder();

            vh.drugName         = (TextView) convertView.findViewById(R.id.drugName);
            vh.drugOtherName    = (TextView) convertView.findViewById(R.id.drugOtherName);
            vh.freetext_line1   = (TextView) convertView.findViewById(R.id.freetext_line1);
            vh.freetext_line2   = (TextView) convertView.findViewById(R.id.freetext_line2);
            vh.dose1            = (TextView) convertView.findViewById(R.id.dose1);
            vh.dosetext1        = (TextView) convertView.findViewById(R.id.dosetext1);
            vh.dose2            = (TextView) convertView.findViewById(R.id.dose2);
            vh.dosetext2        = (TextView) convertView.findViewById(R.id.dosetext2);
            vh.dose3            = (TextView) convertView.findViewById(R.id.dose3);
            vh.dosetext3        = (TextView) convertView.findViewById(R.id.dosetext3);
            vh.dose4            = (TextView) convertView.findViewById(R.id.dose4);
            vh.dosetext4        = (TextView) convertView.findViewById(R.id.dosetext4);
            vh.dose5            = (TextView) convertView.findViewById(R.id.dose5);
            vh.dose6            = (TextView) convertView.findViewById(R.id.dose6);
            vh.dose7            = (TextView) convertView.findViewById(R.id.dose7);
            vh.dose8            = (TextView) convertView.findViewById(R.id.dose8);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        ChemoDrugItem di = itemsArrayList.get(position);


        vh.drugName.setText(di.getDrugName());
        vh.drugOtherName.setText(di.getDrugOtherName());
        vh.freetext_line1.setText(di.getFreetext_line1());
        vh.freetext_line2.setText(di.getFreetext_line2());

        if(di.getDose1() == NoDosage) {
            vh.dose1.setText("");
            vh.dose1.setVisibility(View.GONE);
        }else{
            // With the default BSA of 0.96 and the sample dose of 1.3 this gives 1.248, printed
            // "1.25". The format uses the default locale, so the decimal separator can be a comma.
            double nDose1 = BSA * di.getDose1();
            vh.dose1.setText(String.format("%.2f", nDose1));
            vh.dose1.setVisibility(View.VISIBLE);
        }

        if(di.getDose2() == NoDosage) {
            vh.dose2.setText("");
            vh.dose2.setVisibility(View.GONE);
        }else{
            double nDose2 = BSA * di.getDose2();
            vh.dose2.setText(String.format("%.2f", nDose2));
            vh.dose2.setVisibility(View.VISIBLE);
        }

        if(di.getDose3() == NoDosage) {
            vh.dose3.setText("");
            vh.dose3.setVisibility(View.GONE);
        }else{
            double nDose3 = BSA * di.getDose3();
            vh.dose3.setText(String.format("%.2f", nDose3));
            vh.dose3.setVisibility(View.VISIBLE);
        }

        if(di.getDose4() == NoDosage) {
            vh.dose4.setText("");
            vh.dose4.setVisibility(View.GONE);
        }else{
            double nDose4 = BSA * di.getDose4();
            vh.dose4.setText(String.format("%.2f", nDose4));
            vh.dose4.setVisibility(View.VISIBLE);
        }

        // dosetext1 and dosetext2 always stay visible, even when empty; only labels 3 and 4 are
        // hidden when blank.
        vh.dosetext1.setText(di.getDosetext1());
        vh.dosetext2.setText(di.getDosetext2());
        // An empty label hides its view. The old text stays in the view but cannot be seen.
        if(di.getDosetext3().equals("")){
            vh.dosetext3.setVisibility(View.GONE);
        }else {
            vh.dosetext3.setText(di.getDosetext3());
            vh.dosetext3.setVisibility(View.VISIBLE);
        }
        if(di.getDosetext4().equals("")){
            vh.dosetext4.setVisibility(View.GONE);
        }else {
            vh.dosetext4.setText(di.getDosetext4());
            vh.dosetext4.setVisibility(View.VISIBLE);
        }

        // Slots 5 to 8 have no label views and follow the same rule: a zero dose hides the slot.
        if(di.getDose5() == NoDosage) {
            vh.dose5.setText("");
            vh.dose5.setVisibility(View.GONE);
        }else{
            double nDose5 = BSA * di.getDose5();
            vh.dose5.setText(String.format("%.2f", nDose5));
            vh.dose5.setVisibility(View.VISIBLE);
        }

        if(di.getDose6() == NoDosage) {
            vh.dose6.setText("");
            vh.dose6.setVisibility(View.GONE);
        }else{
            double nDose6 = BSA * di.getDose6();
            vh.dose6.setText(String.format("%.2f", nDose6));
            vh.dose6.setVisibility(View.VISIBLE);
        }

        if(di.getDose7() == NoDosage) {
            vh.dose7.setText("");
            vh.dose7.setVisibility(View.GONE);
        }else{
            double nDose7 = BSA * di.getDose7();
            vh.dose7.setText(String.format("%.2f", nDose7));
            vh.dose7.setVisibility(View.VISIBLE);
        }

        if(di.getDose8() == NoDosage) {
            vh.dose8.setText("");
            vh.dose8.setVisibility(View.GONE);
        }else{
            double nDose8 = BSA * di.getDose8();
            vh.dose8.setText(String.format("%.2f", nDose8));
            vh.dose8.setVisibility(View.VISIBLE);
        }


        return convertView;
    }




    /**
     * Matches case-insensitively by substring on either name, lowercasing both sides with the
     * default locale. Example: "velc" matches the brand name "Velcade". An empty query brings back
     * the full catalogue, and a query that matches nothing leaves the list empty.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Only the visible list is cleared; the catalogue is a separate list and keeps every item.
        itemsArrayList.clear();
        if (charText.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        }
        else
        {
            for(ChemoDrugItem di : allItemsArrayList)
            {
                if (di.getDrugName().toLowerCase(Locale.getDefault())
                        .contains(charText)|| di.getDrugOtherName().toLowerCase(Locale.getDefault())
                        .contains(charText))
                {
                    itemsArrayList.add(di);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists, which drops any text filter and shows every item again. It then stores
     * newValue as the BSA that the next getView calls use.
     */
    public void filterBySeekBar(double newValue){

        itemsArrayList = generateData();
        allItemsArrayList = generateData();

        BSA = newValue;
        notifyDataSetChanged();
    }

    /**
     * Appends the brand name to a web search query, and returns null when no item has the ID.
     */
    public Uri getGoogleBrandNameUrl(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return Uri.parse("https://www.google.com/search?newwindow=1&q=" + di.getDrugName());
            }
        }
        return null;
    }

    /**
     * Same as getGoogleBrandNameUrl, but searches by the generic name.
     */
    public Uri getGoogleGenericNameUrl(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return Uri.parse("https://www.google.com/search?newwindow=1&q=" + di.getDrugOtherName());
            }
        }
        return null;
    }

    /**
     * Returns null when no item has the ID, so callers must check before using the name.
     */
    public String getDrugBrandName(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return di.getDrugName();
            }
        }
        return null;
    }

    /**
     * Same search as getDrugBrandName, returning the generic name or null.
     */
    public String getDrugGenericName(long id){
        for (ChemoDrugItem di: allItemsArrayList) {
            if(di.getChemoDrugID() == id){
                return di.getDrugOtherName();
            }
        }
        return null;
    }




    /**
     * Holds a row's views so that getView looks them up once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        private TextView drugName;
        private TextView drugOtherName;
        private TextView freetext_line1;
        private TextView freetext_line2;

        private TextView dosetext1;
        private TextView dosetext2;
        private TextView dosetext3;
        private TextView dosetext4;

        private TextView dose1;
        private TextView dose2;
        private TextView dose3;
        private TextView dose4;

        private TextView dose5;
        private TextView dose6;
        private TextView dose7;
        private TextView dose8;
    }
}
