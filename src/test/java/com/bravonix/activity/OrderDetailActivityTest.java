/*
 * Checks the seller order detail screen, which is reached by tapping a row of the order list.
 * list() signs in, opens the order list from the main screen, waits for the first 15 rows and
 * stores the list in a field. tap() depends on that field, so list() must run first. The first
 * test compares each detail field with the fake server's order JSON, then presses the left menu
 * button to ship one order and to confirm a refund on another. The second test checks the toast
 * for a missing order and the redirect to login when the token is lost.
 */
package com.bravonix.activity;

import android.view.View;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTest {

    /**
     * Set by list() and read by tap(); calling tap() before list() dereferences null.
     */
    private OrderListActivity list;

    private OrderListActivity list() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_order).performClick();
        list = next(main, OrderListActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first page holds 15 orders, so a count of 15 means the list has loaded.
                return list.baseAdapter.getCount() == 15;
            }
        });
        while (shadowOf(list).getNextStartedActivity() != null) ;
        return list;
    }

    private OrderDetailActivity tap(int i) {
        // Builds a new row with no convertView and passes the position as both position and id, as
        // a real tap would.
        list.orderListview.performItemClick(list.baseAdapter.getView(i, null, list.orderListview), i, i);
        return next(list, OrderDetailActivity.class);
    }

    /**
     * Returns a condition instead of checking once because the detail loads in the background;
     * waitFor keeps calling it until the text matches.
     */
    private Callable<Boolean> shows(final OrderDetailActivity d, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text(d, id).equals(text);
            }
        };
    }

    private static String text(OrderDetailActivity d, int id) {
        // Searches the whole decor view with the list test's helper.
        return OrderListActivityTest.text(d.getWindow().getDecorView(), id);
    }

    private JSONObject order(int i) throws Exception {
        // Reads the server's current state, so status changes made by the app show up here after
        // an action.
        return server.state().getJSONArray("orders").getJSONObject(i);
    }

    @Test
    public void detailShowsOrderAndShipsOrRefunds() throws Exception {
        list();
        JSONObject o = order(0);
        OrderDetailActivity d = tap(0);
        // The order number is the first field waited for; once it matches, the detail has loaded
        // and the plain assertions below can run.
        waitFor(shows(d, R.id.orderDetail_orderNum, "订单号：" + o.getString("orderSn")));
        assertEquals("已付款(未发货)", text(d, R.id.orderDetail_status));
        assertEquals("收货人：" + o.getString("contactName"), text(d, R.id.orderDetail_username));
        assertEquals(o.getString("contactMobile"), text(d, R.id.orderDetail_phone));
        // The address joins province + "省", city + "市", region and street with no separators.
        assertEquals(o.getString("provinceName") + "省" + o.getString("cityName") + "市" + o.getString("regionNAME")
                + o.getString("addressDetail"), text(d, R.id.orderDetail_address));
        // The container holds one child view for each entry in goodsList.
        assertEquals(o.getJSONArray("goodsList").length(), d.orderDetailContainView.getChildCount());
        assertEquals(o.getJSONArray("goodsList").getJSONObject(0).getString("goodsName"),
                text(d, R.id.orderdetail_item_goodsname));
        assertEquals("支付宝支付", text(d, R.id.orderDetail_payType));
        assertEquals("￥" + o.getString("goodsPrice"), text(d, R.id.orderDetail_amountPrice));
        assertEquals("￥" + o.getString("preight"), text(d, R.id.orderDetail_transportPrice));
        assertEquals("实付款：" + o.getString("sumPrice"), text(d, R.id.orderDetail_totalMoney));
        assertEquals("下单时间：" + o.getString("addTime"), text(d, R.id.orderDetail_addTime));
        assertEquals("确认发货", text(d, R.id.leftMenuButton));
        d.leftMenuButton.performClick();
        // After shipping, the status reads as awaiting receipt, a delivery date row appears and
        // the bottom action bar hides.
        waitFor(shows(d, R.id.orderDetail_status, "待收货(已发货)"));
        assertEquals(3, o.getInt("orderStatus"));
        assertEquals("配送日期：" + o.getString("disTime"), text(d, R.id.orderDetail_transportDate));
        assertEquals(View.GONE, d.orderdetailBottom.getVisibility());

        d = tap(4);
        // Row 4 is a refund-in-progress order, so its button offers to confirm the refund.
        waitFor(shows(d, R.id.leftMenuButton, "确认退款"));
        assertEquals("退款中", text(d, R.id.orderDetail_status));
        d.leftMenuButton.performClick();
        waitFor(shows(d, R.id.orderDetail_status, "已退款"));
        assertEquals(7, order(4).getInt("orderStatus"));
        assertEquals(View.GONE, d.orderdetailBottom.getVisibility());
    }

    @Test
    public void unknownOrderShowsMsgAndLostTokenOpensLogin() throws Exception {
        list();
        // The list still shows the removed order, but the detail request for it now fails with the
        // "订单不存在" toast.
        server.state().getJSONArray("orders").remove(0);
        OrderDetailActivity d = tap(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "订单不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Emptying the server's token table makes the stored token unknown, so the next detail
        // request should lead to LoginActivity.
        server.state().put("tokens", new JSONObject());
        d = tap(1);
        // Lets the failing request finish before next() looks for the started login screen.
        settle();
        next(d, LoginActivity.class);
    }
}
