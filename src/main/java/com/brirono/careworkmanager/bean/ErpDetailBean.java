/*
 * Pairs an apply form with its goods list and carries both through a Parcel, handing each part to
 * that type's own Parcelable code.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 申领单详情：单据信息和物品列表
 */
public class ErpDetailBean implements Parcelable {

    private ErpApplyBean detail;
    private List<GoodBean> detailList;

    public ErpApplyBean getDetail() {
        return detail;
    }

    public List<GoodBean> getDetailList() {
        return detailList;
    }

    public ErpDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, so the reader needs a class
        // loader that can find ErpApplyBean; writeTypedList writes elements without class names,
        // so every entry must be a GoodBean, and a null list comes back as null.
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.detailList);
    }

    protected ErpDetailBean(Parcel in) {
        this.detail = in.readParcelable(ErpApplyBean.class.getClassLoader());
        this.detailList = in.createTypedArrayList(GoodBean.CREATOR);
    }

    public static final Creator<ErpDetailBean> CREATOR = new Creator<ErpDetailBean>() {
        @Override
        public ErpDetailBean createFromParcel(Parcel source) {
            return new ErpDetailBean(source);
        }

        @Override
        public ErpDetailBean[] newArray(int size) {
            return new ErpDetailBean[size];
        }
    };
}
