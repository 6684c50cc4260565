/*
 * Binds ErpApplyBean items into item_erp_order rows. convert fills each label from the bean and
 * turns the type code and the status code into fixed Chinese captions; the status goes through
 * getStatusDesc.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ErpApplyBean;

/**
 * Claim (申领) order rows: serial number, 入库/出库, organisation, creation time and status.
 */
public class ErpOrderAdapter extends BaseQuickAdapter<ErpApplyBean, BaseViewHolder> {

    public ErpOrderAdapter(Context context) {
        super(R.layout.item_erp_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpApplyBean item) {
        // The type check calls equals on the constant, so a null type shows 出库 without an
        // exception. The serial number, organisation and time are concatenated, so a null among
        // them shows as null.
        helper.setText(R.id.tv_erp_serial_no, "订单编号：" + item.getSerialNo())
                // Type "0" is an inbound request, anything else outbound.
                .setText(R.id.tv_erp_type, "申领类型：" + ("0".equals(item.getType()) ? "入库" : "出库"))
                .setText(R.id.tv_erp_org, "申领机构：" + item.getOrgName())
                .setText(R.id.tv_erp_time, "创建时间：" + item.getCreateTime())
                .setText(R.id.tv_erp_status, getStatusDesc(item.getStatus()));
    }

    /**
     * "0" 已保存, "1" 待审核, "2" 审核通过, "3" 审核不通过; any other value shows nothing.
     */
    private static String getStatusDesc(String status) {
        // Each check also calls equals on the constant, so a null status passes all four without
        // an exception and ends at the empty string, as "4" does.
        if ("0".equals(status)) {
            return "已保存";
        }
        if ("1".equals(status)) {
            return "待审核";
        }
        if ("2".equals(status)) {
            return "审核通过";
        }
        if ("3".equals(status)) {
            return "审核不通过";
        }
        return "";
    }
}
