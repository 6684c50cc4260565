/*
 * Fetches the detail of one taken order by id.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接单详情
 */
public class CallServiceDetailApi implements IRequestApi {

    private Long id;

    @Override
    public String getApi() {
        // setId must be called first, because longValue() on a null id throws
        // NullPointerException.
        return "employee/detail/" + id.longValue();
    }

    public CallServiceDetailApi setId(Long id) {
        this.id = id;
        return this;
    }
}
