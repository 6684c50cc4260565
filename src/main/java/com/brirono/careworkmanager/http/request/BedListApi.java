/*
 * Requests the beds of one group, appending groupId to the path, so groupId must be set first.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class BedListApi implements IRequestApi {

    public String groupId;

    @Override
    public String getApi() {
        return "/org/getBedListByGroupId/" + groupId;
    }

}
