/*
 * Request for one page of call-service entries; the private fields carry the query values, and the
 * setters return this so a request can be built in one chain.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 呼叫服务列表，按状态和床号筛选
 */
public class EmployeeListApi implements IRequestApi {

    /**
     * A field that is never set is sent as its default: 0 for size and current, null for status
     * and bedNo.
     */
    private int size;
    private int current; // 页码，从1开始
    private String status; // 状态，空为全部
    private String bedNo;

    @Override
    public String getApi() {
        return "employee/serviceList";
    }

    public EmployeeListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public EmployeeListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public EmployeeListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public EmployeeListApi setBedNo(String bedNo) {
        this.bedNo = bedNo;
        return this;
    }
}
