/*
 * Holds one drug's record for display: two names, two free-text lines, eight numeric doses, four
 * dose text labels and two site identifiers. Every value is set once by the constructor and read
 * back through getters. Only the two link getters compute anything, and each joins a fixed base
 * address with the stored identifier.
 */
package valtanix.pediatricdosagecalculator;

public class TargetedDrugItem {
    /**
     * These base addresses are package-private, non-final instance fields, so other code in the
     * package could reassign them and change what the link getters return.
     */
    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";
    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";
    private int targetedDrugID;
    private String  drugName,
                    drugOtherName,
                    freetext_line1,
                    freetext_line2;
    /**
     * Doses pair by number with dosetext1 to dosetext4, while doses 5 to 8 have no matching text
     * field.
     */
    private double  dose1;
    private String  dosetext1;
    private double  dose2;
    private String  dosetext2;
    private double  dose3;
    private String  dosetext3;
    private double  dose4;
    private String  dosetext4;
    private double  dose5;
    private double  dose6;
    private double  dose7;
    private double  dose8;
    private String EMC_Website_DrugID;
    private String Medscape_Website_DrugID;



    /**
     * Parameter order differs from field order: the two site identifiers come before doses 5 to 8,
     * so callers must pass them in that position.
     */
    public TargetedDrugItem(int targetedDrugID, String drugName, String drugOtherName,
                            String freetext_line1, String freetext_line2,
                            double dose1, String dosetext1,
                            double dose2, String dosetext2,
                            double dose3, String dosetext3,
                            double dose4, String dosetext4,
                            String EMC_Website_DrugID, String Medscape_Website_DrugID,
                            double dose5, double dose6, double dose7, double dose8)
    {
        this.targetedDrugID = targetedDrugID;
        this.drugName   = drugName;
        this.drugOtherName  = drugOtherName;
        this.freetext_line1 = freetext_line1;
        this.freetext_line2 = freetext_line2;
        this.dose1  = dose1;
        this.dosetext1  = dosetext1;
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
        this.EMC_Website_DrugID = EMC_Website_DrugID;
        this.Medscape_Website_DrugID = Medscape_Website_DrugID;
    }



    //Getters
    public int getTargetedDrugID() {return targetedDrugID;}
    public String getDrugName(){
        return drugName;
    }
    public String getDrugOtherName(){
        return drugOtherName;
    }
    public String getFreetext_line1() {
        return freetext_line1;
    }
    public String getFreetext_line2() {
        return freetext_line2;
    }
    public double getDose1() {
        return dose1;
    }
    public String getDosetext1() {
        return dosetext1;
    }
    public double getDose2() {
        return dose2;
    }
    public String getDosetext2() {
        return dosetext2;
    }
    public double getDose3() {
        return dose3;
    }
    public String getDosetext3() {
        return dosetext3;
    }
    public double getDose4() {
        return dose4;
    }
    public String getDosetext4() {
        return dosetext4;
    }
    public double getDose5() {
        return dose5;
    }
    public double getDose6() {
        return dose6;
    }
    public double getDose7() {
        return dose7;
    }
    public double getDose8() {
        return dose8;
    }

    public String getEMC_WEBSITE(){
        // This is plain string concatenation with no encoding of the identifier, and a null
        // identifier yields the base address followed by the text "null".
        return EMC_WEBSITE+EMC_Website_DrugID;
    }
    /**
     * This link is built the same way as the one above, from its own base address and identifier.
     */
    public String getMEDSCAPE_WEBSITE() { return MEDSCAPE_WEBSITE+Medscape_Website_DrugID;}
}
