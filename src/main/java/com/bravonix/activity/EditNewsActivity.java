/*
 * Lets the user write a news item with a title, content, phone number and one picture, then upload
 * it as multipart form data, either as a new item or as an update to one passed in through the
 * intent. The intent's "type" extra picks the mode: 1 fills the form from the "newsData" JSON and
 * later submits to the update endpoint. The picture comes from the camera or the gallery and then
 * goes through the system crop activity. The returned bitmap is shown on the image button and
 * saved to tempFile. Submit checks title, content and phone in that order before any request, and
 * a reply code of 1 sets result 1 and closes the screen.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.APP;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.FSO;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.onekit.String_;
import com.bravonix.onekit.Validator;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.uc.SelectPicPopupWindow;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myutil.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 信息管理 添加新闻
 */
public class EditNewsActivity extends ACTIVITY {


    /**
     * Used both as the camera output file name on external storage and as the name passed to
     * FSO.saveImage for the cropped bitmap.
     */
    private final static String PHOTO_FILE_NAME = "temp_photo.png";
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;//拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;//从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;//结果
    @Bind(R.id.editnews_title)
    EditText editnewsTitle;
    @Bind(R.id.editnews_content)
    EditText editnewsContent;
    @Bind(R.id.editnews_phone)
    EditText editnewsPhone;
    @Bind(R.id.editnews_submit)
    Button editnewsSubmit;
    @Bind(R.id.news_addIMG)
    ImageButton newsAddIMG;
    @Bind(R.id.editnews_navigationbar)
    MyNavigationBar editnewsNavigationbar;

    /**
     * Read from the intent in onCreate. onCreate loads newsData only for 1, while onViewClicked
     * sends 0 to addNews and any other value to editNews.
     */
    private int type;//0 添加数据  1编辑数据

    /**
     * Parsed from the "newsData" extra in edit mode, and editNews reads its "inId" to name the
     * record being updated.
     */
    private JSONObject newsData;


