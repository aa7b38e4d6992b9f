/*
 * Builds targeted-drug rows whose dose fields are computed at display time from stored per-unit
 * doses: the first four are multiplied by bodyWeight and the last four by the fixed BSA.
 * generateData supplies the items. getView fills a recycled custom_row through a ViewHolder.
 * filter and filterBySeekBar replace the shown list and then call notifyDataSetChanged. The
 * lookups take an item's ID, which getItemId reports for each row, and turn it into names and web
 * links.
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
 * Adapter for targeted drugs. itemsArrayList is what the list shows and counts;
 * allItemsArrayList is the full unfiltered source that filter and the lookups read from.
 */
public class TargetedDrugAdapter extends ArrayAdapter<TargetedDrugItem> {

    private ArrayList<TargetedDrugItem> allItemsArrayList;
    private ArrayList<TargetedDrugItem> itemsArrayList;
    private final Context context;
    /**
     * BSA multiplies doses 5 to 8 and has no setter here, so those always use 0.96; a dose of 2
     * shows as 1.92.
     */
    private double BSA = 0.96;
    /**
     * bodyWeight multiplies doses 1 to 4 and is replaced by filterBySeekBar; at the default of 20
     * a dose of 8 shows as 160.00.
     */
    private double bodyWeight = 20;
    /**
     * Marker value: any dose equal to NoDosage, which is 0, is hidden instead of computed, so a
     * dose of 0 is also hidden.
     */
    double NoDosage = 0;



    public TargetedDrugAdapter(Context context) {
        super(context, R.layout.custom_row);
        this.context =context;
        // Two separate generateData calls give two distinct lists, so clearing the shown list in
        // filter leaves the full source intact.
        itemsArrayList = generateData();
        allItemsArrayList = generateData();
    }



    /**
     * Caches the row's sixteen TextViews so a recycled row is not searched again with
     * findViewById.
     */
    static class ViewHolder {
        private TextView drugName;
        private TextView drugOtherName;
        private TextView freetext_line1;
        private TextView freetext_line2;
        private TextView dose1;
        private TextView dosetext1;
        private TextView dose2;
        private TextView dosetext2;
        private TextView dose3;
        private TextView dosetext3;
        private TextView dose4;
        private TextView dosetext4;
        private TextView dose5;
        private TextView dose6;
        private TextView dose7;
        private TextView dose8;
    }

    /**
     * Each call builds new item objects, so rows and lookups are linked by ID rather than by
     * object identity; the list holds one entry with ID 0.
     */
    private ArrayList<TargetedDrugItem> generateData() {
        ArrayList<TargetedDrugItem> itemsArrayList = new ArrayList<>();

        itemsArrayList.add(new TargetedDrugItem(0, "Herceptin", "Trastuzumab", "Breast Cancer", "Anti-HER2", 8, "mg (8mg/kg Loading)", 6, "mg (6mg/kg Maintenance)", 4, "mg (4mg/kg Loading)", 2, "mg (2mg/kg Maintenance)","28179", "342231",NoDosage,NoDosage,NoDosage,NoDosage));


        return itemsArrayList;


    }


    @Override
    public int getCount() {
        return itemsArrayList.size();
    }


    @Override
    public TargetedDrugItem getItem(int position) {
        return itemsArrayList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row id is the drug ID, not the position, so the id a click listener receives still
        // finds the right drug after filtering has changed the rows.
        return getItem(position).getTargetedDrugID();
    }

