/*
 * A product row in an order detail, built from a layout and filled from one JSON goods object by
 * BindData. It shows the goods' image, name, price and quantity. The comment button reports the
 * bound object through the stored callback. BindData has to run before any click, since the
 * listener reads the callback and data fields it sets.
 */
package com.bravonix.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonix.R;
import com.bravonix.onekit.CALLBACK;
import com.bravonix.onekit.GlideImgManager;

import org.json.JSONObject;

public class OrderRowItemView extends LinearLayout{
    private JSONObject data;
    private ImageView imageView;
    private TextView goodsTitle;
    private TextView price;
    private TextView count;
    private Button commentBT;
    private Context context;
    /**
     * Set by BindData and read at click time, so a click reports the most recently bound item.
     */
    private CALLBACK callback;

    public OrderRowItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the inflated layout is attached as its children.
        inflater.inflate(R.layout.uc_orderdetail_item, this);
        this.context = context;
        imageView = (ImageView) findViewById(R.id.orderdetail_item_image);
        goodsTitle = (TextView) findViewById(R.id.orderdetail_item_goodsname);
        count = (TextView) findViewById(R.id.orderdetail_item_count);
        price = (TextView) findViewById(R.id.orderdetail_item_price);
        commentBT = (Button) findViewById(R.id.orderdetail_item_button);
        this.commentBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is always false here.
                callback.run(false, data);
            }
        });
    }

    public OrderRowItemView(Context context, @Nullable AttributeSet attrs) {
        // Only the one-argument constructor inflates the row and finds its child views. This one
        // does neither, so BindData needs a view made by the other constructor.
        super(context, attrs);
    }
    public void BindData(int type, JSONObject _data, CALLBACK _callback){
        this.callback = _callback;
        this.data = _data;
        GlideImgManager.loadImage(context, _data.optString("fmImg"), this.imageView);
        this.goodsTitle.setText(_data.optString("goodsName"));
        // Example: prePrice "25" shows "￥25", and num "3" then shows "x3".
        this.price.setText("￥"+_data.optString("prePrice"));
        this.count.setText("x"+_data.optString("num"));
        // INVISIBLE hides the button but keeps its space in the row, unlike GONE.
        this.commentBT.setVisibility(View.INVISIBLE);
    }
}
