/*
 * Represents one local image or video for the media picker and is passed between components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so both must change together or values land in the wrong fields. Identity rests on the
 * path alone, through equals and hashCode, so the select flag and the other fields do not affect
 * matching in lists or sets.
 */
package com.dalrerio.educationtv.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：本地媒体（图片、视频）实体
 */
public class MediaEntity implements Parcelable {

    private String path;

    private String name;

    private long date;

    /**
     * 0 表示拍照入口
     */
    private int id;

    private String thumbPath;

    private String folderName;

    /**
     * 0 图片，1 视频
     */
    private int mediaType;

    /**
     * The picker's selection state; it is written to the parcel, so it survives being passed as a
     * Parcelable.
     */
    private boolean select;

    public MediaEntity() {
    }

    protected MediaEntity(Parcel parcel) {
        path = parcel.readString();
        name = parcel.readString();
        date = parcel.readLong();
        id = parcel.readInt();
        thumbPath = parcel.readString();
        folderName = parcel.readString();
        mediaType = parcel.readInt();
        // The boolean travels as a byte: any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        select = parcel.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Two entries are the same media when their paths are equal, so a row reloaded from the
     * MediaStore matches the entry selected before.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MediaEntity) {
            MediaEntity mediaEntity = (MediaEntity) o;
            // A null path equals only another null path, so two entries that both lack a path
            // count as the same media.
            return path == null ? mediaEntity.getPath() == null : path.equals(mediaEntity.getPath());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal entries always share a hash; a null
        // path gives 0.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeLong(date);
        parcel.writeInt(id);
        parcel.writeString(thumbPath);
        parcel.writeString(folderName);
        parcel.writeInt(mediaType);
        parcel.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel parcel) {
            return new MediaEntity(parcel);
        }

        @Override
        public MediaEntity[] newArray(int i) {
            return new MediaEntity[i];
        }
    };
}
