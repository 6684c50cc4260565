/*
 * Parcelable record of one service call that stores similar data twice: private camelCase fields
 * behind getters and setters, and public snake_case fields, most of which also have accessors.
 * getStatusDesc turns the response state code from either set into a label, and getEmployee_name
 * swaps in "无" for a blank name. writeToParcel and the Parcel constructor move all twenty-eight
 * fields in one fixed order, so any field added, removed or moved must be changed the same way in
 * both methods.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ServiceCallBean implements Parcelable {

    /**
     * Boxed types let ids stay null when absent; writeValue and readValue carry that null through
     * the parcel.
     */
    private Long    id;
    private Long    patientId;//病人ID
    private Long    orgId;
    private Long    groupId;
    private String  createYearMonth;//创建时间
    private String  createMonthDay;
    private String  createTime;
    private String  responseTime;//响应时间
    private String  endTime;//结束时间
    private String  bedNo;//床号
    /**
     * Integer rather than Long, so the Parcel constructor casts this and employeeId to Integer.
     */
    private Integer bedId;//床位
    private Integer employeeId;
    private String  employeeName;
    /**
     * getStatusDesc recognises the string codes -1 to 5 here or in response_state; any other value
     * gives an empty label.
     */
    private String  responseState;
    private String  orgFullname;
    private String  serviceStartTime;//服务开始时间
    private String  serviceEndTime;//服务结束时间
    private String  serviceTimeoutTime;//服务超时时间
    private String  serviceCancleTime;//服务取消时间
    /**
     * Separate from serial_number below; getSerialNumber returns only this field.
     */
    private String serialNumber;//编号
    private String groupFullname;

    /**
     * Snake_case counterparts of some camelCase fields; they are separate storage, so setting one
     * set never updates the other.
     */
    public String serial_number;//呼叫编号
    public String group_fullname;
    public String org_fullname;
    public String create_time;//创建时间
    public String bed_no;//床号
    public String response_state;
    /**
     * Read through getEmployee_name, which hides blank values, while employeeName above is
     * returned exactly as stored.
     */
    public String employee_name;//员工的name

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getServiceTimeoutTime() {
        return serviceTimeoutTime;
    }

    public void setServiceTimeoutTime(String serviceTimeoutTime) {
        this.serviceTimeoutTime = serviceTimeoutTime;
    }

    public String getServiceCancleTime() {
        return serviceCancleTime;
    }

    public void setServiceCancleTime(String serviceCancleTime) {
        this.serviceCancleTime = serviceCancleTime;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getGroup_fullname() {
        return group_fullname;
    }

    public void setGroup_fullname(String group_fullname) {
        this.group_fullname = group_fullname;
    }

    public String getOrg_fullname() {
        return org_fullname;
    }

    public void setOrg_fullname(String org_fullname) {
        this.org_fullname = org_fullname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getResponse_state() {
        return response_state;
    }

    public void setResponse_state(String response_state) {
        this.response_state = response_state;
    }

    /**
     * isEmpty covers both null and "", and the case-blind check also catches a literal "null" or
     * "NULL", so each of these yields "无"; any other text, even a single space, is returned
     * unchanged.
     */
    public String getEmployee_name() {
        if (TextUtils.isEmpty(employee_name) || "null".equalsIgnoreCase(employee_name)) {
            return "无";
        }
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    /**
     * Each branch tests responseState and then response_state, and branches run from -1 upward, so
     * the lowest code held by either field wins: responseState "3" with response_state "1" gives
     * "待服务". A null field never equals a code, so then only the other field decides.
     */
    public String getStatusDesc() {
        if (TextUtils.equals("-1", responseState) || TextUtils.equals(response_state, "-1")) {
            return "呼叫";
        } else if (TextUtils.equals("0", responseState) || TextUtils.equals(response_state, "0")) {
            return "待分配";
        } else if (TextUtils.equals("1", responseState) || TextUtils.equals(response_state, "1")) {
            return "待服务";
        } else if (TextUtils.equals("2", responseState) || TextUtils.equals(response_state, "2")) {
            return "服务中";
        } else if (TextUtils.equals("3", responseState) || TextUtils.equals(response_state, "3")) {
            return "服务完成";
        } else if (TextUtils.equals("4", responseState) || TextUtils.equals(response_state, "4")) {
            return "服务超时";
        } else if (TextUtils.equals("5", responseState) || TextUtils.equals(response_state, "5")) {
            return "服务已经取消";
        } else {
            // Reached when neither field holds a code from -1 to 5, including when both are null.
            return "";
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getCreateYearMonth() {
        return createYearMonth;
    }

    public void setCreateYearMonth(String createYearMonth) {
        this.createYearMonth = createYearMonth;
    }

    public String getCreateMonthDay() {
        return createMonthDay;
    }

    public void setCreateMonthDay(String createMonthDay) {
        this.createMonthDay = createMonthDay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public Integer getBedId() {
        return bedId;
    }

    public void setBedId(Integer bedId) {
        this.bedId = bedId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    public String getOrgFullname() {
        return orgFullname;
    }

    public void setOrgFullname(String orgFullname) {
        this.orgFullname = orgFullname;
    }

    public String getGroupFullname() {
        return groupFullname;
    }

    public void setGroupFullname(String groupFullname) {
        this.groupFullname = groupFullname;
    }

    /**
     * Leaves all twenty-eight fields null, since every field is a reference type.
     */
    public ServiceCallBean() {
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor must read the same types in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed number with its type and accepts null, which a primitive
        // writeLong would not, since unboxing null throws.
        dest.writeValue(this.id);
        dest.writeValue(this.patientId);
        dest.writeValue(this.orgId);
        dest.writeValue(this.groupId);
        dest.writeString(this.createYearMonth);
        dest.writeString(this.createMonthDay);
        dest.writeString(this.createTime);
        dest.writeString(this.responseTime);
        dest.writeString(this.endTime);
        dest.writeString(this.bedNo);
        dest.writeValue(this.bedId);
        dest.writeValue(this.employeeId);
        dest.writeString(this.employeeName);
        dest.writeString(this.responseState);
        dest.writeString(this.orgFullname);
        dest.writeString(this.serviceStartTime);
        dest.writeString(this.serviceEndTime);
        dest.writeString(this.serviceTimeoutTime);
        dest.writeString(this.serviceCancleTime);
        dest.writeString(this.serialNumber);
        dest.writeString(this.groupFullname);
        // The snake_case fields follow the camelCase ones, with serial_number last even though it
        // is declared first; the reader mirrors this.
        dest.writeString(this.group_fullname);
        dest.writeString(this.org_fullname);
        dest.writeString(this.create_time);
        dest.writeString(this.bed_no);
        dest.writeString(this.response_state);
        dest.writeString(this.employee_name);
        dest.writeString(this.serial_number);
    }

    /**
     * Rebuilds a bean from a parcel made by writeToParcel, reading each value in the order it was
     * written; reading out of order would put values into the wrong fields or break the casts.
     */
    protected ServiceCallBean(Parcel in) {
        // The cast matches the type writeValue tagged, so an id written as null comes back as
        // null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.patientId = (Long) in.readValue(Long.class.getClassLoader());
        this.orgId = (Long) in.readValue(Long.class.getClassLoader());
        this.groupId = (Long) in.readValue(Long.class.getClassLoader());
        this.createYearMonth = in.readString();
        this.createMonthDay = in.readString();
        this.createTime = in.readString();
        this.responseTime = in.readString();
        this.endTime = in.readString();
        this.bedNo = in.readString();
        this.bedId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.employeeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.employeeName = in.readString();
        this.responseState = in.readString();
        this.orgFullname = in.readString();
        this.serviceStartTime = in.readString();
        this.serviceEndTime = in.readString();
        this.serviceTimeoutTime = in.readString();
        this.serviceCancleTime = in.readString();
        this.serialNumber = in.readString();
        this.groupFullname = in.readString();
        this.group_fullname = in.readString();
        this.org_fullname = in.readString();
        this.create_time = in.readString();
        this.bed_no = in.readString();
        this.response_state = in.readString();
        this.employee_name = in.readString();
        // Last value read, matching serial_number being the last value written.
        this.serial_number = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field by name to rebuild beans
     * from a parcel.
     */
    public static final Creator<ServiceCallBean> CREATOR = new Creator<ServiceCallBean>() {
        @Override
        public ServiceCallBean createFromParcel(Parcel source) {
            return new ServiceCallBean(source);
        }

        @Override
        public ServiceCallBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ServiceCallBean[size];
        }
    };
}
