/*
 * Records a duty shift change for an employee.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 值班，需要上传 value：员工id status：0下班，1上班
 */
public class WorkDutyApi implements IRequestApi {
    
    /**
     * These boxed fields stay null until the setters run; setStatus takes 0 for going off duty and
     * 1 for going on duty.
     */
    private Integer employeeId;
    private Integer status;
    
    @Override
    public String getApi() {
        return "employee/workRecord";
    }
    
    /**
     * Both setters return this, so they can be chained before the request is sent.
     */
    public WorkDutyApi setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
        return this;
    }
    
    public WorkDutyApi setStatus(int status) {
        this.status = status;
        return this;
    }
}
