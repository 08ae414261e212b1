/*
 * Walks the seller's news list: the first page, a pull-to-refresh while the next page is pending,
 * the short second page, then dialling and deleting a post. Its static helpers for laying out a
 * row and reading its text are shared with EditNewsActivityTest.
 */
package com.bravonix.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyNewsListActivityTest extends AppTest {

    /**
     * Lays out the list's children first, then returns the child at i, which counts laid-out rows
     * rather than adapter positions.
     */
    public static View row(ListView list, int i) {
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesRefreshDialAndDelete() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_news).performClick();
        MyNewsListActivity news = next(main, MyNewsListActivity.class);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        // 15 rows plus one more adapter item; the second page raises this to 18 + 1.
        waitFor(() -> list.getAdapter().getCount() == 15 + 1);
        View row = row(list, 0);
        assertEquals("新到一批原厂刹车片（第1期）", text(row, R.id.news_title));
        assertEquals("本店新到一批原厂刹车片，欢迎新老客户来电咨询，价格实惠，质量保证。", text(row, R.id.news_content));
        assertEquals("13800000000", text(row, R.id.news_phone));
        assertEquals("2024-04-28 10:00:00", text(row, R.id.news_date));
        waitFor(() -> ((ImageView) row.findViewById(R.id.news_imageview)).getDrawable() != null);

        // pulled down at the top while the second page is on its way: the old rows go, page 1 again
        synchronized (server) {
            list.setSelection(14);
            row(list, 0);
            // Scroll state 0 is idle. At selection 14 it asks for the next page, and the list then
            // returns to the top for the pull.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
            list.setSelection(0);
            row(list, 0);
            View refresh = news.findViewById(R.id.refreshLayout);
            long t = SystemClock.uptimeMillis();
            // A down at y 10, a move to y 900 and an up at y 900 (actions 0, 2 and 1) pull the
            // refresh layout far enough to start a refresh.
            for (int[] e : new int[][]{{0, 10}, {2, 900}, {1, 900}}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            }
            drag(list, 300, 50);
        }
        waitFor(() -> list.getAdapter().getCount() == 15 + 1);
        settle();
        assertEquals(15 + 1, list.getAdapter().getCount());

        // scrolled to the end: the short second page
        list.setSelection(14);
        row(list, 0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        waitFor(() -> list.getAdapter().getCount() == 18 + 1);

        // The phone button starts a tel: intent for the post's number.
        row(list, 0).findViewById(R.id.news_phoneBT).performClick();
        assertEquals("tel:13800000000", shadowOf(news).getNextStartedActivity().getDataString());
        row(list, 0).findViewById(R.id.news_delete).performClick();
        // Deleting the first post removes one row and one server entry, leaving 17.
        waitFor(() -> list.getAdapter().getCount() == 17 + 1);
        assertEquals("机油保养套餐优惠（第1期）", text(row(list, 0), R.id.news_title));
        assertEquals(17, server.state().getJSONArray("informations").length());
        assertEquals("17", server.state().getJSONArray("informations").getJSONObject(0).getString("inId"));
    }
}
