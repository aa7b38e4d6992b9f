package valtanix.pediatricdosagecalculator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that a device does itself: DBAdapter opens its fixed device folder, which
 * Robolectric does not have, so that folder is pointed at this run's app data folder.
 */
final class Host {
    static void linkDeviceDataFolder() throws IOException {
        Path link = Paths.get("/data/data/valtanix.pediatricdosagecalculator");
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, RuntimeEnvironment.getApplication().getDataDir().toPath());
    }
}
