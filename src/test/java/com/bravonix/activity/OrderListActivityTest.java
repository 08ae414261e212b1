/*
 * Tests the seller order list: paging through a load-more footer, pull-to-refresh, the status
 * filter menu and the per-row ship and refund buttons. list() signs in, opens the list from the
 * main screen and waits for the first 15 rows. count() builds waitFor conditions on the adapter
 * size. row() and text() build and read fresh row views, and OrderDetailActivityTest reuses
 * text(). scrollToEnd() and refresh() fetch private listener fields by reflection and call them
 * directly, firing the same callbacks a real scroll or pull would. Some steps run inside
 * synchronized (server), so several actions are issued while that lock is held.
 */
package com.bravonix.activity;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.util.CONFIG_INFO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderListActivityTest extends AppTest {

    /**
     * Casts to TextView, so the id must name a TextView inside v.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView forces a newly inflated row, so the assertions see the adapter's binding
     * rather than whatever the ListView is showing.
     */
    static View row(OrderListActivity a, int i) {
        return a.baseAdapter.getView(i, null, a.orderListview);
    }

    private OrderListActivity list() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_order).performClick();
        OrderListActivity a = next(main, OrderListActivity.class);
        waitFor(count(a, 15));
        return a;
    }

    private Callable<Boolean> count(final OrderListActivity a, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.baseAdapter.getCount() == n;
            }
        };
    }

    private JSONObject order(int i) throws Exception {
        return server.state().getJSONArray("orders").getJSONObject(i);
    }

    private void scrollToEnd(OrderListActivity a) {
        LoadMoreListView l = a.orderListview;
        // Scrolls 100 px at a time, stopping once the list cannot scroll further down or after 500
        // steps, so the loop ends even if the list keeps growing.
        for (int i = 0; i < 500 && l.canScrollList(1); i++) {
            l.scrollListBy(100);
        }
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(l, "mOnScrollListener"))
                .onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void refresh(OrderListActivity a) {
        // setRefreshing only shows the spinner; the refresh itself starts when the listener taken
        // from the private mListener field is called, as a real pull would call it.
        a.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.refreshLayout, "mListener")).onRefresh();
    }

    @Test
    public void listPagesAndRefreshes() throws Exception {
        // Giving order 1 another status before loading makes row 1 bind differently from row 0;
        // the recycled-row check below depends on that.
        order(1).put("orderStatus", 1);
        OrderListActivity a = list();
        View first = row(a, 0);
        assertEquals("订单号：" + order(0).getString("orderSn"), text(first, R.id.ordernumTV));
        assertEquals("总价：￥" + order(0).getString("sumPrice"), text(first, R.id.priceTV));
        assertEquals("待发货", text(first, R.id.order_statusTV));
        assertEquals(order(0).getJSONArray("goodsList").getJSONObject(0).getString("goodsName"),
                text(first, R.id.orderdetail_item_goodsname));
        assertEquals(order(1).getJSONArray("goodsList").length(),
                ((ViewGroup) row(a, 1).findViewById(R.id.containView)).getChildCount());
        // the recycled row of an order to ship, bound to an unpaid one
        View recycled = a.baseAdapter.getView(1, first, a.orderListview);
        assertEquals("", text(recycled, R.id.order_statusTV));
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.order_statusBT).getVisibility());

        // a pull while the next page is on its way: the old rows go, only the new first page shows
        synchronized (server) {
            scrollToEnd(a);
            refresh(a);
            drag(a.orderListview, 50, 300);
        }
        // The count must return to 15 and stay there after settle(), so a late second page is not
        // appended to the refreshed first page.
        waitFor(count(a, 15));
        settle();
        assertEquals(15, a.baseAdapter.getCount());
        // a page that fails is asked for again
        CONFIG_INFO.CONFIG_BASE_URL = "http://127.0.0.1:1/";
        scrollToEnd(a);
        settle();
        // Restores the fake server's address so the retried page can load.
        CONFIG_INFO.CONFIG_BASE_URL = server.baseUrl();
        scrollToEnd(a);
        // 24 rows = the first page of 15 + a second page of 9.
        waitFor(count(a, 24));
        scrollToEnd(a);
        // Once the last page has arrived, scrolling to the end leaves the load-more footer hidden.
        assertEquals(View.GONE, a.findViewById(R.id.uc_load_more_content).getVisibility());
    }

    @Test
    public void menuFiltersByStatus() throws Exception {
        OrderListActivity a = list();
        // ids, titles and rows are parallel arrays indexed by s; the last entry is the unfiltered
        // "all" view.
        int[] ids = {R.id.order_menu_wfh, R.id.order_menu_yfh, R.id.order_menu_jywc, R.id.order_menu_ypj,
                R.id.order_menu_tkz, R.id.order_menu_ytk, R.id.order_menu_all};
        String[] titles = {"已付款(未发货)", "待收货(已发货)", "交易完成", "已评价", "退款中", "已退款", "全部订单"};
        String[] rows = {"待发货", "待收货", "交易完成", "已评价", "退款中", "已退款", "待发货"};
        while (shadowOf(a).getNextStartedActivity() != null) ;
        for (int s = 0; s < ids.length; s++) {
            a.menuButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, a.menuBgView.getVisibility());
            // A row tap while the menu overlay is showing must not open a detail.
            a.orderListview.performItemClick(row(a, 0), 0, 0);
            assertNull(shadowOf(a).getNextStartedActivity());
            a.findViewById(ids[s]).performClick();
            // Each status filter returns 4 orders; "all" (s = 6) returns the first page of 15.
            waitFor(count(a, s < 6 ? 4 : 15));
            assertEquals(titles[s], a.orderTitle.getText().toString());
            assertEquals(View.INVISIBLE, a.menuBgView.getVisibility());
            for (int i = 0; i < 4; i++) {
                // For "all", rows 0 to 3 carry the first four statuses in order; for a filter,
                // every row carries that filter's status, e.g. s = 4 gives "退款中" in all four rows.
                assertEquals(rows[s == 6 ? i : s], text(row(a, i), R.id.order_statusTV));
            }
        }
    }

    @Test
    public void shipAndConfirmRefundFromList() throws Exception {
        final OrderListActivity a = list();
        // Row 0 is a paid order, so its button offers to ship.
        assertEquals("马上发货", text(row(a, 0), R.id.order_statusBT));
        row(a, 0).findViewById(R.id.order_statusBT).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list reloads after the action, so the condition requires both the full page
                // and the new status.
                return a.baseAdapter.getCount() == 15 && text(row(a, 0), R.id.order_statusTV).equals("待收货");
            }
        });
        assertEquals(3, order(0).getInt("orderStatus"));
        assertEquals("确认退款", text(row(a, 4), R.id.order_statusBT));
        row(a, 4).findViewById(R.id.order_statusBT).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.baseAdapter.getCount() == 15 && text(row(a, 4), R.id.order_statusTV).equals("已退款");
            }
        });
        assertEquals(7, order(4).getInt("orderStatus"));
    }
}
