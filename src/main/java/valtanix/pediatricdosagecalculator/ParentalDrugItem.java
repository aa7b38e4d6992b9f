/*
 * Holds one parental drug's names, per-kilogram dose range, dose and frequency text,
 * reference-site IDs and group, all set in the constructor and read back through getters.
 */
package valtanix.pediatricdosagecalculator;

public class ParentalDrugItem {
    /**
     * The ID is final and the other fields have no setters, so an item keeps the values it was
     * built with.
     */
    private final int parentalDrugID;
    private String drugBrandName;
    private String drugGenericName;
    private double minMgPerKg;
    private double maxMgPerKg;
    private String maxDailyDose;
    private String mgFrequency;
    /**
     * Base addresses for the two reference sites; the URL getters append the stored drug ID to
     * them.
     */
    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";
    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";
    private String EMC_Website_DrugID;
    private String Medscape_Website_DrugID;
    private String drugGroup;

    public ParentalDrugItem(int parentalDrugID, String drugBrandName, String drugGenericName, double minMgPerKg, double maxMgPerKg, String maxDailyDose, String mgFrequency, String EMC_Website_DrugID,String Medscape_Website_DrugID, String drugGroup) {
        this.parentalDrugID = parentalDrugID;
        this.drugBrandName = drugBrandName;
        this.drugGenericName = drugGenericName;
        this.minMgPerKg = minMgPerKg;
        this.maxMgPerKg = maxMgPerKg;
        this.maxDailyDose = maxDailyDose;
        this.mgFrequency = mgFrequency;
        this.EMC_Website_DrugID = EMC_Website_DrugID;
        this.Medscape_Website_DrugID = Medscape_Website_DrugID;
        this.drugGroup = drugGroup;

    }

    public int getParentalDrugID(){
        return parentalDrugID;
    }
    public String getDrugBrandName(){
        return drugBrandName;
    }
    public String getDrugGenericName(){
        return drugGenericName;
    }
    public double getMinMgPerKg(){
        return minMgPerKg;
    }
    public double getMaxMgPerKg(){
        return maxMgPerKg;
    }
    public String getMaxDailyDose(){
        return maxDailyDose;
    }
    public String getMgFrequency(){
        return mgFrequency;
    }
    public String getEMC_WEBSITE(){
        // Plain concatenation: an ID of 123 yields the eMC base address ending in /medicine/123.
        return EMC_WEBSITE + EMC_Website_DrugID;
    }
    public String getMEDSCAPE_WEBSITE(){
        return MEDSCAPE_WEBSITE + Medscape_Website_DrugID;
    }
    public String getDrugGroup(){
        return drugGroup;
    }

}
