/*
 * A serializable record for one photo or video: its uri, type, name, album, size, rotation,
 * selection state and two timestamps. It also keeps the gallery folder it came from, which restore
 * uses. Its natural order sorts by lastModifyDated, newest first, which MediaAlbum relies on when
 * it sorts.
 */
package com.melvevan.applock.data.model;

import androidx.annotation.NonNull;

import com.melvevan.applock.utils.Constants;

import java.io.Serializable;

public class MediaObj implements Serializable, Comparable<MediaObj> {

    public int id;
    public String uri;
    /**
     * Compared against Constants.PHOTO_FILE and Constants.VIDEO_FILE by isPhoto and isVideo.
     */
    public String fileType;// photo or video

    public String name;
    public String albumName;

    //Url of folder in gallery before it is move to vault. Use for restore
    public String originalFolderInGalleryPath;

    public boolean isSelected;

    public long size;

    public int rotation;

    public long timeMoveVault;
    public long lastModifyDated;

    public String getAlbumNameFromOrginalFolderInGallery() {
        if (originalFolderInGalleryPath == null) return "";
        // Returns the part after the last slash, so "/storage/DCIM/Camera" gives "Camera". A path
        // with no slash, or with its only slash at index 0, returns "". So does a trailing slash.
        int startIndex = originalFolderInGalleryPath.lastIndexOf("/");
        if (startIndex > 0) {
            return originalFolderInGalleryPath.substring(startIndex + 1, originalFolderInGalleryPath.length());
        }

        return "";
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFolderInGalleryPath() {
        return originalFolderInGalleryPath;
    }

    /**
     * Returns the same field as getName.
     */
    public String getRealName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public String getUri() {
        return uri;
    }

    public boolean isPhoto() {
        // Calls equals on the constant, so a null fileType gives false instead of throwing.
        return Constants.PHOTO_FILE.equals(fileType);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVideo() {
        return Constants.VIDEO_FILE.equals(fileType);
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFolderInGalleryPath(String originalFolderInGalleryPath) {
        this.originalFolderInGalleryPath = originalFolderInGalleryPath;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getTimeMoveVault() {
        return timeMoveVault;
    }

    public void setTimeMoveVault(long timeMoveVault) {
        this.timeMoveVault = timeMoveVault;
    }

    public long getLastModifyDated() {
        return lastModifyDated;
    }

    public void setLastModifyDated(long lastModifyDated) {
        this.lastModifyDated = lastModifyDated;
    }

    @Override
    public int compareTo(@NonNull MediaObj item) {
        if (getLastModifyDated() < item.getLastModifyDated()) {
            return 1;
        } else if (getLastModifyDated() > item.getLastModifyDated()) {
            return -1;
        }
        return 0;
    }
}
