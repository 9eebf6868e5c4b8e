/*
 * A named, serializable album of media items. Items are added one by one and handed out sorted
 * with the newest lastModifyDated first.
 */
package com.melvevan.applock.data.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class MediaAlbum implements Serializable {
    public int id;
    public String name;

    public Vector<MediaObj> mediaList;
    public String coverUri;

    public void addToAlbum(MediaObj mediaObj) {
        // Null items are ignored, and the vector is created on the first add.
        if (mediaObj == null) return;
        if (mediaList == null) {
            mediaList = new Vector<>();
        }

        mediaList.add(mediaObj);
    }

    public String getCoverUri() {
        return coverUri;
    }

    public int getId() {
        return id;
    }

    public Vector<MediaObj> getMediaList() {
        if (mediaList == null) {
            mediaList = new Vector<>();
        }
        // Sorts in place on every call with MediaObj's order, then returns the live vector, so the
        // caller's changes affect the album itself.
        Collections.sort(mediaList);
        return mediaList;
    }

    public String getName() {
        return name;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaList(Vector<MediaObj> mediaList) {
        this.mediaList = mediaList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
