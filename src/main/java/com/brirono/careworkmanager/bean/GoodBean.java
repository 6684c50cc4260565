/*
 * Mutable goods-line record passed between screens as a Parcelable. Its getters and setters are
 * plain field access. writeToParcel and the Parcel constructor encode all fourteen fields in one
 * fixed order, and CREATOR rebuilds instances from that encoding.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 申领单中的一个物品。num 在选择物品页是库存，提交和详情中是申领数量（详情的库存在 stockNum）。
 */
public class GoodBean implements Parcelable {

    private Integer id;            // 物品（二级目录）id
    private String  name;
    private String  unit;          // 单位
    private String  serialNo;      // 物品编号
    private String  status;        // 1 待审核
    private String  applyUserName; // 申领人
    private String  remark;        // 备注
    /**
     * Boxed, so a missing quantity stays null instead of becoming 0.
     */
    private Float   num;
    /**
     * Primitive, so a new bean starts with 0 selected, and unlike num it can never be null.
     */
    private int     selectNum;     // 选择的数量
    private Integer stockNum;      // 库存
    private Integer erpId;         // 库存记录id
    private Integer categoryId;
    private int     orgId;         // 申领人机构id
    private int     applyUserId;   // 申领人id

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Float getNum() {
        return num;
    }

    public void setNum(Float num) {
        this.num = num;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }

    public void setErpId(Integer erpId) {
        this.erpId = erpId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public GoodBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed values go through writeValue so that null survives; the constructor below reads
        // them back in this order.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeString(this.serialNo);
        dest.writeString(this.status);
        dest.writeString(this.applyUserName);
        dest.writeString(this.remark);
        dest.writeValue(this.num);
        // The picked count survives the round trip, so a screen that receives the bean sees what
        // was chosen.
        dest.writeInt(this.selectNum);
        dest.writeValue(this.stockNum);
        dest.writeValue(this.erpId);
        dest.writeValue(this.categoryId);
        dest.writeInt(this.orgId);
        dest.writeInt(this.applyUserId);
    }

    protected GoodBean(Parcel in) {
        // Each cast assumes the slot written at the same position by writeToParcel; reading in any
        // other order yields another field's value or a ClassCastException. readValue returns null
        // where writeValue wrote a null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.unit = in.readString();
        this.serialNo = in.readString();
        this.status = in.readString();
        this.applyUserName = in.readString();
        this.remark = in.readString();
        this.num = (Float) in.readValue(Float.class.getClassLoader());
        this.selectNum = in.readInt();
        this.stockNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.erpId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = in.readInt();
        this.applyUserId = in.readInt();
    }

    /**
     * Android requires this exact public static name; createTypedArrayList uses it to build
     * GoodBean entries, for example inside ErpDetailBean.
     */
    public static final Creator<GoodBean> CREATOR = new Creator<GoodBean>() {
        @Override
        public GoodBean createFromParcel(Parcel source) {
            return new GoodBean(source);
        }

        @Override
        public GoodBean[] newArray(int size) {
            return new GoodBean[size];
        }
    };
}
