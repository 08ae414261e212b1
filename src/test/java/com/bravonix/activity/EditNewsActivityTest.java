/*
 * Exercises the news editor for new and existing posts: field checks shown as toasts, a picture
 * taken from the album or camera through a popup and a crop step, and saving. Results are handed
 * back to the list screen by hand. The saved picture is then fetched from the server and compared
 * by the colour of its centre pixel, which needs the real bitmap pixels that native graphics mode
 * provides.
 */
package com.bravonix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.bravonix.activity.MyNewsListActivityTest.row;
import static com.bravonix.activity.MyNewsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditNewsActivityTest extends AppTest {

    /**
     * Idles the main looper first so posted work has run before the click.
     */
    private void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private void submit(EditNewsActivity edit, String title, String content, String phone) {
        ((EditText) edit.findViewById(R.id.editnews_title)).setText(title);
        ((EditText) edit.findViewById(R.id.editnews_content)).setText(content);
        ((EditText) edit.findViewById(R.id.editnews_phone)).setText(phone);
        click(edit.findViewById(R.id.editnews_submit));
    }

    // the popup entry, then the system's answers: the picked/taken picture and the crop in `colour`
    private void picture(EditNewsActivity edit, int button, Intent picked, int colour) {
        click(edit.findViewById(R.id.news_addIMG));
        click(shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
        // The first started activity is the picker or camera. Answering it must lead to a crop
        // intent, which is answered with a 360×360 bitmap of the given colour in the data extra.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, picked);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    // the editor's result reaches the list; returns the post at `i` as the list and server show it
    private JSONObject saved(MyNewsListActivity news, EditNewsActivity edit, int i, String title) throws Exception {
        // The editor's result is forwarded with the editor's own intent and result code, as if it
        // had returned to the list.
        waitFor(edit::isFinishing);
        shadowOf(news).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ListView list = (ListView) news.findViewById(R.id.news_list);
        // The adapter holds one item beyond the rows (15 rows give 16), so row i exists only once
        // the count exceeds i + 1. The title check waits for the reloaded text.
        waitFor(() -> list.getAdapter().getCount() > i + 1 && title.equals(text(row(list, i), R.id.news_title)));
        return server.state().getJSONArray("informations").getJSONObject(i);
    }

    /**
     * Downloads and decodes the image, then compares its centre pixel with the expected colour and
     * accepts a summed RGB difference below 12, which tolerates small channel shifts from
     * re-encoding. For red, a pixel of (250, 3, 1) differs by 5 + 3 + 1 = 9 and passes.
     */
    private void assertColour(int expected, String url) throws Exception {
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Math.abs(Color.red(actual) - Color.red(expected)) + Math.abs(Color.green(actual) - Color.green(expected))
                + Math.abs(Color.blue(actual) - Color.blue(expected)) < 12);
    }

    @Test
    public void publishChecksThenUploadsTheAlbumPicture() throws Exception {
        signIn();
        MyNewsListActivity news = open(MyNewsListActivity.class);
        news.findViewById(R.id.uc_nav_right).performClick();
        EditNewsActivity edit = next(news, EditNewsActivity.class);
        // the camera opened and cancelled: still no picture
        cameraDevice();
        click(edit.findViewById(R.id.news_addIMG));
        click(shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button3));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Each row holds title, content, phone and the expected toast. The picture check comes
        // last, once every text field passes, and the cancelled camera left no picture.
        String[][] cases = {{"", "内容", "13900000000", "请填写标题"}, {"标题", "", "13900000000", "请填写内容"},
                {"标题", "内容", "1390000000", "请输入正确的手机号码"}, {"标题", "内容", "13900000000", "请选择图片"}};
        for (String[] c : cases) {
            submit(edit, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        picture(edit, R.id.button2, new Intent().setData(Uri.parse("content://media/external/images/media/7")), Color.RED);
        submit(edit, "新到轮胎", "内容", "13900000000");
        JSONObject post = saved(news, edit, 0, "新到轮胎");
        // The new post is stored first on the server, with id 19.
        assertEquals("19", post.getString("inId"));
        assertEquals("13900000000", post.getString("mobile"));
        assertColour(Color.RED, post.getString("img"));
    }

    @Test
    public void editSendsThePictureShownOrTheNewOne() throws Exception {
        signIn();
        MyNewsListActivity news = open(MyNewsListActivity.class);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(row(list, 1), 1, 1);
        EditNewsActivity edit = next(news, EditNewsActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals("机油保养套餐优惠（第1期）", text(form, R.id.editnews_title));
        assertEquals("本店机油保养套餐优惠，欢迎新老客户来电咨询，价格实惠，质量保证。", text(form, R.id.editnews_content));
        assertEquals("13800000000", text(form, R.id.editnews_phone));
        // The seeded picture's URL is read before saving, so that both it and the saved post's
        // picture can be checked for the same colour.
        String seeded = server.state().getJSONArray("informations").getJSONObject(1).getString("img");
        // Waits until the post's picture is displayed, because the save is expected to send the
        // picture shown.
        waitFor(() -> ((ImageView) edit.findViewById(R.id.news_addIMG)).getDrawable() != null);
        submit(edit, "保养改价", "内容", "13900000001");
        JSONObject post = saved(news, edit, 1, "保养改价");
        assertEquals("13900000001", post.getString("mobile"));
        assertColour(Color.rgb(0x33, 0x99, 0xcc), seeded);
        assertColour(Color.rgb(0x33, 0x99, 0xcc), post.getString("img"));

        cameraDevice();
        list.performItemClick(row(list, 1), 1, 1);
        EditNewsActivity again = next(news, EditNewsActivity.class);
        // The camera entry, answered with no intent data, still reaches the crop step, and its
        // green bitmap replaces the old picture.
        picture(again, R.id.button3, null, Color.GREEN);
        submit(again, "保养再改", "内容", "13900000001");
        assertColour(Color.GREEN, saved(news, again, 1, "保养再改").getString("img"));
    }
}
