/*
 * Edits an existing ERP application. It sends the same fields as AddErpApi, plus the id of the
 * application being changed.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;
import com.brirono.careworkmanager.bean.GoodBean;

import java.util.List;

public class UpdateErpApi implements IRequestApi {

    public String comment; // "审批意见"
    public int orgId; // 机构id
    public String appType ;// 申领原因
    public int id;
    public List<GoodBean> list;

    @Override
    public String getApi() {
        return "employee/updateErpApply";
    }

}
