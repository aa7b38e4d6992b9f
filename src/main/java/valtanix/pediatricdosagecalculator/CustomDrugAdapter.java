/*
 * Supplies the rows of the custom drug list by loading every stored entry from DBAdapter into
 * CustomDrugItem objects and rendering them through a recycled row layout. Doses one to four are
 * multiplied by the current body weight, and doses five to eight by the current body surface area.
 * Callers change these values through updateDoseByBW and updateDoseByBSA, which only redraw.
 * updateData reloads from the database, optionally keeping only names that contain a search
 * string. sortUp and sortDown swap the sort values of neighbouring entries, write both back and
 * reload. Item IDs are database IDs, not positions.
 */
package valtanix.pediatricdosagecalculator;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class CustomDrugAdapter extends ArrayAdapter<CustomDrugItem> {
    /**
     * This is the list actually shown: getCount, getItem and getView read it, not the
     * ArrayAdapter's own storage, which stays empty because the super constructor receives no
     * list.
     */
    private ArrayList<CustomDrugItem> itemsArrayList;
    private final Context context;
    /**
     * Default used until the host pushes a real value; with 20.00, a stored dose1 of "2.5" shows
     * as 50.00.
     */
    private double bodyWeight = 20.00;
    /**
     * With 0.96, a stored dose5 of "100" shows as 96.00.
     */
    private double BSA = 0.96;

    public CustomDrugAdapter(Context context) {
        super(context, R.layout.custom_row);
        this.context = context;
        itemsArrayList = getCustomDrugList();

    }

    /**
     * Replaces the list with a fresh copy of all stored rows, which drops any search filter.
     */
    public void updateData() {
        itemsArrayList = getCustomDrugList();
        notifyDataSetChanged();
    }

    /**
     * Matches are case-insensitive substrings of the drug name or the other name, lowered with the
     * default locale, and an empty filter keeps every row. The list is cleared and refilled in
     * place, and the candidates always come from a fresh database read.
     */
    public void updateData(String filter) {
        ArrayList<CustomDrugItem> filter_list = new ArrayList<CustomDrugItem>();
        String filter_lower = filter.toLowerCase(Locale.getDefault());
        filter_list = getCustomDrugList();
        itemsArrayList.clear();
        if (filter.length() == 0) {
            itemsArrayList.addAll(filter_list);
        }
        else {
            for (CustomDrugItem di: filter_list){
                if (di.getDrugName().toLowerCase(Locale.getDefault()).contains(filter_lower)
                    || di.getDrugName().toLowerCase(Locale.getDefault()).contains(filter_lower)
                    || di.getDrugOtherName().toLowerCase(Locale.getDefault()).contains(filter_lower)){
                    itemsArrayList.add(di);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads every row that getAllData returns, in cursor order, and an empty table gives an empty
     * list. Column 0 is the ID, read as a string and parsed to int. Columns 1 to 16 follow the
     * CustomDrugItem constructor order: the two names, the free text lines, four dose texts and
     * eight doses. Column 17 is the sort value.
     */
    private ArrayList<CustomDrugItem> getCustomDrugList() {

        ArrayList<CustomDrugItem> tempList = new ArrayList<>();
        int _rowId, _sortId;
        //get data from db
        DBAdapter dbAdapter = new DBAdapter(getContext());
        dbAdapter.open();
        Cursor c = dbAdapter.getAllData();
        if (c.moveToFirst()){
            do {
                    _rowId = Integer.parseInt(c.getString(0));
                    _sortId = c.getInt(17);
                    CustomDrugItem di = new CustomDrugItem(_rowId, c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                            c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11),
                            c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), _sortId);
                    tempList.add(di);

            } while (c.moveToNext());
        }
        c.close();
        dbAdapter.close();
        return tempList;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public CustomDrugItem getItem(int position) {
        return itemsArrayList.get(position);
    }

    /**
     * Returns the stored drug ID, so ListView item clicks and the fragment's remove and edit
     * actions address the database row rather than the list position.
     */
    public long getItemId(int position) {
        return getItem(position).getCustomDrugID();
    }

    /**
     * Sort value of the entry at this position; the fragment passes it to the edit form.
     */
    public long getItemSort(int position) {
        return getItem(position).getSort();
    }

    /**
     * Holds the row's views so a recycled row is bound without repeating the findViewById lookups.
     */
    static class ViewHolder {
        private TextView drugName;
        private TextView drugOtherName;
        private TextView freetext_line1;
        private TextView freetext_line2;
        private TextView dosetext1;
        private TextView dose1;
        private TextView dosetext2;
        private TextView dose2;
        private TextView dosetext3;
        private TextView dose3;
        private TextView dosetext4;
        private TextView dose4;
        private TextView dose5;
        private TextView dose6;
        private TextView dose7;
        private TextView dose8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the constructor's context on every call, though it is used
        // only when a new row must be inflated.
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        ViewHolder vh;

        String sDose = "";
        double nDose = 0.00;

        // Rows are inflated only when ListView has no recycled view to offer; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            // inflate the row layout
            convertView = inflater.inflate(R.layout.custom_row, parent, false);

            // initialize the view holder
            vh = new ViewHolder();
            vh.drugName = (TextView) convertView.findViewById(R.id.drugName);
            vh.drugOtherName = (TextView) convertView.findViewById(R.id.drugOtherName);
            vh.freetext_line1 = (TextView) convertView.findViewById(R.id.freetext_line1) ;
            vh.freetext_line2 = (TextView) convertView.findViewById(R.id.freetext_line2) ;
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
            // recycle the already inflated view
            vh = (ViewHolder) convertView.getTag();
        }

        // update the items

        CustomDrugItem di = itemsArrayList.get(position);
        // Each optional field sets its visibility in both branches because a recycled row keeps
        // whatever state its previous item left.
        vh.drugName.setText(di.getDrugName());
        if (di.getDrugOtherName().equals("")){
            vh.drugOtherName.setVisibility(View.GONE);
        }
        else{
            vh.drugOtherName.setText(di.getDrugOtherName());
            vh.drugOtherName.setVisibility(View.VISIBLE);
        }

        if (di.getFreetext_line1().equals("")){
            vh.freetext_line1.setVisibility(View.GONE);
        }
        else{
            vh.freetext_line1.setText(di.getFreetext_line1());
            vh.freetext_line1.setVisibility(View.VISIBLE);
        }
        if (di.getFreetext_line2().equals("")){
            vh.freetext_line2.setVisibility(View.GONE);
        }
        else{
            vh.freetext_line2.setText((di.getFreetext_line2()));
            vh.freetext_line2.setVisibility(View.VISIBLE);
        }
        // A dose of "" or exactly "0.0" hides the field. Any other text is parsed as a number, so
        // "0" still shows 0.00, and non-numeric text throws NumberFormatException. The result is
        // rounded to two decimals by String.format, which uses the default locale's decimal
        // separator.
        if (di.getDose1().equals("") || di.getDose1().equals("0.0")) {
            vh.dose1.setText("");
            vh.dose1.setVisibility(View.GONE);
        }
        else {
            nDose = bodyWeight * Double.parseDouble(di.getDose1());
            sDose = String.format("%.2f", nDose);
            vh.dose1.setText(sDose);
            vh.dose1.setVisibility(View.VISIBLE);
        }

        if (di.getDose2().equals("") || di.getDose2().equals("0.0")) {
            vh.dose2.setText("");
            vh.dose2.setVisibility(View.GONE);
        }
        else {
            nDose = bodyWeight * Double.parseDouble(di.getDose2());
            sDose = String.format("%.2f", nDose);
            vh.dose2.setText(sDose);
            vh.dose2.setVisibility(View.VISIBLE);
        }

        if (di.getDose3().equals("") || di.getDose3().equals("0.0")) {
            vh.dose3.setText("");
            vh.dose3.setVisibility(View.GONE);
        }
        else {
            nDose = bodyWeight * Double.parseDouble(di.getDose3());
            sDose = String.format("%.2f", nDose);
            vh.dose3.setText(sDose);
            vh.dose3.setVisibility(View.VISIBLE);
        }

        if (di.getDose4().equals("") || di.getDose4().equals("0.0")) {
            vh.dose4.setText("");
            vh.dose4.setVisibility(View.GONE);
        }
        else {
            nDose = bodyWeight * Double.parseDouble(di.getDose4());
            sDose = String.format("%.2f", nDose);
            vh.dose4.setText(sDose);
            vh.dose4.setVisibility(View.VISIBLE);
        }

        // The first two dose labels are always shown, even when their dose is hidden.
        vh.dosetext1.setText(di.getDosetext1());
        vh.dosetext2.setText(di.getDosetext2());

        if (di.getDosetext3().equals("")){
            vh.dosetext3.setVisibility(View.GONE);
        }
        else {
            vh.dosetext3.setText(di.getDosetext3());
            vh.dosetext3.setVisibility(View.VISIBLE);
        }

        if (di.getDosetext4().equals("")){
            vh.dosetext4.setVisibility(View.GONE);
        }
        else {
            vh.dosetext4.setText(di.getDosetext4());
            vh.dosetext4.setVisibility(View.VISIBLE);
        }

        // Doses five to eight use the body surface area instead of the weight, with the same
        // hiding rule.
        if (di.getDose5().equals("") || di.getDose5().equals("0.0")) {
            vh.dose5.setText("");
            vh.dose5.setVisibility(View.GONE);
        }
        else {
            nDose = BSA * Double.parseDouble(di.getDose5());
            sDose = String.format("%.2f", nDose);
            vh.dose5.setText(sDose);
            vh.dose5.setVisibility(View.VISIBLE);
        }

        if (di.getDose6().equals("") || di.getDose6().equals("0.0")) {
            vh.dose6.setText("");
            vh.dose6.setVisibility(View.GONE);
        }
        else {
            nDose = BSA * Double.parseDouble(di.getDose6());
            sDose = String.format("%.2f", nDose);
            vh.dose6.setText(sDose);
            vh.dose6.setVisibility(View.VISIBLE);
        }

        if (di.getDose7().equals("") || di.getDose7().equals("0.0")) {
            vh.dose7.setText("");
            vh.dose7.setVisibility(View.GONE);
        }
        else {
            nDose = BSA * Double.parseDouble(di.getDose7());
            sDose = String.format("%.2f", nDose);
            vh.dose7.setText(sDose);
            vh.dose7.setVisibility(View.VISIBLE);
        }

        if (di.getDose8().equals("") || di.getDose8().equals("0.0")) {
            vh.dose8.setText("");
            vh.dose8.setVisibility(View.GONE);
        }
        else {
            nDose = BSA * Double.parseDouble(di.getDose8());
            sDose = String.format("%.2f", nDose);
            vh.dose8.setText(sDose);
            vh.dose8.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Only stores the weight and redraws; getView computes the new doses, so no database read
     * happens.
     */
    public void updateDoseByBW(double BW){
        this.bodyWeight = BW;
        notifyDataSetChanged();
    }

    /**
     * Same as the weight setter; only dose5 to dose8 change.
     */
    public void updateDoseByBSA(double BSA){
        this.BSA = BSA;
        notifyDataSetChanged();
    }

    /**
     * Moves an entry one place up by swapping its sort value with the entry above it in the
     * current list, which may be a filtered one. Both entries are written back and the list is
     * reloaded unfiltered from the database. For example, entries at positions 2 and 3 with sort
     * values 5 and 7 end up with 7 and 5. Position 0 changes nothing but still redraws.
     */
    public void sortUp(int position){
        DBAdapter dbAdapter = new DBAdapter(getContext());
        dbAdapter.open();
        if (position != 0){
            int temp_sort;
            // The position must be a valid index; the guard only rules out 0.
            CustomDrugItem previousDI = itemsArrayList.get(position-1);
            CustomDrugItem  sortDI = itemsArrayList.get(position);
            temp_sort = previousDI.getSort();
            previousDI.setSort(sortDI.getSort());
            sortDI.setSort(temp_sort);

            // The full set of fields is passed along with the new sort value, in the same order as
            // the item's constructor.
            dbAdapter.updateData(previousDI.getCustomDrugID(), previousDI.getDrugName(), previousDI.getDrugOtherName(), previousDI.getFreetext_line1(), previousDI.getFreetext_line2(),
                    previousDI.getDosetext1(), previousDI.getDosetext2(), previousDI.getDosetext3(), previousDI.getDosetext4(),
                    previousDI.getDose1(),previousDI.getDose2(),previousDI.getDose3(),previousDI.getDose4(),previousDI.getDose5(),
                    previousDI.getDose6(),previousDI.getDose7(),previousDI.getDose8(),previousDI.getSort());
            dbAdapter.updateData(sortDI.getCustomDrugID(), sortDI.getDrugName(), sortDI.getDrugOtherName(), sortDI.getFreetext_line1(), sortDI.getFreetext_line2(),
                    sortDI.getDosetext1(), sortDI.getDosetext2(), sortDI.getDosetext3(), sortDI.getDosetext4(),
                    sortDI.getDose1(), sortDI.getDose2(), sortDI.getDose3(), sortDI.getDose4(), sortDI.getDose5(),
                    sortDI.getDose6(), sortDI.getDose7(), sortDI.getDose8(), sortDI.getSort());
            // Reloading replaces the in-memory objects so they match what was written.
            itemsArrayList.clear();
            itemsArrayList = getCustomDrugList();
        }
        dbAdapter.close();
        notifyDataSetChanged();
    }

    /**
     * Mirror of sortUp using the entry below; the last position is the case that changes nothing.
     */
    public void sortDown(int position){
        DBAdapter dbAdapter = new DBAdapter(getContext());
        dbAdapter.open();
        if (position != itemsArrayList.size()-1){
            int temp_sort;
            CustomDrugItem nextDI = itemsArrayList.get(position+1);
            CustomDrugItem  sortDI = itemsArrayList.get(position);
            temp_sort = nextDI.getSort();
            nextDI.setSort(sortDI.getSort());
            sortDI.setSort(temp_sort);

            dbAdapter.updateData(nextDI.getCustomDrugID(), nextDI.getDrugName(), nextDI.getDrugOtherName(), nextDI.getFreetext_line1(), nextDI.getFreetext_line2(),
                    nextDI.getDosetext1(), nextDI.getDosetext2(), nextDI.getDosetext3(), nextDI.getDosetext4(),
                    nextDI.getDose1(),nextDI.getDose2(),nextDI.getDose3(),nextDI.getDose4(),nextDI.getDose5(),
                    nextDI.getDose6(),nextDI.getDose7(),nextDI.getDose8(),nextDI.getSort());
            dbAdapter.updateData(sortDI.getCustomDrugID(), sortDI.getDrugName(), sortDI.getDrugOtherName(), sortDI.getFreetext_line1(), sortDI.getFreetext_line2(),
                    sortDI.getDosetext1(), sortDI.getDosetext2(), sortDI.getDosetext3(), sortDI.getDosetext4(),
                    sortDI.getDose1(), sortDI.getDose2(), sortDI.getDose3(), sortDI.getDose4(), sortDI.getDose5(),
                    sortDI.getDose6(), sortDI.getDose7(), sortDI.getDose8(), sortDI.getSort());
            itemsArrayList.clear();
            itemsArrayList = getCustomDrugList();
        }
        dbAdapter.close();
        notifyDataSetChanged();
    }
}
