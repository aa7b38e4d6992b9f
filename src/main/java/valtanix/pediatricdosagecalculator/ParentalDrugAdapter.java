/*
 * Supplies a searchable list of injectable pediatric drugs to an Android list view, showing each
 * drug's dose range scaled by the current body weight. generateData builds the table in code into
 * two lists: one the view draws from, and one that search and id lookups read. filter narrows the
 * shown list by text, filterBySeekBar rebuilds both lists and sets a new weight, and getView
 * multiplies each item's per-kg range by that weight when a row is drawn. The id-based getters let
 * callers read one drug's fields or build web links from the id that getItemId reports, whatever
 * the current filter.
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
import java.util.Iterator;
import java.util.Locale;

/**
 * Backs the list with its own fields instead of ArrayAdapter's storage. The super constructor
 * receives no items, so getCount and getItem must be overridden or the view would see an empty
 * list.
 */
public class ParentalDrugAdapter extends ArrayAdapter<ParentalDrugItem> implements Filterable {
	
	/**
	 * Kept only to look up the layout inflater in getView.
	 */
	private final Context context;
	private ArrayList<ParentalDrugItem> itemsArrayList; // items currently shown
	private ArrayList<ParentalDrugItem> allItemsArrayList; // full list the search filters from
	/**
	 * Weight in kg that every displayed dose is multiplied by. It starts at 20.0 to match the
	 * constructor and is changed only by filterBySeekBar.
	 */
	private double bodyWeight = 20.0;
	
	/**
	 * Registers parental_row with the superclass but draws the rows itself in getView; both lists
	 * start from the 20 kg default.
	 */
	public ParentalDrugAdapter(Context context) {
		super(context, R.layout.parental_row);
		this.context = context;
		// Each generateData call builds a new list, so the shown list and the full list are
		// separate objects. filter clears the shown list and then copies from the full one, which
		// would leave nothing if both fields pointed to the same list.
		itemsArrayList = generateData(20.0);
		allItemsArrayList = generateData(20.0);
	}
	
