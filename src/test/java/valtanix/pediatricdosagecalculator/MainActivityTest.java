/*
 * Robolectric tests for the main screen and app-wide behaviour. They check the five tabs and the
 * weight label, and that a weight change reaches the Oral doses. They check the rating prompt's
 * launch counting and choices kept in the "apprater" preferences, and that the banner hides while
 * the Oral search box has focus. The last test checks that a messaging event resolves to exactly
 * one service, which stops itself after handling it.
 */
package valtanix.pediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFiveTabsAndTheWeightReachesTheOralDoses() throws Exception {
        MainActivity activity = Host.start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Five tabs with Custom at index 4 and a starting weight of 20 kg.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Custom", tabs.getTabAt(4).getText().toString());
        assertEquals("Body weight: 20 kg", ((TextView) activity.findViewById(R.id.weight)).getText().toString());

        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(35);
        assertEquals("Body weight: 35 kg", ((TextView) activity.findViewById(R.id.weight)).getText().toString());
        ListView oral = Host.tab(activity, Oral.class).findViewById(R.id.orallistview);
        View amoxicillin = oral.getAdapter().getView(2, null, oral);
        // Amoxicillin at row 2 is 20 mg/kg, so 35 kg gives 700.0, shown with one decimal.
        assertEquals("700.0", ((TextView) amoxicillin.findViewById(R.id.dose)).getText().toString());
    }

    @Test
    public void appRaterWelcomesTheFirstLaunchAndAsksForARatingFromTheSixth() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        Host.start();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertNotNull(Host.findText(welcome.getWindow().getDecorView(), "Welcome"));
        // "Not now" closes the welcome dialog and writes dontshowagain as false. The read defaults
        // to true, which proves the value was actually written.
        Host.click(welcome.getWindow().getDecorView(), "Not now");
        assertFalse(welcome.isShowing());
        assertFalse(prefs.getBoolean("dontshowagain", true));

        // Launches 2 to 5 only raise the count. The welcome dialog stays the only one shown.
        for (int launch = 2; launch <= 5; launch++) {
            Robolectric.setupActivity(MainActivity.class);
        }
        assertEquals(5, prefs.getLong("launch_count", 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The sixth launch shows the rating dialog, which offers both "Rate Now" and "Upgrade".
        MainActivity sixth = Robolectric.setupActivity(MainActivity.class);
        View rate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Host.findText(rate, "Rate Now"));
        assertNotNull(Host.findText(rate, "Upgrade"));
        Host.click(rate, "Rate Now");
        assertEquals("https://play.google.com/store/apps/details?id=valtanix.pediatricdosagecalculator",
                shadowOf(sixth).getNextStartedActivity().getDataString());
        // Rating ends the prompts by setting dontshowagain.
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // Once a choice is kept, launches are no longer counted and nothing is shown.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(6, prefs.getLong("launch_count", 0));
        // Two dialogs in total: the welcome and the rating prompt.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void takingALookAtProEndsThePrompts() throws Exception {
        MainActivity activity = Host.start();
        // "Take a look" opens the Pro store page and, like rating, sets dontshowagain so no prompt
        // returns.
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Take a look");
        assertEquals("https://play.google.com/store/apps/details?id=valtanix.dosagecalculatorpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }

    @Test
    public void theBannerHidesWhileTheSearchBoxHasFocus() throws Exception {
        MainActivity activity = Host.start();
        View banner = activity.findViewById(R.id.adView);
        EditText search = Host.tab(activity, Oral.class).findViewById(R.id.searchView);
        // Focus on the Oral search box hides the banner, and losing focus shows it again.
        search.requestFocus();
        assertEquals(View.GONE, banner.getVisibility());
        search.clearFocus();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void pushMessagesReachMyFirebaseMessagingService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", "news");
        // Asks the package manager rather than naming the class, so the test checks how the
        // manifest routes the event.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event)
                .create().startCommand(0, 1).get();
        // The service stops itself once the command has been handled.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
