/*
 * Order record used for both list rows and the detail screen, travelling between them as a
 * Parcelable. Status is an int code: getOrderStatusDesc maps it to a label and showCancleBtn tests
 * whether the order can still be cancelled. setOrderStatus is the only setter, so a held instance
 * can be moved to a new status and both methods follow. writeToParcel and the Parcel constructor
 * share one fixed order of twenty-seven slots, and task details go through TaskDetailBean's own
 * Parcelable code.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请订单。列表记录带齐详情字段，详情页直接展示传入的对象，不再请求。
 */
public class OrderBean implements Parcelable {

    private int     id;
    private String  orderNo;          // 订单编号
    /**
     * Primitive int, so an order whose status was never set reads as 0 and gets the code-0 label.
     */
    private int     orderStatus;      // 订单状态，见 getOrderStatusDesc
    private Integer orderType;        // 1 家庭服务，2 医护服务
    private int     orgId;
    /**
     * Boxed, so an order without a department or bed keeps null rather than 0; orderType and
     * missionTemplateId are likewise boxed and nullable.
     */
    private Integer groupId;
    private Integer bedId;
    private String  orgFullname;      // 机构名称
    private String  groupFullname;    // 科室名称
    private String  bedNo;            // 床号
    private String  patientName;      // 联系人
    private String  patientPhone;     // 联系电话
    private String  distributionName; // 分配人员
    private String  employeeTypeDesc; // 申请类型 / 服务类型
    private String  note;             // 客户需求
    private String  signMemo;         // 其他（备注）
    private String  followUp;         // 跟进信息
    private String  payStatus;        // 0 待付预付款，1 待付尾款，其他 全款
    private String  serviceStartDate; // yyyy-MM-dd
    private String  serviceEndDate;
    /**
     * Prices stay as text; no arithmetic is done on them here.
     */
    private String  signPrice;        // 签约价格
    private String  advancePrice;     // 预付价格
    private String  restPrice;        // 尾款
    private String  taskName;         // 任务模板名称
    private Integer missionTemplateId;
    /**
     * listTask holds plain content strings, while listTaskDetail holds full TaskDetailBean entries
     * with ids; the two are separate fields and are parcelled separately.
     */
    private List<String> listTask;    // 服务内容
    private ArrayList<TaskDetailBean> listTaskDetail;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        // The codes are not contiguous and are listed as 0, 1, 2, 16, 10, 11, 17, 13, 12 rather
        // than in numeric order; any other value, such as 3, falls to default and gives an empty
        // label.
        switch (orderStatus) {
            case 0:
                return "待分配";
            case 1:
                return "待联系";
            case 2:
                return "待签约";
            case 16:
                return "待支付";
            case 10:
                return "待服务";
            case 11:
                return "服务中";
            case 17:
                return "用户取消";
            case 13:
                return "订单失效";
            case 12:
                return "服务结束";
            default:
                return "";
        }
    }

    /**
     * The order can still be cancelled while it is not yet in service, ended or cancelled.
     */
    public boolean showCancleBtn() {
        // True only for the codes 0, 1, 2 and 16; for example 10 (awaiting service), 17 (cancelled
        // by the user) or any unknown code returns false.
        return orderStatus == 0 || orderStatus == 1 || orderStatus == 2 || orderStatus == 16;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public int getOrgId() {
        return orgId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getBedId() {
        return bedId;
    }

    public String getOrgFullname() {
        return orgFullname;
    }

    public String getGroupFullname() {
        return groupFullname;
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getEmployeeTypeDesc() {
        return employeeTypeDesc;
    }

    public String getNote() {
        return note;
    }

    public String getSignMemo() {
        return signMemo;
    }

    public String getFollowUp() {
        return followUp;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public String getSignPrice() {
        return signPrice;
    }

    public String getAdvancePrice() {
        return advancePrice;
    }

    public String getRestPrice() {
        return restPrice;
    }

    public String getTaskName() {
        return taskName;
    }

    public Integer getMissionTemplateId() {
        return missionTemplateId;
    }

    public List<String> getListTask() {
        return listTask;
    }

    public ArrayList<TaskDetailBean> getListTaskDetail() {
        return listTaskDetail;
    }

    public OrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed values go through writeValue so that null survives; the constructor below reads
        // every slot back in this order.
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderStatus);
        dest.writeValue(this.orderType);
        dest.writeInt(this.orgId);
        dest.writeValue(this.groupId);
        dest.writeValue(this.bedId);
        dest.writeString(this.orgFullname);
        dest.writeString(this.groupFullname);
        dest.writeString(this.bedNo);
        dest.writeString(this.patientName);
        dest.writeString(this.patientPhone);
        dest.writeString(this.distributionName);
        dest.writeString(this.employeeTypeDesc);
        dest.writeString(this.note);
        dest.writeString(this.signMemo);
        dest.writeString(this.followUp);
        dest.writeString(this.payStatus);
        dest.writeString(this.serviceStartDate);
        dest.writeString(this.serviceEndDate);
        dest.writeString(this.signPrice);
        dest.writeString(this.advancePrice);
        dest.writeString(this.restPrice);
        dest.writeString(this.taskName);
        dest.writeValue(this.missionTemplateId);
        // writeStringList and writeTypedList both encode a null list so that the matching create
        // calls return null; the typed list stores elements without class names and relies on
        // TaskDetailBean.CREATOR to read them back.
        dest.writeStringList(this.listTask);
        dest.writeTypedList(this.listTaskDetail);
    }

    /**
     * Reads the slots strictly in write order; inserting a field in only one of the two methods
     * shifts every later read, so each following value lands in the wrong field.
     */
    protected OrderBean(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.orderStatus = in.readInt();
        this.orderType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = in.readInt();
        this.groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bedId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgFullname = in.readString();
        this.groupFullname = in.readString();
        this.bedNo = in.readString();
        this.patientName = in.readString();
        this.patientPhone = in.readString();
        this.distributionName = in.readString();
        this.employeeTypeDesc = in.readString();
        this.note = in.readString();
        this.signMemo = in.readString();
        this.followUp = in.readString();
        this.payStatus = in.readString();
        this.serviceStartDate = in.readString();
        this.serviceEndDate = in.readString();
        this.signPrice = in.readString();
        this.advancePrice = in.readString();
        this.restPrice = in.readString();
        this.taskName = in.readString();
        this.missionTemplateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.listTask = in.createStringArrayList();
        // createTypedArrayList returns an ArrayList, which matches the declared type of
        // listTaskDetail.
        this.listTaskDetail = in.createTypedArrayList(TaskDetailBean.CREATOR);
    }

    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
