/*
 * Edits the quantities of an existing list of goods. Each row reuses the add screen's stepper
 * layout, caps the count at the item's stockNum and starts it at the item's num. Stepper changes
 * are written back into num, the optional reCalGoodNum callback is told, and a row whose count
 * reaches zero is removed from the list.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.octopus.amountview.AmountView;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.GoodBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsUpdateAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    public reCalGoodNum calGoodNum;
    public GoodsUpdateAdapter(Context context) {
        super(R.layout.item_my_sl_add);
    }

    public void setCalGoodNum(reCalGoodNum calGoodNum) {
        this.calGoodNum = calGoodNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodBean item) {

        helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_stock_num, "库存："+item.getStockNum()+item.getUnit())
                .setText(R.id.tv_unit_info,  item.getUnit());
        AmountView good_num = helper.getView(R.id.good_num);

        try {
            // stockNum is truncated to an int cap, so 7.9 allows at most 7; if any call here
            // throws, the remaining settings in the block are skipped.
            Double valueInfo  =Double.valueOf(item.getStockNum()+"");
            good_num.setMaxValue(valueInfo.intValue());
            good_num.setMinValue(0);
            // num is a Float and intValue truncates, so a stored 2.6 starts the stepper at 2.
            good_num.setCurrentValue(item.getNum().intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        good_num.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                // The stepper's int is stored back into the Float num, so a fractional num becomes
                // whole once the user changes it, and cal sees the new value.
                item.setNum(Float.valueOf(""+good_num.getCurrentValue()));
                if (calGoodNum != null){
                    calGoodNum.cal();
                }
                // Removal happens only after cal has run, and the whole list is then refreshed.
                if (value == 0){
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
