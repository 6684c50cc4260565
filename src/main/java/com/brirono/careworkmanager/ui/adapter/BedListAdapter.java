/*
 * Lists beds with their id, bed number and status description. Tapping a row's status button hands
 * that bed to the host BedListActivity, which shows a dialog for choosing a new status. This
 * adapter never updates the row itself.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.BedBean;
import com.brirono.careworkmanager.ui.activity.BedListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BedListAdapter extends BaseQuickAdapter<BedBean, BaseViewHolder> {
    /**
     * Must be assigned by the owner before any status button is tapped, because the click handler
     * calls it directly.
     */
    public BedListActivity activity;

    public BedListAdapter(Context context) {
        super(R.layout.item_bed_list_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, BedBean item) {
        // The id and bed number are read straight from the bean's fields; only the status text
        // goes through a getter.
        helper.setText(R.id.tv_order_no, "床号ID："+item.id)
                .setText(R.id.tv_order_address,"床号："+item.bedNo)
                .setText(R.id.tv_order_status,"状态："+item.getBedStatusDesc());
        SuperTextView tv_status_num = helper.getView(R.id.tv_status_num);
        // The listener is set again on each bind, so it always refers to the bed currently bound
        // to this row.
        tv_status_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showStatusSelectDialog(item);
            }
        });
    }

    private String timeDiff(String nowStr,String startStr) throws ParseException {
        Date now = null;
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            now = df.parse(nowStr);
            date = df.parse(startStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l=now.getTime() - date.getTime();
        long day=l/(24*60*60*1000);
        long hour=(l/(60*60*1000)-day*24);
        long min=((l/(60*1000))-day*24*60-hour*60);
        long s=(l/1000-day*24*60*60-hour*60*60-min*60);
        return min+"分"+s+"秒";
    }
}
