/*
 * Builds vault folders by hand under external storage and checks what DeviceMediaManager reads
 * from them, plus one gallery scan with RowsWithoutPath registered as the MediaStore provider.
 * Each vault file holds one byte; the folder above the type folder is named by the Base64 of
 * CAMERA, and names() checks every item maps back to that gallery path. Names go into a TreeSet,
 * so the compared list is sorted and free of duplicates.
 */
package com.melvevan.applock.vault;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.utils.MyTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The vault loader reads both folder layouts; names that are not Base64 don't stop it. The gallery
 * scan goes past a media store row without a path.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultLoaderTest {
    static final String CAMERA = "/storage/emulated/0/DCIM/Camera";

    private static void write(String path) throws Exception {
        // Paths are relative to the app's hidden folder; parent folders are made as needed.
        File file = new File(Environment.getExternalStorageDirectory(), ".com.melvevan.applock/" + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
    }

    private static TreeSet<String> names(MediaAlbum album) {
        TreeSet<String> names = new TreeSet<>();
        for (MediaObj media : album.getMediaList()) {
            assertEquals(CAMERA, media.getOriginalFolderInGalleryPath());
            names.add(media.getName());
        }
        return names;
    }

    /** MediaRows with one more row, for the Camera album, that has no file path. */
    public static class RowsWithoutPath extends MediaRows {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, order);
            // The extra row carries only _ID and bucket, so its DATA column is null; it is added
            // to image and video queries alike.
            cursor.newRow().add(MediaStore.MediaColumns._ID, 99).add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
            return cursor;
        }
    }

    @Test
    public void galleryScanSkipsRowWithoutPath() throws Exception {
        Robolectric.setupContentProvider(RowsWithoutPath.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (String name : new String[]{"cat.jpg", "clip.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                out.write(1);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        // get(0) is the Camera album; of its two rows in each scan only the one with a path
        // counts.
        assertEquals(1, DeviceMediaManager.getMediaAlbumsInDevice(context).get(0).getMediaList().size());
        assertEquals(1, DeviceMediaManager.getVideoAlbumsInDevice(context).get(0).getMediaList().size());
    }

    @Test
    public void readsNewFlowFolder() throws Exception {
        String folder = "ZG9udF9yZW1vdmU=/.vault/" + MyTextUtils.encodeStringToBase64(CAMERA) + "/LnBob3Rv/";
        // Base64 of a timestamp, a type marker and a bare name; the loader lists it as cat.
        write(folder + MyTextUtils.encodeStringToBase64("1600000000000_MelveVan.photo_cat"));
        // dog.jpg is listed under its plain name; notes is not listed.
        write(folder + "dog.jpg");
        write(folder + "notes");
        Vector<MediaAlbum> albums = DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        assertEquals(1, albums.size());
        assertEquals("Camera", albums.get(0).getName());
        assertEquals("[cat, dog.jpg]", names(albums.get(0)).toString());
    }

    @Test
    public void readsOldFlowFolder() throws Exception {
        // Older layout: plain folder names and file names that are not Base64-encoded.
        String folder = "dont_remove/.vault/" + MyTextUtils.encodeStringToBase64(CAMERA) + "/.photo/";
        write(folder + "1600000000000_HB.photo_cat.jpg");
        // A video-marked file in the photo folder is left out of the .photo album.
        write(folder + "1600000000001_HB.video_clip.mp4");
        // A file in the new layout for the same folder adds neither an item nor a second album.
        write("ZG9udF9yZW1vdmU=/.vault/" + MyTextUtils.encodeStringToBase64(CAMERA) + "/LnBob3Rv/bmV3");
        Vector<MediaAlbum> albums = DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        assertEquals(1, albums.size());
        // The old name loses its timestamp and marker but keeps its extension.
        assertEquals("[cat.jpg]", names(albums.get(0)).toString());
    }
}
