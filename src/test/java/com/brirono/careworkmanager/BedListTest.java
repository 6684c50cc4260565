/*
 * Checks the bed-status screen, opened with no extras, for the signed-in account's group. It
 * covers the rows, the count chips, the status filter, the bed-number search and a status changed
 * from a row. The helpers flatten the rows and the chip strip to strings, so one assert compares
 * the whole screen.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.careworkmanager.ui.activity.BedListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The bed list of the signed-in user's group: rows, status counts, status filter, search, and a
 * bed's status changed from its row.
 */
public class BedListTest extends AppTestBase {

    /** Opens the bed list as the Me tab's "病床状态" row does (no extras). */
    private static BedListActivity beds(String phone) {
        signIn(phone);
        return open(BedListActivity.class, null);
    }

    /** Each row as "床号：… 状态：…". */
    private static List<String> rows(BedListActivity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rows(activity, R.id.rv_myapply_list)) {
            List<String> texts = texts(row);
            // Texts 0 and 2 are the bed-number and status labels; text 1 is skipped.
            rows.add(texts.get(0) + " " + texts.get(2));
        }
        return rows;
    }

    private static String counts(BedListActivity activity) {
        // The screen is laid out again before the chips are read, so counts that changed after a
        // filter or update show.
        layout(activity);
        return texts(activity.findViewById(R.id.rv_status)).toString();
    }

    private static void filter(BedListActivity activity, String status) {
        activity.findViewById(R.id.tv_status_type).performClick();
        clickText(dialog(), status);
        settle();
    }

    @Test
    public void listFilterAndSearch() {
        BedListActivity activity = beds("13800000001");
        assertEquals("[床号：A-101 状态：有人, 床号：A-102 状态：服务中, 床号：A-103 状态：无人]",
                rows(activity).toString());
        // Chips give count then name for each status; the leading space in " 服务中" is part of that
        // chip's text.
        assertEquals("[1, 无人, 1, 有人, 1,  服务中]", counts(activity));

        filter(activity, "有人");
        assertEquals("[床号：A-101 状态：有人]", rows(activity).toString());
        // The counts are those of the rows shown.
        assertEquals("[0, 无人, 1, 有人, 0,  服务中]", counts(activity));

        // 全部 brings back all rows first, so the search alone decides what is shown.
        filter(activity, "全部");
        ((EditText) activity.findViewById(R.id.et_search_bed)).setText("102");
        activity.findViewById(R.id.tv_query).performClick();
        settle();
        // Searching 102 leaves only A-102, and the chips count that one row.
        assertEquals("[床号：A-102 状态：服务中]", rows(activity).toString());
        assertEquals("[0, 无人, 0, 有人, 1,  服务中]", counts(activity));
    }

    @Test
    public void statusIsChangedFromTheRow() {
        // 赵敏's group has the one bed C-301 (有人).
        BedListActivity activity = beds("13800000004");
        assertEquals("[床号：C-301 状态：有人]", rows(activity).toString());

        RecyclerView list = activity.findViewById(R.id.rv_myapply_list);
        // The status view on the row opens the status dialog; a status is picked, then 确定 sends
        // the change.
        list.getChildAt(0).findViewById(R.id.tv_status_num).performClick();
        clickText(dialog(), "服务中");
        clickText(dialog(), "确定");
        settle();

        assertEquals("[床号：C-301 状态：服务中]", rows(activity).toString());
        assertEquals("[0, 无人, 0, 有人, 1,  服务中]", counts(activity));
    }
}
