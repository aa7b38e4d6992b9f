/*
 * Holds one chemotherapy drug: two names, two free-text lines, four labelled dose slots, four
 * unlabelled ones, and IDs for two reference websites. The values are set in the constructor and
 * read through getters; there are no setters. The adapter multiplies the doses by BSA, hides any
 * dose equal to 0, and builds reference links from the site IDs.
 */
package valtanix.pediatricdosagecalculator;

public class ChemoDrugItem {
    /**
     * Base prefixes: getEMC_WEBSITE and getMEDSCAPE_WEBSITE append the item's site ID to them.
     */
    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";
    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";

    /**
     * Used as the adapter's item ID and as the key in every lookup by ID.
     */
    private int chemoDrugID;
    private String drugName;
    private String drugOtherName;
    private String dosetext1;
    private double dose1;
    private String freetext_line1;

    private String dosetext2;
    private double dose2;
    private String freetext_line2;

    private String dosetext3;
    private double dose3;

    private String dosetext4;
    private double dose4;

    private String EMC_Website_DrugID;

    private String Medscape_Website_DrugID;
    private double dose5;
    private double dose6;
    private double dose7;
    private double dose8;



    /**
     * The argument order differs from the field order. The two free-text lines come right after
     * the names, then the dose and label pairs 1 to 4, then both site IDs, and the unlabelled
     * doses 5 to 8 last. Doses are the unscaled values that the adapter multiplies by BSA, and 0
     * marks an empty slot.
     */
    public ChemoDrugItem(int chemoDrugID, String drugName, String drugOtherName,
                         String freetext_line1, String freetext_line2,
                         double dose1, String dosetext1,
                         double dose2, String dosetext2,
                         double dose3, String dosetext3,
                         double dose4, String dosetext4,
                         String EMC_Website_DrugID, String Medscape_Website_DrugID,
                         double dose5, double dose6, double dose7, double dose8) {

        this.chemoDrugID = chemoDrugID;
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


        this.dose5 = dose5;
        this.dose6 = dose6;
        this.dose7 = dose7;
        this.dose8 = dose8;


        this.dosetext4 = dosetext4;
        this.EMC_Website_DrugID = EMC_Website_DrugID;

        this.Medscape_Website_DrugID = Medscape_Website_DrugID;
    }

    public int getChemoDrugID() {
        return chemoDrugID;
    }

    public String getDrugName(){
        return drugName;
    }

    public String getDrugOtherName(){
        return drugOtherName;
    }

    public String getFreetext_line1(){
        return freetext_line1;
    }

    public String getFreetext_line2(){
        return freetext_line2;
    }

    public double getDose1() {
        return dose1;
    }

    public String getDosetext1(){
        return dosetext1;
    }

    public double getDose2() {
        return dose2;
    }

    public String getDosetext2(){
        return dosetext2;
    }

    public double getDose3() {
        return dose3;
    }

    public String getDosetext3(){
        return dosetext3;
    }

    public double getDose4() {
        return dose4;
    }

    public String getDosetext4(){
        return dosetext4;
    }

    /**
     * Doses 5 to 8 have no matching label fields.
     */
    public double getDose5() { return dose5;    }
    public double getDose6() { return dose6;    }
    public double getDose7() { return dose7;    }
    public double getDose8() { return dose8;    }




    /**
     * Plain concatenation with no separator added. For example, the sample item's site ID "17109"
     * gives the base prefix followed directly by 17109.
     */
    public String getEMC_WEBSITE(){
        return EMC_WEBSITE + EMC_Website_DrugID;
    }

    /**
     * Builds the link the same way as getEMC_WEBSITE, from the other prefix and the other ID.
     */
    public String getMEDSCAPE_WEBSITE() {
        return MEDSCAPE_WEBSITE + Medscape_Website_DrugID;
    }

}
