/*
 * Shows goods read-only: each row fills in a name, a stock line built from stockNum and unit, and
 * the requested quantity from num with its unit as plain text.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.GoodBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsDetailAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    public reCalGoodNum calGoodNum;
    public GoodsDetailAdapter(Context context) {
        super(R.layout.item_my_sl_detail);
    }

    public void setCalGoodNum(reCalGoodNum calGoodNum) {
        this.calGoodNum = calGoodNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodBean item) {

        // Unlike the editable adapters, stock here comes from getStockNum while getNum is the
        // requested amount; for example, stockNum 20, num 3.0 and unit 盒 give "库存：20盒" and
        // "申领数量：3.0盒".
        helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_stock_num, "库存："+item.getStockNum()+item.getUnit());
        // In this layout good_num is a plain TextView, not a stepper, so nothing in the row can
        // change the item.
        TextView good_num = helper.getView(R.id.good_num);

        good_num.setText("申领数量："+item.getNum()+item.getUnit());

    }

    private String timeDiff(String nowStr, String startStr) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = null;
        Date date = null;
        try {
            now = df.parse(nowStr);
            date = df.parse(startStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long l = now.getTime() - date.getTime();
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        return min + "分" + s + "秒";
    }
    public interface reCalGoodNum {
        void cal();
    }
}
