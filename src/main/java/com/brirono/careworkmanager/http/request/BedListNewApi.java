/*
 * Bed list query that carries groupId (required), an optional search key and a bed status as
 * fields rather than in the path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class BedListNewApi implements IRequestApi {

    public String groupId;//必传
    public String searchKey;
    public String status; // 床位状态：0_空闲、1_占用

    @Override
    public String getApi() {
        return "/employee/getBedListByGroupIdNew";
    }

}
