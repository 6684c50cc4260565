/*
 * Fetches one ERP application's detail, appending id to the path (0 when unset).
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ErpDetailApi implements IRequestApi {

    public int id;

    @Override
    public String getApi() {
        return "employee/getErpApplyDetail/" + id;
    }

}
