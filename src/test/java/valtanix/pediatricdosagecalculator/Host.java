package valtanix.pediatricdosagecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part that a device does itself, and what the tests do as a user would.
 */
final class Host {
    /**
     * DBAdapter opens its fixed device folder, which Robolectric does not have, so that folder is
     * pointed at this run's app data folder.
     */
    static void linkDeviceDataFolder() throws IOException {
        Path link = Paths.get("/data/data/valtanix.pediatricdosagecalculator");
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, RuntimeEnvironment.getApplication().getDataDir().toPath());
    }

    /** Starts the app as its launcher does. */
    static MainActivity start() throws IOException {
        linkDeviceDataFolder();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the tab that shows the given fragment class. */
    static View tab(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The first view below root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row, picks the entry of the menu it opens and returns the menu's entries. */
    static String[] tapAndPick(ListView list, int position, int entry) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String[] entries = new String[menu.getListView().getCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = menu.getListView().getAdapter().getItem(i).toString();
        }
        shadowOf(menu).clickOnItem(entry);
        idle();
        return entries;
    }

    static void click(View root, String text) {
        findText(root, text).performClick();
        idle();
    }
}
