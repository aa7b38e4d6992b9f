/*
 * Robolectric tests for the Chemo and Targeted tabs and their adapters. The tab tests start the
 * app, check that the list holds the given names in order, tap a row, and follow the Pro offer's
 * Upgrade button to a store intent. The adapter tests build one row view directly and check the
 * following: dose scaling, hiding of empty dose views, text filtering, and name and URI lookups by
 * position.
 */
package valtanix.pediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChemoTargetedTest {

    /** Checks the tab lists every name in order, then taps a row and the snackbar's Upgrade. */
    private static void namesOnlyWithAnUpgradeOffer(Class<? extends android.support.v4.app.Fragment> type, int listId,
                                                    String[] names, String storePage) throws Exception {
        // Host.start links the data folder and idles the main looper, so the tab fragments and
        // their views exist before they are looked up.
        MainActivity activity = Host.start();
        ListView list = Host.tab(activity, type).findViewById(listId);
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getAdapter().getItem(i));
        }
        // Row 3 is tapped, so each names array needs at least four entries. The list shows names
        // only, and the tap only brings up the Pro offer.
        list.performItemClick(null, 3, 3);
        // The offer is posted to the main looper, so it only appears in the decor view after
        // idling.
        Host.idle();
        View screen = activity.getWindow().getDecorView();
        assertNotNull(Host.findText(screen, "Dosage only available in Dosage Calculator Pro"));
        Host.click(screen, "Upgrade");
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // started.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(storePage, store.getDataString());
    }

    @Test
    public void chemoTabListsNamesAndOffersPro() throws Exception {
        // Each tab's expected store address is pinned separately, exactly as the adapter builds
        // it.
        namesOnlyWithAnUpgradeOffer(Chemo.class, R.id.chemolistview, new Chemo().listofchemodrug,
                "https://play.google.com/store/apps/details?id=valtanix.dosagecalculatorpro");
    }

    @Test
    public void targetedTabListsNamesAndOffersPro() throws Exception {
        namesOnlyWithAnUpgradeOffer(Targeted.class, R.id.targetedlistview, new Targeted().listoftargeteddrug,
                "https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro");
    }

    private static View row(ArrayAdapter<?> adapter) {
        // A null convertView forces a freshly inflated row, so the result reflects the adapter's
        // current state rather than a recycled view.
        return adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void chemoAdapterScalesByBsaHidesEmptyDosesFiltersAndLooksUp() {
        // The Velcade row scales by body surface area: at 1.5 m² dose1 reads 1.95, which is 1.3
        // per m². Dose slots that hold no value are set to GONE.
        ChemoDrugAdapter adapter = new ChemoDrugAdapter(RuntimeEnvironment.getApplication());
        View row = row(adapter);
        assertEquals("Velcade", text(row, R.id.drugName));
        assertEquals("1.25", text(row, R.id.dose1));
        assertEquals(View.GONE, visibility(row, R.id.dose2));
        assertEquals(View.GONE, visibility(row, R.id.dose5));
        assertEquals(View.GONE, visibility(row, R.id.dosetext3));
        adapter.filterBySeekBar(1.5);
        // The earlier row keeps its old text, so a new row is built after rescaling.
        assertEquals("1.95", text(row(adapter), R.id.dose1));

        // Filtering ignores case and matches the generic name: "bortez" finds Bortezomib, "MANTEL"
        // finds nothing, and an empty string restores the full list.
        adapter.filter("MANTEL");
        assertEquals(0, adapter.getCount());
        adapter.filter("bortez");
        assertEquals(1, adapter.getCount());
        adapter.filter("");
        assertEquals(1, adapter.getCount());

        // Lookups take a position. getItemId(0) is passed in and is expected to resolve to the
        // first entry.
        assertEquals("Bortezomib", adapter.getDrugGenericName(adapter.getItemId(0)));
        assertEquals("https://www.medicines.org.uk/emc/medicine/17109", adapter.getemcUri(0).toString());
        assertEquals("http://reference.medscape.com/drug/342256", adapter.getmedscapeUri(0).toString());
        assertEquals("https://www.google.com/search?newwindow=1&q=Velcade", adapter.getGoogleBrandNameUrl(0).toString());
        // Position 7 lies past the single entry, and the lookups answer null rather than throwing.
        assertNull(adapter.getDrugBrandName(7));
        assertNull(adapter.getemcUri(7));
    }

    @Test
    public void targetedAdapterScalesByWeightHidesEmptyDosesFiltersAndLooksUp() {
        // Targeted doses scale by weight. Dose1 is 160.00 at the default 20 kg and 240.00 at 30
        // kg, so 8 per kg; dose4 at 40.00 is 2 per kg.
        TargetedDrugAdapter adapter = new TargetedDrugAdapter(RuntimeEnvironment.getApplication());
        View row = row(adapter);
        assertEquals("Herceptin", text(row, R.id.drugName));
        assertEquals("160.00", text(row, R.id.dose1));
        assertEquals("40.00", text(row, R.id.dose4));
        assertEquals(View.GONE, visibility(row, R.id.dose5));
        adapter.filterBySeekBar(30);
        assertEquals("240.00", text(row(adapter), R.id.dose1));

        // The Targeted and Chemo adapters filter separately, so "velcade" finds nothing here.
        adapter.filter("trastu");
        assertEquals(1, adapter.getCount());
        adapter.filter("velcade");
        assertEquals(0, adapter.getCount());
        adapter.filter("");
        assertEquals(1, adapter.getCount());

        assertEquals("Herceptin", adapter.getDrugBrandName(0));
        assertEquals("https://www.google.com/search?newwindow=1&q=Trastuzumab", adapter.getGoogleGenericNameUrl(0).toString());
        assertEquals("https://www.medicines.org.uk/emc/medicine/28179", adapter.getemcUri(0).toString());
        assertNull(adapter.getDrugGenericName(7));
        assertNull(adapter.getmedscapeUri(7));
    }
}