	private ArrayList<ParentalDrugItem> generateData(double weight){
		
		// A new list of new items is made on every call, so no result shares items with an earlier
		// one. Ids run from 0 to 97 in the order the items are added.
		ArrayList<ParentalDrugItem> items = new ArrayList<ParentalDrugItem>();
		
		items.add(new ParentalDrugItem(0,"Zovirax","Acyclovir", 5, 20,"Maximum single dose: 800mg", "mg IV Q8H","2191","342601","Antiviral for herpes simplex/varicella"));
		items.add(new ParentalDrugItem(1,"Amikin","Amikacin", 5, 7.5,"Maximum daily dose: 15mg/kg", "mg IV/IM Q12H","619","342516","Antibiotic"));
		items.add(new ParentalDrugItem(2, "Augmentin","Amoxicillin+Clavulanate",30,30,"Maximum single dose: 1200mg","mg IV Q8-12H","2025","342474","Antibiotic"));
		items.add(new ParentalDrugItem(3,"Fungizone","Amphotericin B (Conventional)", 0.25, 1.5,"", "mg IV Q24H","559","342582","Antifungal for cryptococcosis/candidiasis/aspergillosis"));
		items.add(new ParentalDrugItem(4,"AmBisome","Amphotericin B (Liposomal)", 3, 6,"", "mg IV Q24H","1236","999576","Antifungal for candidiasis/aspergillosis"));
		items.add(new ParentalDrugItem(5, "Ampilin", "Ampicillin", 25, 100, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "342475", "Antibiotic"));
		items.add(new ParentalDrugItem(6, "Unasyn", "Ampicillin+Sulbactam", 37.5, 75, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "342476", "Antibiotic"));
		items.add(new ParentalDrugItem(7,"Eraxis/Ecalta","Anidulafungin", 1.5, 3,"Maximum daily dose: 200mg", "mg IV Q24H","22690","342599","Antifungal for aspergillosis"));
		items.add(new ParentalDrugItem(8,"Tracrium","Atracurium", 0.3, 0.6,"", "mg IV","772","343103","Neuromuscular blocker"));
		items.add(new ParentalDrugItem(9, "Atropen","Atropine",0.01,0.02,"Maximum single dose: 0.5mg","mg IV/IM PRN","23667","343093","For bradycardia"));
		items.add(new ParentalDrugItem(10, "Azactam","Aztreonam",30,30,"Maximum daily dose: 8g","mg IV/IM Q6-8H","549","342553","Antibiotic"));
		items.add(new ParentalDrugItem(11,"Calcium Chloride","Calcium Chloride",20,20,"Maximum single dose: 2000mg", "mg IV","29682","344432","For hypocalcemia/hyperkalemia/hypermagnesemia"));
		items.add(new ParentalDrugItem(12,"Calcium Gluconate","Calcium Gluconate",60,100,"Maximum single dose: 3000mg", "mg IV","20883","344434","For hypocalcemia/hyperkalemia/hypermagnesemia"));
		items.add(new ParentalDrugItem(13, "Kefzol", "Cefazolin", 6.25, 25, "Maximum daily dose: 6g", "mg IV/IM Q6H", "Not Available", "342492", "Antibiotic"));
		items.add(new ParentalDrugItem(14, "Maxipime", "Cefepime", 50, 50, "Maximum single dose: 2g", "mg IV/IM Q8-12H", "Not Available", "342511", "Antibiotic"));
		items.add(new ParentalDrugItem(15, "Sulperazon","Cefoperazone+Sulbactam\n(500mg+500mg) ",20,40,"Maximum daily dose: 160mg/kg","mg IV/IM Q6-12H","Not Available","Not Available","Antibiotic"));
		items.add(new ParentalDrugItem(16, "Claforan", "Cefotaxime ", 12.5, 50, "Maximum daily dose: 12g", "mg IV/IM Q6-12H", "7339", "342506", "Antibiotic"));
		items.add(new ParentalDrugItem(17, "Cefotan", "Cefotetan", 20, 40, "Maximum daily dose: 6g", "mg IV/IM Q12H", "Not Available", "342496", "Antibiotic"));
		items.add(new ParentalDrugItem(18, "Mefoxin", "Cefoxitin", 20, 40, "Maximum daily dose: 12g", "mg IV Q6H", "Not Available", "342497", "Antibiotic"));
		items.add(new ParentalDrugItem(19, "Fortum", "Ceftazidime", 30, 50, "Maximum daily dose: 6g", "mg IV/IM Q8H", "19176", "342507", "Antibiotic"));
		items.add(new ParentalDrugItem(20, "Rocephin", "Ceftriaxone", 50, 100, "Maximum daily dose: 4g", "mg IV/IM Q24H", "1729", "342510", "Antibiotic"));
		items.add(new ParentalDrugItem(21, "Zinacef", "Cefuroxime", 10, 50, "Maximum daily dose: 6g", "mg IV/IM Q8H", "781", "342500", "Antibiotic"));
		items.add(new ParentalDrugItem(22, "Piriton", "Chlorpheniramine", 0.2, 0.2, "Maximum single dose: 10mg", "mg IV/IM Q8H", "6546", "343386", "Antihistamine for allergy"));
		items.add(new ParentalDrugItem(23, "Ciproxin", "Ciprofloxacin", 6, 10, "Maximum single dose: 400mg", "mg IV Q8-12H", "22508", "342530", "Antibiotic"));
		items.add(new ParentalDrugItem(24, "Dalacin C", "Clindamycin ", 4, 10, "Maximum single dose: 900mg", "mg IV/IM Q6H", "1495", "342524", "Antibiotic"));
		items.add(new ParentalDrugItem(25, "Orbenin", "Cloxacillin", 6.25, 50, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "Not Available", "Antibiotic"));
		items.add(new ParentalDrugItem(26, "Colomycin", "Colistimethate", 0.025/1.5, 0.025, "Maximum daily dose: 6MIU", "MIU IV Q8H", "1590", "342578", "Antibiotic"));
		items.add(new ParentalDrugItem(27, "Bactrim/Septrin", "Cotrimoxazole", 24, 36, "Maximum daily dose: 3840mg", "mg IV Q12H", "24738", "342543","Antibiotic"));
		items.add(new ParentalDrugItem(28, "Aranesp","Darbepoetin Alfa", 0.45, 0.75, "", "mcg SC weekly", "30617", "342150","For anaemia"));
		items.add(new ParentalDrugItem(29, "Desferal", "Deferoxamine/Desferrioxamine", 20, 60, "", "mg SC infusion", "2666", "343722","For chronic iron overload"));
		items.add(new ParentalDrugItem(30, "Decadron", "Dexamethasone", 0.08, 0.5, "Maximum daily dose: 16mg", "mg IV Q6H", "23141","342741", "For inflammation/cerebral edema/croup"));
		items.add(new ParentalDrugItem(31, "Diazemuls", "Diazepam", 0.1, 0.3, "Maximum single dose: 10mg", "mg IV PRN", "520","342902","For status epilepticus"));
		items.add(new ParentalDrugItem(32, "Gravol", "Dimehydrinate", 1, 1.5, "Maximum daily dose: 300mg", "mg IV/IM Q6H", "Not Available","342045","Antihistamine for motion sickness/nausea/vomiing"));
		items.add(new ParentalDrugItem(33, "Benadryl", "Diphenhydramine", 1, 2, "Maximum single dose: 50mg", "mg IV/IM PRN", "Not Available","343392","Antihistamine for allergy"));
		items.add(new ParentalDrugItem(34,"Dobutamine","Dobutamine",2,20,"","mcg/min IV","20891","342434","For increasing cardiac output"));
		items.add(new ParentalDrugItem(35, "Intropin", "Dopamine", 2, 20, "", "mcg/min IV", "630", "342435", "For hemodynamic support (effect is dose-dependent)"));
		items.add(new ParentalDrugItem(36, "Clexane", "Enoxaparin", 0.5, 1, "", "mg SC Q12H", "24345", "342174","For anticoagulation"));
		items.add(new ParentalDrugItem(37, "Adrenaline", "Epinephrine", 0.01, 0.1, "Maximum single dose: 1mg", "mg IV every 3-5 min", "4881", "342437","For cardiac arrest/bradycardia"));
		items.add(new ParentalDrugItem(38, "Eprex", "Epoetin Alfa", 50, 400, "", "Units SC 3 times/week", "29444", "342151","For anaemia"));
		items.add(new ParentalDrugItem(39, "Invanz", "Ertapenem  ", 15, 15, "Maximum daily dose: 1g", "mg IV/IM Q12H", "10421", "342561","Antibiotic"));
		items.add(new ParentalDrugItem(40, "Erythrocin  ", "Erythromycin Lactobionate", 12.5, 25, "Maximum daily dose: 4g", "mg IV Q6H", "20129", "999597","Antibiotic"));
		items.add(new ParentalDrugItem(41,"Nexium","Esomeprazole",0.5, 1, "Maximum daily dose: 40mg","mg IV Q24H","14054","341998", "For GERD"));
		items.add(new ParentalDrugItem(42, "Fentanyl", "Fentanyl", 0.5, 3, "Maximum single dose: 50mcg", "mcg IV Q1-2H PRN", "27155", "343311","As analgesia during anesthesia"));
		items.add(new ParentalDrugItem(43, "Neupogen", "Filgrastim", 5, 10, "", "mcg SC Q24H", "27485", "342164","For neutropenia"));
		items.add(new ParentalDrugItem(44, "Diflucan", "Fluconazole", 3, 12, "Maximum daily dose: 400mg", "mg IV Q24H", "25570", "342587", "Antifungal for candidiasis"));
		items.add(new ParentalDrugItem(45, "Romazicon", "Flumazenil", 0.01, 0.01, "Maximum single dose: 0.2mg. Maximum repeat for 4 times", "mg IV Q1min PRN", "26619", "343731","For reversal of benzodiazepine"));
		items.add(new ParentalDrugItem(46, "Cerebyx", "Fosphenytoin", 5, 15, "", "mg PE IV PRN", "13310", "343020","For status epilepticus"));
		items.add(new ParentalDrugItem(47, "Lasix", "Furosemine/Frusemine", 0.5, 1.5, "Maximum daily dose: 20mg", "mg IV PRN", "328", "342423","For edema/heart failure"));
		items.add(new ParentalDrugItem(48, "Cymevene/\nCytovene", "Ganciclovir", 5, 5, "", "mg IV Q12-24H", "3497", "342619", "Antiviral for CMV infection"));
		items.add(new ParentalDrugItem(49, "Garamycin", "Gentamicin", 2, 2.5, "", "mg IV/IM Q8H", "30576", "342517","Antibiotic"));
		items.add(new ParentalDrugItem(50, "Gluccose/Dextrose", "Gluccose/Dextrose", 0.25, 1, "Maximum single dose: 25g", "g IV PRN", "30175", "342705","For hypoglycemia/hyperkalemia"));
		items.add(new ParentalDrugItem(51,"GlucaGen Hypokit","Glucagon",0.02,0.03,"Maximum single dose: 1mg","mg IV/IM/SC\nQ15min PRN","4258","342712","For hypoglycemia"));
		items.add(new ParentalDrugItem(52, "Kytril", "Granisetron", 10, 40, "Maximum single dose: 3mg", "mcg IV 30mins before\n chemotherapy", "21349","342050","For chemotherapy-induced nausea/vomiting"));
		items.add(new ParentalDrugItem(53, "Heparin", "Heparin", 50, 100, "", "Units IV Q4H", "21549", "342169","For anticoagulation"));
		items.add(new ParentalDrugItem(54,"Apresoline","Hydralazine",0.1, 0.2,"Maximum single dose: 20mg", "mg IV/IM Q4-6H PRN","10831","342400","For acute hypertension"));
		items.add(new ParentalDrugItem(55, "Solu-Cortef", "Hydrocortisone", 1, 2, "", "mg IV/IM Q6H", "7833", "342744","For inflammation/asthma exacerbation"));
		items.add(new ParentalDrugItem(56, "Buscopan", "Hyoscine Butylbromide", 0.3, 0.6, "Maximum daily dose: 0.12mg/kg", "mg IV/IM/SC Q6H", "281","342057","For GI spasm/irritable bowel syndrome"));
		items.add(new ParentalDrugItem(57, "Primaxin/Tienam", "Imipenem+Cilastatin", 30, 50, "Maximum daily dose: 4g", "mg IV Q6H", "24538", "342562","Antibiotic"));
		items.add(new ParentalDrugItem(58,"Actrapid/Humulin R","Insulin Regular",0.1,0.1,"Administer with dextrose 400mg/kg for hyperkalemia","units IV","3513","999007","For hyperkalemia"));
		// Ketamine has two rows, ids 59 and 60, with the same names and group but different
		// ranges, notes and routes (IV and IM), so a search for it shows both rows.
		items.add(new ParentalDrugItem(59,"Ketalar","Ketamine", 1.5, 2,"See IM entry for different dosage range","mg IV Q5-15min PRN","28464","343099","For procedural sedation"));
		items.add(new ParentalDrugItem(60,"Ketalar","Ketamine", 4, 5,"See IV entry for different dosage range","mg IM Q5-10min PRN","28464","343099","For procedural sedation"));
		items.add(new ParentalDrugItem(61,"Toradol","Ketorolac ", 0.5, 0.5,"Maximum single dose: 15mg","mg IV/IM Q6H","26559","343292","For pain/inflammation"));
		items.add(new ParentalDrugItem(62,"Xylocaine","Lignocaine/Lidocaine",0.5,1,"Maximum single dose: 100mg","mg IV PRN","20887","342302","For ventricular arrhythmia"));
		// Lincomycin likewise appears twice, as ids 63 and 64, differing in range and route (IM
		// and IV).
		items.add(new ParentalDrugItem(63, "Lincocin", "Lincomycin", 10, 10, "Maximum daily dose: 8g", "mg IM Q12-24H", "Not Available", "342555","Antibiotic"));
		items.add(new ParentalDrugItem(64, "Lincocin", "Lincomycin", 3, 10, "Maximum daily dose: 8g", "mg IV Q8-12H", "Not Available", "342555","Antibiotic"));
		items.add(new ParentalDrugItem(65, "Zyvox", "Linezolid", 10, 10, "Maximum single dose: 600mg", "mg IV Q8H", "27332", "342574","Antibiotic"));
		items.add(new ParentalDrugItem(66, "Ativan", "Lorazepam", 0.05, 0.1, "Maximum single dose: 4mg", "mg IV Q10-15min PRN", "2196", "342906","For status epilepticus"));
		items.add(new ParentalDrugItem(67, "Osmitrol", "Mannitol", 0.25, 1, "", "g IV PRN", "30190", "343061","For reducing intracranial pressure"));
		items.add(new ParentalDrugItem(68, "Meronem", "Meropenem", 10, 40, "Maximum single dose: 2g", "mg IV Q8H", "11215", "342565","Antibiotic"));
		items.add(new ParentalDrugItem(69, "Solu-Medrol", "Methylprednisolone", 0.25, 30, "Maximum daily dose: 1g", "mg IV Q12H", "27657", "342746","For inflammation/asthma exacerbation"));
		items.add(new ParentalDrugItem(70, "Mycamine", "Micafungin", 2, 3, "Maximum daily dose: 150mg", "mg IV Q24H", "20997", "342585", "Antifungal for candidiasis/aspergillosis"));
		items.add(new ParentalDrugItem(71, "Dormicum", "Midazolam", 0.025, 0.1, "Maximum total dose: 10mg", "mg IV PRN", "25804", "342907","For sedation/anxiolysis"));
		items.add(new ParentalDrugItem(72, "Mivacron", "Mivacurium", 0.1, 0.2, "","mg IV", "757", "Not Available","Neuromuscular blocker for tracheal intubation"));
		items.add(new ParentalDrugItem(73, "Morphine", "Morphine", 0.05, 0.3, "Maximum single dose: 10mg", "mg IV Q4H PRN", "31126", "343319","For acute pain"));
		items.add(new ParentalDrugItem(74, "Narcan", "Naloxone", 0.01, 0.1, "Maximum single dose: 2mg", "mg IV/IM/SC PRN", "23885", "343741","For opioid overdose"));
		items.add(new ParentalDrugItem(75, "Flagyl", "Metronidazole", 7.5, 13.33, "Maximum single dose: 500mg", "mg IV Q8H", "30191", "342566","Antibiotic"));
		items.add(new ParentalDrugItem(76, "Zofran", "Ondansetron", 0.1, 0.15, "Maximum single dose: 16mg", "mg IV Q8H", "Not Available", "342052","For nausea/vomiting"));
		items.add(new ParentalDrugItem(77,"Aloxi","Palonosetron",20,20,"Maximum single dose: 1500mcg","mcg IV 30mins before\nchemotherapy","23001","342053","For chemotherapy-induced nausea/vomiting"));
		items.add(new ParentalDrugItem(78,"Pavulon","Pancuronium",0.06,0.1,"", "mg IV PRN","648","343108","Neuromuscular blocker for mechanical ventilation/adjuvant in surgical anaesthesia"));
		items.add(new ParentalDrugItem(79, "Pen G", "Benzylpenicillin", 20, 80, "Maximum daily dose: 14.4g(=24M.U.)", "mg IV/IM Q8H", "2962", "342482", "Antibiotic"));
		items.add(new ParentalDrugItem(80, "Pethidine/Meperidine", "Pethidine/Meperidine", 0.5, 2, "Maximum single dose: 150mg", "mg IM/SC Q4H PRN", "31193", "343315", "For pain"));
		items.add(new ParentalDrugItem(81, "Luminal", "Phenobarbital", 3, 20, "Maximum single dose:1000mg", "mg IV PRN", "29706", "343017","For seizures/status epiepticus"));
		items.add(new ParentalDrugItem(82, "Neosynephrine", "Phenylephrine", 5, 20, "", "mcg IV PRN", "26660", "342444","For hypotension/tetralogy of fallot"));
		items.add(new ParentalDrugItem(83, "Phenytoin", "Dilantin", 15, 20, "", "mg IV(loading)", "650", "343019", "For status epilepticus"));
		items.add(new ParentalDrugItem(84,"Tazocin","Piperacillin+Tazobactam",90,112.5,"Maximum single dose:3.375g","mg IV Q8H","28280","342485","Antibiotic"));
		items.add(new ParentalDrugItem(85, "Procainamide", "Procainamide", 3, 6, "Maximum single dose:100mg", "mg IV Q5-10min\n(loading dose)", "Not Available", "342306", "For arrhythmia"));
		items.add(new ParentalDrugItem(86, "Stemetil", "Prochlorperazine", 0.14, 0.14, "Maximum daily dose: 10mg. Convert to PO asap", "mg IM Q8H", "22181", "342055","For vertigo/nausea/vomiting"));
		items.add(new ParentalDrugItem(87, "Zantac", "Ranitidine", 0.666, 1.333, "Maximum single dose: 50mg", "mg IV Q8H", "18514", "342003","For gastroduodenal ulcer"));
		items.add(new ParentalDrugItem(88, "Esmeron/Zemuron", "Rocuronium", 0.45, 1.2, "", "mg PRN", "5166", "343109","Neuromuscular blocker for tracheal intubation"));
		items.add(new ParentalDrugItem(89, "Sodium Bicarbonate", "Sodium Bicarbonate", 1, 1, "", "mEq/mmol IV PRN", "4895",  "342305","For metabolic acidosis"));
		items.add(new ParentalDrugItem(90, "Saizen", "Somatropin", 25, 50, "", "mcg SC/IM Q24H", "24340", "342860","For growth hormone deficiency"));
		items.add(new ParentalDrugItem(91, "Anectine", "Suxamethonium/Succinylcholine", 1, 2, "Pretreat with Atropine to prevent bradycardia", "mg IV PRN", "704", "343102","Neuromuscular blocker for emergency intubation"));
		items.add(new ParentalDrugItem(92, "Targocid", "Teicoplanin", 6, 10, "", "mg IV/IM Q12H*3\nthen Q24H", "27319", "Not Available","Antibiotic"));
		items.add(new ParentalDrugItem(93, "Bricanyl", "Terbutaline", 0.005, 0.01, "Maximum single dose: 0.3mg", "mg SC/IM/IV Q6H", "155", "343135","For asthma/broncospasm"));
		items.add(new ParentalDrugItem(94, "Nebcin", "Tobramycin", 2, 3.3, "", "mg IV/IM Q8H", "25543", "342521","Antibiotic"));
		items.add(new ParentalDrugItem(95, "Vancocin", "Vancomycin", 10, 15, "Maximum daily dose: 2g", "mg IV Q6H", "21291", "342573","Antibiotic"));
		items.add(new ParentalDrugItem(96, "Noruron", "Vecuronium", 0.08, 0.1, "", "mg IV(loading)", "1398", "343110","Neuromuscular blocker for tracheal intubation"));
		items.add(new ParentalDrugItem(97, "Vfend", "Voriconazole", 8, 9, "Maximum single dose: 400mg", "mg IV Q12H", "10059", "342598","Antifungal for candidiasis/aspergillosis"));
		
		return items;
	}
	
