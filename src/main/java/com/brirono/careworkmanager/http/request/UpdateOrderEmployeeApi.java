/*
 * Moves an order to another employee by sending the order id and the new employee id.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateOrderEmployeeApi implements IRequestApi {

    public int orderId;
    public int employeeId;
    @Override
    public String getApi() {
        return "employee/updateTOrderEmployeeId";
    }
}
