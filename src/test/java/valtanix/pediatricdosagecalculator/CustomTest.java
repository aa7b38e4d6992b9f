/*
 * Robolectric tests for the Custom tab, the CustomForm screen and the DBAdapter store in the lite
 * edition. Every test starts from Host.start. createDrug drives the form as a user would, then
 * builds a new MainActivity, because saving finishes the form and starts the main screen again.
 * The tests cover the following: weight scaling of a created drug, the form's preview and clear,
 * the one-drug limit, edit, remove with confirmation, web search and speech. The last test calls
 * adapter methods directly, since no lite screen reaches them.
 */
package valtanix.pediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTest {
    /**
     * Replaced each time a drug is created or edited, so the helpers below always read the current
     * main screen.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Host.start();
    }

    /**
     * Looks the fragment up again on each call, so the helpers follow the activity once it has
     * been replaced.
     */
    private View customTab() {
        return Host.tab(activity, Custom.class);
    }

    private ListView list() {
        return customTab().findViewById(R.id.customlistview);
    }

    /**
     * Intents started by the form and by the main screen both land on the application shadow. Each
     * call pops the next one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps + and opens the form it asks for. */
    private CustomForm openCreateForm() {
        customTab().findViewById(R.id.fab).performClick();
        Intent create = nextStarted();
        assertEquals(CustomForm.class.getName(), create.getComponent().getClassName());
        assertEquals("Create", create.getStringExtra("Type"));
        // setup drives the form through create, start and resume, as a launch would.
        return Robolectric.buildActivity(CustomForm.class, create).setup().get();
    }

    private static void type(CustomForm form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Creates a drug through the form and comes back to a new main screen, as the app does. */
    private void createDrug(String name, String dosePerKg) {
        CustomForm form = openCreateForm();
        type(form, R.id.custom_drug_name_main, name);
        type(form, R.id.dose1, dosePerKg);
        type(form, R.id.dosetext1, "mg Q8H");
        // The form checks what it was asked to do by its "Type" extra. Create saves the row,
        // finishes the form and starts MainActivity.
        form.findViewById(R.id.create).performClick();
        Host.idle();
        assertTrue(form.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Later helpers read the list from this new instance, which loads the stored drug.
        activity = Robolectric.setupActivity(MainActivity.class);
        Host.idle();
    }

    private String[] tapRowAndPick(int entry) {
        return Host.tapAndPick(list(), 0, entry);
    }

    @Test
    public void createdDrugIsListedWithDosesScaledByWeight() {
        // The hint shows only while the list is empty and is gone after the first drug is created.
        assertEquals(View.VISIBLE, customTab().findViewById(R.id.hinting_tv).getVisibility());
        createDrug("Cefalexin", "1.5");

        assertEquals(View.GONE, customTab().findViewById(R.id.hinting_tv).getVisibility());
        assertEquals(1, list().getCount());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("Cefalexin", text(row, R.id.drugName));
        // 1.5 per kg at the default 20 kg gives 30.00, with two decimals; at 35 kg it becomes
        // 52.50.
        assertEquals("30.00", text(row, R.id.dose1));
        assertEquals("mg Q8H", text(row, R.id.dosetext1));
        // An empty other name and empty dose slots 2 to 5 are hidden rather than shown blank.
        assertEquals(View.GONE, row.findViewById(R.id.drugOtherName).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.dose2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.dose5).getVisibility());

        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(35);
        assertEquals("52.50", text(list().getAdapter().getView(0, null, list()), R.id.dose1));
    }

    @Test
    public void theFormPreviewsClearsAndRefusesAnEmptyName() {
        CustomForm form = openCreateForm();
        assertEquals("Create Drug", text(form.getWindow().getDecorView(), R.id.create));
        type(form, R.id.dose1, "10");
        // While a dose is typed, textView6 previews it with a trailing space and the label reads
        // PREVIEW. Clear puts back "10" and EXAMPLE.
        assertEquals("10/kg ", text(form.getWindow().getDecorView(), R.id.textView6));
        assertEquals("PREVIEW", text(form.getWindow().getDecorView(), R.id.example));
        // A per-m² value alone previews per m²; both empty preview nothing.
        type(form, R.id.dose6, "2");
        assertEquals("2/m² ", text(form.getWindow().getDecorView(), R.id.textView8));
        type(form, R.id.dose6, "");
        assertEquals("", text(form.getWindow().getDecorView(), R.id.textView8));

        ((CheckBox) form.findViewById(R.id.checkbox3)).setChecked(true);
        // In the lite edition, ticking the body surface area box only raises a toast.
        assertEquals("Body surface area function only available in Dosage Calculator Pro", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.clear).performClick();
        assertEquals("", text(form.getWindow().getDecorView(), R.id.dose1));
        assertEquals("EXAMPLE", text(form.getWindow().getDecorView(), R.id.example));
        assertEquals("10", text(form.getWindow().getDecorView(), R.id.textView6));

        // With an empty name, create shows a toast, keeps the form open and stores nothing.
        form.findViewById(R.id.create).performClick();
        assertEquals("Please enter drug name (required field)", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A new DBAdapter counts rows straight from the store, independent of any list on screen.
        assertEquals(0, new DBAdapter(form).getAllData().getCount());
    }

    @Test
    public void theLiteEditionKeepsOneDrug() {
        createDrug("Cefalexin", "1.5");
        CustomForm form = openCreateForm();
        type(form, R.id.custom_drug_name_main, "Second");
        form.findViewById(R.id.create).performClick();
        Host.idle();
        assertNotNull(Host.findText(form.getWindow().getDecorView(),
                "Only one item can be displayed. Purchase Pro version for full experience"));
        assertFalse(form.isFinishing());
        assertEquals(1, new DBAdapter(form).getAllData().getCount());
    }

    @Test
    public void editFillsTheFormAndSaveUpdatesTheRow() {
        createDrug("Cefalexin", "1.5");
        // The row menu holds Remove at 0, Edit at 1, Google search at 2 and Pronounce at 3.
        String[] entries = tapRowAndPick(1);
        assertEquals("Edit Cefalexin", entries[1]);
        Intent edit = nextStarted();
        assertEquals("Edit", edit.getStringExtra("Type"));
        CustomForm form = Robolectric.buildActivity(CustomForm.class, edit).setup().get();
        assertEquals("Edit Cefalexin", text(form.getWindow().getDecorView(), R.id.title_textView));
        // Edit fills the form from the stored row: the raw per-kg value 1.5, not the scaled dose.
        assertEquals("1.5", text(form.getWindow().getDecorView(), R.id.dose1));
        assertEquals("mg Q8H", text(form.getWindow().getDecorView(), R.id.dosetext1));

        type(form, R.id.custom_drug_name_main, "Cephalexin");
        type(form, R.id.dose1, "2");
        form.findViewById(R.id.create).performClick();
        // Saving an edit also finishes the form. The new value 2 per kg at 20 kg shows as 40.00.
        assertTrue(form.isFinishing());
        activity = Robolectric.setupActivity(MainActivity.class);
        Host.idle();
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("Cephalexin", text(row, R.id.drugName));
        assertEquals("40.00", text(row, R.id.dose1));
    }

    @Test
    public void removeAsksThenDeletes() {
        createDrug("Cefalexin", "1.5");
        assertEquals("Remove Cefalexin", tapRowAndPick(0)[0]);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this entry?", shadowOf(confirm).getMessage().toString());
        // The negative button keeps the row. Only the positive button deletes it.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(1, list().getCount());

        tapRowAndPick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, list().getCount());
    }

    @Test
    public void googleSearchAndPronounceTheDrugName() {
        createDrug("Co-amoxiclav 400", "1.5");
        tapRowAndPick(2);
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The space in the name is encoded as %20 in the search URL.
        assertEquals("https://www.google.com/search?newwindow=1&q=Co-amoxiclav%20400", search.getDataString());
        tapRowAndPick(3);
        // Pronounce goes through MainActivity's static text-to-speech engine, which the shadow
        // records.
        assertEquals("Co-amoxiclav 400", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void adapterCallsThatNoLiteScreenMakesFilterSortAndScaleByBsa() {
        // Rows are inserted directly because the lite form allows only one drug.
        DBAdapter db = new DBAdapter(activity).open();
        db.insertData("Alpha", "A", "", "", "mg", "", "", "", "1", "", "", "", "2", "", "", "", 1);
        db.insertData("Beta", "B", "", "", "mg", "", "", "", "1", "", "", "", "", "", "", "", 2);
        CustomDrugAdapter adapter = new CustomDrugAdapter(activity);
        // updateData filters by name, ignoring case: "bet" keeps Beta only, and "" restores both
        // rows.
        adapter.updateData("bet");
        assertEquals(1, adapter.getCount());
        assertEquals("Beta", adapter.getItem(0).getDrugName());
        adapter.updateData("");
        assertEquals(2, adapter.getCount());

        // sortDown(0) moves the first row down so Beta leads, and sortUp(1) moves it back. The new
        // adapter still seeing Alpha first shows that the order is stored, not just held in
        // memory.
        adapter.sortDown(0);
        assertEquals("Beta", adapter.getItem(0).getDrugName());
        adapter.sortUp(1);
        assertEquals("Alpha", adapter.getItem(0).getDrugName());
        assertEquals("Alpha", new CustomDrugAdapter(activity).getItem(0).getDrugName());

        adapter.updateDoseByBSA(1.5);
        // At 1.5 m² Alpha's dose5 reads 3.00, which is its value 2 times the area.
        assertEquals("3.00", text(adapter.getView(0, null, list()), R.id.dose5));
    }
}