	@Override
	public int getCount() {
		// Counts the filtered list, so the view shows only the rows that matched the last search.
		return itemsArrayList.size();
	}

	@Override
	public ParentalDrugItem getItem(int position) {
		// The position indexes the filtered list. The same drug can sit at different positions
		// before and after a filter, which is why the lookups below go by id instead.
		return itemsArrayList.get(position);
	}

	/**
	 * Returns the drug id, not the row position. The lookup methods below expect this id.
	 */
	@Override
	public long getItemId(int position) { return getItem(position).getParentalDrugID(); }
	
	// Get EMC Uri
	public Uri getemcUri(long selectedItemID) {
		// Scans the full list rather than the shown one, so an id from getItemId still resolves
		// after a search has hidden its row. Returns null when no item has that id.
		ParentalDrugItem di;
		Uri uri = null;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				// The first item with a matching id wins, and the loop stops there.
				uri = Uri.parse(di.getEMC_WEBSITE());
				break;
			}
		}
		return uri;
	}
	
	// Get Medscape Uri
	public Uri getmedscapeUri(long selectedItemID) {
		// Same linear search as getemcUri, differing only in which field is parsed into the Uri;
		// returns null if the id is absent.
		ParentalDrugItem di;
		Uri uri = null;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				uri = Uri.parse(di.getMEDSCAPE_WEBSITE());
				break;
			}
		}
		return uri;
	}
	
	// Custom getView for layout
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The inflater is fetched on every call, even though only the branch that builds a new row
		// uses it.
		ViewHolder vh;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (convertView == null) {
			// Set layout for new LAYOUT
			convertView = inflater.inflate(R.layout.parental_row, parent, false);
			// Optimize performance, adapter to cache the view's layout in the view's tag
			vh = new ViewHolder();
			// Set layout components
			vh.brandnamelabelView = (TextView) convertView.findViewById(R.id.drugbrandname);
			vh.genericnamelabelView = (TextView) convertView.findViewById(R.id.druggenericname);
			vh.mindoseView = (TextView) convertView.findViewById(R.id.mindose);
			vh.maxdoseView = (TextView) convertView.findViewById(R.id.maxdose);
			vh.frequencyinmgView = (TextView) convertView.findViewById(R.id.frequency);
			vh.maximumView = (TextView) convertView.findViewById(R.id.maximum);
			vh.indicationView = (TextView) convertView.findViewById(R.id.indication);
			convertView.setTag(vh);
		}
		else {
			// Reuse the view holder cached on the recycled view
			vh = (ViewHolder) convertView.getTag();
		}
		// Reads the shown list, matching the positions that getCount and getItem report. All seven
		// fields are set on every call because a recycled view still holds the previous row's
		// text.
		ParentalDrugItem di = itemsArrayList.get(position);
		vh.brandnamelabelView.setText(di.getDrugBrandName());
		vh.genericnamelabelView.setText(di.getDrugGenericName());
		// Doses are computed here at draw time from bodyWeight and are not stored in the items.
		// For example, at 20 kg Acyclovir's 5 and 20 per kg show as 100.0 and 400.0.
		Double minDose = bodyWeight * di.getMinMgPerKg();
		// Rounded to one decimal and formatted with the default locale, so some devices show a
		// comma as the decimal mark. Small doses can round to 0.0: Terbutaline's 0.005 at 5 kg is
		// 0.025 and shows as 0.0.
		vh.mindoseView.setText(String.format("%.1f", minDose));
		// Same scaling for the upper bound. The row's unit comes from the frequency text, so a
		// value may be mg, mcg, g, units or MIU depending on the drug.
		Double maxDose = bodyWeight * di.getMaxMgPerKg();
		vh.maxdoseView.setText(String.format("%.1f", maxDose));
		vh.frequencyinmgView.setText(di.getMgFrequency());
		// The maximum note is shown as stored text and is never compared against the computed
		// doses.
		vh.maximumView.setText(di.getMaxDailyDose());
		vh.indicationView.setText(di.getDrugGroup());
		return convertView;
	}

	// Search query
	public void filter(String charText) {
		// charText must not be null, since toLowerCase is called on it directly. Both the query
		// and each field are lowercased with the default locale, so matching ignores case.
		charText = charText.toLowerCase(Locale.getDefault());
		// The shown list is emptied in place and refilled from the full list. The full list is
		// never changed here, so each search starts from every item rather than from the previous
		// result.
		itemsArrayList.clear();
		if (charText.length() == 0) {
			// An empty query restores every item in the original order.
			itemsArrayList.addAll(allItemsArrayList);
		}
		else {
			Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
			ParentalDrugItem df;
			while (iterator.hasNext()) {
				df = iterator.next();
				// A substring match on generic name, brand name or group keeps the item. For the
				// query "anti", Amikacin is kept through its group "Antibiotic" and Acyclovir
				// through "Antiviral for herpes simplex/varicella".
				if (df.getDrugGenericName().toLowerCase(Locale.getDefault()).contains(charText) || df.getDrugBrandName().toLowerCase(Locale.getDefault()).contains(charText) || df.getDrugGroup().toLowerCase(Locale.getDefault()).contains(charText)) {
					itemsArrayList.add(df);
				}
			}
		}
		// Tells the attached view to re-read getCount and getView; without it the list keeps
		// showing the old rows.
		notifyDataSetChanged();
	}
	
	public void filterBySeekBar(double value) {
		// Both lists are replaced with fresh ones, so any search text applied earlier no longer
		// limits the shown rows and every item appears again. The items hold per-kg values; the
		// new weight reaches the display through bodyWeight, which getView reads.
		itemsArrayList = generateData(value);
		allItemsArrayList = generateData(value);
		// Set before notifyDataSetChanged, because the redraw that follows reads it to scale every
		// dose.
		bodyWeight = value;
		notifyDataSetChanged();
	}
	
	/**
	 * Static, so it holds no reference to the adapter. One instance lives on each row view's tag
	 * and holds that row's seven TextViews.
	 */
	static class ViewHolder {
		private TextView brandnamelabelView;
		private TextView genericnamelabelView;
		private TextView mindoseView;
		private TextView maxdoseView;
		private TextView frequencyinmgView;
		private TextView maximumView;
		private TextView indicationView;
	}
	
	/**
	 * Looks up the id in the full list and appends the brand name to a search query, or returns
	 * null for an unknown id. The name is appended without encoding, so spaces, slashes or plus
	 * signs in names such as Bactrim/Septrin reach Uri.parse unchanged.
	 */
	public Uri getGoogleBrandNameUrl(long selectedItemID) {
		ParentalDrugItem di;
		Uri uri = null;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				uri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + di.getDrugBrandName());
				break;
			}
		}
		return uri;
	}
	
	/**
	 * Same as getGoogleBrandNameUrl but uses the generic name. For several drugs that name
	 * contains a plus sign, a slash, a newline or trailing spaces, all of which are appended as
	 * they are.
	 */
	public Uri getGoogleGenericNameUrl(long selectedItemID) {
		ParentalDrugItem di;
		Uri uri = null;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				uri = Uri.parse("https://www.google.com/search?newwindow=1&q=" + di.getDrugGenericName());
				break;
			}
		}
		return uri;
	}
	
	/**
	 * Returns the brand name for an id from the full list, or null if no item has it. The getters
	 * below follow the same scan and the same null rule.
	 */
	public String getDrugBrandName(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return di.getDrugBrandName();
			}
		}
		return null;
	}
	
	public String getDrugGenericName(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return di.getDrugGenericName();
			}
		}
		return null;
	}
	
	/**
	 * Returns the stored note text exactly as written in generateData; null means only that the id
	 * was not found.
	 */
	public String getMaxDailyDose(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return di.getMaxDailyDose();
			}
		}
		return null;
	}
	
	/**
	 * Returns the group text, which is also one of the three fields that filter matches on.
	 */
	public String getDrugGroup(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return di.getDrugGroup();
			}
		}
		return null;
	}
	
	/**
	 * Returns the raw per-kg figure as text, not a weight-scaled dose. String.valueOf turns 20
	 * into "20.0" and leaves 0.25 as "0.25"; returns null for an unknown id.
	 */
	public String getMinMgPerKg(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return String.valueOf(di.getMinMgPerKg());
			}
		}
		return null;
	}
	
	/**
	 * Same conversion for the upper bound: Ranitidine's 1.333 comes back as "1.333" and
	 * Vancomycin's 15 as "15.0".
	 */
	public String getMaxMgPerKg(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return String.valueOf(di.getMaxMgPerKg());
			}
		}
		return null;
	}
	
	/**
	 * Returns the frequency text, which also carries the dose unit and route, such as "mg IV Q8H".
	 * Returns null for an unknown id.
	 */
	public String getMgFrequency(long selectedItemID) {
		ParentalDrugItem di;
		Iterator<ParentalDrugItem> iterator = allItemsArrayList.iterator();
		while (iterator.hasNext()) {
			di = iterator.next();
			if (di.getParentalDrugID() == selectedItemID) {
				return di.getMgFrequency();
			}
		}
		return null;
	}
	
}
