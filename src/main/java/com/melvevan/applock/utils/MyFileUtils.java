/*
 * Names, locates and formats files in the private vault on external storage. The vault layout
 * depends on canUseNewFlow, which is checked again on each call. Under the Base64 scheme a file's
 * extension is stripped from its stored name and kept in a JSON map saved with Paper under
 * FILE_EXTENSIONS_MAPPING. That map is keyed first by the Base64 of the original gallery folder,
 * then by media type, then by the stripped name. getFileExtension reads the map back and can
 * delete an entry once it has been used.
 */
package com.melvevan.applock.utils;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.melvevan.applock.data.model.MediaObj;

import io.paperdb.Paper;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONObject;

import timber.log.Timber;

public class MyFileUtils {
    public final static String PREFIX_TYPE_FILE = "HB";
    public final static String PREFIX_TYPE_FILE_MELVEVAN = "MelveVan";

    public static String readableFileSize(long size) {
        // Non-positive sizes give 0 Bytes; otherwise the log ratio picks the unit, so 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, group 1, and 1536/1024 formats as 1.5 KB.
        if (size <= 0) return "0 Bytes";
        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static final String FILE_EXTENSIONS_MAPPING = "file_extensions";

    /**
     * Strips the last extension and records it in the extension map so it can be restored later.
     * Names without a dot, or whose stripped name the map already holds for this folder and type
     * (cat.png after cat.jpg), are returned unchanged and nothing is saved.
     */
    public static String getMediaFileNameWithoutExtension(MediaObj mediaObj) {
        String name = mediaObj.getName();
        // The lookup passes removeFile false, so checking for a clash does not delete an existing
        // entry.
        if (name != null && name.contains(".") && getFileExtension(newNameFolderInVault(mediaObj),
                mediaObj.getFileType(), name.substring(0, name.lastIndexOf(".")), false).isEmpty()) {
            // The extension keeps its dot: cat.jpg stores .jpg under the name cat.
            String extension_ = name.substring(name.lastIndexOf("."), name.length());
            name = name.substring(0, name.lastIndexOf("."));
            saveFileExtension(mediaObj, name, extension_);
            Timber.e("File extension: " + extension_);
        }
        return name;
    }

    public static String getFileExtension(String parentFolderName, String typeFile, String fileName, boolean removeFile) {
        try {
            String mediaType = typeFile;
            // Base64 photo and video types are looked up under the plain type key.
            if (typeFile.equals(Constants.PHOTO_FILE_BASE_64)) {
                mediaType = Constants.PHOTO_FILE;
            }
            if (typeFile.equals(Constants.VIDEO_FILE_BASE_64)) {
                mediaType = Constants.VIDEO_FILE;
            }

            String strData = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonData = new JSONObject(strData);
            if (!jsonData.has(parentFolderName)) {
                return "";
            }
            JSONObject jsonFolder = jsonData.getJSONObject(parentFolderName);
            if (jsonFolder.has(mediaType) && jsonFolder.getJSONObject(mediaType).has(fileName)) {
                String extension = jsonFolder.getJSONObject(mediaType).getString(fileName);
                // With removeFile set, the entry is deleted and the whole map is written back
                // before the extension is returned.
                if (removeFile) {
                    jsonData.getJSONObject(parentFolderName).getJSONObject(mediaType).remove(fileName);
                    Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonData.toString());
                }
                return extension;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return "";
    }

    public static void saveFileExtension(MediaObj mediaObj, String fileName, String extension) {
        try {
            String strData = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonData = new JSONObject(strData);

            String originalFolder = newNameFolderInVault(mediaObj);
            JSONObject jsonFolder;
            if (jsonData.has(originalFolder)) {
                jsonFolder = jsonData.getJSONObject(originalFolder);
            } else {
                jsonFolder = new JSONObject();
            }
            JSONObject jsonType;
            if (jsonFolder.has(mediaObj.getFileType())) {
                jsonType = jsonFolder.getJSONObject(mediaObj.getFileType());
            } else {
                jsonType = new JSONObject();
            }
            // Overwrites any extension already kept under this name, then puts the nested objects
            // back so that new folder or type levels are stored too.
            jsonType.put(fileName, extension);
            jsonFolder.put(mediaObj.getFileType(), jsonType);
            jsonData.put(originalFolder, jsonFolder);

            // The whole map is rewritten on each save; a failure is only logged.
            Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonData.toString());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static String newNameFileInVault(MediaObj mediaObj) {
        // The new scheme Base64-encodes the timestamp, the encoded prefix and the name without its
        // extension; the legacy scheme keeps the full name in plain text after the same timestamp
        // and prefix.
        if (canUseNewFlow())
            return MyTextUtils.encodeStringToBase64(System.currentTimeMillis() + getPrefixTypeFile(mediaObj.getFileType(), true) + getMediaFileNameWithoutExtension(mediaObj));
        else
            return System.currentTimeMillis() + getPrefixTypeFile(mediaObj.getFileType(), true) + mediaObj.getName();
    }

    public static String newNameFolderInVault(MediaObj mediaObj) {
        if (mediaObj == null)
            return "";
        // The folder key is the trimmed Base64 of the original gallery folder path; a null object
        // gives an empty key.
        return MyTextUtils.encodeStringToBase64(mediaObj.getOriginalFolderInGalleryPath()).trim();
    }

    public static String getNameOrginalFolderInGallery(String nameFile) {
        return MyTextUtils.decodeBase64ToString(nameFile);
    }

    /**
     * Returns the part after the first type prefix, for example "123_MelveVan.photo_cat" gives
     * "cat". With no known prefix it cuts after the first underscore.
     */
    public static String getOldNameOfFileInVault(String nameFile) {
        // The photo prefix is tried first, then the video one; the encoded form is checked, which
        // equals the HB form when canUseNewFlow is false.
        String prefixTypeFile = "_";

        if (nameFile.contains(getPrefixTypeFile(Constants.PHOTO_FILE, true))) {
            prefixTypeFile = getPrefixTypeFile(Constants.PHOTO_FILE, true);
        }
        else if (nameFile.contains(getPrefixTypeFile(Constants.VIDEO_FILE, true))) {
            prefixTypeFile = getPrefixTypeFile(Constants.VIDEO_FILE, true);
        }

        // With no match and no underscore, indexOf gives -1, and -1 plus 1 is 0, so the whole name
        // is returned.
        int startIndex = nameFile.indexOf(prefixTypeFile);
        int endIndex = nameFile.length();
        return nameFile.substring(startIndex + prefixTypeFile.length(), endIndex);
    }

    public static String getPrefixTypeFile(String typeFile, boolean isEncode) {
        // The MelveVan prefix is used only when encoding is asked for and the new scheme applies;
        // otherwise the HB prefix is used.
        if (isEncode && canUseNewFlow())
            return "_" + PREFIX_TYPE_FILE_MELVEVAN + typeFile + "_";
        return "_" + PREFIX_TYPE_FILE + typeFile + "_";
    }

    public static void createPrivateVaultFolder() {
        if (canUseNewFlow())
            new File(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_VAULT_BASE64)).mkdirs();
        else
            new File(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_VAULT)).mkdirs();
        try {
            // The .nomedia file goes in the vault root, not in the subfolder, and tells the media
            // scanner to skip the folder; if it cannot be created, this is only logged.
            new File(MyFileUtils.pathPrivateVaultFolder(), ".nomedia").createNewFile();
        } catch (Exception e) {
            Timber.d("create .nomedia false: %s", e.getMessage());
        }

    }

    public static boolean canUseNewFlow() {
        // True when the legacy vault folder is missing or holds no files, so the Base64 scheme
        // starts only once the old vault is absent or emptied.
        return !new File(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_VAULT)).exists() || AppUtils.isEmptyList(FileUtils.listFilesInDir(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_VAULT)));
    }


    public static String pathPrivateVaultFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.melvevan.applock";
    }

    public static String pathDownloadFolderOfDevice() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String pathPrivateVaultFolder(String folderName) {
        // folderName is joined without a separator, so it must carry its own leading one when a
        // subfolder is meant.
        return Environment.getExternalStorageDirectory() + File.separator + ".com.melvevan.applock" + folderName;
    }

    public static String pathAlbumMediaVaultFolder(String mediaType_, String nameOrginalFolder) {
        if (canUseNewFlow()) {
            return pathPrivateVaultFolder(Constants.PRIVATE_VAULT_BASE64 + mediaType_ + "/" + MyTextUtils.encodeStringToBase64(nameOrginalFolder) + "/");
        }
        return pathPrivateVaultFolder(Constants.PRIVATE_VAULT + mediaType_ + "/" + nameOrginalFolder+ "/");
    }
}
