/*
 * Drives the withdrawal-records screen, reached from the home page's my-info entry and the account
 * screen's title-bar button, then checks paging, pull-to-refresh, the status labels and the detail
 * screen. The list's private scroll and refresh listeners are read by reflection so the test can
 * fire them directly. Server state is edited in place to show that a refresh reloads the records.
 */
package com.bravonix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

public class AccountListActivityTest extends AppTest {

    /**
     * Builds a fresh view for the adapter position, with no recycled view, and returns the text of
     * the TextView with the given id.
     */
    private String row(AccountListActivity list, int position, int id) {
        ListAdapter adapter = list.accountlistListview.getAdapter();
        return ((TextView) adapter.getView(position, null, list.accountlistListview).findViewById(id)).getText().toString();
    }

    @Test
    public void recordsPageRefreshAndOpenTheirDetail() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.home_myInfo).performClick();
        MyAccountActivity account = next(main, MyAccountActivity.class);
        account.accountNavigationbar.getTitleBarRightBtn().performClick();
        final AccountListActivity list = next(account, AccountListActivity.class);
        // 16 is the count after the first page; it becomes 19 once the next page is appended.
        waitFor(() -> list.accountlistListview.getCount() == 16);
        assertEquals("处理中", row(list, 0, R.id.accountrow_statustext));
        assertEquals("提现成功", row(list, 1, R.id.accountrow_statustext));
        assertEquals("提现失败", row(list, 2, R.id.accountrow_statustext));
        assertEquals("100.00", row(list, 0, R.id.accountrow_money));

        // 滑到最后一行
        list.accountlistListview.setSelection(14);
        settle();
        // Both listeners sit in private framework fields, so they are fetched by name and called
        // without real gestures.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list.accountlistListview, "mOnScrollListener");
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(list.refreshLayout, "mListener");
        // 下一页还没到就下拉刷新：旧行清掉，只显示新的第一页
        synchronized (server) {
            // The idle state at the bottom asks for the next page, and the refresh is issued while
            // the server lock is held. Afterwards the count must be 16 again, not 19, so the late
            // page is not appended to the new first page.
            scroll.onScrollStateChanged(list.accountlistListview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            refresh.onRefresh();
            drag(list.accountlistListview, 50, 300);
        }
        waitFor(() -> list.accountlistListview.getCount() == 16);
        settle();
        assertEquals(16, list.accountlistListview.getCount());
        list.accountlistListview.setSelection(14);
        settle();
        scroll.onScrollStateChanged(list.accountlistListview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.accountlistListview.getCount() == 19);
        assertEquals("2024-03-11 14:17:00", row(list, 17, R.id.accountrow_addtime));

        // With the first record's wiStatus set to 2 on the server, a refresh must show 提现成功 in row
        // 0.
        server.state().getJSONArray("withdrawals").getJSONObject(0).put("wiStatus", 2);
        refresh.onRefresh();
        waitFor(() -> list.accountlistListview.getCount() == 16);
        assertEquals("提现成功", row(list, 0, R.id.accountrow_statustext));

        // Position 2 is the record shown as 提现失败, so its detail screen must repeat that status
        // with its amount, balance and bank fields.
        list.accountlistListview.performItemClick(null, 2, 2);
        final AccountDetailActivity detail = next(list, AccountDetailActivity.class);
        waitFor(() -> detail.applyStatus.getText().toString().equals("提现失败"));
        assertEquals("300.00", detail.applyGetmoney.getText().toString());
        assertEquals("13160.50", detail.applyTotalmoney.getText().toString());
        assertEquals("6222020200112233002", detail.applyBanknum.getText().toString());
        assertEquals("王建国", detail.applyBankuername.getText().toString());
        assertEquals("13800000000", detail.applyBankphone.getText().toString());
    }
}
