package com.bravonix.uc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravonix.R;

/**
 * Bottom popup for picking a picture: "拍照" (R.id.button3), "从相册选择" (R.id.button2) and "取消".
 * The first two clicks go to the given listener; cancel just dismisses. It wraps a PopupWindow and
 * shows only showAtLocation(View, ...): PopupWindow's IBinder overload makes the screens' call with
 * the generic findViewById ambiguous.
 */
public class SelectPicPopupWindow {

    private final PopupWindow popupWindow;

    /** 第二个参数不使用，调用方都传 null */
    public SelectPicPopupWindow(Activity context, String title, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.uc_select_pic_popup, null);
        menuView.findViewById(R.id.button3).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.button2).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.uc_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 透明背景，点外面可以关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
