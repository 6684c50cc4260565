package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;
import com.brirono.careworkmanager.bean.TaskDetailBean;

import java.util.ArrayList;

/**
 * 工单，修改订单信息
 */
public class OrderUpdateApi implements IRequestApi {

    /**
     * Dates are plain strings; this class enforces no date format.
     */
    public String  serviceEndDate ;//  结束时间（年-月-日）
    public String serviceStartDate;  // 计划开始时间（年月日）
    public String  bedId ;// 床位id

    public String  bedNo ;//床位编号

    public String  groupFullname;// 分组名称

    public String  groupId;// 分组id

    public Integer id;// 订单id

    public String orgFullname;// 机构名称

    public String  orgId ;// 机构id

    public String  orderType ;//  服务类型(床位ID逗号隔开)

    public String  patientName;//  患者名称

    public String  patientPhone;//  手机号

    /**
     * Prices are strings, so no numeric rounding happens here.
     */
    public String  restPrice ;//  剩余价格

    /**
     * Boxed Integer fields may stay null, while the int fields missionId and missionTemplateId
     * default to 0.
     */
    public Integer  orderStatus;//      订单状态 1、待收款 2、待排班接单 3、执行中 4、待结束 5、已结束 6、已取消（已经付款）7、已取消（未付款）8：被抢

    public String  taskName ;//   任务名称

    public String  advancePrice ;//  预付价格

    public String  signPrice;//  签约价格

    public String  signMemo;// 备注

    public int  missionId ;//  任务id

    public String  missionTemplateContent;// 任务模板内容

    public int  missionTemplateId ;// 任务模板id

    public ArrayList<TaskDetailBean> listTaskDetail;

    @Override
    public String getApi() {
        return "employee/updateOrderInfo";
    }


}
