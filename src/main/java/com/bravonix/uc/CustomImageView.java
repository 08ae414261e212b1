/*
 * An image view that can keep a height-to-width ratio, read from the "ratio" XML attribute or set
 * in code. When exactly one side gets an exact measure spec and a ratio is set, onMeasure derives
 * the other side and passes an exact spec for it on to the normal measurement.
 */
package com.bravonix.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bravonix.R;

public class CustomImageView extends AppCompatImageView {
    /**
     * Read as height divided by width: with 0.75 and a width of 400, the height becomes 300.
     */
    private float ratio;// 宽高比例
    public CustomImageView(Context context) {
        // Passing null attrs still runs the attribute read, so ratio starts at 0.
        this(context, null);
    }
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomImageView);
        // The default 0 means no ratio, so the incoming specs pass through unchanged.
        ratio = typedArray.getFloat(R.styleable.CustomImageView_ratio,0);
        typedArray.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽高值
        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        //当宽模式为精确值同时高不是精确值并且有设置高宽比例时
        if (widthSpecMode== MeasureSpec.EXACTLY&&heightSpecMode!=MeasureSpec.EXACTLY&&ratio!=0) {
            //根据高宽比例算出高度
            heightSpecSize =(int)(widthSpecSize*ratio+0.5f);
            //设置一个精确值的宽高值
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        }else if (widthSpecMode!=MeasureSpec.EXACTLY&&heightSpecMode==MeasureSpec.EXACTLY&&ratio!=0){
            //根据宽高比例算出宽度
            widthSpecSize =(int)(heightSpecSize/ratio+0.5f);
            //设置一个精确值的宽高值
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
        }
        //按调整后的测量规格测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * This doesn't call requestLayout itself, so the new ratio applies at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio=ratio;
    }

}
