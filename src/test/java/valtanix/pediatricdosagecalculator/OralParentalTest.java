/*
 * Robolectric tests for the Oral and Parental tabs, both taken from one app started before each
 * test. Helpers build fresh row views, type into a list's search box and move the weight seek bar.
 * The tests check the following: doses and volumes that scale with weight, fixed maxima, searches
 * that survive a weight change, and row menus that act on the tapped drug of a filtered list. They
 * also check that weight and doses still agree after a restart.
 */
package valtanix.pediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OralParentalTest {
    private MainActivity activity;
    private ListView oral;
    private ListView parental;

    @Before
    public void start() throws Exception {
        activity = Host.start();
        oral = Host.tab(activity, Oral.class).findViewById(R.id.orallistview);
        parental = Host.tab(activity, Parental.class).findViewById(R.id.parentallistview);
    }

    /**
     * A null convertView builds a new row, so each read reflects the adapter's current data.
     */
    private static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The search box sits in the list's parent view. Setting its text applies the filter.
     */
    private static void search(ListView list, String text) {
        ((EditText) ((View) list.getParent()).findViewById(R.id.searchView)).setText(text);
    }

    private void weight(int kg) {
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(kg);
    }

    private static Intent nextPage() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void oralDosesFollowTheWeight() {
        assertEquals("Amoxil 250mg/5ml", cell(oral, 2, R.id.drugbrandname));
        // 20 mg/kg at 20 kg gives 400.0 mg. At 250 mg per 5 ml that is 8.00 ml, and at 35 kg it is
        // 700.0 mg and 14.00 ml.
        assertEquals("400.0", cell(oral, 2, R.id.dose));
        assertEquals("8.00", cell(oral, 2, R.id.doseinml));
        weight(35);
        assertEquals("700.0", cell(oral, 2, R.id.dose));
        assertEquals("14.00", cell(oral, 2, R.id.doseinml));
        // Mebendazole has fixed doses: its rate cells stay empty.
        assertEquals("", cell(oral, 51, R.id.dose));
        assertEquals("100 mg (fix)", cell(oral, 51, R.id.frequency));
    }

    @Test
    public void oralVolumesAndMaximaFollowTheConcentration() {
        assertEquals("5.00", cell(oral, 44, R.id.doseinml));
        assertEquals("Omnicef 125 mg/5ml", cell(oral, 13, R.id.drugbrandname));
        // At 125 mg per 5 ml (25 mg/ml), 5.60 ml is 140 mg, which is 7 mg/kg at 20 kg.
        assertEquals("5.60", cell(oral, 13, R.id.doseinml));
        // Pairs of row position and text that the maximum cell must contain. contains leaves room
        // for any text around it.
        String[][] maxima = {{"5", "2-4g (=40-80ml)"}, {"12", "2000mg (=40ml)"}, {"31", "200mg (=40ml)"},
                {"42", "400mg (=20ml)"}, {"47", "400mg (=40ml)"}, {"52", "2250mg (=56.25ml)"},
                {"55", "2600mg (=52ml)"}, {"56", "3g (=120ml)"}};
        for (String[] maximum : maxima) {
            String text = cell(oral, Integer.parseInt(maximum[0]), R.id.maximum);
            assertTrue(text, text.contains(maximum[1]));
        }
    }

    @Test
    public void weightAndDosesAgreeBeforeTheListsExistAndAfterARestart() {
        // A tab whose view is not built yet has no list to rescale.
        new Parental().notifySeekBarChanged(35, "");
        new Custom().notifySeekBarChanged_BW(35, "");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((SeekBar) controller.get().findViewById(R.id.seekbar)).setProgress(35);
        // recreate rebuilds the activity. The restored fragments must be the ones that receive the
        // weight.
        activity = controller.recreate().get();
        Host.idle();
        String label = ((TextView) activity.findViewById(R.id.weight)).getText().toString();
        oral = Host.tab(activity, Oral.class).findViewById(R.id.orallistview);
        // Amoxicillin is 20 mg/kg.
        String kg = String.valueOf(Integer.parseInt(cell(oral, 2, R.id.dose).replace(".0", "")) / 20);
        assertEquals("Body weight: " + kg + " kg", label);
    }

    @Test
    public void oralSearchMatchesGroupOrBrandAndOutlivesAWeightChange() {
        // The search also matches the indication group, ignoring case: "MUCOLYTIC" keeps the four
        // Mucolytic rows.
        search(oral, "MUCOLYTIC");
        assertEquals(4, oral.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("Mucolytic", cell(oral, i, R.id.indication));
        }
        search(oral, "zovirax");
        // A weight change after filtering keeps the filter. The brand "Zovirax" finds the
        // Acyclovir row, now at 700.0. An empty search returns all 70 rows.
        weight(35);
        assertEquals(1, oral.getCount());
        assertEquals("Acyclovir", cell(oral, 0, R.id.druggenericname));
        assertEquals("700.0", cell(oral, 0, R.id.dose));
        search(oral, "");
        assertEquals(70, oral.getCount());
    }

    @Test
    public void oralMenuActsOnTheTappedDrugOfAFilteredList() {
        search(oral, "zovirax");
        // The menu must name Acyclovir, the drug at position 0 of the filtered list, not row 0 of
        // the full list.
        String[] entries = Host.tapAndPick(oral, 0, 0);
        assertEquals(Arrays.asList("Look up Acyclovir at eMC", "Look up Acyclovir at Medscape",
                "Google Search for Acyclovir", "Google Search for Zovirax", "Pronounce Acyclovir",
                "Pronounce Zovirax", "Save Acyclovir as favourite to new drug list"), Arrays.asList(entries));
        Intent page = nextPage();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.medicines.org.uk/emc/medicine/2189", page.getDataString());

        Host.tapAndPick(oral, 0, 1);
        assertEquals("http://reference.medscape.com/drug/342601", nextPage().getDataString());
        Host.tapAndPick(oral, 0, 3);
        assertEquals("https://www.google.com/search?newwindow=1&q=Zovirax", nextPage().getDataString());
        Host.tapAndPick(oral, 0, 4);
        assertEquals("Acyclovir", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Host.tapAndPick(oral, 0, 6);
        // Saving as a favourite is Pro-only: it raises a toast and starts nothing.
        assertEquals("Function only available in \nDosage Calculator Pro", ShadowToast.getTextOfLatestToast());
        assertNull(nextPage());
    }

    @Test
    public void aPageThatIsNotAvailableOnlyToasts() {
        // Rows with no page at a site answer with a toast pointing to the other site and start no
        // intent.
        Host.tapAndPick(oral, 1, 0);
        assertEquals("Mucosolvan is not available at eMC. Please try for Medscape website", ShadowToast.getTextOfLatestToast());
        assertNull(nextPage());
        Host.tapAndPick(parental, 92, 1);
        assertEquals("Targocid is not available at Medscape. Please try for eMC website", ShadowToast.getTextOfLatestToast());
        assertNull(nextPage());
    }

    @Test
    public void parentalDosesFollowTheWeightAndKeepTheSearch() {
        // Parental row 0 at 20 kg reads 100.0 and 400.0, which is 5 and 20 per kg.
        assertEquals("100.0", cell(parental, 0, R.id.mindose));
        assertEquals("400.0", cell(parental, 0, R.id.maxdose));
        search(parental, "Antifungal");
        assertEquals(6, parental.getCount());
        weight(35);
        assertEquals(6, parental.getCount());
        assertEquals("Fungizone", cell(parental, 0, R.id.drugbrandname));
        // At 35 kg Fungizone shows 8.8 (0.25 × 35 = 8.75, rounded to one decimal) and 52.5 (1.5 ×
        // 35). The filter keeps its six rows.
        assertEquals("8.8", cell(parental, 0, R.id.mindose));
        assertEquals("52.5", cell(parental, 0, R.id.maxdose));
        search(parental, "");
        // Clearing the search restores all 98 Parental rows.
        assertEquals(98, parental.getCount());
    }

    @Test
    public void parentalMenuActsOnTheTappedDrugOfAFilteredList() {
        search(parental, "rocephin");
        // The Parental menu uses the same order as the Oral one, so entry 2 searches the generic
        // name and entry 5 pronounces the brand.
        String[] entries = Host.tapAndPick(parental, 0, 0);
        assertEquals("Look up Ceftriaxone at eMC", entries[0]);
        assertEquals("https://www.medicines.org.uk/emc/medicine/1729", nextPage().getDataString());
        Host.tapAndPick(parental, 0, 2);
        assertEquals("https://www.google.com/search?newwindow=1&q=Ceftriaxone", nextPage().getDataString());
        Host.tapAndPick(parental, 0, 5);
        assertEquals("Rocephin", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
