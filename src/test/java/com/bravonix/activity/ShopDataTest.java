/*
 * Tests the two shop profile screens, company certification and shop info, and the pickers they
 * launch: area, car type and image selection with cropping. home() opens an entry from one shared
 * MainActivity and waits until a chosen field has text. start() saves the launching intent in req
 * before next() consumes it. back() then passes the child's result code and intent to the parent
 * through receiveResult. The assertions read what the app saved from the fake server state via
 * stored().
 */
package com.bravonix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopDataTest extends AppTest {

    /**
     * Created by home() on its first call in a test; the token test assigns it directly.
     */
    private MainActivity main;
    /**
     * Each start() overwrites this, so back() must follow the start() of the same child before any
     * other start.
     */
    private Intent req;

    private <T extends Activity> T start(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        // peek leaves the intent queued so next() can still take it.
        req = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    // 从首页入口打开，等资料载入
    private <T extends Activity> T home(int entry, Class<T> type, int field) throws Exception {
        if (main == null) {
            signIn();
            main = open(MainActivity.class);
        }
        T shop = start(main, entry, type);
        // An empty field means the profile has not loaded yet.
        waitFor(() -> !text(shop, field).isEmpty());
        return shop;
    }

    private void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private JSONObject stored(String key) throws Exception {
        return server.state().getJSONObject(key);
    }

    @Test
    public void certificationShowsAndSavesTheRecord() throws Exception {
        CompanyRenzhengActivity r = home(R.id.home_renzheng, CompanyRenzhengActivity.class, R.id.company_name);
        assertEquals("广州鑫源汽配有限公司", text(r, R.id.company_name));
        assertEquals("王建国", text(r, R.id.company_username));
        assertEquals("广东省广州市天河区", text(r, R.id.company_location));
        set(r, R.id.company_name, "广州新源");
        set(r, R.id.company_product, "轮胎");
        r.findViewById(R.id.company_submit).performClick();
        waitFor(r::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("轮胎", stored("company").getString("goods"));
        r = home(R.id.home_renzheng, CompanyRenzhengActivity.class, R.id.company_name);
        assertEquals("广州新源", text(r, R.id.company_name));
        assertEquals("轮胎", text(r, R.id.company_product));
    }

    private String names(ListView l) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Joins each row's name with a trailing comma, e.g. "广东,浙江,江苏,", the same form as the
            // lists passed to area().
            s.append(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.address_name)).getText()).append(',');
        }
        return s.toString();
    }

    // 每级先等列表成为 lists[k]，再点其中的 lists[k+1]；省一级先点第一个，市列表未到时改点要的那个
    private void area(Activity shop, int button, String... lists) throws Exception {
        CityListActivity city = start(shop, button, CityListActivity.class);
        ListView l = city.findViewById(R.id.region_listView);
        // lists alternates an expected list and the choice to make in it, so k moves by 2 per
        // level.
        for (int k = 0; k < lists.length; k += 2) {
            String want = lists[k];
            waitFor(() -> names(l).equals(want));
            synchronized (server) {
                if (k == 0) {
                    l.performItemClick(null, 0, 0);
                }
                // split drops the trailing empty string, so "广州,深圳," gives [广州, 深圳] and choosing
                // "深圳" clicks position 1.
                l.performItemClick(null, Arrays.asList(want.split(",")).indexOf(lists[k + 1]), 0);
            }
        }
        // The last-level choice must close the picker before its result is passed back.
        assertTrue(city.isFinishing());
        back(shop, city);
    }

    @Test
    public void areaPickerFillsBothShopScreens() throws Exception {
        CompanyRenzhengActivity r = home(R.id.home_renzheng, CompanyRenzhengActivity.class, R.id.company_name);
        area(r, R.id.company_button_location, "广东,浙江,江苏,", "广东", "广州,深圳,", "广州", "天河区,越秀区,", "越秀区");
        assertEquals("广东省广州市越秀区", text(r, R.id.company_location));
        r.findViewById(R.id.company_submit).performClick();
        waitFor(r::isFinishing);
        // The certification screen stores a single region id, while shop info stores province,
        // city and region ids separately.
        assertEquals("440104", stored("company").getString("regionId"));

        CompanyInfoActivity c = home(R.id.home_sellerInfo, CompanyInfoActivity.class, R.id.companyinfo_name);
        area(c, R.id.companyinfo_button_location, "广东,浙江,江苏,", "浙江", "杭州,宁波,", "宁波", "海曙区,鄞州区,", "鄞州区");
        assertEquals("浙江省宁波市鄞州区", text(c, R.id.companyinfo_location));
        c.findViewById(R.id.companyinfo_submit).performClick();
        waitFor(c::isFinishing);
        JSONObject info = stored("sellerInfo");
        // The three ids are joined with "/" so that one assertion covers all of them.
        assertEquals("33/3302/330212", info.get("provinceId") + "/" + info.get("cityId") + "/" + info.get("regionId"));
    }

    private View car(CarTypeListActivity c, int group, int i) {
        ListView l = c.findViewById(R.id.cartype_listView);
        // Each list row is a group holding a grid of cars, and the car view is built from that
        // grid's adapter.
        GridView g = l.getAdapter().getView(group, null, l).findViewById(R.id.cartype_gridview);
        return g.getAdapter().getView(i, null, g);
    }

    // 各组车型的勾选，组间以 | 分开
    private String marks(CarTypeListActivity c) {
        String s = "";
        // Assumes 3 groups, the first two with 3 cars and the last with 2; "100|100|00|" means the
        // first car of groups 0 and 1 is ticked.
        for (int group = 0; group < 3; group++) {
            for (int i = 0; i < (group < 2 ? 3 : 2); i++) {
                s += car(c, group, i).findViewById(R.id.selected_img).getVisibility() == View.VISIBLE ? "1" : "0";
            }
            s += "|";
        }
        return s;
    }

    private CarTypeListActivity cars(Activity shop, int button) throws Exception {
        CarTypeListActivity c = start(shop, button, CarTypeListActivity.class);
        waitFor(() -> ((ListView) c.findViewById(R.id.cartype_listView)).getCount() == 3);
        return c;
    }

    private void tap(CarTypeListActivity c, int group, int i, int shown) {
        View cell = car(c, group, i);
        cell.findViewById(R.id.selected_button).performClick();
        // shown is the visibility the tick image must have right after the toggle.
        assertEquals(shown, cell.findViewById(R.id.selected_img).getVisibility());
    }

    private void save(Activity shop, CarTypeListActivity c, String ids) throws Exception {
        ((MyNavigationBar) c.findViewById(R.id.addorder_navigationbar)).getTitleBarRightBtn().performClick();
        waitFor(c::isFinishing);
        // The saved ids are compared as the JSON array's text, so their order matters.
        assertEquals(ids, server.state().get("shopCarIds").toString());
        back(shop, c);
        settle();
    }

    @Test
    public void carTypePickerMarksTogglesAndSaves() throws Exception {
        CompanyRenzhengActivity r = home(R.id.home_renzheng, CompanyRenzhengActivity.class, R.id.company_name);
        CarTypeListActivity c = cars(r, R.id.company_cartype);
        assertEquals("大众朗逸", ((TextView) car(c, 0, 0).findViewById(R.id.griditem_title)).getText().toString());
        assertEquals("100|100|00|", marks(c));
        tap(c, 0, 1, View.VISIBLE);
        tap(c, 0, 0, View.INVISIBLE);
        // Ticking car 1 of group 0 turns "100" into "110"; unticking car 0 turns it into "010".
        assertEquals("010|100|00|", marks(c));
        save(r, c, "[\"4\",\"2\"]");
        // Reopening the picker must show the saved selection.
        assertEquals("010|100|00|", marks(cars(r, R.id.company_cartype)));

        CompanyInfoActivity info = home(R.id.home_sellerInfo, CompanyInfoActivity.class, R.id.companyinfo_name);
        c = cars(info, R.id.companyinfo_cartype);
        // The shop info picker starts from the selection the certification screen saved.
        assertEquals("010|100|00|", marks(c));
        tap(c, 2, 1, View.VISIBLE);
        save(info, c, "[\"2\",\"4\",\"8\"]");
    }

    // 弹出框 → 相册或拍照 → 裁剪 → 上传
    private void picture(CompanyRenzhengActivity r, int slot, boolean camera, Bitmap bitmap) {
        r.findViewById(slot).performClick();
        PopupWindow popup = shadowOf(r.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // button3 takes the camera path, button2 the gallery path.
        popup.getContentView().findViewById(camera ? R.id.button3 : R.id.button2).performClick();
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(r).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The camera result has no data intent, so the crop request is expected to carry a file
        // uri; the gallery result passes this content uri on.
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(uri));
        Intent crop = shadowOf(r).getNextStartedActivity();
        assertEquals(camera ? "file" : "content", crop.getData().getScheme());
        // The crop result returns the bitmap in the "data" extra.
        shadowOf(r).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    @Test
    public void certificationImagesUploadIntoTheirSlots() throws Exception {
        CompanyRenzhengActivity r = home(R.id.home_renzheng, CompanyRenzhengActivity.class, R.id.company_name);
        cameraDevice();
        settle();
        int[] slots = {R.id.company_yyzz, R.id.company_sfzzm, R.id.company_sfzfm, R.id.company_czz};
        int[] images = {R.id.company_image_yyzz, R.id.company_image_sfzzm, R.id.company_image_sfzfm, R.id.company_image_czz};
        String[] keys = {"busLicense", "idcardJust", "idcardBack", "photo"};
        for (int i = 0; i < 4; i++) {
            // Heights 100 to 103 give every slot a different bitmap, and the wait below checks by
            // identity.
            Bitmap bitmap = Bitmap.createBitmap(100, 100 + i, Bitmap.Config.ARGB_8888);
            ImageView image = r.findViewById(images[i]);
            // i % 2 == 1 sends slots 1 and 3 through the camera and slots 0 and 2 through the
            // gallery.
            picture(r, slots[i], i % 2 == 1, bitmap);
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() == bitmap);
            // Uploads are stored under names containing "company1" to "company4" in slot order.
            assertTrue(stored("company").getString(keys[i]).contains("company" + (i + 1)));
        }
        String url = stored("company").getString("photo");
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // Bytes 1 to 3 of a PNG file's signature spell "PNG", so the server stored real image
        // data.
        assertEquals("PNG", new String(png, 1, 3));
    }

    @Test
    public void shopDetailsShowCheckAndSave() throws Exception {
        CompanyInfoActivity c = home(R.id.home_sellerInfo, CompanyInfoActivity.class, R.id.companyinfo_name);
        assertEquals("鑫源汽配", text(c, R.id.companyinfo_name));
        assertEquals("13800000000", text(c, R.id.companyinfo_userphone));
        assertEquals("02038880000", text(c, R.id.companyinfo_sellerphone));
        assertEquals(View.VISIBLE, c.findViewById(R.id.companyinfo_image_two).getVisibility());
        assertEquals(View.INVISIBLE, c.findViewById(R.id.companyinfo_image_three).getVisibility());
        set(c, R.id.companyinfo_userphone, "1380000000");
        c.findViewById(R.id.companyinfo_submit).performClick();
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        set(c, R.id.companyinfo_userphone, "13911112222");
        set(c, R.id.companyinfo_name, "新店");
        c.findViewById(R.id.companyinfo_submit).performClick();
        waitFor(c::isFinishing);
        assertEquals("新店", stored("sellerInfo").getString("shopName"));
        assertEquals("13911112222", stored("sellerInfo").getString("contactMobile"));
    }

    @Test
    public void tokenTheServerNoLongerKnowsOpensLogin() throws Exception {
        signIn();
        main = open(MainActivity.class);
        settle();
        // Clearing the tokens after the main screen has loaded makes the next profile requests
        // fail authentication.
        server.state().put("tokens", new JSONObject());
        for (Activity shop : new Activity[] {start(main, R.id.home_renzheng, CompanyRenzhengActivity.class),
                start(main, R.id.home_sellerInfo, CompanyInfoActivity.class)}) {
            // The redirect starts after the server answers, so the test waits for a queued start
            // before expecting LoginActivity.
            waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
            next(shop, LoginActivity.class);
        }
    }
}
