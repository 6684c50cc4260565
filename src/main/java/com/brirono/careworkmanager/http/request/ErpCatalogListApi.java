/*
 * Fetches the ERP catalog list; the request carries no fields.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ErpCatalogListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/getErpCataLogList";
    }

}
