/*
 * Supplies a list view with a fixed table of oral pediatric drugs, and shows for each row a dose
 * in mg and in ml scaled by the current body weight. generateData builds the table twice, into two
 * lists. Text search narrows the shown list in place and reads from the full list, and every by-ID
 * lookup scans the full list. getView multiplies each drug's per-kg factors by bodyWeight at draw
 * time, so a weight change through filterBySeekBar needs only a redraw. getItemId returns the drug
 * ID, so a caller can pass a clicked row's ID straight to the lookups whatever the current search
 * is.
 */
package valtanix.pediatricdosagecalculator;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The superclass is built with only a layout, so ArrayAdapter's own item store stays empty.
 * getCount, getItem and getView are overridden to read itemsArrayList instead, so items added
 * through ArrayAdapter's own add methods are not counted by getCount.
 */
public class OralDrugAdapter extends ArrayAdapter<OralDrugItem> implements Filterable {
    private final Context context;
    /**
     * Rows currently shown. The position given to getItem and getView indexes this list and not
     * the full table, so once a search is active a row's position and its drug ID differ.
     */
    private ArrayList<OralDrugItem> itemsArrayList;
    /**
     * The complete table. filter copies from it, and it stays unchanged when filter runs.
     */
    private ArrayList<OralDrugItem> allItemsArrayList;
    /**
     * Weight in kg that getView multiplies each per-kg factor by. It starts at 20, and only
     * filterBySeekBar changes it.
     */
    private double bodyWeight = 20;
    /**
     * A per-kg factor equal to this value (0) marks a dose with no number. getView then leaves
     * that dose cell blank instead of printing 0.0. Table rows pass it for a missing mg or ml
     * factor.
     */
    double NoDosage = 0;

