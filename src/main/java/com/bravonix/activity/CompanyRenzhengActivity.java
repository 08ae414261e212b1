/*
 * Shows and edits a merchant's company profile. onCreate binds the views and calls loadData, which
 * GETs searchCompany, keeps the reply in companyData and fills the form through bindData. Taps
 * arrive in onViewClicked: the location and car-type buttons open child screens whose results come
 * back through onActivityResult. The four image rows open a popup that leads to camera or gallery,
 * then crop, then submitImage, and submit posts the text fields and stored area ids to
 * updateCompany. companyData, the three area ids, chooseImgTag and tempFile are shared by these
 * callbacks, and a server code of 22 or 23 in any reply opens LoginActivity.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.FSO;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.uc.CustomImageView;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.uc.SelectPicPopupWindow;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myutil.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyRenzhengActivity extends ACTIVITY {

    @Bind(R.id.navigationbar)
    MyNavigationBar navigationbar;
    @Bind(R.id.company_name)
    EditText companyName;
    @Bind(R.id.company_username)
    EditText companyUsername;
    @Bind(R.id.company_location)
    EditText companyLocation;
    @Bind(R.id.company_address)
    EditText companyAddress;
    @Bind(R.id.company_cartype)
    Button companyCartype;
    @Bind(R.id.company_product)
    EditText companyProduct;
    @Bind(R.id.company_image_yyzz)
    CustomImageView companyImageYyzz;
    @Bind(R.id.company_yyzz)
    LinearLayout companyYyzz;
    @Bind(R.id.company_image_sfzzm)
    CustomImageView companyImageSfzzm;
    @Bind(R.id.company_sfzzm)
    LinearLayout companySfzzm;
    @Bind(R.id.company_image_sfzfm)
    CustomImageView companyImageSfzfm;
    @Bind(R.id.company_sfzfm)
    LinearLayout companySfzfm;
    @Bind(R.id.company_image_czz)
    CustomImageView companyImageCzz;
    @Bind(R.id.company_czz)
    LinearLayout companyCzz;
    @Bind(R.id.company_button_location)
    Button companyButtonLocation;
    @Bind(R.id.companyname)
    TextView companyname;
    @Bind(R.id.company_submit)
    Button companySubmit;


    /**
     * These ids are set by bindData from the server and replaced by a city-picker result;
     * submitData sends them as they stand and never parses them from the companyLocation text.
     */
    private String cityId, provinceId, regionId;

    /**
     * Starts as an empty object so the car-type click and submitData can read it before the first
     * load returns; opt lookups on it then give empty values instead of throwing.
     */
    private JSONObject companyData = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_renzheng);
        ButterKnife.bind(this);

        // companyname takes focus at start instead of the first EditText.
        companyname.setFocusable(true);
        companyname.setFocusableInTouchMode(true);
        companyname.requestFocus();
        companyname.requestFocusFromTouch();

        navigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on an ImageButton inside the navigation bar closes the screen;
                // other title taps do nothing.
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });

        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * isBind false refreshes companyData, for example its carList, without calling bindData, so
     * text the user has typed but not saved is not overwritten.
     */
    private void loadData(Boolean isBind) {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/searchCompany", null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    companyData = response.optJSONObject("data");
                    if (isBind)
                        bindData(companyData);
                } else {
                    // Codes 22 and 23 open LoginActivity on top of this screen without finishing
                    // it; any other code shows the server's msg.
                    if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        DIALOG.toast(response.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    private void bindData(JSONObject data) {

        // Missing keys become empty text, because optString does not return null.
        companyName.setText(data.optString("comName"));
        companyUsername.setText(data.optString("contactName"));
        companyAddress.setText(data.optString("addressDetail"));
        companyLocation.setText(data.optString("pcrName"));
        companyProduct.setText(data.optString("goods"));
        cityId = data.optString("cityId");
        provinceId = data.optString("provinceId");
        regionId = data.optString("regionId");


        // The four image keys map to the slots that tags 1 to 4 refer to in submitImage:
        // busLicense to Yyzz, idcardJust to Sfzzm, idcardBack to Sfzfm and photo to Czz.
        GlideImgManager.loadImage(this, data.optString("busLicense"), R.mipmap.ziliao_tjk, R.mipmap.ziliao_tjk, companyImageYyzz);
        GlideImgManager.loadImage(this, data.optString("idcardJust"), R.mipmap.ziliao_tjk, R.mipmap.ziliao_tjk, companyImageSfzzm);
        GlideImgManager.loadImage(this, data.optString("idcardBack"), R.mipmap.ziliao_tjk, R.mipmap.ziliao_tjk, companyImageSfzfm);

        GlideImgManager.loadImage(this, data.optString("photo"), R.mipmap.ziliao_tjk, R.mipmap.ziliao_tjk, companyImageCzz);
    }


    @OnClick({R.id.company_button_location, R.id.company_cartype, R.id.company_yyzz, R.id.company_sfzzm, R.id.company_sfzfm, R.id.company_czz, R.id.company_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_button_location:
                // onActivityResult treats a resultCode of 1 as the city choice and reads province,
                // city and region from resultData.
                startActivityForResult(new Intent(this, CityListActivity.class), 1);
                break;
            case R.id.company_cartype:
                JSONArray mycartypes = companyData.optJSONArray("carList");
                // A missing carList is replaced by an empty array, so the extra is always valid
                // JSON array text.
                if (mycartypes == null) mycartypes = new JSONArray();
                // onActivityResult handles a resultCode of 2 from this screen by reloading
                // companyData without rebinding the form.
                startActivityForResult(new Intent(CompanyRenzhengActivity.this, CarTypeListActivity.class).putExtra("myCarTypes", mycartypes.toString()), 2);
                break;
            case R.id.company_yyzz:
                // The number passed here is the image slot, from 1 to 4, that a later upload
                // fills.
                showMenuWindow(1);
                break;
            case R.id.company_sfzzm:
                showMenuWindow(2);
                break;
            case R.id.company_sfzfm:
                showMenuWindow(3);
                break;
            case R.id.company_czz:
                showMenuWindow(4);
                break;

            case R.id.company_submit:
                submitData();
                break;
        }
    }

    /**
     * The tag must be stored before the popup appears, because the camera or gallery result and
     * the upload come back in separate callbacks that read chooseImgTag.
     */
    private void showMenuWindow(int tag) {
        chooseImgTag = tag;
        menuWindow = new SelectPicPopupWindow(this, null, itemsOnClick);
        menuWindow.showAtLocation(findViewById(R.id.myself), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the current field texts, the area ids from the last load or city pick, and comId from
     * companyData; on code 1 it shows a toast and closes the screen.
     */
    private void submitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("addressDetail", companyAddress.getText().toString());
        params.put("cityId", cityId);
        params.put("comId", companyData.optString("comId"));
        params.put("comName", companyName.getText().toString());
        params.put("contactName", companyUsername.getText().toString());
        params.put("goods", companyProduct.getText().toString());
        params.put("pcrName", companyLocation.getText().toString());
        params.put("provinceId", provinceId);
        params.put("regionId", regionId);

        MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/updateCompany", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    DIALOG.toast("修改成功");
                    finish();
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
                DIALOG.toast(error_msg);
            }
        });
    }

    /* 临时图片名称 */
    private static final String PHOTO_FILE_NAME = "temp_photo.png";
    private File tempFile;

    private SelectPicPopupWindow menuWindow;
    // 自定义的弹出框类

    private int chooseImgTag;

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first on every tap; ids other than the two picker buttons only
        // dismiss it.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.button3: // 拍照
                    zhaoxiang();
                    break;
                case R.id.button2: // 从相册中选取
                    xiangce();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * resultCode 1 and 2 are checked before any request code and return early; only then does
     * requestCode pick the next photo step: gallery or camera leads to crop, and crop leads to
     * upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            try {
                JSONObject result = new JSONObject(data.getStringExtra("resultData"));
                // For example, areaName values A, B and C produce "A省B市C", with the province, city
                // and region areaId values stored next.
                companyLocation.setText(result.optJSONObject("province").optString("areaName") + "省" + result.optJSONObject("city").optString("areaName") + "市" + result.optJSONObject("region").optString("areaName"));
                provinceId = result.optJSONObject("province").optString("areaId");
                cityId = result.optJSONObject("city").optString("areaId");
                regionId = result.optJSONObject("region").optString("areaId");
            } catch (Exception e) {
            }
            // If resultData is missing or cannot be read, the exception is caught and the location
            // text and ids stay as they were.
            return;
        }

        if (resultCode == 2) {
            loadData(false);
            return;
        }

        // The gallery branch does not check resultCode; a cancelled pick is skipped only because
        // data is null.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            Log.e("msg", "PHOTO_REQUEST_GALLERY");
            // 从相册返回的数据
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                Log.e("图片路径？？", data.getData() + "");
                crop(uri);
            }

        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
            Log.e("msg", "PHOTO_REQUEST_CAREMA");
            // 从相机返回的数据
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                crop(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // 从剪切图片返回的数据
            Log.e("剪切", "修剪");
            // With return-data set in crop, the cropped bitmap arrives in the "data" extra; it is
            // saved under PHOTO_FILE_NAME, replacing tempFile, and then uploaded.
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                tempFile = FSO.saveImage(bitmap, PHOTO_FILE_NAME);
                submitImage(tempFile, bitmap);
            }
        }
    }

    /**
     * Uploads one multipart file under the key "file", with type telling the server which of the
     * four image slots it replaces.
     */
    private void submitImage(File file, final Bitmap bitmap) {
        Map<String, File> files = new HashMap<>();
        files.put("file", file);
        Map<String, String> params = new HashMap<>();

        // The type is read when the upload is sent, and the success handler shows the bitmap in
        // that same slot, even if another picker was opened in between.
        final int imgTag = chooseImgTag;
        params.put("type", imgTag + "");


        MyOkHttp.get().upload(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/updateCompanyImg", params, files, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    ToastUtils.showShort(CompanyRenzhengActivity.this, "修改成功");

                    // The bitmap is shown locally only after the server accepts it; a tag outside
                    // 1 to 4 changes no view.
                    switch (imgTag) {
                        case 1:
                            companyImageYyzz.setImageBitmap(bitmap);
                            break;
                        case 2:
                            companyImageSfzzm.setImageBitmap(bitmap);
                            break;
                        case 3:
                            companyImageSfzfm.setImageBitmap(bitmap);
                            break;
                        case 4:
                            companyImageCzz.setImageBitmap(bitmap);
                            break;
                    }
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
                DIALOG.toast(error_msg);
            }
        });
    }

    /**
     * These request codes let onActivityResult tell the crop, gallery and camera steps apart.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照

    /*
     * 从相机获取
     */
    private void zhaoxiang() {
        Log.e("msg", "选择1");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断存储卡是否可用，存储照片文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("msg", "有内存卡");
            // The photo always goes to the same file name at the external storage root, so each
            // capture overwrites the previous one.
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);

            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Runs only when external storage is mounted; otherwise a toast is shown and no camera
            // is started.
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        } else {
            Toast.makeText(this, "未找到存储卡，无法存储照片！",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * 从相册获取
     */
    private void xiangce() {

        // ACTION_PICK with an image type lets the user choose an existing picture; its Uri comes
        // back in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        Log.e("msg", "选择0");
    }

    /*
     * 剪切图片
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Log.e("tempFile：", tempFile + "");
        // Asks for a square crop scaled to 100 by 100 pixels in PNG, so a 4000 by 3000 photo
        // returns as a 100 by 100 bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // return-data makes the cropper put the bitmap in the result intent rather than a file;
        // onActivityResult relies on this.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
