/*
 * Shows the merchant's orders as a paged list that can be filtered by order status. onCreate binds
 * the views, wires the listeners in initView, then calls reloadData. reloadData resets paging and
 * calls loadData, which posts the page number, page size and status filter and appends each
 * returned page to allData. baseAdapter draws one row per element of allData, and its status
 * button can trigger a shipping or refund request; on success that request reloads the list. The
 * filter menu sets orderStatus and also reloads, so every change of filter restarts at page 1.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.CALLBACK;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.JSON;
import com.bravonix.onekit.LOADING;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.uc.OrderRowItemView;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListActivity extends ACTIVITY {

    @Bind(R.id.navigationbar)
    MyNavigationBar navigationbar;
    @Bind(R.id.order_title)
    TextView orderTitle;
    @Bind(R.id.menuButton)
    ImageButton menuButton;
    @Bind(R.id.menuBgView)
    RelativeLayout menuBgView;
    @Bind(R.id.order_listview)
    LoadMoreListView orderListview;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.order_menu_wfh)
    LinearLayout orderMenuWfh;
    @Bind(R.id.order_menu_yfh)
    LinearLayout orderMenuYfh;
    @Bind(R.id.order_menu_jywc)
    LinearLayout orderMenuJywc;
    @Bind(R.id.order_menu_ypj)
    LinearLayout orderMenuYpj;
    @Bind(R.id.order_menu_tkz)
    LinearLayout orderMenuTkz;
    @Bind(R.id.order_menu_ytk)
    LinearLayout orderMenuYtk;

    /**
     * Page numbers start at 1. reloadData sets this back to 1, and loadDataMore advances it before
     * requesting; a page that fails steps it back, so the next load-more asks for it again.
     */
    private int pageIndex = 1;
    /**
     * Holds every order loaded so far, in page order, and is what the adapter reads. The array's
     * identity also marks which load a response belongs to, so it is replaced on a reload rather
     * than cleared in place.
     */
    private JSONArray allData = new JSONArray();
    /**
     * Set once a short page arrives; while true, load-more sends no more requests.
     */
    private boolean isEnd = false;
    /**
     * Sent as the orderStatus request parameter; -1 is the all-orders filter that the menu sets,
     * and 2 to 7 come from the other menu entries.
     */
    private int orderStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // initView must run before reloadData: it sets the adapter that reloadData notifies, and
        // the refresh listener that the response handler relies on.
        initView();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reloadData() {
        // Swapping in a new empty array and notifying at once removes the old rows before the
        // first page returns.
        allData = new JSONArray();
        baseAdapter.notifyDataSetChanged();
        pageIndex = 1;
        isEnd = false;
        loadData();
    }

    private void loadDataMore() {
        // While a pull-to-refresh is running, load-more does nothing and pageIndex is left alone,
        // so the two loads never step on each other's page number.
        if (!refreshLayout.isRefreshing()) {
            if (isEnd) {
                // At the end of the data no request is sent; the list's loading state is just
                // turned off.
                orderListview.setLoadState(false);
                return;
            } else {
                // Example: after pages 1 to 3 have loaded, this makes pageIndex 4 before the
                // request; if page 4 fails, it goes back to 3.
                pageIndex++;
            }
        } else {
            return;
        }
        loadData();
    }

    private void loadData() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("page", "" + pageIndex);
        parmas.put("pageSize", CONFIG_INFO.CONFIG_PAGESIZE);
        // loadData reads pageIndex and orderStatus when it is called, so callers set both before
        // calling it.
        parmas.put("orderStatus", orderStatus);
        // reloadData replaces allData, so the answer to a request sent before a reload is dropped.
        final JSONArray requested = allData;
        MyOkHttp.get().post(OrderListActivity.this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/searchOrderList", parmas, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The check compares identity, not contents, and runs before the spinners are
                // cleared, so a dropped response does not stop the indicators of the newer load.
                if (requested != allData) {
                    return;
                }
                // Both loading indicators are cleared whatever code the server returns.
                refreshLayout.setRefreshing(false);
                orderListview.setLoadState(false);
                if (response.optInt("code") == 1) {
                    JSONObject data = response.optJSONObject("data");
                    JSONArray subdata = data.optJSONArray("records");
                    // With a page size of 15, a page of 7 records ends paging. A full page of 15
                    // does not, so one more request follows, and its empty result (0 < 15) ends
                    // paging.
                    if (subdata.length() < CONFIG_INFO.CONFIG_PAGESIZE) {
                        isEnd = true;
                    }
                    // New records go on the end of the existing rows, so a page's rows come after
                    // those of the pages before it.
                    allData = JSON.add(allData, subdata);
                    baseAdapter.notifyDataSetChanged();
                } else {
                    // Any code other than 1 undoes the advance made by loadDataMore; the check
                    // keeps pageIndex from going below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Codes 22 and 23 open the login screen; any other failure code shows the
                    // server's msg as a toast.
                    if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        DIALOG.toast(response.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (requested != allData) {
                    return;
                }
                // A network failure undoes the page advance as an error code does, but no message
                // is shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                orderListview.setLoadState(false);
            }
        });
    }

    public void initView() {
        navigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only taps on an ImageButton in the navigation bar close the screen; other
                // title-bar taps are ignored.
                if (view instanceof ImageButton) {
                    finish();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        orderListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDataMore();
            }
        });
        // baseAdapter is created in the field initializer, so it already exists when this runs.
        orderListview.setAdapter(baseAdapter);
        orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                JSONObject item = allData.optJSONObject(position);
                // The detail screen opens only while the filter overlay is INVISIBLE, so a tap on
                // the list while the menu is open does nothing.
                if (menuBgView.getVisibility() == View.INVISIBLE)
                    startActivity(new Intent(OrderListActivity.this, OrderDetailActivity.class).putExtra("orderSn", item.optString("orderSn")));
            }
        });
        // Tapping the dimmed overlay closes the menu without changing the filter.
        menuBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuBgView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * All four methods read allData as it is now, so every replacement of allData must be followed
     * by notifyDataSetChanged for the list to match it.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return allData.length();
        }

        @Override
        public Object getItem(int i) {
            return allData.optJSONObject(i);
        }

        @Override
        public long getItemId(int i) {
            // The row's position doubles as its id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the tag, so the six lookups happen only
            // when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.row_orderlist, null);
                viewHolder = new ViewHolder();
                viewHolder.orderNumTV = (TextView) view.findViewById(R.id.ordernumTV);
                viewHolder.priceTV = (TextView) view.findViewById(R.id.priceTV);
                viewHolder.dateTV = (TextView) view.findViewById(R.id.dateTV);
                viewHolder.containView = (LinearLayout) view.findViewById(R.id.containView);
                viewHolder.statusBT = (Button) view.findViewById(R.id.order_statusBT);
                viewHolder.statusTV = (TextView) view.findViewById(R.id.order_statusTV);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final JSONObject item = allData.optJSONObject(i);
            viewHolder.orderNumTV.setText("订单号：" + item.optString("orderSn"));
            viewHolder.priceTV.setText("总价：￥" + item.optString("sumPrice"));
            final int status = item.optInt("orderStatus");
            JSONArray goods = item.optJSONArray("goodsList");
            // Goods views from the order last drawn in this recycled row are removed before this
            // order's goods are added, one OrderRowItemView per element of goodsList.
            viewHolder.containView.removeAllViews();
            for (int a = 0; a < goods.length(); a++) {
                OrderRowItemView orderRowItemView = new OrderRowItemView(OrderListActivity.this);
                orderRowItemView.BindData(status, goods.optJSONObject(a), new CALLBACK() {
                    @Override
                    public void run(boolean isError, Object data) {

                    }
                });
                viewHolder.containView.addView(orderRowItemView);
            }
            // The date is made visible again on every bind, because a recycled row may have been
            // hidden by the status 5 case.
            viewHolder.dateTV.setVisibility(View.VISIBLE);
            viewHolder.dateTV.setText(item.optString("payTime"));
            // Each case sets both the status text and the button's visibility, so nothing is left
            // over from the order a recycled row showed before. Only statuses 2 and 6 show the
            // button.
            switch (status) {
                case 2://已支付(未发货)
                    viewHolder.statusTV.setText("待发货");
                    viewHolder.statusBT.setVisibility(View.VISIBLE);
                    viewHolder.statusBT.setText("马上发货");
                    break;
                case 3://已发货
                    viewHolder.dateTV.setVisibility(View.VISIBLE);
                    viewHolder.statusTV.setText("待收货");
                    viewHolder.statusBT.setVisibility(View.INVISIBLE);
                    break;
                case 4://交易完成
                    viewHolder.dateTV.setVisibility(View.VISIBLE);
                    viewHolder.statusTV.setText("交易完成");
                    viewHolder.statusBT.setVisibility(View.INVISIBLE);
                    break;
                case 5://已评价
                    viewHolder.dateTV.setVisibility(View.GONE);
                    viewHolder.statusTV.setText("已评价");
                    viewHolder.statusBT.setVisibility(View.INVISIBLE);
                    break;
                case 6://退款中
                    viewHolder.statusTV.setText("退款中");
                    viewHolder.statusBT.setVisibility(View.VISIBLE);
                    viewHolder.statusBT.setText("确认退款");
                    break;
                case 7://已退款
                    viewHolder.statusTV.setText("已退款");
                    viewHolder.statusBT.setVisibility(View.INVISIBLE);
                    break;
                default://其它状态：不显示状态与按钮，不留上一个订单的
                    viewHolder.statusTV.setText("");
                    viewHolder.statusBT.setVisibility(View.INVISIBLE);
                    break;
            }
            // The listener is replaced on each bind, so a recycled row's button acts on the order
            // it now shows rather than an earlier one.
            viewHolder.statusBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    action_click(status, item);
                }
            });
            return view;
        }
    };

    /**
     * Toggles the filter overlay between VISIBLE and INVISIBLE; a value other than VISIBLE counts
     * as closed, so the first tap opens it.
     */
    @OnClick(R.id.menuButton)
    public void onViewClicked() {
        if (menuBgView.getVisibility() == View.VISIBLE) {
            menuBgView.setVisibility(View.INVISIBLE);
        } else {
            menuBgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: tapping order_menu_yfh sets the title for status 3 and orderStatus 3, then
     * reloadData asks for page 1 filtered by status 3.
     */
    @OnClick({R.id.order_menu_wfh, R.id.order_menu_yfh, R.id.order_menu_jywc, R.id.order_menu_ypj, R.id.order_menu_tkz, R.id.order_menu_ytk, R.id.order_menu_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_menu_wfh://未发货
                setMenuTitle(2);
                orderStatus = 2;
                break;
            case R.id.order_menu_yfh://已发货
                setMenuTitle(3);
                orderStatus = 3;
                break;
            case R.id.order_menu_jywc://交易完成
                setMenuTitle(4);
                orderStatus = 4;
                break;
            case R.id.order_menu_ypj://已评价
                setMenuTitle(5);
                orderStatus = 5;
                break;
            case R.id.order_menu_tkz://退款中
                setMenuTitle(6);
                orderStatus = 6;
                break;
            case R.id.order_menu_ytk://已退款
                setMenuTitle(7);
                orderStatus = 7;
                break;
            case R.id.order_menu_all://全部订单
                setMenuTitle(-1);
                orderStatus = -1;
                break;
        }
        // The reload runs after the switch, so the first request already carries the new
        // orderStatus; an id outside the switch keeps the old filter but still reloads.
        reloadData();
        menuBgView.setVisibility(View.INVISIBLE);
    }

    /**
     * Any value without a case leaves the title unchanged. Cases 0 and 1 exist, but the menu
     * handler never passes either of them.
     */
    private void setMenuTitle(int type) {
        switch (type) {
            case -1:
                orderTitle.setText("全部订单");
                break;
            case 0:
                orderTitle.setText("已取消");
                break;
            case 1:
                orderTitle.setText("待付款");
                break;
            case 2:
                orderTitle.setText("已付款(未发货)");
                break;
            case 3:
                orderTitle.setText("待收货(已发货)");
                break;
            case 4:
                orderTitle.setText("交易完成");
                break;
            case 5:
                orderTitle.setText("已评价");
                break;
            case 6:
                orderTitle.setText("退款中");
                break;
            case 7:
                orderTitle.setText("已退款");
                break;
        }
    }

    /**
     * Caches a row's child views in its tag so that binding a recycled row needs no findViewById
     * calls.
     */
    public class ViewHolder {
        TextView orderNumTV;
        TextView priceTV;
        TextView dateTV;
        LinearLayout containView;
        Button statusBT;
        TextView statusTV;
    }

    /**
     * Only status 2 and 6 lead to a request; a tap on any other status does nothing.
     */
    private void action_click(int status, JSONObject item) {
        switch (status) {
            case 2://2已支付(未发货)
                action_fahuo(item);
                break;
            case 6://6退款中
                action_tuikuan(item);
                break;
        }
    }

    /**
     * Sends a GET with the order's orderSn in the query string. A loading indicator covers the
     * call and is hidden in both callbacks. A code of 1 reloads the list from page 1 so that the
     * order shows its new status.
     */
    private void action_tuikuan(JSONObject item) {
        LOADING.loading();
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Order/confirmReturnOrder?orderSn=" + item.optString("orderSn"), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LOADING.hide();
                if (response.optInt("code") == 1) {
                    reloadData();
                } else {
                    if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        DIALOG.toast(response.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LOADING.hide();
                // Unlike the shipping request, a network failure here shows the error text as a
                // toast.
                DIALOG.toast(error_msg);
            }
        });
    }

    /**
     * Sends a GET with the order's orderSn in the query string. A code of 1 reloads the list from
     * page 1, while codes 22 and 23 open login as they do elsewhere.
     */
    private void action_fahuo(JSONObject item) {
        LOADING.loading();
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/confirmOut?orderSn=" + item.optString("orderSn"), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LOADING.hide();
                if (response.optInt("code") == 1) {
                    reloadData();
                } else {
                    if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        DIALOG.toast(response.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure only the loading indicator is hidden; no message is shown
                // and the list is not reloaded.
                LOADING.hide();
            }
        });
    }
}
