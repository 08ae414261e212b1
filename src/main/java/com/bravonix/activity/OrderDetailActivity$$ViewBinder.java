/*
 * Looks up each required view of the order detail screen by resource id, casts it to the type of
 * the matching target field and stores it on the target activity, and routes clicks on the left
 * menu button to the target's onViewClicked. The sixteen fields set in bind are the same sixteen
 * cleared in unbind, so after unbind the target holds no view references through them. bind must
 * run before any code reads those fields.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;

/**
 * T is bounded by OrderDetailActivity so the binder can assign its package-private view fields
 * directly, which works because both classes share a package.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.bravonix.activity.OrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each step first finds the view, then casts it into
        // the field.
        View view;
        // findRequiredView fails rather than returning null when the id is absent from the source,
        // and the description string names the field in that failure message.
        view = finder.findRequiredView(source, R.id.orderDetail_orderNum, "field 'orderDetailOrderNum'");
        // castView converts the found view to the declared field type, here a TextView, using the
        // same id and field name for its error text.
        target.orderDetailOrderNum = finder.castView(view, R.id.orderDetail_orderNum, "field 'orderDetailOrderNum'");
        view = finder.findRequiredView(source, R.id.orderDetail_status, "field 'orderDetailStatus'");
        target.orderDetailStatus = finder.castView(view, R.id.orderDetail_status, "field 'orderDetailStatus'");
        view = finder.findRequiredView(source, R.id.orderDetail_username, "field 'orderDetailUsername'");
        target.orderDetailUsername = finder.castView(view, R.id.orderDetail_username, "field 'orderDetailUsername'");
        view = finder.findRequiredView(source, R.id.orderDetail_phone, "field 'orderDetailPhone'");
        target.orderDetailPhone = finder.castView(view, R.id.orderDetail_phone, "field 'orderDetailPhone'");
        view = finder.findRequiredView(source, R.id.orderDetail_address, "field 'orderDetailAddress'");
        target.orderDetailAddress = finder.castView(view, R.id.orderDetail_address, "field 'orderDetailAddress'");
        view = finder.findRequiredView(source, R.id.orderDetail_containView, "field 'orderDetailContainView'");
        target.orderDetailContainView = finder.castView(view, R.id.orderDetail_containView, "field 'orderDetailContainView'");
        view = finder.findRequiredView(source, R.id.orderDetail_payType, "field 'orderDetailPayType'");
        target.orderDetailPayType = finder.castView(view, R.id.orderDetail_payType, "field 'orderDetailPayType'");
        view = finder.findRequiredView(source, R.id.orderDetail_transport, "field 'orderDetailTransport'");
        target.orderDetailTransport = finder.castView(view, R.id.orderDetail_transport, "field 'orderDetailTransport'");
        view = finder.findRequiredView(source, R.id.orderDetail_transportDate, "field 'orderDetailTransportDate'");
        target.orderDetailTransportDate = finder.castView(view, R.id.orderDetail_transportDate, "field 'orderDetailTransportDate'");
        view = finder.findRequiredView(source, R.id.orderDetail_amountPrice, "field 'orderDetailAmountPrice'");
        target.orderDetailAmountPrice = finder.castView(view, R.id.orderDetail_amountPrice, "field 'orderDetailAmountPrice'");
        view = finder.findRequiredView(source, R.id.orderDetail_transportPrice, "field 'orderDetailTransportPrice'");
        target.orderDetailTransportPrice = finder.castView(view, R.id.orderDetail_transportPrice, "field 'orderDetailTransportPrice'");
        view = finder.findRequiredView(source, R.id.orderDetail_totalMoney, "field 'orderDetailTotalMoney'");
        target.orderDetailTotalMoney = finder.castView(view, R.id.orderDetail_totalMoney, "field 'orderDetailTotalMoney'");
        view = finder.findRequiredView(source, R.id.orderDetail_addTime, "field 'orderDetailAddTime'");
        target.orderDetailAddTime = finder.castView(view, R.id.orderDetail_addTime, "field 'orderDetailAddTime'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.leftMenuButton, "field 'leftMenuButton' and method 'onViewClicked'");
        target.leftMenuButton = finder.castView(view, R.id.leftMenuButton, "field 'leftMenuButton'");
        // The listener goes on the found view object, which is the same instance just stored in
        // leftMenuButton.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on unchanged; the target switches on its id
                        // to pick the action.
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.navigationbar, "field 'navigationbar'");
        target.navigationbar = finder.castView(view, R.id.navigationbar, "field 'navigationbar'");
        view = finder.findRequiredView(source, R.id.orderdetail_bottom, "field 'orderdetailBottom'");
        target.orderdetailBottom = finder.castView(view, R.id.orderdetail_bottom, "field 'orderdetailBottom'");
    }

    @Override
    public void unbind(T target) {
        target.orderDetailOrderNum = null;
        target.orderDetailStatus = null;
        target.orderDetailUsername = null;
        target.orderDetailPhone = null;
        target.orderDetailAddress = null;
        target.orderDetailContainView = null;
        target.orderDetailPayType = null;
        target.orderDetailTransport = null;
        target.orderDetailTransportDate = null;
        target.orderDetailAmountPrice = null;
        target.orderDetailTransportPrice = null;
        target.orderDetailTotalMoney = null;
        target.orderDetailAddTime = null;
        target.leftMenuButton = null;
        target.navigationbar = null;
        target.orderdetailBottom = null;
    }
}
