/*
 * Fetches the organization list; the request carries no fields.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class OrgListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/org/getOrgList";
    }

}
