/*
 * Opens the community tab of the main screen and waits for its feed to fill. It checks one row's
 * title and date, then taps that row to open the news detail. The detail must show the same title,
 * date and content, load its image, and start a dial intent when the phone number is tapped. The
 * row and text helpers come from MyNewsListActivityTest.
 */
package com.bravonix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.activity.MainActivity;
import com.bravonix.activity.NewsDetailActivity;

import org.junit.Test;

import static com.bravonix.activity.MyNewsListActivityTest.row;
import static com.bravonix.activity.MyNewsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommunityFragmentTest extends AppTest {

    @Test
    public void feedOpensDetailThatDials() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.ly_tab_menu_community).performClick();
        settle();
        ListView list = (ListView) main.findViewById(R.id.community_list);
        // The adapter count is 15 + 1, and the first issue sits at position 1, so position 0 holds
        // some other entry.
        waitFor(() -> list.getAdapter().getCount() == 15 + 1);
        View row = row(list, 1);
        assertEquals("机油保养套餐优惠（第1期）", text(row, R.id.community_title));
        assertEquals("2024-04-27 10:01:00", text(row, R.id.community_date));

        // Passes position 1 as both position and id, as a real tap on that row would.
        list.performItemClick(row, 1, 1);
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        assertEquals("机油保养套餐优惠（第1期）", text(detail.getWindow().getDecorView(), R.id.newsdetail_title));
        // The content starts with two full-width spaces, which the screen shows unchanged.
        assertEquals("　　本店机油保养套餐优惠，欢迎新老客户来电咨询，价格实惠，质量保证。",
                text(detail.getWindow().getDecorView(), R.id.newsdetail_content));
        assertEquals("2024-04-27 10:01:00", text(detail.getWindow().getDecorView(), R.id.newsdetail_date));
        // The image loads separately after the text, so the test waits for a drawable.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.newsdetail_image)).getDrawable() != null);
        View phone = detail.findViewById(R.id.newsdetail_phone);
        assertEquals("13800000000", text(detail.getWindow().getDecorView(), R.id.newsdetail_phone));
        phone.performClick();
        // Tapping the number starts an activity whose data is the number with a "tel:" scheme.
        assertEquals("tel:13800000000", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
