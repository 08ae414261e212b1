/*
 * Shows and edits a merchant's shop profile: it loads the record from the server, fills the form,
 * lets the user pick car types and a location in child screens, then posts the edited fields back.
 * companyData holds the last loaded record, and its carList is handed to the car-type screen.
 * provinceId, cityId and regionId come from the loaded record or from the location screen, and
 * submitData sends them unchanged. Results from child screens come back through onActivityResult,
 * keyed by result code: a location result updates the form, while a car-type result reloads data
 * without refilling the form.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.onekit.String_;
import com.bravonix.onekit.Validator;
import com.bravonix.uc.CustomImageView;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyInfoActivity extends ACTIVITY {

    @Bind(R.id.navigationbar)
    MyNavigationBar navigationbar;
    @Bind(R.id.companyname)
    TextView companyname;
    @Bind(R.id.companyinfo_name)
    EditText companyinfoName;
    @Bind(R.id.companyinfo_cartype)
    Button companyinfoCartype;
    @Bind(R.id.companyinfo_username)
    EditText companyinfoUsername;
    @Bind(R.id.companyinfo_userphone)
    EditText companyinfoUserphone;
    @Bind(R.id.companyinfo_location)
    EditText companyinfoLocation;
    @Bind(R.id.companyinfo_button_location)
    Button companyinfoButtonLocation;
    @Bind(R.id.companyinfo_address)
    EditText companyinfoAddress;
    @Bind(R.id.companyinfo_sellerphone)
    EditText companyinfoSellerPhone;
    @Bind(R.id.companyinfo_image_one)
    CustomImageView companyinfoImageOne;
    @Bind(R.id.companyinfo_one)
    LinearLayout companyinfoOne;
    @Bind(R.id.companyinfo_image_two)
    CustomImageView companyinfoImageTwo;
    @Bind(R.id.companyinfo_two)
    LinearLayout companyinfoTwo;
    @Bind(R.id.companyinfo_image_three)
    CustomImageView companyinfoImageThree;
    @Bind(R.id.companyinfo_three)
    LinearLayout companyinfoThree;
    @Bind(R.id.companyinfo_image_four)
    CustomImageView companyinfoImageFour;
    @Bind(R.id.companyinfo_four)
    LinearLayout companyinfoFour;
    @Bind(R.id.companyinfo_submit)
    Button companyinfoSubmit;

    /**
     * These start null and stay null until a load succeeds or a location is picked; submitData
     * then posts them as they are.
     */
    private String provinceId, cityId, regionId;

    /**
     * Starts as an empty object, so a car-type click before the first load passes an empty list
     * instead of reading a null record.
     */
    private JSONObject companyData = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);

        // Giving the title text focus keeps the first EditText from taking initial focus when the
        // screen opens.
        companyname.setFocusable(true);
        companyname.setFocusableInTouchMode(true);
        companyname.requestFocus();
        companyname.requestFocusFromTouch();

        // The bar reports all title taps here; only the ImageButton, its back button, closes the
        // screen.
        navigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });
        loadData(true);
    }

    /**
     * isBind chooses whether the fetched record is also written into the form. A reload after the
     * car-type screen uses false, so unsaved edits in the fields survive and only companyData is
     * refreshed. Code 1 means success, 22 or 23 opens the login screen, any other code shows the
     * server's msg, and a network failure is ignored.
     */
    private void loadData(final boolean isBind) {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/searchSellerInfo", null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    companyData = response.optJSONObject("data");
                    if (isBind) {
                        bindData(companyData);
                    }
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * optString turns a missing key into an empty string, so absent values show as blank fields.
     * Image URL i goes to slot i: with two URLs in showImg, slots one and two become visible and
     * load images, and slots three and four are left as they were.
     */
    private void bindData(JSONObject data) {
        companyinfoName.setText(data.optString("shopName"));
        companyinfoUsername.setText(data.optString("contactPeople"));
        companyinfoUserphone.setText(data.optString("contactMobile"));
        companyinfoAddress.setText(data.optString("addressDetail"));
        companyinfoLocation.setText(data.optString("pcrName"));
        companyinfoSellerPhone.setText(data.optString("shopMobile"));
        cityId = data.optString("cityId");
        provinceId = data.optString("provinceId");
        regionId = data.optString("regionId");
        List<CustomImageView> images = new ArrayList<>();
        images.add(companyinfoImageOne);
        images.add(companyinfoImageTwo);
        images.add(companyinfoImageThree);
        images.add(companyinfoImageFour);
        JSONArray imageUrls = data.optJSONArray("showImg");
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length(); ++i) {
                String url = imageUrls.optString(i);
                CustomImageView imageView = images.get(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImgManager.loadImage(this, url, imageView);
            }
        }
    }

    /**
     * Request codes are 1 for the location screen and 2 for the car-type screen, but
     * onActivityResult branches on the result code that the child returns.
     */
    @OnClick({R.id.companyinfo_cartype, R.id.companyinfo_button_location, R.id.companyinfo_one, R.id.companyinfo_two, R.id.companyinfo_three, R.id.companyinfo_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.companyinfo_cartype:
                //选择车类型
                JSONArray mycartypes = companyData.optJSONArray("carList");
                // With no carList the extra becomes "[]", so the child always gets a JSON array
                // string.
                if (mycartypes == null) {
                    mycartypes = new JSONArray();
                }
                startActivityForResult(new Intent(this, CarTypeListActivity.class).putExtra("myCarTypes", mycartypes.toString()), 2);
                break;
            case R.id.companyinfo_button_location:
                startActivityForResult(new Intent(this, CityListActivity.class), 1);
                break;
            case R.id.companyinfo_one:
                break;
            case R.id.companyinfo_two:
                break;
            case R.id.companyinfo_three:
                break;
            case R.id.companyinfo_submit:
                submitData();
                break;
        }
    }

    /**
     * The phone check applies only when the field is non-empty: an empty contact mobile is sent,
     * while a non-empty one that Validator rejects stops the submit with a toast. The remaining
     * fields are sent as typed, together with the three stored area ids. On code 1 the screen
     * shows a toast and closes; codes 22 or 23 open login as in loadData.
     */
    private void submitData() {
        if (!String_.isEmpty(companyinfoUserphone.getText().toString()) && !Validator.isMobile(companyinfoUserphone.getText().toString())) {
            DIALOG.toast("请输入正确的手机号码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("addressDetail", companyinfoAddress.getText().toString());
        params.put("cityId", cityId);
        params.put("provinceId", provinceId);
        params.put("regionId", regionId);
        params.put("contactMobile", companyinfoUserphone.getText().toString());
        params.put("shopMobile", companyinfoSellerPhone.getText().toString());
        params.put("contactPeople", companyinfoUsername.getText().toString());
        params.put("shopName", companyinfoName.getText().toString());
        params.put("pcrName", companyinfoLocation.getText().toString());
        MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/updateSeller", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    DIALOG.toast("修改成功");
                    finish();
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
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


    /**
     * Result code 1 carries a resultData JSON string with province, city and region objects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            try {
                JSONObject result = new JSONObject(data.getStringExtra("resultData"));
                // The label joins the three area names with the province and city suffixes: names
                // A, B and C give "A省B市C". The whole string is built before setText, so a missing
                // object throws before anything changes.
                companyinfoLocation.setText(result.optJSONObject("province").optString("areaName") + "省" +
                        result.optJSONObject("city").optString("areaName") + "市" +
                        result.optJSONObject("region").optString("areaName"));
                // Each id is taken from the same object that supplied its name, keeping the label
                // and the ids that submitData posts in step.
                provinceId = result.optJSONObject("province").optString("areaId");
                cityId = result.optJSONObject("city").optString("areaId");
                regionId = result.optJSONObject("region").optString("areaId");
            } catch (Exception e) {
            }
        }
        // Result code 2 means the car types changed on the server, so the record is fetched again
        // to keep carList current for the next picker launch while the form's edits are left
        // untouched.
        if (resultCode == 2) {
            loadData(false);
        }
    }

}
