/*
 * Binds a list of goods to rows where the user picks a quantity with an AmountView stepper, capped
 * according to appType. Each stepper change writes the count back into the row's GoodBean as
 * selectNum, then calls the optional reCalGoodNum callback so the owner can recount, and drops the
 * row once the count reaches zero.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.octopus.amountview.AmountView;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.GoodBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    /**
     * Optional; stays null until setCalGoodNum is called, and the stepper listener checks for null
     * before calling it.
     */
    public reCalGoodNum calGoodNum;
    /**
     * Read on each bind: "0" caps every stepper at 99, while any other value, including the
     * default, caps it at the item's stock.
     */
    public String appType = "";

    public GoodsAdapter(Context context) {
        super(R.layout.item_my_sl_add);
    }

    public void setCalGoodNum(reCalGoodNum calGoodNum) {
        this.calGoodNum = calGoodNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodBean item) {
        helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_stock_num, "库存：" + item.getNum() + item.getUnit())
                .setText(R.id.tv_unit_info, item.getUnit());
        AmountView good_num = helper.getView(R.id.good_num);

        try {
            if (TextUtils.equals(appType, "0")) {
                good_num.setMaxValue(99);
            } else {
                // Stock passes through a string to a Double and is truncated, so a stock of 12.5
                // gives a maximum of 12; if this throws, the min and current value below are
                // skipped too.
                Double valueInfo = Double.valueOf(item.getNum() + "");
                good_num.setMaxValue(valueInfo.intValue());
            }
            good_num.setMinValue(0);
            good_num.setCurrentValue(item.getSelectNum());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A new listener is set on every bind and replaces the one for the row's previous item, so
        // a recycled view only updates the item it now shows.
        good_num.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                item.setSelectNum(good_num.getCurrentValue());
                if (calGoodNum != null) {
                    calGoodNum.cal();
                }
                // cal has already run with the zero count before the item is removed, and the
                // whole list is then refreshed because later rows shift position.
                if (value == 0) {
                    remove(item);
                    notifyDataSetChanged();
                }
            }
        });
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
