/*
 * Holds a reporter's profile: id, username, name, openId, address, gender, head image, autograph
 * and an isediting int, and passes it between components as a Parcelable. There is no public
 * constructor and no setter, so fields are set only from a Parcel here; instances come from
 * CREATOR.
 */
package com.dalrerio.educationtv.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：记者实体
 */
public class ReportUserEntity implements Parcelable {

    private int id;

    private String username;

    private String name;

    private String openId;

    private String address;

    private String gender;

    private String headImg;

    private String autograph;

    private int isediting;

    /**
     * Reads the nine fields in the order writeToParcel writes them: one int, seven strings, one
     * int. A new field must go in at the same position in both methods, or every later value is
     * read into the wrong field.
     */
    protected ReportUserEntity(Parcel parcel) {
        id = parcel.readInt();
        username = parcel.readString();
        name = parcel.readString();
        openId = parcel.readString();
        address = parcel.readString();
        gender = parcel.readString();
        headImg = parcel.readString();
        autograph = parcel.readString();
        isediting = parcel.readInt();
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAutograph() {
        return autograph;
    }

    /**
     * Returned as the raw int; its values are given no meaning in this class.
     */
    public int getIsediting() {
        return isediting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(username);
        parcel.writeString(name);
        parcel.writeString(openId);
        parcel.writeString(address);
        parcel.writeString(gender);
        parcel.writeString(headImg);
        parcel.writeString(autograph);
        parcel.writeInt(isediting);
    }

    public static final Creator<ReportUserEntity> CREATOR = new Creator<ReportUserEntity>() {
        @Override
        public ReportUserEntity createFromParcel(Parcel parcel) {
            return new ReportUserEntity(parcel);
        }

        @Override
        public ReportUserEntity[] newArray(int i) {
            return new ReportUserEntity[i];
        }
    };
}