    /**
     * Recreated on each tap of the image button, and itemsOnClick dismisses it before starting the
     * camera or gallery.
     */
    private SelectPicPopupWindow menuWindow; //自定义的头像编辑弹出框
    /**
     * addNews needs this to be non-null. It is set after a crop returns.
     */
    private File tempFile;//我们选中的图片
    /**
     * Set in zhaoxiang before the camera starts, then read back in onActivityResult to crop the
     * same photo.
     */
    private File cameraFile;//拍照的原始数据，用于裁剪


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news);
        ButterKnife.bind(this);


        // Only a click coming from an ImageButton in the bar closes the screen; other title clicks
        // do nothing.
        editnewsNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });

        // Any exception while reading the extras or parsing the JSON is caught and dropped, which
        // leaves the form empty and newsData null.
        try {
            type=getIntent().getIntExtra("type",0);
            if (type==1)
            {
                // Example: an extra of {"title":"A","img":"..."} fills the title field with A and
                // loads the picture into the image button.
                newsData=new JSONObject(getIntent().getStringExtra("newsData"));
                bindData(newsData);
            }

        } catch (Exception e) {
        }
    }
    /**
     * optString returns an empty string for a missing key, so absent fields show as empty text
     * instead of throwing.
     */
    private void bindData(JSONObject data)
    {
        editnewsTitle.setText(data.optString("title"));
        editnewsContent.setText(data.optString("content"));
        editnewsPhone.setText(data.optString("mobile"));

        // The loaded picture matters later: editNews reads it back from this button when no new
        // picture has been cropped.
        GlideImgManager.loadImage(EditNewsActivity.this,data.optString("img"),newsAddIMG);

    }


    /**添加新闻
     *
     */
    private void addNews() {
        //如果未选中图片提示添加图片

        if (tempFile == null) {
             // Without a cropped picture no request is sent.
             ToastUtils.showShort(EditNewsActivity.this,"请选择图片");
        } else {
            // Form values go as text parts; onViewClicked has already checked title, content and
            // phone.
            Map<String, String> params = new HashMap<String, String>();
            params.put("title",editnewsTitle.getText().toString());
            params.put("content",editnewsContent.getText().toString());
            params.put("mobile",editnewsPhone.getText().toString());

            Map<String, File> image=new HashMap<>();

            image.put("img",tempFile);

            // Uploads the text parts and the file under part name "img" to the add endpoint, and
            // the handler acts only on the reply's code field.
            MyOkHttp.get().upload(EditNewsActivity.this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Information/add",params, image, new JsonResponseHandler()  {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // Code 1 returns result code 1 to the starting activity and then closes this
                    // screen.
                    if (response.optInt("code")==1){
                        ToastUtils.showShort(EditNewsActivity.this,"发布成功");
                        EditNewsActivity.this.setResult(1,new Intent());
                        EditNewsActivity.this.finish();
                    }else if (response.optInt("code")==22 || response.optInt("code")==23) {
                        // Reply codes 22 and 23 open LoginActivity without finishing this screen,
                        // so the form is still filled when the user comes back.
                        startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        // Any other code shows the server's msg text.
                        DIALOG.toast(response.optString("msg"));
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // Network or HTTP failures show the handler's error message and leave the form
                    // as it is.
                    DIALOG.toast(error_msg);
                }
            });
        }
    }

    /**
     * 编辑新闻
     */
    private void editNews() {
        // Hides the keyboard before sending, which addNews does not do.
        APP.closeKeyboard(EditNewsActivity.this);

        Map<String, String> params = new HashMap<String, String>();
        // inId from the loaded item tells the update endpoint which record to change.
        params.put("inId",newsData.optString("inId"));
        params.put("title",editnewsTitle.getText().toString());
        params.put("content",editnewsContent.getText().toString());
        params.put("mobile",editnewsPhone.getText().toString());

        Map<String, File> image=new HashMap<>();
        // A newly cropped picture replaces the old one.
        if (tempFile!=null){
            image.put("img",tempFile);
        }else{
            // With no new picture, the image now shown on the button is taken from the view's
            // drawing cache and saved as a file, so both branches put an img part in the request.
            newsAddIMG.setDrawingCacheEnabled(true);
            Bitmap bitmap=newsAddIMG.getDrawingCache();
            image.put("img",FSO.saveImage(bitmap,"newsImg"));
            // The bitmap is saved before this call because turning the cache off destroys the
            // cached bitmap.
            newsAddIMG.setDrawingCacheEnabled(false);

        }

        // Same multipart upload as addNews but to the update endpoint, with the same handling of
        // reply codes.
        MyOkHttp.get().upload(EditNewsActivity.this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Information/update",params, image, new JsonResponseHandler()  {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.optInt("code")==1){
                     ToastUtils.showShort(EditNewsActivity.this,"修改成功");
                    EditNewsActivity.this.setResult(1, new Intent());
                    finish();
                }else if (response.optInt("code")==22 || response.optInt("code")==23) {
                    startActivity(new Intent(context, LoginActivity.class));
                }else {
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
     * Both bound buttons route here, and the switch picks the action by view id.
     */
    @OnClick({R.id.news_addIMG, R.id.editnews_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the camera or gallery chooser at the bottom centre of the screen, anchored to
            // the R.id.myself view.
            case R.id.news_addIMG:

                //实例化PopupWindow
                menuWindow = new SelectPicPopupWindow(this, null, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(findViewById(R.id.myself), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.editnews_submit:
                // Checks run in order and stop at the first failure, so one toast shows per tap;
                // an empty title with a bad phone number reports only the title.
                if (String_.isEmpty(editnewsTitle.getText().toString())) {
                    ToastUtils.showShort(EditNewsActivity.this,"请填写标题");
                } else if (String_.isEmpty(editnewsContent.getText().toString())) {
                    ToastUtils.showShort(EditNewsActivity.this,"请填写内容");
                } else if (!Validator.isMobile(editnewsPhone.getText().toString())) {
                    ToastUtils.showShort(EditNewsActivity.this,"请输入正确的手机号码");
                } else {
                    // Type 0 creates a new item and any other value updates one.
                    if (type == 0) {
                        addNews();
                    } else {
                        editNews();
                    }
                }

                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup closes before any choice is acted on, and clicks on other items only close it.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.button3://拍照
                    zhaoxiang();
                    break;
                case R.id.button2://相册选择图片
                    xiangce();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 拍照
     */
    private void zhaoxiang() {
        Log.e("msg", "选择1");
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("msg", "有内存卡");
            // cameraFile is set before the camera starts so the camera result can crop the same
            // path. EXTRA_OUTPUT makes the camera write the full image there.
            cameraFile = new File(Environment.getExternalStorageDirectory(),
                    PHOTO_FILE_NAME);//通过路径创建保存文件
            Uri imageUri = Uri.fromFile(cameraFile);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
            // The photo comes back in onActivityResult under PHOTO_REQUEST_CAREMA.
            startActivityForResult(intent1, PHOTO_REQUEST_CAREMA);//启动相机程序
        }else{
            // Without mounted external storage the camera is not started.
            Toast.makeText(EditNewsActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 相册选择
     */
    private void xiangce() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        Log.e("msg", "选择0");
    }

    /**
     * 处理返回值
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("msg", "jin");
        // The gallery result is handled whatever the resultCode; a null result intent skips the
        // crop.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            Log.e("msg", "PHOTO_REQUEST_GALLERY");
            Uri uri;
            if (data != null) {
                uri = data.getData();
                Log.e("图片路径？？", "" + data.getData());
                crop(uri);
            }

        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
            // 当选择拍照时调用
            Log.e("msg", "PHOTO_REQUEST_CAREMA");
            // Storage is checked again because cameraFile lives on external storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                crop(Uri.fromFile(cameraFile));
            }else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {

            // 调用剪切返回
            Log.e("剪切", "修剪");
            // The crop activity returns the bitmap itself in the "data" extra because crop sets
            // return-data to true.
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                newsAddIMG.setImageBitmap(bitmap);
                // tempFile is set only here, so a picture that is picked but never cropped is not
                // uploaded by addNews.
                tempFile=FSO.saveImage(bitmap,PHOTO_FILE_NAME);
            }
        }
    }

    /**
     * 裁剪图片的行为
     */
    private void crop(Uri uri) {
        Log.e("tempFile：", "" + tempFile);

        // 图片剪切的行为，启动另一个程序（action = com.android.camera.action.CROP）
        Intent intent2 = new Intent("com.android.camera.action.CROP");
        // Camera and gallery results both pass through here, and the crop result comes back as
        // PHOTO_REQUEST_CUT.
        intent2.setDataAndType(uri, "image/*");
        intent2.putExtra("crop", "true");
        // An aspect ratio of 1:1 and an output of 360 by 360 give a square 360x360 PNG.
        intent2.putExtra("aspectX", 1);// 裁剪框比例
        intent2.putExtra("aspectY", 1);
        intent2.putExtra("outputX", 360);// 输出图片大小
        intent2.putExtra("outputY", 360);
        intent2.putExtra("outputFormat", "PNG");
        intent2.putExtra("noFaceDetection", true);
        // return-data puts the cropped bitmap in the result intent, and onActivityResult reads it
        // from there.
        intent2.putExtra("return-data", true);

        startActivityForResult(intent2, PHOTO_REQUEST_CUT);

    }
}
