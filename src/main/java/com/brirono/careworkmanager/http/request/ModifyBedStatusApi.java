/*
 * Changes one bed's status, for example to paused; bedStatus takes the string codes 0 to 3 listed
 * beside it.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改床位状态，暂停
 */
public class ModifyBedStatusApi implements IRequestApi {

    public int id; // 床位id
    public String bedStatus ;// 床位状态：0_空闲、1_占用、2_其他、3_暂停使用

    @Override
    public String getApi() {
        return "/employee/modifyBedStatus";
    }

}
