/*
 * Describes a media folder by name, path, album path and its media list, and implements Parcelable
 * so it can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must read and
 * write fields in the same order. equals treats two folders as the same when their paths match
 * ignoring case.
 */
package com.dalrerio.educationtv.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 描述：媒体文件夹实体
 */
public class MediaFolderEntity implements Parcelable{

    private String name;

    private String path;

    private String albumPath;

    private ArrayList<MediaEntity> medias;


    /**
     * Starts with an empty list so media can be added without a null check.
     */
    public MediaFolderEntity(){
        medias=new ArrayList<>();
    }

    /**
     * Reads name, path, albumPath and then the media list, matching writeToParcel's order;
     * changing one side alone shifts every later field.
     */
    protected MediaFolderEntity(Parcel parcel) {
        name=parcel.readString();
        path=parcel.readString();
        albumPath=parcel.readString();
        medias=parcel.createTypedArrayList(MediaEntity.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public ArrayList<MediaEntity> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<MediaEntity> medias) {
        this.medias = medias;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof MediaFolderEntity) {
            MediaFolderEntity mediaFolderEntity = (MediaFolderEntity) o;

            // If either path is null, the two are equal only when both are null.
            if (mediaFolderEntity.getPath() == null || this.path == null) {
                return mediaFolderEntity.getPath() == this.path;
            }
            // Case is ignored, so "/DCIM/Camera" equals "/dcim/camera"; name, album path and media
            // are not compared.
            return mediaFolderEntity.getPath().toLowerCase().equals(this.path.toLowerCase());
        }

        return false;
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
         parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(albumPath);
        // Each MediaEntity is written through its own writeToParcel and read back with
        // MediaEntity.CREATOR.
        parcel.writeTypedList(medias);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<MediaFolderEntity> CREATOR = new Creator<MediaFolderEntity>() {
        @Override
        public MediaFolderEntity createFromParcel(Parcel parcel) {
            return new MediaFolderEntity(parcel);
        }

        @Override
        public MediaFolderEntity[] newArray(int i) {
            return new MediaFolderEntity[i];
        }
    };
}
