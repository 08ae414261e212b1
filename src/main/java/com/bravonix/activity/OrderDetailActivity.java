/*
 * Shows one order fetched from the server by the orderSn intent extra, filling text labels and one
 * row view per item, and lets the left button confirm shipping or a refund depending on the
 * order's status. loadData stores the response in orderData, then bindData fills the views and
 * sets orderStatus, which setStatusTitle and action_left both read. Each action, on success, calls
 * loadData again so the screen and the button reflect the new status. Every server reply is
 * handled the same way: code 1 is success, 22 or 23 opens LoginActivity, anything else shows the
 * msg text as a toast.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.CALLBACK;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.LOADING;
import com.bravonix.onekit.String_;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.uc.OrderRowItemView;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends ACTIVITY {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.orderDetail_orderNum)
    TextView orderDetailOrderNum;
    @Bind(R.id.orderDetail_status)
    TextView orderDetailStatus;
    @Bind(R.id.orderDetail_username)
    TextView orderDetailUsername;
    @Bind(R.id.orderDetail_phone)
    TextView orderDetailPhone;
    @Bind(R.id.orderDetail_address)
    TextView orderDetailAddress;
    @Bind(R.id.orderDetail_containView)
    LinearLayout orderDetailContainView;
    @Bind(R.id.orderDetail_payType)
    TextView orderDetailPayType;
    @Bind(R.id.orderDetail_transport)
    TextView orderDetailTransport;
    @Bind(R.id.orderDetail_transportDate)
    TextView orderDetailTransportDate;
    @Bind(R.id.orderDetail_amountPrice)
    TextView orderDetailAmountPrice;
    @Bind(R.id.orderDetail_transportPrice)
    TextView orderDetailTransportPrice;
    @Bind(R.id.orderDetail_totalMoney)
    TextView orderDetailTotalMoney;
    @Bind(R.id.orderDetail_addTime)
    TextView orderDetailAddTime;
    @Bind(R.id.leftMenuButton)
    Button leftMenuButton;
    @Bind(R.id.navigationbar)
    MyNavigationBar navigationbar;
    @Bind(R.id.orderdetail_bottom)
    LinearLayout orderdetailBottom;
    /**
     * Starts as an empty object so optString lookups made before the first load return empty
     * strings instead of failing.
     */
    private JSONObject orderData=new JSONObject();
    /**
     * Zero matches no case in action_left, so the left button does nothing until a loaded order
     * supplies a real status.
     */
    private int orderStatus = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bound views are looked up inside it.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        navigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click whose view is an ImageButton closes the screen; clicks on any other
                // view passed to this listener are ignored.
                if(v instanceof ImageButton){
                    OrderDetailActivity.this.finish();
                }
            }
        });
        // If the extra is missing the value is null, and string concatenation in loadData puts the
        // text "null" into the query.
        loadData(getIntent().getStringExtra("orderSn"));
    }
    private void loadData(String orderSn) {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Order/orderInfo?orderSn=" + orderSn, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // optInt yields 0 when code is absent, which falls to the last branch and toasts
                // msg, empty if also absent.
                if (response.optInt("code") == 1) {
                    orderData = response.optJSONObject("data");
                    bindData();

                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    // The login screen is opened without finishing this one, so it stays on the
                    // back stack.
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                DIALOG.toast(error_msg);
            }
        });
    }

    private void bindData() {
        // Server values are shown as received with a fixed label prefix; amounts below get a yen
        // sign but no number formatting.
        orderDetailOrderNum.setText("订单号："+orderData.optString("orderSn"));
        orderDetailUsername.setText("收货人："+orderData.optString("contactName"));
        orderDetailPhone.setText(orderData.optString("contactMobile"));
        // With province P, city C, region R and detail D the text is P, the province suffix, C,
        // the city suffix, then R and D, all joined without spaces; optString keys are
        // case-sensitive, so the reply must use regionNAME exactly.
        orderDetailAddress.setText(orderData.optString("provinceName") + "省" + orderData.optString("cityName") + "市" + orderData.optString("regionNAME") + orderData.optString("addressDetail"));
        orderDetailTransport.setText( orderData.optString("disName"));
        orderDetailTransportPrice.setText("￥"+orderData.optString("preight"));
        orderDetailAmountPrice.setText("￥"+orderData.optString("goodsPrice"));
        orderDetailAddTime.setText("下单时间："+orderData.optString("addTime"));
        orderDetailTotalMoney.setText("实付款："+orderData.optString("sumPrice"));
        JSONArray goods = orderData.optJSONArray("goodsList");
        // Stored in the field, not just passed on, because action_left reads it later when the
        // button is pressed.
        orderStatus=orderData.optInt("orderStatus");
        // Runs after the transport label is filled, so for status 2 its text overwrites the
        // disName set above.
        setStatusTitle(orderStatus);
        // Clearing first keeps a reload after an action from stacking duplicate rows.
        orderDetailContainView.removeAllViews();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.optJSONObject(i);
            OrderRowItemView itemView = new OrderRowItemView(this);
            // Each row gets the status and its item JSON; the callback is empty, so no row event
            // is handled on this screen.
            itemView.BindData(orderStatus,item, new CALLBACK() {
                @Override
                public void run(boolean isError, Object result) {

                }
            });
            orderDetailContainView.addView(itemView);
        }
        if(orderStatus>1) {
            // Shown only for status 2 and above; payType 1 picks the first label and any other
            // value, e.g. 2 or a missing key giving 0, picks the second.
            orderDetailPayType.setText(orderData.optInt("payType")==1?"支付宝支付":"微信支付");
        }

    }
    /**
     * Handles statuses 2 to 7; any other value leaves the status label, button text and bottom bar
     * as the layout defines them. Cases 3, 4, 5 and 7 hide the bottom bar, while 2 and 6 keep it
     * and relabel the button, matching the two statuses action_left acts on. The delivery date row
     * is made visible only when disTime is non-empty; otherwise its visibility is left unchanged.
     */
    private void setStatusTitle(int orderStatus) {
        switch (orderStatus){
            case 2:
                orderDetailStatus.setText("已付款(未发货)");
                orderDetailTransportDate.setVisibility(View.GONE);
                leftMenuButton.setText("确认发货");
                orderDetailTransport.setText("未发货");//待发货时物流未知
                break;
            case 3:
                orderDetailStatus.setText("待收货(已发货)");
                if(!String_.isEmpty(orderData.optString("disTime"))){
                    orderDetailTransportDate.setVisibility(View.VISIBLE);
                    orderDetailTransportDate.setText("配送日期："+orderData.optString("disTime"));
                }
                orderdetailBottom.setVisibility(View.GONE);
                break;
            case 4:
                orderDetailStatus.setText("交易完成");
                if(!String_.isEmpty(orderData.optString("disTime"))){
                    orderDetailTransportDate.setVisibility(View.VISIBLE);
                    orderDetailTransportDate.setText("配送日期："+orderData.optString("disTime"));
                }
                orderdetailBottom.setVisibility(View.GONE);
                break;
            case 5:
                orderDetailStatus.setText("已评价");
                if(!String_.isEmpty(orderData.optString("disTime"))){
                    orderDetailTransportDate.setVisibility(View.VISIBLE);
                    orderDetailTransportDate.setText("配送日期："+orderData.optString("disTime"));
                }
                orderdetailBottom.setVisibility(View.GONE);
                break;
            case 6:
                orderDetailStatus.setText("退款中");
                if(!String_.isEmpty(orderData.optString("disTime"))){
                    orderDetailTransportDate.setVisibility(View.VISIBLE);
                    orderDetailTransportDate.setText("配送日期："+orderData.optString("disTime"));
                }
                leftMenuButton.setText("确认退款");
                break;
            case 7:
                orderDetailStatus.setText("已退款");
                if(!String_.isEmpty(orderData.optString("disTime"))){
                    orderDetailTransportDate.setVisibility(View.VISIBLE);
                    orderDetailTransportDate.setText("配送日期："+orderData.optString("disTime"));
                }
                orderdetailBottom.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.leftMenuButton)
    public void onViewClicked(View view) {
        // Only the left menu button id is handled; other ids fall through with no action.
        switch (view.getId()) {
            case R.id.leftMenuButton:
                action_left();
                break;
        }
    }

    private void action_left() {
        // Status 2 sends the ship confirmation and 6 the refund confirmation; every other status,
        // including 0 before loading, does nothing.
        switch (orderStatus){
            case 2:
                action_fahuo();
                break;
           case 6:
               action_tuikuan();
                break;
        }
    }

    private void action_tuikuan() {
        // The loading indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        LOADING.loading();
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Order/confirmReturnOrder?orderSn=" + orderData.optString("orderSn"), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LOADING.hide();
                if (response.optInt("code") == 1) {
                 // Reloading with the same order number fetches the new status, which then drives
                 // the status label, button text and bottom bar.
                 loadData(orderData.optString("orderSn"));
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Unlike loadData, a failed request here only hides the indicator and shows no
                // message.
                LOADING.hide();
            }
        });
    }

    private void action_fahuo() {
        LOADING.loading();
        // Same flow as the refund action but against the merchant ship-confirmation path; success
        // reloads the order so it moves out of status 2.
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/confirmOut?orderSn=" + orderData.optString("orderSn"), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LOADING.hide();
                if (response.optInt("code") == 1) {
                    loadData(orderData.optString("orderSn"));
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LOADING.hide();
            }
        });
    }

}