    public Uri getemcUri(long id) {
        Uri returnUri = null;
        // Searches the full list rather than the filtered one, so a drug hidden by the search is
        // still found; returns null when no item has the ID.
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                returnUri = Uri.parse(DrugItem.getEMC_WEBSITE());
                return returnUri;
            }
        }
        return returnUri;

    }

    public Uri getmedscapeUri(long id) {
        Uri returnUri = null;
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                returnUri = Uri.parse(DrugItem.getMEDSCAPE_WEBSITE());
                return returnUri;
            }
        }
        return returnUri;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;

        // A new row is inflated and its views looked up only when nothing is recycled; otherwise
        // the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row, parent, false);

            vh = new ViewHolder();

            vh.drugName = (TextView) convertView.findViewById(R.id.drugName);
            vh.drugOtherName = (TextView) convertView.findViewById(R.id.drugOtherName);
            vh.freetext_line1 = (TextView) convertView.findViewById(R.id.freetext_line1);
            vh.freetext_line2 = (TextView) convertView.findViewById(R.id.freetext_line2);
            vh.dose1 = (TextView) convertView.findViewById(R.id.dose1);
            vh.dosetext1 = (TextView) convertView.findViewById(R.id.dosetext1);
            vh.dose2 = (TextView) convertView.findViewById(R.id.dose2);
            vh.dosetext2 = (TextView) convertView.findViewById(R.id.dosetext2);
            vh.dose3 = (TextView) convertView.findViewById(R.id.dose3);
            vh.dosetext3 = (TextView) convertView.findViewById(R.id.dosetext3);
            vh.dose4 = (TextView) convertView.findViewById(R.id.dose4);
            vh.dosetext4 = (TextView) convertView.findViewById(R.id.dosetext4);
            vh.dose5 = (TextView) convertView.findViewById(R.id.dose5);
            vh.dose6 = (TextView) convertView.findViewById(R.id.dose6);
            vh.dose7 = (TextView) convertView.findViewById(R.id.dose7);
            vh.dose8 = (TextView) convertView.findViewById(R.id.dose8);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TargetedDrugItem di = itemsArrayList.get(position);
        vh.drugName.setText(di.getDrugName());
        // Each optional field is explicitly made GONE or VISIBLE because a recycled row keeps the
        // visibility left by the drug it last showed.
        if (di.getDrugOtherName().equals("")){
            vh.drugOtherName.setVisibility(View.GONE);}
        else{vh.drugOtherName.setText(di.getDrugOtherName());
            vh.drugOtherName.setVisibility(View.VISIBLE);}

        if (di.getFreetext_line1().equals("")){
            vh.freetext_line1.setVisibility(View.GONE);}
        else{vh.freetext_line1.setText(di.getFreetext_line1());
            vh.freetext_line1.setVisibility(View.VISIBLE);}

        if (di.getFreetext_line2().equals("")){
            vh.freetext_line2.setVisibility(View.GONE);}
        else{vh.freetext_line2.setText(di.getFreetext_line2());
            vh.freetext_line2.setVisibility(View.VISIBLE);}

        if (di.getDose1()==NoDosage){
            vh.dose1.setText("");
            vh.dose1.setVisibility(View.GONE);}
        else{double ndose1 = bodyWeight*di.getDose1();
            vh.dose1.setText(String.format("%.2f", ndose1));
            vh.dose1.setVisibility(View.VISIBLE);}

        if (di.getDose2()==NoDosage){
            vh.dose2.setText("");
            vh.dose2.setVisibility(View.GONE);}
        else{double ndose2 = bodyWeight*di.getDose2();
            vh.dose2.setText(String.format("%.2f", ndose2));
            vh.dose2.setVisibility(View.VISIBLE);}

        if (di.getDose3()==NoDosage){
            vh.dose3.setText("");
            vh.dose3.setVisibility(View.GONE);}
        else{double ndose3 = bodyWeight*di.getDose3();
            vh.dose3.setText(String.format("%.2f", ndose3));
            vh.dose3.setVisibility(View.VISIBLE);}

        if (di.getDose4()==NoDosage){
            vh.dose4.setText("");
            vh.dose4.setVisibility(View.GONE);}
        else{double ndose4 = bodyWeight*di.getDose4();
            vh.dose4.setText(String.format("%.2f", ndose4));
            vh.dose4.setVisibility(View.VISIBLE);}


        // The first two dose labels are set without an empty check, so they always stay visible.
        vh.dosetext1.setText(di.getDosetext1());
        vh.dosetext2.setText(di.getDosetext2());


        if (di.getDosetext3().equals("")){
            vh.dosetext3.setVisibility(View.GONE);}
        else{vh.dosetext3.setText(di.getDosetext3());
            vh.dosetext3.setVisibility(View.VISIBLE);}

        if (di.getDosetext4().equals("")){
            vh.dosetext4.setVisibility(View.GONE);}
        else{vh.dosetext4.setText(di.getDosetext4());
            vh.dosetext4.setVisibility(View.VISIBLE);}

        if (di.getDose5()==NoDosage){
            vh.dose5.setText("");
            vh.dose5.setVisibility(View.GONE);}
        else{double ndose5 = BSA*di.getDose5();
            vh.dose5.setText(String.format("%.2f", ndose5));
            vh.dose5.setVisibility(View.VISIBLE);}

        if (di.getDose6()==NoDosage){
            vh.dose6.setText("");
            vh.dose6.setVisibility(View.GONE);}
        else{double ndose6 = BSA*di.getDose6();
            vh.dose6.setText(String.format("%.2f", ndose6));
            vh.dose6.setVisibility(View.VISIBLE);}

        if (di.getDose7()==NoDosage){
            vh.dose7.setText("");
            vh.dose7.setVisibility(View.GONE);}
        else{double ndose7 = BSA*di.getDose7();
            vh.dose7.setText(String.format("%.2f", ndose7));
            vh.dose7.setVisibility(View.VISIBLE);}

        if (di.getDose8()==NoDosage){
            vh.dose8.setText("");
            vh.dose8.setVisibility(View.GONE);}
        else{double ndose8 = BSA*di.getDose8();
            vh.dose8.setText(String.format("%.2f", ndose8));
            vh.dose8.setVisibility(View.VISIBLE);}


        return convertView;
    }

    // this filter searchview key word based on drug name or other name
    public void filter(String charText) {
        // Lower-casing here as well lets callers pass text in any case.
        charText = charText.toLowerCase(Locale.getDefault());
        itemsArrayList.clear();
        // Empty text restores every item; otherwise a substring match on either name keeps the
        // item, so her keeps a drug named Herceptin.
        if (charText.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        } else {
            for (TargetedDrugItem di : allItemsArrayList) {
                if (di.getDrugName().toLowerCase(Locale.getDefault()).contains(charText) || di.getDrugOtherName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsArrayList.add(di);
                }
            }
        }

        // Without this call the list would keep drawing the old rows with a stale count.
        this.notifyDataSetChanged();
    }


    // this filter regenerates data for a new body weight
    public void filterBySeekBar(double newValue) {
        // Both lists are rebuilt from scratch, which drops any text filter; call filter afterward
        // to reapply it.
        itemsArrayList = generateData();
        allItemsArrayList = generateData();
        // Only doses 1 to 4 depend on the new weight, and they are recomputed as getView redraws
        // the rows.
        bodyWeight = newValue;
        this.notifyDataSetChanged();
    }

    public Uri getGoogleBrandNameUrl(long id){
        Uri returnUri = null;
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                // The brand-name search uses getDrugName, while getGoogleGenericNameUrl below uses
                // getDrugOtherName; both return null for an unknown ID.
                returnUri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + DrugItem.getDrugName());
                return returnUri;
            }
        }
        return returnUri;
    }

    public Uri getGoogleGenericNameUrl(long id){
        Uri returnUri = null;
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                returnUri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + DrugItem.getDrugOtherName());
                return returnUri;
            }
        }
        return returnUri;
    }

    /**
     * The brand and generic lookups return getDrugName and getDrugOtherName respectively,
     * searching the full list and returning null when the ID is not found.
     */
    public String getDrugBrandName(long id){
        String drugBrandName = null;
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                drugBrandName = DrugItem.getDrugName();
                return drugBrandName;
            }
        }
        return drugBrandName;
    }

    public String getDrugGenericName(long id){
        String drugGenericName = null;
        for (TargetedDrugItem DrugItem :allItemsArrayList){
            if(DrugItem.getTargetedDrugID()==id){
                drugGenericName = DrugItem.getDrugOtherName();
                return drugGenericName;
            }
        }
        return drugGenericName;
    }

}
