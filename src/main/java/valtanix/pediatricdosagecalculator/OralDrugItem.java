/*
 * Holds one oral drug's names, concentration, per-kg doses, frequencies, group and site IDs as set
 * by the constructor. Only getters follow, and the two website getters append the stored ID to a
 * fixed base address.
 */
package valtanix.pediatricdosagecalculator;

public class OralDrugItem {
    private String drugGenericName;
    private String drugBrandName;
    private String concentration;
    private double averageMgPerKg;
    private double averageMlPerKg;
    private String maxDailyDose;
    private String mgFrequency;
    private String mlFrequency;
    private String drugGroup;
    private String EMC_Website_DrugID;
    private String Medscape_Website_DrugID;
    String EMC_WEBSITE ="https://www.medicines.org.uk/emc/medicine/";
    String MEDSCAPE_WEBSITE ="http://reference.medscape.com/drug/";

    int oralDrugID;

    /**
     * Argument order differs from field order: brand name precedes generic name, and the two site
     * IDs precede drugGroup. All of these are Strings, so a swapped call still compiles.
     */
    public OralDrugItem(int oralDrugID, String drugBrandName, String drugGenericName, String concentration, double averageMgPerKg, double averageMlPerKg,
                        String maxDailyDose,String mgFrequency, String mlFrequency, String EMC_Website_DrugID, String Medscape_Website_DrugID, String drugGroup) {
        this.oralDrugID = oralDrugID;
        this.drugBrandName = drugBrandName;
        this.drugGenericName = drugGenericName;
        this.concentration = concentration;
        this.averageMgPerKg = averageMgPerKg;
        this.averageMlPerKg = averageMlPerKg;
        this.maxDailyDose = maxDailyDose;
        this.mgFrequency = mgFrequency;
        this.mlFrequency = mlFrequency;
        this.EMC_Website_DrugID = EMC_Website_DrugID;
        this.Medscape_Website_DrugID = Medscape_Website_DrugID;
        this.drugGroup = drugGroup;
    }

    public int getOralDrugID() {return oralDrugID;}

    public String getDrugBrandName() {return drugBrandName;}

    public String getDrugGenericName() {
        return drugGenericName;
    }

    public String getConcentration() {
        return concentration;
    }

    public double getAverageMgPerKg() {
        return averageMgPerKg;
    }

    public double getAverageMlPerKg() {
        return averageMlPerKg;
    }

    public String getMaxDailyDose() {
        return maxDailyDose;
    }

    public String getMgFrequency() {
        return mgFrequency;
    }

    public String getMlFrequency() {
        return mlFrequency;
    }

    /**
     * Plain concatenation: an ID of 123 yields the eMC base address followed by 123, and a null ID
     * yields the base followed by the text null.
     */
    public String getEMC_WEBSITE() {
        return EMC_WEBSITE+EMC_Website_DrugID;
    }

    public String getMEDSCAPE_WEBSITE() {
        return MEDSCAPE_WEBSITE+Medscape_Website_DrugID;
    }

    public String getDrugGroup() {
        return drugGroup;
    }
}
