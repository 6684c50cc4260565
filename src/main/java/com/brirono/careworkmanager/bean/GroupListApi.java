/*
 * Request whose path is the fixed prefix plus orgId, so orgId 7 gives /org/getGroupListByOrgId/7.
 */
package com.brirono.careworkmanager.bean;

import com.hjq.http.config.IRequestApi;

public class GroupListApi implements IRequestApi {

    public int orgId;

    @Override
    public String getApi() {
        return "/org/getGroupListByOrgId/" + orgId;
    }
}
