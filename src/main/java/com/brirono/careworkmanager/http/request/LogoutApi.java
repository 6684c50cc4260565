/*
 * Logs the user out; the request has no fields besides its path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class LogoutApi implements IRequestApi {
    
    @Override
    public String getApi() {
        return "user/logout";
    }
}
