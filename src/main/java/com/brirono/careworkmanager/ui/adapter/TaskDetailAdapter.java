/*
 * Binds each TaskDetailBean into an item_task_detail row and shows only its content in
 * tv_task_detail_content. No other field of the bean is displayed, and the adapter keeps no state.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.TaskDetailBean;

/**
 * One row per task line of the chosen task template.
 */
public class TaskDetailAdapter extends BaseQuickAdapter<TaskDetailBean, BaseViewHolder> {

    public TaskDetailAdapter(Context context) {
        super(R.layout.item_task_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailBean item) {
        helper.setText(R.id.tv_task_detail_content, item.getContent());
    }
}
