/*
 * A title bar view that inflates its children into itself, then reads the titleText and rightText
 * attributes. The back and right buttons share one forwarding listener, which calls whatever
 * listener is set at click time. Callers tell the buttons apart by the view they receive.
 */
package com.bravonix.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravonix.R;

/**
 * Title bar: a back ImageButton on the left, a centred title and an optional right Button (shown
 * only when rightText is set). Taps on either button go to the title click listener with the
 * tapped child as the view.
 */
public class MyNavigationBar extends RelativeLayout {
    private ImageButton backBtn;
    private TextView titleView;
    private Button rightBtn;
    /**
     * Can be set or replaced after construction; null means taps do nothing.
     */
    private OnClickListener titleClickListener;

    public MyNavigationBar(Context context) {
        this(context, null);
    }

    public MyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached directly to this layout, so the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.uc_navigation_bar, this);
        // 布局里没有指定背景时用默认的标题栏颜色
        if (getBackground() == null) {
            setBackgroundColor(0xff2b8be6);
        }
        backBtn = (ImageButton) findViewById(R.id.uc_nav_back);
        titleView = (TextView) findViewById(R.id.uc_nav_title);
        rightBtn = (Button) findViewById(R.id.uc_nav_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNavigationBar);
        // getString returns null when the attribute is absent, which leaves the title empty.
        titleView.setText(a.getString(R.styleable.MyNavigationBar_titleText));
        String rightText = a.getString(R.styleable.MyNavigationBar_rightText);
        // Recycled only after both attributes are read; the TypedArray must not be used
        // afterwards.
        a.recycle();
        // With no rightText, the button keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
            rightBtn.setVisibility(View.VISIBLE);
        }

        // Reads titleClickListener when clicked, not when this listener is created, so
        // setTitleClickListener works at any time.
        OnClickListener forward = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
            }
        };
        backBtn.setOnClickListener(forward);
        rightBtn.setOnClickListener(forward);
    }

    /** 点击返回按钮或右侧按钮时回调，参数是被点击的那个按钮 */
    public void setTitleClickListener(OnClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * Lets callers change the right button's text, visibility or other settings after inflation.
     */
    public Button getTitleBarRightBtn() {
        return rightBtn;
    }
}
