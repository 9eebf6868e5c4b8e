package com.melvevan.applock.ui.main.media.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.MyTextUtils;
import com.melvevan.applock.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import timber.log.Timber;

/**
 * Get albums from device contentResolver
 */
public class DeviceMediaManager {
    public static final String TAG = "DeviceMediaManager";
    public static final int REQUEST_CODE_GRANT_URI_PERMISSION = 242;

    /**
     * Returns the first existing candidate storage root, checking the SECONDARY_STORAGE variable
     * before the fixed path list; returns an empty string when none exist or on any error.
     */
    public static String getPopularCase(Context context) {
        try {
            // Use the SECONDARY_STORAGE environment path if it exists
            String secondalyStoragePath = System.getenv("SECONDARY_STORAGE");
            if (secondalyStoragePath == null) {
                secondalyStoragePath = "";
            }
            // A missing variable becomes an empty path, which is expected not to exist, so the
            // fixed candidates are tried next.
            File externalStorageLocationFile = new File(secondalyStoragePath);
            if (externalStorageLocationFile.exists()) {
                // Get the default external storage location
                return externalStorageLocationFile.getAbsolutePath();
            }
            // Try to guess other storage patch
            String[] possibleCases = {"/storage/sdcard1",
                    "/storage/extsdcard",
                    "/storage/sdcard0/external_sdcard", "/mnt/extsdcard",
                    "/mnt/sdcard/external_sd",
                    "/mnt/external_sd", "/mnt/media_rw/sdcard1",
                    "/removable/microsd",
                    "/mnt/emmc", "/storage/external_SD",
                    "/storage/ext_sd",
                    "/storage/removable/sdcard1",
                    "/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4", "/sdcard1",
                    "/sdcard2",
                    "/storage/microsd",};
            for (int i = 0; i < possibleCases.length; i++) {
                try {
                    File f = new File(possibleCases[i]);
                    if (f.exists()) {
                        // Get the default external storage location
                        return f.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get path SD card
     *
     * @param context context
     * @return path as string, or null if no SD card was found
     */
    public static String getPathSDCard(Context context) {
        String path = null;
        try {
            String secondarySdcardPath = getPopularCase(context);
            // The stored card name is cleared first, so it stays empty unless a usable card path
            // is found below.
            PreferenceHelper.saveSDcardName("");
            // If possible case is empty
            if (secondarySdcardPath.isEmpty()) {
                // Index 0 of the returned dirs is primary storage, so only entries from index 1
                // onward are treated as removable cards.
                File[] f = ContextCompat.getExternalFilesDirs(context, "mounted");
                if (f != null && f.length >= 2) {
                    for (int i = 1; i < f.length; i++) {
                        if (f[i] != null) {
                            // Get Get path SDcard
                            String mSDcardAppPath = f[i].getPath();
                            // Remove dir path Android
                            String pathSDcard = mSDcardAppPath.substring(0, mSDcardAppPath.indexOf("/Android/data/"));
                            // Get size of SDcard
                            long availableSize = new File(pathSDcard).length();
                            // A length of zero is taken to mean the path is not usable, and the
                            // next candidate is tried.
                            if (availableSize != 0) {
                                try {
                                    // Get folder name SDcard (/storage/xxxx)
                                    String nameSDcard = pathSDcard.split("\\/")[pathSDcard.split("\\/").length - 1];
                                    //save name SDcard to pref
                                    PreferenceHelper.saveSDcardName(nameSDcard);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Get path SD card
                                path = pathSDcard;
                                // Stops at the first usable card, so with several cards only the
                                // earliest one after primary is returned.
                                break;
                            }
                        }
                    }
                }
            } else { // If possible has pathSDcard
                // Get size of sdcard
                long availableSize = new File(secondarySdcardPath).length();
                if (availableSize != 0) {
                    try {
                        // Get folder name SDcard (/storage/xxxx)
                        String nameSDcard = secondarySdcardPath.split("\\/")[secondarySdcardPath.split("\\/").length - 1];
                        //save name SDcard to pref
                        PreferenceHelper.saveSDcardName(nameSDcard);
                    } catch (Exception ignored) {
                    }
                    // Get path SD card
                    path = secondarySdcardPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Get target folder in SD card
     *
     * @param context     context
     * @param orginalPath orginal path of File
     * @return target folder path on SD card, or null when the path does not contain the card name
     */
    public static String getTargetSDCard(Context context, String orginalPath) {
        try {
            String sdCardName = PreferenceHelper.getSDcardName();
            // A path without the card name is not on the card, so it has no folder there.
            if (orginalPath.indexOf(sdCardName) < 0) {
                return null;
            }
            int startIndexTagetPath = orginalPath.indexOf(sdCardName) + sdCardName.length();
            // Get path from root sdcard to file
            String targetPath = "";
            try {
                targetPath = orginalPath.substring(startIndexTagetPath).trim();
            } catch (Exception ignored) {
            }
            if (targetPath.length() > 0) {
                // Remove the slash in the path
                return targetPath.substring(1).trim();
            } else {
                // Path is SD card (root)
                return targetPath;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Copy file to SD card
     *
     * @param context    context
     * @param sourceFile source file
     * @param targetPath target path
     * @param fileName   file name
     * @return success or not
     */
    public static boolean copyFileToSDCardV21(Context context, File sourceFile, String targetPath, String fileName) {
        try {
            // Uses the tree URI stored by the preference helper; any failure here, including a
            // missing grant, ends in a false return.
            Uri treeFileUri = Uri.parse(PreferenceHelper.getTreeUri());
            DocumentFile rootDoc = DocumentFile.fromTreeUri(context, treeFileUri);

            String targetPathInSDcard = getTargetSDCard(context, targetPath);
            if (targetPathInSDcard == null) {
                return false;
            }
            if (!targetPathInSDcard.isEmpty()) {
                // Walks the relative path one segment at a time, reusing existing folders and
                // creating missing ones under the granted tree.
                for (String paths : targetPathInSDcard.split("\\/")) {
                    DocumentFile fileChild = rootDoc.findFile(paths);
                    if (fileChild == null) {
                        rootDoc = rootDoc.createDirectory(paths);
                    } else {
                        rootDoc = fileChild;
                    }
                }
            }

            String mimeType = "*/*";
            // The output descriptor and both channels are closed however the copy ends.
            try (ParcelFileDescriptor outputFile = context.getContentResolver()
                    .openFileDescriptor(rootDoc.createFile(mimeType, fileName).getUri(), "rw");
                 FileChannel src = new FileInputStream(sourceFile).getChannel();
                 FileChannel dest = new FileOutputStream(outputFile.getFileDescriptor()).getChannel()) {
                // Copy file; one transferTo call moves at most 2 GB, so it repeats until all is copied
                long copied = 0;
                while (copied < src.size()) {
                    copied += src.transferTo(copied, src.size() - copied, dest);
                }
                Timber.d("copyFileToSDCardV21 res: %s", copied);
            }
            // Any exception, including a null document along the way, gives false instead of being
            // thrown.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delete file in sdcard
     *
     * @param context context
     * @param file    file
     */
    public static void deleteFileV21(Context context, File file) {
        try {
            Uri treeFileUri = Uri.parse(PreferenceHelper.getTreeUri());
            DocumentFile rootDoc = DocumentFile.fromTreeUri(context, treeFileUri);

            // The path relative to the card root decides which documents to walk; an empty or
            // missing one names no single file (empty would be the tree root), so nothing is deleted.
            String targetPath = getTargetSDCard(context, file.getPath());

            if (!MyTextUtils.isEmpty(targetPath)) {
                for (String paths : targetPath.trim().split("\\/")) {
                    // Empty segments from doubled separators are skipped so findFile is never
                    // given an empty name.
                    if (!paths.isEmpty()) {
                        rootDoc = rootDoc.findFile(paths);
                        if (rootDoc == null) {
                            break;
                        }
                    }
                }
            }
            // The media store entry is removed only after the document delete reports success.
            if (!MyTextUtils.isEmpty(targetPath) && rootDoc != null && rootDoc.delete()) {
                deleteFileInSDCardFromMediaStore(context.getContentResolver(), file);
            }
        } catch (Exception e) {
            Timber.d("EX_DEL: %s", e.getMessage());
        }

    }

    /**
     * Delete file in SD card from MediaStore
     *
     * @param resolver  content resolver
     * @param photoFile file
     */
    public static void deleteFileInSDCardFromMediaStore(ContentResolver resolver, File photoFile) {
        // The canonical path is tried first because the store may record the resolved path; the
        // absolute path is the fallback when resolving fails.
        String absolutePath;
        try {
            absolutePath = photoFile.getCanonicalPath();
        } catch (IOException e) {
            absolutePath = photoFile.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");

        int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
        // If nothing matched the first path, the absolute path is tried too, but only when it
        // differs, so the same query is never sent twice.
        if (result == 0) {
            String path = photoFile.getAbsolutePath();
            if (!path.equals(absolutePath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{path});
            }
        }
    }

    /**
     * Get album and photo by using contentResolver
     * <p>
     * -  bucket_display_name is Album name
     *
     * @param context context
     * @return photo albums
     */
    public static Vector<MediaAlbum> getAlbumAndPhotosByContentResolver(Context context) {
        String dataPath;
        String name, id;
        String albumName;
        // Album names already read
        Vector<String> folderPath = new Vector<>();
        // Album list
        Vector<MediaAlbum> albums = new Vector<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
        // Read data from contentResolver
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        // An empty or null cursor returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int colPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int colId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int colName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                do {
                    // Get Album name
                    albumName = cursor.getString(bucketColumn);
                    // Get data path
                    dataPath = cursor.getString(colPath);
                    // Get id
                    id = cursor.getString(colId);
                    // Get name
                    try {
                        // This is expected to fail only when the path is null, and then the
                        // store's display name is used instead.
                        name = (new File(dataPath)).getName();
                    } catch (Exception e) {
                        //Catch exception if path does not exist in the system
                        name = cursor.getString(colName);
                        e.printStackTrace();
                    }
                    // Check that the file exists; a row without a path is skipped
                    boolean existPath = dataPath != null && (new File(dataPath)).exists();
                    // Rows whose file no longer exists on disk are skipped, so stale store entries
                    // never reach the album list.
                    if (existPath) {
                        // Create photo object
                        MediaObj mediaObj = new MediaObj();
                        mediaObj.setRotation(-1);
                        mediaObj.setFileType(Constants.PHOTO_FILE);
                        mediaObj.setAlbumName(albumName);
                        mediaObj.setUri(dataPath);
                        String folderPathStr = (new File(dataPath)).getParentFile().getAbsolutePath();
                        mediaObj.setOriginalFolderInGalleryPath(folderPathStr);
                        mediaObj.setLastModifyDated((new File(dataPath)).lastModified());
                        // Integer.valueOf throws on a non-numeric id, and nothing in this method
                        // catches it.
                        mediaObj.setId(Integer.valueOf(id));
                        mediaObj.setName(name);
                        // Albums are grouped by bucket display name, so two folders with the same
                        // name merge into one album.
                        if (folderPath.contains(albumName)) {
                            // Finding albums that have been created, add the photo to the list
                            for (MediaAlbum albumParent : albums) {
                                if (albumParent != null && albumParent.getName().equals(albumName)) {
                                    albumParent.getMediaList().add(mediaObj);
                                    break;
                                }
                            }
                        } else {
                            // Create an album
                            MediaAlbum mediaAlbum = new MediaAlbum();
                            // The first file seen gives the album its id and cover.
                            mediaAlbum.setId(mediaObj.getId());
                            mediaAlbum.setName(albumName);
                            mediaAlbum.setCoverUri(mediaObj.getUri());
                            // Add the photo to the album
                            mediaAlbum.getMediaList().add(mediaObj);
                            // Add albums to the parent list
                            albums.add(mediaAlbum);
                            // Save album name
                            folderPath.add(albumName);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    /**
     * Get album and video by using contentResolver
     * <p>
     * -  bucket_display_name is Album name
     *
     * @param context context
     * @return video albums
     */
    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context) {
        return getAlbumAndVideoByContentResolver(context, null);
    }

    /**
     * Get album and video by using contentResolver
     * <p>
     * -  bucket_display_name is Album name
     *
     * @param context     context
     * @param listAlbumIn be add at beginning of list album
     * @return video albums
     */
    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context, Vector<MediaAlbum> listAlbumIn) {
        String dataPath;
        String name;
        String id;
        String albumName;
        // Album names already read
        Vector<String> folderPath = new Vector<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME};
        // Names of albums passed in are recorded first so videos join existing albums with the
        // same name instead of creating duplicates.
        if (listAlbumIn != null) {
            for (MediaAlbum album : listAlbumIn) {
                if (album != null) {
                    // Add album name to list
                    folderPath.add(album.getName());
                }
            }
        } else {
            // If listAlbumIn is null => create new list
            listAlbumIn = new Vector<>();
        }
        // Read data from contentResolver
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int bucketColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int colPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int colId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int colName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                do {
                    // Get Album name
                    albumName = cursor.getString(bucketColumn);
                    // Get data path
                    dataPath = cursor.getString(colPath);
                    // Get id
                    id = cursor.getString(colId);
                    // Get name
                    name = cursor.getString(colName);
                    // Check that the file exists; a row without a path is skipped
                    boolean existPath = dataPath != null && (new File(dataPath)).exists();
                    if (existPath) {
                        // Create video object
                        MediaObj mediaObj = new MediaObj();
                        mediaObj.setFileType(Constants.VIDEO_FILE);
                        mediaObj.setAlbumName(albumName);
                        mediaObj.setUri(dataPath);
                        String folderPathStr = (new File(dataPath)).getParentFile().getAbsolutePath();
                        mediaObj.setOriginalFolderInGalleryPath(folderPathStr);
                        mediaObj.setLastModifyDated((new File(dataPath)).lastModified());
                        mediaObj.setId(Integer.valueOf(id));
                        mediaObj.setName(name);
                        if (folderPath.contains(albumName)) {
                            // Finding albums that have been created, add the video to the list
                            for (MediaAlbum albumParent : listAlbumIn) {
                                if (albumParent != null && albumParent.getName().equals(albumName)) {
                                    albumParent.getMediaList().add(mediaObj);
                                    break;
                                }
                            }
                        } else {
                            // Create an album
                            MediaAlbum mediaAlbum = new MediaAlbum();
                            mediaAlbum.setId(mediaObj.getId());
                            mediaAlbum.setName(albumName);
                            mediaAlbum.setCoverUri(mediaObj.getUri());
                            // Add the video to the album
                            mediaAlbum.getMediaList().add(mediaObj);
                            // Add albums to the parent list
                            listAlbumIn.add(mediaAlbum);
                            // Save album name
                            folderPath.add(albumName);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return listAlbumIn;
    }

    /**
     * Get video albums in device (default)
     *
     * @param context context
     * @return vector album
     */
    public static Vector<MediaAlbum> getVideoAlbumsInDevice(Context context) {
        return getAlbumAndVideoByContentResolver(context);
    }

    /**
     * Get video albums in device and deliver them to the callback
     *
     * @param context  context
     * @param callback callback
     */
    public static void getVideoAlbumsInDevice(Context context, GetAlbumMediaResults callback) {
        Vector<MediaAlbum> albums = getAlbumAndVideoByContentResolver(context);
        if (albums != null && !albums.isEmpty()) {
            callback.getAlbumMediaSuccess(albums);
        } else {
            callback.emptyAlbumMedia();
        }
    }

    /**
     * Get photo albums in device (default)
     *
     * @param context context
     * @return vector album
     */
    public static Vector<MediaAlbum> getMediaAlbumsInDevice(Context context) {
        return getAlbumAndPhotosByContentResolver(context);
    }

    /**
     * Get albums and photo and video in device (default)
     *
     * @param context  context
     * @param fromSign check action flow come from GET_GALLERY_PHOTO / GET_GALLERY_VIDEO / GET_GALLERY_PHOTO_AND_VIDEO
     * @param callback callback
     */
    public static void getMediaAlbumsInDevice(Context context, String fromSign, GetAlbumMediaResults callback) {
        Vector<MediaAlbum> albums;
        if (Constants.GET_GALLERY_PHOTO.equals(fromSign)) {
            albums = getAlbumAndPhotosByContentResolver(context);
        } else if (Constants.GET_GALLERY_VIDEO.equals(fromSign)) {
            albums = getAlbumAndVideoByContentResolver(context);
        } else if (Constants.GET_GALLERY_PHOTO_AND_VIDEO.equals(fromSign)) {
            // The photo albums are built first and passed in, so videos are merged into them and
            // any new video albums are added after the photo albums.
            albums = getAlbumAndVideoByContentResolver(context, getAlbumAndPhotosByContentResolver(context));
        } else {
            // An unknown or null flag gives no albums and goes through the empty callback.
            albums = null;
        }
        if (albums != null && !albums.isEmpty()) {
            callback.getAlbumMediaSuccess(albums);
        } else {
            callback.emptyAlbumMedia();
        }
    }

    /**
     * Check that the file is image file by checking prefix name or extension
     *
     * @param file          file to check
     * @param fileEncodeB64 file name encode from base 64 or not
     * @return is image file or not
     */
    public static boolean thisIsImageFile(File file, boolean fileEncodeB64) {
        String name = file.getName();
        // A Base64 file name is decoded only when the new flow is enabled; otherwise the stored
        // name is checked as it is.
        if (fileEncodeB64 && MyFileUtils.canUseNewFlow()) {
            name = MyTextUtils.decodeBase64ToString(file.getName());
        }
        // Check photo file type
        boolean isImage;
        // Check by prefix
        isImage = name.contains(MyFileUtils.getPrefixTypeFile(Constants.PHOTO_FILE, fileEncodeB64));
        if (!isImage) {
            // (file type is old version)
            isImage = name.endsWith(".png")
                    || name.endsWith(".jpg")
                    || name.endsWith(".jpeg")
                    || name.endsWith(".gif")
                    || name.endsWith(".bmp")
                    || name.endsWith("webp");
        }
        return isImage;
    }

    /**
     * Check that the file is video file by checking prefix name or extension
     *
     * @param file          file to check
     * @param fileEncodeB64 file name encode from base 64 or not
     * @return is video file or not
     */
    public static boolean thisIsVideoFile(File file, boolean fileEncodeB64) {
        String name = file.getName();
        if (fileEncodeB64 && MyFileUtils.canUseNewFlow()) {
            name = MyTextUtils.decodeBase64ToString(file.getName());
        }
        boolean isVideo;
        // Check video file type
        // Check by prefix
        isVideo = name.contains(MyFileUtils.getPrefixTypeFile(Constants.VIDEO_FILE, fileEncodeB64));
        if (!isVideo) {
            // Get extension (file type is old version)
            isVideo = name.endsWith(".3gp")
                    || name.endsWith(".3GP")
                    || name.endsWith(".mp4")
                    || name.endsWith(".MP4")
                    || name.endsWith(".webm")
                    || name.endsWith(".WEBM")
                    || name.endsWith(".mkv")
                    || name.endsWith(".MKV")
                    || name.endsWith(".ts")
                    || name.endsWith(".TS")
                    || name.endsWith(".mov")
                    || name.endsWith(".MOV")
                    || name.endsWith(".avi")
                    || name.endsWith(".AVI");
        }
        return isVideo;
    }

    /**
     * Get intruder photo in private
     *
     * @return an album contains intruder photos
     */
    public static MediaAlbum getIntruderAlbumsInPrivate() {
        // Get list file from inturder
        MediaAlbum mediaAlbum = new MediaAlbum();
        Vector<MediaAlbum> mediaAlbums = new Vector<>();
        File folderIntruderAleart = new File(MyFileUtils.pathPrivateVaultFolder("/do_not_remove/.intruder/"));
        if (!folderIntruderAleart.exists()) {
            return mediaAlbum;
        }
        // Intruder files are listed with Base64 decoding turned off.
        ArrayList<File> mediaFileList = getAllFileMediaInVault(folderIntruderAleart, Constants.PHOTO_FILE, false);
        // Loop list file
        for (File mediaFile : mediaFileList) {
            // Get media object by file
            MediaObj mediaObj = getMediaObjByFile(mediaFile, Constants.PHOTO_FILE, false);
            if (mediaObj == null) {
                continue;
            }
            // The album has already been created ?
            boolean alreadyCreated = false;
            for (MediaAlbum album : mediaAlbums) {
                if (album == null) {
                    continue;
                }
                // If the album name exists in the list of albums, add the file to the album
                String nameAlbum = album.getName();
                // The file is added to every album with a matching name, not just the first,
                // though albums are only created for names not yet seen.
                if (nameAlbum.equals(mediaObj.getAlbumName())) {
                    // Add this media to album
                    album.addToAlbum(mediaObj);
                    alreadyCreated = true;
                }
            }
            if (!alreadyCreated) {
                // Album not yet created, create it
                MediaAlbum newAlbum = new MediaAlbum();
                newAlbum.setName(mediaObj.getAlbumName());
                // Add this media to album
                newAlbum.addToAlbum(mediaObj);
                // File thumbnail is the first file in album
                newAlbum.setCoverUri(mediaObj.getUri());
                // Add album to array
                mediaAlbums.add(newAlbum);
            }
        }
        // Return the first album in the inturder folder, if there is none return an empty album
        if (!mediaAlbums.isEmpty()) {
            // Only the first album is returned, so intruder files grouped under other album names
            // are left out.
            return mediaAlbums.get(0);
        }
        return mediaAlbum;
    }


    /**
     * Get all file's media in vault folder
     *
     * @param vault         vault folder
     * @param fileType      photo / video / other
     * @param fileEncodeB64 file name encode from base 64 or not
     * @return media object
     */
    public static ArrayList<File> getAllFileMediaInVault(File vault, String fileType, boolean fileEncodeB64) {
        // List media file
        ArrayList<File> mediaFileList;
        // A missing folder or one that cannot be listed gives an empty list instead of null.
        if (vault == null || vault.listFiles() == null) {
            mediaFileList = new ArrayList<>();
            return mediaFileList;
        }
        mediaFileList = new ArrayList<>();
        // Create queue to read
        Queue<File> queueFolder = new LinkedList<>();
        // Add root folder to queue
        queueFolder.addAll(Arrays.asList(vault.listFiles()));
        // Processing
        while (!queueFolder.isEmpty()) {
            // Remove the queue and process
            File folder = queueFolder.remove();
            // If it is a folder => continue to split, if not, continue processing its data
            if (folder.isDirectory()) {
                // listFiles can return null for an unreadable folder, and this call would then
                // throw because nothing checks for it.
                queueFolder.addAll(Arrays.asList(folder.listFiles()));
            } else {
                // Only ".photo" and ".video" types collect files; any other type returns an empty
                // list.
                if ((Constants.PHOTO_FILE.equals(fileType) && thisIsImageFile(folder, fileEncodeB64))
                        || (Constants.VIDEO_FILE.equals(fileType) && thisIsVideoFile(folder, fileEncodeB64))) {
                    mediaFileList.add(folder);
                }
            }
        }
        return mediaFileList;
    }

    /**
     * Get media objects in private vault
     *
     * @param mediaTypes is media file type
     * @return vector media albums
     */
    public static Vector<MediaAlbum> getMediaAlbumsInPrivateVault(String... mediaTypes) {
        // Create album list
        Vector<MediaAlbum> mediaAlbums = new Vector<>();
        File vaultPrivateFolder;
        // Check use it not
        if (MyFileUtils.canUseNewFlow()) {
            // The new-flow folder name is stored encoded, matching the Base64-encoded file names
            // read inside it.
            vaultPrivateFolder = new File(MyFileUtils.pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/"));
        } else {
            vaultPrivateFolder = new File(MyFileUtils.pathPrivateVaultFolder("/dont_remove/.vault/"));
        }
        // Get all media file in vault folder
        for (String fileType : mediaTypes) {
            ArrayList<File> mediaFileList = getAllFileMediaInVault(vaultPrivateFolder, fileType, true);
            // Loop list file
            for (File mediaFile : mediaFileList) {
                // Get media object by file
                MediaObj mediaObj = getMediaObjByFile(mediaFile, fileType, true);
                if (mediaObj == null) {
                    continue;
                }
                // The album has already been created ?
                boolean alreadyCreated = false;
                for (MediaAlbum album : mediaAlbums) {
                    if (album == null) {
                        continue;
                    }
                    // If the album name exists in the list of albums, add the file to the album
                    String nameAlbum = album.getName();
                    if (nameAlbum.equals(mediaObj.getAlbumName())) {
                        // Add this media to album
                        album.addToAlbum(mediaObj);
                        alreadyCreated = true;
                    }
                }
                if (!alreadyCreated) {
                    // Album not yet created, create it
                    MediaAlbum mediaAlbum = new MediaAlbum();
                    mediaAlbum.setName(mediaObj.getAlbumName());
                    // Add this media to album
                    mediaAlbum.addToAlbum(mediaObj);
                    // File thumbnail is the first file in album
                    mediaAlbum.setCoverUri(mediaObj.getUri());
                    // Add album to array
                    mediaAlbums.add(mediaAlbum);
                }
            }
        }
        return mediaAlbums;
    }

    /**
     * Get photo and video in private vault
     *
     * @param fileVault     file object
     * @param fileType      photo / video / other
     * @param fileEncodeB64 file name encode from base 64 or not
     * @return each file in vault will be a MediaObj
     */
    public static MediaObj getMediaObjByFile(File fileVault, String fileType, boolean fileEncodeB64) {
        try {
            MediaObj mediaObj = new MediaObj();
            if (fileType.equals(Constants.PHOTO_FILE)) {
                mediaObj.setFileType(Constants.PHOTO_FILE);
                mediaObj.setRotation(-1);
            } else if (Constants.VIDEO_FILE.equals(fileType)) {
                mediaObj.setFileType(Constants.VIDEO_FILE);
            }
            // Get root album file
            String fileCryptAlbumPath = fileVault.getParentFile().getAbsolutePath();
            // Get root album file path
            String fileAlbumFolderPath = new File(fileCryptAlbumPath).getParentFile().getAbsolutePath();
            // Set uri for file
            mediaObj.setUri(fileVault.getAbsolutePath());
            // Set folder name
            String folderName = fileAlbumFolderPath.substring(fileAlbumFolderPath.lastIndexOf("/") + 1, fileAlbumFolderPath.length());
            String originalFolderInGalleryPath = MyFileUtils.getNameOrginalFolderInGallery(folderName);
            mediaObj.setOriginalFolderInGalleryPath(originalFolderInGalleryPath);
            // Set folder save photo
            mediaObj.setAlbumName(mediaObj.getAlbumNameFromOrginalFolderInGallery());
            // Set file name
            String fileName = fileVault.getName();
            boolean supportEncode64 = fileEncodeB64 && MyFileUtils.canUseNewFlow();
            if (supportEncode64) {
                fileName = MyTextUtils.decodeBase64ToString(fileVault.getName());
            }
            // The decoded name is mapped back to the file's earlier name before it is shown.
            fileName = MyFileUtils.getOldNameOfFileInVault(fileName);
            mediaObj.setName(fileName);
            // Set size
            mediaObj.setSize(fileVault.length());
            // Get last modifily
            mediaObj.setLastModifyDated(fileVault.lastModified());
            return mediaObj;
        } catch (Exception ex) {
            // Has error when system getting information file
            Timber.d("getMediaObjByFile: %s", ex.getMessage());
            // A file with no parent or grandparent, or any other error, returns null, and callers
            // skip it.
            return null;
        }
    }
}