    public OralDrugAdapter(Context context) {
        super(context, R.layout.oral_row);
        this.context = context;

        // Two separate calls give two independent lists. itemsArrayList is what the rows show, and
        // it shrinks under filter. allItemsArrayList always keeps the complete table, which
        // filter and the by-ID lookups read from. Both start at 20 kg, the same as the initial
        // bodyWeight.
        itemsArrayList = generateData(20);
        allItemsArrayList = generateData(20);

    }
   /**
    * Returns a new list of 70 drugs with IDs 0 to 69 in order, and each call makes fresh item
    * objects. The sixth argument is usually ml per kg of the listed suspension. For example,
    * Acyclovir 200mg/5ml is 40 mg per ml, so 20 mg/kg becomes 0.5 ml/kg. Rows without a suspension
    * use it for a second mg/kg figure, and their ml frequency text says mg.
    */
   private ArrayList<OralDrugItem> generateData(double BW){

       //(int rowID, String DrugBrandName, String DrugGenericName, String Concentration,
       // double AverageMgperKg, double AverageMlperKg, String MaxDailyDose,
       // String MgFrequency,String MlFrequency, String EMC Website, String Medscape Website,
       // String DrugGroup)
       ArrayList<OralDrugItem> oralDrugItems = new ArrayList<>();
       oralDrugItems.add(new OralDrugItem(0,"Zovirax","Acyclovir","200mg/5ml",20, 0.5,"Maximum single dose: 800mg (=20ml)",
               "mg Q6H", "ml Q6H", "2189", "342601", "Anitviral for herpes simplex/varicella"));
       oralDrugItems.add(new OralDrugItem(1,"Mucosolvan","Ambroxol","30mg/5ml",0.5, 0.0833,"Maximum single dose: 60mg (=10ml)",
               "mg Q8H", "ml Q8H", "Not Available", "Not Available", "Mucolytic"));
       oralDrugItems.add(new OralDrugItem(2,"Amoxil","Amoxicillin", "250mg/5ml",20,0.4,"Maximum daily dose for < 40kg: 3000mg (=60ml)",
               "mg Q8H", "ml Q8H", "26176","342473", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(3,"Augmentin","Amoxicillin+Clavulanate", "156mg/5ml",10.416, 0.333,"",
               "mg Q8H", "ml Q8H", "19187","342474","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(4,"Augmentin","Amoxicillin+Clavulanate", "457mg/5ml",18.28,0.2,"",
               "mg Q12H", "ml Q12H", "2026","342474", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(5,"Ampilin","Ampicillin", "250mg/5ml",20, 0.4,"Maximum daily dose: 2-4g (=40-80ml)",
               "mg Q6H", "ml Q6H", "26422","342475", "Anitbiotic"));
       // This row has no concentration and an ml factor of NoDosage, so only the mg dose is
       // printed. The ml row shows just its text.
       oralDrugItems.add(new OralDrugItem(6,"Dispirin","Aspirin","",20,NoDosage,"",
               "mg Q6H", "No commercial solution available","30290","343279","For Kawasaki Disease (Febrile phase)"));
       oralDrugItems.add(new OralDrugItem(7,"Unasyn","Ampicillin+Sulbactam", "250mg/5ml",20,0.4,"Maximum single dose: 750mg (=15ml)",
               "mg Q12H","ml Q12H","Not Available","342476", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(8,"Zithromax","Azithromycin", "200mg/5ml",10,0.25, "Maximum daily dose for < 45kg: 500mg (=12.5ml)",
               "mg Q24H", "ml Q24H","27498","342523","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(9,"Bisolvon","Bromhexine", "4mg/5ml",0.15,0.1875,"Maximum single dose: 8mg (=10ml)",
               "mg Q8H", "ml Q8H","Not Available","Not Available", "Mucolytic"));
       oralDrugItems.add(new OralDrugItem(10,"Fluifort","Carbocysteine", "450mg/5ml",10,0.111,"Maximum daily dose for < 5y/o: 900mg (=10ml)",
               "mg Q8H", "ml Q8H","27588","Not Available","Mucolytic"));
       oralDrugItems.add(new OralDrugItem(11,"Ceclor","Cefaclor", "250 mg/5ml",10,0.2,"Maximum daily dose: 1000mg (=20ml)",
               "mg Q8H", "ml Q8H","31085","342494", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(12,"Duricef","Cefadroxil", "250 mg/5ml",15,0.3,"Maximum daily dose: 2000mg (=40ml)",
               "mg Q12H","ml Q12H","21725","342489","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(13,"Omnicef","Cefidinir", "125 mg/5ml",7,0.28,"Maximum daily dose: 600mg (=24ml)",
               "mg Q12H","ml Q12H","Not Available","342502", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(14,"Suprax","Cefixime", "100 mg/5ml",4,0.2,"Maximum daily dose: 400mg (=20ml)",
               "mg Q12H","ml Q12H","14540","342503","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(15,"Vantin","Cefpodoxime", "100 mg/5ml",5,0.25,"Maximum single dose: 200mg (=10ml)",
               "mg Q12H","ml Q12H","30849","342498", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(16,"Cedax","Ceftibuten", "180mg/5ml",9,0.25,"Maximum daily dose for < 45kg: 400mg (=11.1ml)",
               "mg Q24H", "ml Q24H","Not Available", "342508", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(17,"Zinnat","Cefuroxime", "125mg/5ml",10,0.4,"Maximum daily dose for < 40kg: 500mg (=20ml)",
               "mg Q12H", "ml Q12H","2669","342500", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(18,"Keflex","Cephalexin", "250mg/5ml",12.5,0.25,"Maximum daily dose: 4000mg (=80ml)",
               "mg Q6H", "ml Q6H","16940","342490","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(19,"Chloral Hydrate","Chloral Hydrate", "450mg/5ml",50,0.556,"Maximum daily dose: 1000mg (=11.1ml)",
               "mg Q24H", "ml Q24H","24800","342929", "For sedation or hypnotic"));
       oralDrugItems.add(new OralDrugItem(20,"Piriton","Chlorpheniramine", "2mg/5ml",0.1,0.25,"Maximum daily dose for < 12y/o: 12mg (=30ml)",
               "mg Q8H","ml Q8H","16105","343386","Antihistamine for allergy/allergic rhinitis"));
       oralDrugItems.add(new OralDrugItem(21,"Klacid","Clarithromycin", "125mg/5ml",7.5,0.3,"Maximum single dose: 500mg (=20ml)",
               "mg Q12H","ml Q12H","23012","342524", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(22,"Dalacin C","Clindamycin", "75mg/5ml",5,0.33333,"Minimum single dose: 37.5mg (=2.5ml)",
               "mg Q6H", "ml Q6H","Not Available","342558","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(23,"Septrin","Cotrimoxazole", "240mg/5ml",24,0.5,"Maximum daily dose: 3840mg (=80ml)",
               "mg Q12H","ml Q12H","19073","342543", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(24,"Periactin","Cyproheptadine", "2mg/5ml",0.1,0.25,"Maximum daily dose for < 14y/o: 16 mg (=40 ml)",
               "mg Q8H","ml Q8H","31205", "343389", "Antihistamine for allergy/(off-label) stimulate appetite"));
       oralDrugItems.add(new OralDrugItem(25, "Aerius","Desloratidine","2.5mg/5ml",0.1,0.2,"Maximum daily dose: 5mg (=10ml)",
               "mg Q24H","ml Q24H","21616","343396","Antihistamine for allergy/allergic rhinitis"));
       oralDrugItems.add(new OralDrugItem(26,"Polaramine","Dexchlorpheniramine", "2mg/5ml",0.05,0.125,"Maximum daily dose for < 12y/o: 4mg (=10ml)",
               "mg Q8H","ml Q8H","Not Available","343391","Antihistamine for allergy/allergic rhinitis"));
       oralDrugItems.add(new OralDrugItem(27,"Dextromethorphan","Dextromethorphan", "15mg/5ml",0.3,0.1,"Maximum daily dose for < 6y/o: 30mg (=10ml)",
               "mg Q6H", "ml Q6H", "7516", "343401", "Cough suppressant"));
       oralDrugItems.add(new OralDrugItem(28,"Gravol","Dimenhydrinate", "15mg/5ml",1,0.333,"Maximum daily dose for < 12y/o: 150mg (=50ml)",
               "mg Q6H", "ml Q6H", "Not Available", "342045","Antihistamine for motion sickness/nausea/vomiing"));
       oralDrugItems.add(new OralDrugItem(29,"Benadryl","Diphenhydramine", "10mg/5ml",1,0.5,"Maximum daily dose for < 12y/o: 300mg (=150ml)",
               "mg Q6H", "ml Q6H","Not Available","343392","Antihistamine for allergy/allergic rhinitis/(off-label) cough"));
       oralDrugItems.add(new OralDrugItem(30,"Motilium","Domperidone", "5mg/5ml",0.25,0.25,"Maximum daily dose for < 12y/o: 7.5mg (=7.5ml)",
               "mg Q8H", "ml Q8H", "27871","Not Available","For nausea/vomiing"));
       oralDrugItems.add(new OralDrugItem(31,"Vibramycin","Doxycycline", "25mg/5ml",2,0.4,"Maximum daily dose: 200mg (=40ml)",
               "mg Q12H","ml Q12H", "27871", "342548","Antibiotic. For >8 years old"));
       // Both factors here are mg/kg figures. At 20 kg the mg cell reads 1.6, and the ml cell
       // reads 10.00 beside "mg Q24H (0.5mg/kg)".
       oralDrugItems.add(new OralDrugItem(32,"Renitec/Vasotec","Enalapril", "",0.08,0.5,"",
               "mg Q24H (0.08mg/kg)","mg Q24H (0.5mg/kg)","1180","342317","ACE inhibitor"));
       // As with Enalapril, the sixth argument is a second mg/kg value. At 20 kg the ml cell shows
       // 500.00 next to the 25mg/kg text.
       oralDrugItems.add(new OralDrugItem(33,"Ethambutol","Ethambutol", "",15,25,"Maximum daily dose: 2.5g",
               "mg Q24H (15mg/kg)","mg Q24H (25mg/kg)","30428","342677","Antitubercular"));
       oralDrugItems.add(new OralDrugItem(34,"Erythrocin","Erythromycin Ethylsuccinate", "250mg/5ml",10, 0.2, "Maximum daily dose: 3200mg (=64ml)",
               "mg Q8H","ml Q8H","24475","999596v","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(35,"Flucloxacillin","Flucloxacillin", "250mg/5ml",10,0.2,"Maximum daily dose: 2000mg (=40ml)",
               "mg Q6H","ml Q6H", "24255","Not Available","Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(36,"Diflucan","Fluconzazole", "200mg/5ml",8,0.2,"Maximum daily dose: 600mg (=15ml)",
               "mg Q24H", "ml Q24H","28344","342587","Antifungal for candidiasis"));
       oralDrugItems.add(new OralDrugItem(37,"Fucidin","Fusidic Acid", "250mg/5ml",16.66,0.33, "Maximum single dose: 750mg (=15ml)",
               "mg Q8H", "ml Q8H","2447","Not Available","Antibiotic"));
       oralDrugItems.add(new OralDrugItem(38,"Grifulvin V","Griseofulvin (Microsize)", "125mg/5ml",10,0.4,"Maximum daily dose: 1000mg (=40ml)",
               "mg Q12H","ml Q12H","Not Available","342590","Antifungal for tinea"));
       oralDrugItems.add(new OralDrugItem(39,"Robitussin","Guaifenesin", "100mg/5ml",4,0.2,"Maximum daily dose for < 6y/o: 600mg (=30ml)\nMaximum daily dose for 6-12y/o: 1200mg (=60ml)",
               "mg Q4H", "ml Q4H", "15688","343403","Mucolytic"));
       oralDrugItems.add(new OralDrugItem(40,"Atarax","Hydroxyzine", "10mg/5ml",0.5,0.25,"Maximum daily dose: 300mg (=150ml)",
               "mg Q8H","ml Q8H", "15712", "343395", "Antihistamine for pruritis/sedation"));
       oralDrugItems.add(new OralDrugItem(41,"Buscopan","Hyoscine Butylbromide", "5mg/5ml",0.5,0.5,"Maximum daily dose for < 12y/o: 30mg (=30ml)",
               "mg Q8H","ml Q8H", "282", "Not Available", "For GI spasm/irritable bowel syndrome"));
       oralDrugItems.add(new OralDrugItem(42,"Advil/Nurofen","Ibuprofen", "100mg/5ml",7, 0.35,"Maximum single dose: 400mg (=20ml)",
               "mg Q6H","ml Q6H", "20102","343289","For fever/inflammation"));
       oralDrugItems.add(new OralDrugItem(43,"INAH","Isoniazid", "",10,15,"Maximum single dose: 300mg",
               "mg Q24H (10mg/kg)", "mg TIW (15mg/kg)", "Not Available", "342564","Antitubercular"));
       oralDrugItems.add(new OralDrugItem(44,"Zaditen","Ketotifen", "1mg/5ml",0.05,0.25,"Maximum single dose: 1mg (=5ml)",
               "mg Q12H","ml Q12H","Not Available","343461","For atopic asthma"));
       oralDrugItems.add(new OralDrugItem(45,"Duphalac","Lactulose", "3.33g/5ml",0.166,0.25,"",
               "g Q12H","ml Q12H","2504","342016","For constipation"));
       oralDrugItems.add(new OralDrugItem(46,"Imodium","Loperamide", "1mg/5ml",0.1,0.5,"Maximum daily dose for < 12y/o: 6mg (=30ml)",
               "mg Q8H","ml Q8H","17607","342041","For diarrhea"));
       oralDrugItems.add(new OralDrugItem(47,"Sporanox","Itraconazole", "50mg/5ml",2.5,0.25,"Maximum daily dose: 400mg (=40ml)",
               "mg Q24H", "ml Q24H", "7514", "342591", "Antifungal"));
       oralDrugItems.add(new OralDrugItem(48,"Phenergen","Promethazine ", "5mg/5ml",0.25,0.25,"Maximum daily dose: 25mg (=25ml)",
               "mg Q12H","ml Q12H", "15313", "342056", "Antihistamine for motion sickness/allergy"));
       oralDrugItems.add(new OralDrugItem(49,"Bronal","Levodropropizine", "30mg/5ml",1,0.167,"Maximum daily dose: 3mg/kg",
               "mg Q8H","ml Q8H", "Not Available","Not Available", "Cough suppressant"));
       oralDrugItems.add(new OralDrugItem(50,"Zyvox","Linezolid", "100mg/5ml",10,0.5,"Maximum single dose: 600mg (=30ml)",
               "mg Q8H","ml Q8H", "27333", "342574", "Anitbiotic"));
       // Both factors are NoDosage, so both dose cells stay blank and the fixed amounts are
       // carried only by the frequency strings.
       oralDrugItems.add(new OralDrugItem(51,"Vermox","Mebendazole", "100mg/5ml",NoDosage,NoDosage,"As single dose or Q12H for 3 doses",
               "100 mg (fix)", "5 ml (fix)","944","342658","Anthelmintic for worms"));
       oralDrugItems.add(new OralDrugItem(52,"Flagyl","Metronidazole", "200mg/5ml",10,0.25, "Maximum daily dose: 2250mg (=56.25ml)",
               "mg Q8H", "ml Q8H", "10728", "342566", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(53,"Furadantin","Nitrofurantoin", "25mg/5ml",1.25,0.25,"Maximum daily dose for < 12y/o: 400mg (=80ml)",
               "mg Q6H or 24H", "ml Q6H or Q24H", "23895", "342567", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(54,"Tamiflu","Oseltamivir", "30mg/5ml",3,0.5,"Maximum single dose: 75mg (=12.5ml)",
               "mg Q12-24H", "ml Q12-24H", "26927", "342618", "Antiviral for influenza"));
       // The generic name holds a line break, so the generic-name cell spans two lines.
       oralDrugItems.add(new OralDrugItem(55,"Panadol/Tylenol","Paracetamol/\nAcetaminophen", "250mg/5ml",12.5,0.25,"Maximum daily dose for < 12y/o: 2600mg (=52ml). Not to exceed 5 doses per day.",
               "mg Q4H", "ml Q4H", "7135", "343346", "For pain/fever"));
       oralDrugItems.add(new OralDrugItem(56,"Pen V","Penicillin V", "125mg/5ml",15,0.6,"Maximum daily dose: 3g (=120ml)",
               "mg Q6H", "ml Q6H", "27478", "342483", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(57,"Duro-tuss","Pholcodine", "5mg/5ml",0.1,0.1,"Maximum daily dose for < 12y/o: 20mg (=20ml)",
               "mg Q6H", "ml Q6H", "7935", "Not Available", "Cough suppressant"));
       oralDrugItems.add(new OralDrugItem(58,"Resonium A/C","Polystyrene Sulfonate Na/Ca", "",0.25,NoDosage,"",
               "g Q6H", "No solution available","6988","342837","For hyperkalemia"));
       oralDrugItems.add(new OralDrugItem(59,"Redipred","Prednisolone", "25mg/5ml",1,0.2, "Maximum daily dose for 6-12: 40mg (=8ml)",
               "mg Q12H-Q24H", "ml Q12H-Q24H","29291","342590","For asthma exacerbation"));
       oralDrugItems.add(new OralDrugItem(60,"Meptin","Procaterol", "25mcg/5ml",1.25,0.25,"Maximum daily dose for < 6y/o: 50mcg (=10ml)",
               "mcg Q12H", "ml Q12H", "Not Available", "Not Available", "For asthma/broncospasm"));
       oralDrugItems.add(new OralDrugItem(61,"Pyrazinamide","Pyrazinamide", "",35,50,"",
               "mg Q24H (35mg/kg)", "mg TIW (50mg/kg)","28620","342678","Antitubercular"));
       // The concentration begins with a line break, so the brand cell shows the brand name, a
       // space, and then the sachet strength on a new line.
       oralDrugItems.add(new OralDrugItem(62,"Hidrasec","Racecadotril", "\n(10 or 30mg/sac)",1.5,NoDosage,"",
               "mg Q8H", "No solution available","31233", "Not Available","For acute diarrhea"));
       oralDrugItems.add(new OralDrugItem(63,"Zantac","Ranitidine", "75mg/5ml",2,0.133,"Maximum daily dose for < 12y/o: 300mg (=20ml)",
               "mg Q12H","ml Q12H","18438","342003","For gastroduodenal ulcer"));
       oralDrugItems.add(new OralDrugItem(64,"Rifadin","Rifampicin", "100mg/5ml",10,0.5, "Maximum single dose: 600mg (=30ml)",
               "mg Q24H", "ml Q24H", "21222", "342570", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(65,"Ventolin","Salbutamol/Albuterol", "2mg/5ml",0.1,0.25,"Maximum single dose: 4mg (=10ml)",
               "mg Q8H", "ml Q8H", "24470", "343426", "For asthma/broncospasm"));
       oralDrugItems.add(new OralDrugItem(66,"Bricanyl","Terbutaline", "1.5mg/5ml",0.075,0.25,"Maximum daily dose for < 12y/o: 5mg (=16.7ml)",
               "mg Q8H","ml Q8H", "12645", "343135","For asthma/broncospasm"));
       oralDrugItems.add(new OralDrugItem(67,"Nuelin","Theophylline", "80mg/15ml",5.333,1,"Maximum single dose: 133mg (=25ml)",
               "mg Q6H", "ml Q6H", "Not Available", "343447", "For asthma/broncospasm"));
       oralDrugItems.add(new OralDrugItem(68,"Trimethoprim","Trimethoprim", "50mg/5ml",3,0.3,"Maximum daily dose: 200mg (=20ml)",
               "mg Q12H","ml Q12H","24481","342571", "Anitbiotic"));
       oralDrugItems.add(new OralDrugItem(69,"Vfend","Voriconazole", "200mg/5ml",9,0.225,"Maximum single dose: 350mg (=8.75ml)",
               "mg Q12H", "ml Q12H", "10059", "342598", "Antifungal for candidiasis/aspergillosis"));
return oralDrugItems;
}

    /**
     * Caches the eight TextViews of one inflated row. getView stores it as the row's tag, so a
     * recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        private TextView brandnamelabelView;
        private TextView genericnamelabelView;
        private TextView doseView;
        private TextView frequencyinmgView;
        private TextView doseinmlView;
        private TextView frequencyinmlView;
        private TextView maximumView;
        private TextView indicationView;

    }

    /**
     * Counts the filtered list. After a search that matches nothing this is 0, and the list view
     * shows no rows.
     */
    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public OralDrugItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the shown list, as ArrayList.get
        // does.
        return itemsArrayList.get(position);
    }

    /**
     * Returns the drug's own ID, not the position. The by-ID getters below expect this value.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getOralDrugID();
    }


    /**
     * The by-ID getters search allItemsArrayList, the full table, so they find drugs hidden
     * by the current search. Each returns null when no drug has the ID, and the first match wins.
     */
    public Uri getemcUri(long selectedItemID) {
        Uri emcUri = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                // Uri.parse takes the stored field exactly as written, with no scheme or host
                // added, and does not reject text that is not a web address.
                emcUri = Uri.parse(item.getEMC_WEBSITE());
                break;
            }

        }
        return emcUri;
    }

    /**
     * Scans like getemcUri but reads the Medscape field. It returns null when the ID is absent.
     */
    public Uri getmedscapeUri(long selectedItemID) {

        Uri medscapeUri = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                medscapeUri = Uri.parse(item.getMEDSCAPE_WEBSITE());
                break;
            }
        }


        return medscapeUri;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on every call, including calls that reuse
        // convertView and never inflate.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A null convertView means there is no row to recycle. A new row is inflated and its
        // TextViews are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oral_row, parent, false);
            holder = new ViewHolder();
            holder.brandnamelabelView = (TextView) convertView.findViewById(R.id.drugbrandname);
            holder.genericnamelabelView = (TextView) convertView.findViewById(R.id.druggenericname);
            holder.doseView = (TextView) convertView.findViewById(R.id.dose);
            holder.frequencyinmgView = (TextView) convertView.findViewById(R.id.frequency);
            holder.doseinmlView = (TextView) convertView.findViewById(R.id.doseinml);
            holder.frequencyinmlView = (TextView) convertView.findViewById(R.id.frequencyinml);
            holder.maximumView = (TextView) convertView.findViewById(R.id.maximum);
            holder.indicationView = (TextView) convertView.findViewById(R.id.indication);

            // Saving the holder as the tag is what lets the else branch below find the TextViews
            // of a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The position indexes the shown list, so this is the drug at that place in the current
        // search result.
        OralDrugItem item = itemsArrayList.get(position);
        // When the concentration is empty, as for Aspirin, the text ends with a trailing space.
        holder.brandnamelabelView.setText(item.getDrugBrandName() + " " + item.getConcentration());
        holder.genericnamelabelView.setText(item.getDrugGenericName());

        // Example: at 20 kg, Acyclovir's 20 mg/kg gives 400, shown as "400.0".
        double doseInMg = bodyWeight * item.getAverageMgPerKg();
        // The exact comparison with 0 works because the table passes the literal NoDosage value.
        // String.format without a Locale uses the device default, so some locales print a comma as
        // the decimal mark.
        if(item.getAverageMgPerKg() == NoDosage) {holder.doseView.setText("");}
        else {holder.doseView.setText(String.format("%.1f", doseInMg));}

        holder.frequencyinmgView.setText(item.getMgFrequency());

        // Example: at 20 kg, Acyclovir's 0.5 ml/kg gives 10, shown with two decimals as "10.00".
        double doseInMl =bodyWeight * item.getAverageMlPerKg();

        // Blanks the ml cell only when the sixth table argument is NoDosage, as for Aspirin,
        // Resonium and Racecadotril. Other rows always get a number.
        if(item.getAverageMlPerKg() == NoDosage) {holder.doseinmlView.setText("");}
        else {holder.doseinmlView.setText(String.format("%.2f", doseInMl));}

        holder.frequencyinmlView.setText(item.getMlFrequency());
        holder.maximumView.setText(item.getMaxDailyDose());
        holder.indicationView.setText(item.getDrugGroup());
        return convertView;
    }

    /**
     * Narrows the shown list to drugs whose generic name, brand name or group contains the text,
     * ignoring case. A null argument throws NullPointerException on the first line.
     */
    public void filter(String charText) {
        // Both the query and each field are lowercased with the same default locale, so the match
        // ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        // itemsArrayList is cleared and then refilled from allItemsArrayList, so the two
        // fields must always be separate list objects. If both pointed at one list, this clear
        // would empty the source, and every later search would show nothing.
        itemsArrayList.clear();


        // An empty query restores every drug, in table order.
        if (charText.length() == 0) {


            itemsArrayList.addAll(allItemsArrayList);

        }
        else {

            for (OralDrugItem item : allItemsArrayList) {

                // This is a substring test on three fields. For example, "muco" matches the group
                // "Mucolytic" for Ambroxol, Bromhexine, Carbocysteine and Guaifenesin. Each drug
                // is added at most once, because the checks are joined with or.
                if (item.getDrugGenericName().toLowerCase(Locale.getDefault()).contains(charText) || item.getDrugBrandName().toLowerCase(Locale.getDefault()).contains(charText) || item.getDrugGroup().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsArrayList.add(item);
                }
            }

        }
        // Tells the list view the data changed so it calls getCount and getView again.
        notifyDataSetChanged();

    }
    /**
     * Sets the weight used for every dose and redraws. Both lists are rebuilt in full, so the
     * shown list is the complete table again until filter is next called.
     */
    public void filterBySeekBar(double seekvalue) {


        // Each call to generateData returns new objects, so the two fields again point at separate
        // lists, which filter's clear-and-refill depends on.
        allItemsArrayList = generateData(seekvalue);
        itemsArrayList = generateData(seekvalue);
        // getView reads this field while drawing, so the new doses appear after the notify below.
        bodyWeight = seekvalue;

        notifyDataSetChanged();

    }
    /**
     * Builds a web search link with the brand name appended unencoded after "q=". It returns null
     * when no drug has the ID.
     */
    public Uri getGoogleBrandNameUrl(long selectedItemID) {
        Uri googleBrandNameUri = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                googleBrandNameUri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + item.getDrugBrandName());
                break;
            }

        }
        return googleBrandNameUri;
    }

    /**
     * Same as the brand-name search but with the generic name as the query.
     */
    public Uri getGoogleGenericNameUrl(long selectedItemID) {
        Uri googleGenericNameUri = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                googleGenericNameUri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + item.getDrugGenericName());
                break;
            }

        }
        return googleGenericNameUri;
    }
    /**
     * Reads the full table, so a drug hidden by the current search is still found. Returns null
     * for an unknown ID.
     */
    public String getDrugBrandName(long selectedItemID) {
        String drugBrandName = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                drugBrandName = item.getDrugBrandName();
                break;
            }

        }
        return drugBrandName;
    }
    /**
     * Returns the generic name as stored, including any line break it holds, or null for an
     * unknown ID.
     */
    public String getDrugGenericName(long selectedItemID) {
        String drugGenericName = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                drugGenericName = item.getDrugGenericName();
                break;
            }

        }
        return drugGenericName;
    }


    /**
     * Returns the stored text, which can be empty for drugs with no listed maximum. That is
     * distinct from the null returned for an unknown ID.
     */
    public String getMaxDailyDose(long selectedItemID) {
        String maxDailyDose = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                maxDailyDose = item.getMaxDailyDose();
                break;
            }

        }
        return maxDailyDose;
    }

    /**
     * Returns the group text that filter also searches, or null when the ID is not in the table.
     */
    public String getDrugGroup(long selectedItemID) {
        String drugGroup = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                drugGroup = item.getDrugGroup();
                break;
            }

        }
        return drugGroup;
    }
    /**
     * Returns the mg frequency text, such as "mg Q8H", or null for an unknown ID.
     */
    public String getMgFrequency(long selectedItemID) {
        String mgFrequency = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                mgFrequency = item.getMgFrequency();
                break;
            }

        }
        return mgFrequency;
    }
    /**
     * Returns the ml frequency text. For drugs without a suspension this is mg wording, such as
     * "mg Q24H (0.5mg/kg)".
     */
    public String getMlFrequency(long selectedItemID) {
        String mlFrequency = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                mlFrequency = item.getMlFrequency();
                break;
            }

        }
        return mlFrequency;
    }
    /**
     * Returns the raw per-kg factor, not multiplied by weight, formatted by String.valueOf. For
     * example, Acyclovir gives "20.0", and a NoDosage row gives "0.0".
     */
    public String getAverageMgPerKg(long selectedItemID) {
        String AverageMgPerKg = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                AverageMgPerKg = String.valueOf(item.getAverageMgPerKg());
                break;
            }

        }
        return AverageMgPerKg;
    }
    /**
     * Returns the sixth table argument as text, for example "0.5" for Acyclovir. It is not scaled
     * by bodyWeight, and it is null for an unknown ID.
     */
    public String getAverageMlPerKg(long selectedItemID) {
        String AverageMlPerKg = null;

        for (OralDrugItem item : allItemsArrayList) {
            if (item.getOralDrugID() == selectedItemID) {
                AverageMlPerKg = String.valueOf(item.getAverageMlPerKg());
                break;
            }

        }
        return AverageMlPerKg;
    }

}
