/*
 * Fetches child catalog entries by appending parentId to the path, so an unset value sends 0.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ErpCatalogSubListApi implements IRequestApi {

    public int parentId;

    @Override
    public String getApi() {
        return "employee/getErpSubCataLogList/" + parentId;
    }

}
