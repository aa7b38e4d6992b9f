/*
 * Holds one user-defined drug as read from the database: its ID, two names, two free text lines,
 * four dose labels, eight dose values and a sort position. Doses are kept as the stored strings
 * and converted only when the adapter renders them, so "" and "0.0" survive as markers for hidden
 * fields. The sort value is the only field that can change after construction, through setSort
 * during reordering.
 */
package valtanix.pediatricdosagecalculator;

public class CustomDrugItem {
    /**
     * Database row ID, used as the list item ID.
     */
    private int customDrugID;
    private String drugName;
    private String drugOtherName;
    private String freetext_line1;
    private String freetext_line2;
    private String dose1;
    private String dosetext1;
    private String dose2;
    private String dosetext2;
    private String dose3;
    private String dosetext3;
    private String dose4;
    private String dosetext4;
    private String dose5;
    private String dose6;
    private String dose7;
    private String dose8;
    /**
     * Ordering key that sortUp and sortDown swap between neighbouring entries.
     */
    private int sort;

    /**
     * The parameters list the four dose texts before the eight doses, unlike the field order, and
     * callers must follow this order, as the adapter's column mapping does.
     */
    public CustomDrugItem(int customDrugID, String drugName, String drugOtherName, String freetext_line1, String freetext_line2, String dosetext1, String dosetext2,
            String dosetext3, String dosetext4, String dose1, String dose2, String dose3, String dose4, String dose5, String dose6, String dose7, String dose8, int sort) {
        this.customDrugID = customDrugID;
        this.drugName = drugName;
        this.drugOtherName = drugOtherName;
        this.freetext_line1 = freetext_line1;
        this.freetext_line2 = freetext_line2;
        this.dose1 = dose1;
        this.dosetext1 = dosetext1;
        this.dose2 = dose2;
        this.dosetext2 = dosetext2;
        this.dose3 = dose3;
        this.dosetext3 = dosetext3;
        this.dose4 = dose4;
        this.dosetext4 = dosetext4;
        this.dose5 = dose5;
        this.dose6 = dose6;
        this.dose7 = dose7;
        this.dose8 = dose8;
        this.sort = sort;
    }

    public int getCustomDrugID() {
        return customDrugID;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugOtherName() {
        return drugOtherName;
    }

    public String getFreetext_line1() {
        return freetext_line1;
    }

    public String getFreetext_line2() {
        return freetext_line2;
    }

    public String getDose1() {
        return dose1;
    }

    public String getDosetext1() {
        return dosetext1;
    }

    public String getDose2() {
        return dose2;
    }

    public String getDosetext2() {
        return dosetext2;
    }

    public String getDose3() {
        return dose3;
    }

    public String getDosetext3() {
        return dosetext3;
    }

    public String getDose4(){ return dose4;}

    public String getDose5() {
        return dose5;
    }

    public String getDose6() {
        return dose6;
    }

    public String getDose7() {
        return dose7;
    }

    public String getDose8() {
        return dose8;
    }

    public String getDosetext4(){ return dosetext4;}

    public int getSort() { return sort; }

    /**
     * Changes only this object; the adapter writes the new value to the database itself.
     */
    public void setSort(int sort) { this.sort = sort; }

}
