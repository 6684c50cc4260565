/*
 * Parcelable status entry with a label, count, colour value, filter code and isAll flag. Only
 * statusName, num and numColor travel through a parcel, in that order in both writeToParcel and
 * the Parcel constructor.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class StatusBean implements Parcelable {

    public String  statusName;//状态名称
    public int     num;//数量
    public int numColor;//数量颜色
    public String status;//状态码 转数字字符 用于筛选列表
    /**
     * Neither status nor isAll is parceled, so an unparceled copy has status null and isAll false.
     */
    public boolean isAll = false;

    public StatusBean() {
    }

    protected StatusBean(Parcel in) {
        statusName = in.readString();
        num = in.readInt();
        numColor = in.readInt();
    }

    public static final Creator<StatusBean> CREATOR = new Creator<StatusBean>() {
        @Override
        public StatusBean createFromParcel(Parcel source) {
            return new StatusBean(source);
        }

        @Override
        public StatusBean[] newArray(int size) {
            return new StatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns only the label, so wherever the bean is turned into text just statusName shows.
     */
    @NonNull
    @Override
    public String toString() {
        return statusName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusName);
        dest.writeInt(num);
        dest.writeInt(numColor);
    }
}
