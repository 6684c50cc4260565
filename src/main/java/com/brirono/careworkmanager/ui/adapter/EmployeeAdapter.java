/*
 * Binds EmployeeBean items into item_employee rows, with one convert call for each row the list
 * library binds. The adapter keeps no state of its own, so a row's check mark always matches the
 * bean's isChecked field at the moment it is bound.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.EmployeeBean;

/**
 * Employee rows of the modify-person screens: name, phone, employee type, and a check mark while
 * isChecked. The screens toggle isChecked themselves and redraw the list.
 */
public class EmployeeAdapter extends BaseQuickAdapter<EmployeeBean, BaseViewHolder> {

    public EmployeeAdapter(Context context) {
        super(R.layout.item_employee);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeBean item) {
        // The labels are built by string concatenation, so a null phone or type description shows
        // as the word null after its label.
        helper.setText(R.id.tv_employee_name, item.getName())
                .setText(R.id.tv_employee_phone, "电话：" + item.getPhone())
                .setText(R.id.tv_employee_type, "类型：" + item.getEmployeeTypeDesc());
        // INVISIBLE keeps the rows the same width whether checked or not.
        helper.getView(R.id.tv_employee_check).setVisibility(item.isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
