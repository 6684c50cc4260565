/*
 * Body for submitting a new ERP goods application: organization id, comment, application reason
 * and the list of goods.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;
import com.brirono.careworkmanager.bean.GoodBean;

import java.util.List;

public class AddErpApi implements IRequestApi {

    public String comment; // "审批意见"
    public int orgId; // 机构id
    public String appType ;// 申领原因
    public List<GoodBean> list;

    @Override
    public String getApi() {
        return "employee/addErpApply";
    }

}
