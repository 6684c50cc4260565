/*
 * Shows one tile per status with its count and name, and colors the count's background from the
 * item's color resource.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.StatusBean;
import com.brirono.careworkmanager.common.MyApplication;

public class StatusNumberAdapter extends BaseQuickAdapter<StatusBean, BaseViewHolder> {


    public StatusNumberAdapter(Context context) {
        super(R.layout.item_call_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatusBean item) {
        SuperTextView tv_status_num = helper.getView(R.id.tv_status_num);

        // Tiles marked isAll keep the layout's own fill; every other tile uses numColor, a color
        // resource id, as its solid fill.
        if (!item.isAll){
            tv_status_num.setSolid(MyApplication.getInstance().getResources().getColor(item.numColor));
        }
        // Concatenation turns num into text, so setText shows it as a number string.
        tv_status_num.setText(""+item.num);

        helper.setText(R.id.tv_satuts_name,item.statusName);
    }
}
