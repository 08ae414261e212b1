/*
 * Shows one information record passed in as a JSON string. It fills a title, indented content, an
 * image, a phone number and a date from it, and dials that number when the phone button is tapped.
 */
package com.bravonix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.APP;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.uc.MyNavigationBar;

import org.json.JSONObject;

/**
 * 信息详情
 */
public class NewsDetailActivity extends ACTIVITY{


    @Bind(R.id.navigationbar)
    MyNavigationBar navigationbar;
    @Bind(R.id.newsdetail_title)
    TextView newsdetailTitle;
    @Bind(R.id.newsdetail_content)
    TextView newsdetailContent;
    @Bind(R.id.newsdetail_image)
    ImageView newsdetailImage;
    @Bind(R.id.newsdetail_phone)
    Button newsdetailPhone;
    @Bind(R.id.newsdetail_date)
    TextView newsdetailDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        // Only the back ImageButton is handled, so taps on other parts of the bar do nothing here.
        navigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof ImageButton){
                    finish();
                }
            }
        });

        try {

            // The "data" extra must hold a JSON object string. If reading or parsing throws, the
            // empty catch swallows it and the views keep their layout defaults. Any fields set
            // before the failure stay filled.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            newsdetailTitle.setText(data.optString("title"));
            // Two wide spaces are prepended to indent the first line of the content.
            newsdetailContent.setText("　　"+data.optString("content"));
            GlideImgManager.loadImage(this,data.optString("img"),newsdetailImage);
            newsdetailPhone.setText(data.optString("mobile"));
            newsdetailDate.setText(data.optString("addTime"));
        }catch (Exception e){}
    }

    @OnClick(R.id.newsdetail_phone)
    public void onViewClicked() {

        // Dials whatever the button shows, which is the record's mobile field set in onCreate.
        APP.callPhone(newsdetailPhone.getText().toString());
    }
}
