/*
 * Each test builds the store with a pack's extras and waits until its list adapter is set, which
 * marks the end of downloading and unpacking. It then checks the files the store left under
 * getFilesDir. The first test fetches a good pack from the rule's server. The second serves a
 * hand-made zip from its own ContentServer over a temporary folder, so the entry names are under
 * the test's control.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videomedia.rainyphotovideo.LocalServers.waitFor;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ContentServer;
import videomedia.rainyphotovideo.LocalServers;
import videomedia.rainyphotovideo.Utils.SelectImage.GalleryNewActivity;

/** Issue 10: the sticker store downloads a pack's zip, unpacks it into files/temp/<pack>/ and lists it. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreActiviryTest {
    @Rule
    public final LocalServers.Server server = new LocalServers.Server();

    /** The extras StickerPackActivity sends for a pack. */
    static Intent packIntent(String id, String name, String zip) {
        // Every extra is a String, including "true" and "3", except "fragment", which is a
        // boolean.
        return new Intent(RuntimeEnvironment.getApplication(), StickerStoreActiviry.class)
                .putExtra("value_Store", "true").putExtra("value_name", name).putExtra("value_id", id)
                .putExtra("value_zip", zip).putExtra("value_size", "3").putExtra("fragment", true);
    }

    @Test
    public void downloadsThePackShowsItsThreeStickersAndUseOpensThePicker() throws Exception {
        StickerStoreActiviry store = Robolectric.buildActivity(StickerStoreActiviry.class,
                packIntent("blue", "Blue shapes", server.get().url() + "/zip/blue.zip")).setup().get();
        waitFor(() -> store.recyclerView.getAdapter() != null);

        // The zip is kept under StickerData by pack id, while the unpacked folder is named by pack
        // name.
        assertTrue(new File(store.getFilesDir(), "StickerData/blue.zip").isFile());
        // list returns null when the folder is missing, so a failed unpack surfaces as an
        // exception at the sort.
        String[] names = new File(store.getFilesDir(), "temp/Blue shapes").list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"1.png", "2.png", "3.png"}, names);
        assertEquals(3, store.recyclerView.getAdapter().getItemCount());

        store.useLayout.performClick();
        assertEquals(GalleryNewActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isFinishing());
    }

    @Test
    public void aZipEntryClimbingOutOfThePackFolderIsRefused() throws Exception {
        File data = Files.createTempDirectory("evil").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "evil.zip")))) {
            // The climbing entry sits between two good ones, so the absence of 2.png shows that
            // unpacking stops at that entry rather than skipping it.
            for (String name : new String[] {"1.png", "../escaped.png", "2.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[] {1, 2, 3});
                zip.closeEntry();
            }
        }
        ContentServer evil = new ContentServer(0);
        evil.start(data);
        try {
            StickerStoreActiviry store = Robolectric.buildActivity(StickerStoreActiviry.class,
                    packIntent("9", "Evil", evil.dataServiceUrl() + "evil.zip")).setup().get();
            waitFor(() -> store.recyclerView.getAdapter() != null);

            // Unpacking stops at the climbing entry: nothing lands beside the pack folder.
            assertFalse(new File(store.getFilesDir(), "temp/escaped.png").exists());
            assertArrayEquals(new String[] {"1.png"}, new File(store.getFilesDir(), "temp/Evil").list());
            // The list shows only what was unpacked before the refusal.
            assertEquals(1, store.recyclerView.getAdapter().getItemCount());
        } finally {
            // Stopping the server in finally keeps it from outliving a failed assertion.
            evil.stop();
        }
    }
}
