/*
 * Updates a service detail record's status; the id comes from the chained setId and status is a
 * public field.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateCallServieStatusApi implements IRequestApi {
    
    private Long id;
    public int status;
    
    @Override
    public String getApi() {
        return "employee/detail/updateStatus";
    }
    
    public UpdateCallServieStatusApi setId(Long id) {
        this.id = id;
        return this;
    }
}
