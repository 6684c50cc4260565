/*
 * Apply-form record passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor mirror each other field for field, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物品申领单
 */
public class ErpApplyBean implements Parcelable {

    /**
     * Codes such as type and status are stored as text, so they compare against strings like "1",
     * not ints.
     */
    private int    id;
    private String type;       // 0 入库，1 出库
    private String orgName;    // 申领机构
    private String status;     // 0 已保存，1 待审核，2 审核通过，3 审核不通过
    private String serialNo;   // 订单编号
    private String createTime;
    private String remark;
    private int    orgId;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getStatus() {
        return status;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getOrgId() {
        return orgId;
    }

    public ErpApplyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same eight slots in
        // the same sequence, so adding or moving a field means changing both, or every later field
        // is read from the wrong slot; writeString keeps null strings as null.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.orgName);
        dest.writeString(this.status);
        dest.writeString(this.serialNo);
        dest.writeString(this.createTime);
        dest.writeString(this.remark);
        dest.writeInt(this.orgId);
    }

    protected ErpApplyBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.orgName = in.readString();
        this.status = in.readString();
        this.serialNo = in.readString();
        this.createTime = in.readString();
        this.remark = in.readString();
        this.orgId = in.readInt();
    }

    public static final Creator<ErpApplyBean> CREATOR = new Creator<ErpApplyBean>() {
        @Override
        public ErpApplyBean createFromParcel(Parcel source) {
            return new ErpApplyBean(source);
        }

        @Override
        public ErpApplyBean[] newArray(int size) {
            return new ErpApplyBean[size];
        }
    };
}
