/*
 * Lists withdrawal records page by page and opens the detail screen for a tapped row. Three fields
 * are shared by every path: allData holds the rows loaded so far, pageIndex the page last asked
 * for, and isEnd whether the server has run out. A pull to refresh and onCreate both go through
 * reloadData, which resets them and fetches page 1. Reaching the list's end goes through
 * loadDataMore, which fetches the next page unless isEnd is set. loadData posts the request and
 * appends the returned records, and the adapter draws each row straight from allData.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.JSON;
import com.bravonix.onekit.String_;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountListActivity extends ACTIVITY {

    @Bind(R.id.accountlist_navigationbar)
    MyNavigationBar accountlistNavigationbar;
    @Bind(R.id.accountlist_listview)
    LoadMoreListView accountlistListview;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Besides holding the rows, its identity marks which load a response belongs to, so a reload
     * replaces it rather than emptying it.
     */
    private JSONArray allData = new JSONArray();
    private boolean isEnd = false;
    /**
     * Pages are numbered from 1; this is the number sent with the current or next request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        ButterKnife.bind(this);
        accountlistNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accountlistListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDataMore();
            }
        });
        accountlistListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes allData directly, matching the adapter's getItem.
                startActivity(new Intent(AccountListActivity.this, AccountDetailActivity.class)
                        .putExtra("wiId", allData.optJSONObject(position).optString("wiId")));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        accountlistListview.setAdapter(baseAdapter);
        reloadData();
    }

    private void reloadData() {
        pageIndex = 1;
        accountlistListview.setLoadState(false);
        // Order matters: allData is swapped for a fresh array before loadData runs, so the new
        // request captures the new array and any reply to an older request no longer matches it.
        allData = new JSONArray();
        baseAdapter.notifyDataSetChanged();
        isEnd = false;
        loadData();
    }

    /**
     * With isEnd set, no request is made and only the list's loading state is reset. Otherwise the
     * page steps forward, for example from 1 to 2 after a full first page.
     */
    private void loadDataMore() {
        if (isEnd) {
            accountlistListview.setLoadState(false);
        } else {
            ++pageIndex;
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pageSize", CONFIG_INFO.CONFIG_PAGESIZE);
        // reloadData replaces allData, so the answer to a request sent before a reload is dropped.
        final JSONArray requested = allData;
        MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "/cr/Merchant/searchWithdrawals", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (requested != allData) {
                    return;
                }
                // Both the load-more and pull-to-refresh indicators are stopped for every current
                // answer, whatever its code.
                accountlistListview.setLoadState(false);
                refreshLayout.setRefreshing(false);
                if (response.optInt("code") == 1) {
                    JSONArray tempData = response.optJSONObject("data").optJSONArray("records");
                    // A short page means nothing is left. With a page size of 15, a page of 7
                    // records sets isEnd. A full page of 15 allows one more request, which may
                    // come back empty.
                    if (tempData.length() < CONFIG_INFO.CONFIG_PAGESIZE) {
                        isEnd = true;
                    }
                    // The combined array is stored back in allData, so the next request takes it
                    // as its token.
                    allData = JSON.add(allData, tempData);
                    baseAdapter.notifyDataSetChanged();
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    // The list is left as it was, under the login screen.
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (requested != allData) {
                    return;
                }
                // Only the indicators are reset, and the page is stepped back so the next
                // load-more asks for it again; no message is shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                accountlistListview.setLoadState(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads allData at draw time, so its count and rows follow each reassignment of allData once
     * notifyDataSetChanged is called; item ids are just positions.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return allData.length();
        }

        @Override
        public Object getItem(int position) {
            return allData.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row is inflated and its child views are looked up once; a recycled row gets
            // them back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(AccountListActivity.this).inflate(R.layout.row_accountlist, null);
                viewHolder = new ViewHolder();
                viewHolder.statusIMG = (ImageView) convertView.findViewById(R.id.accountrow_statusimg);
                viewHolder.statusTV = (TextView) convertView.findViewById(R.id.accountrow_statustext);
                viewHolder.addDate = (TextView) convertView.findViewById(R.id.accountrow_addtime);
                viewHolder.resultDate = (TextView) convertView.findViewById(R.id.accountrow_time);
                viewHolder.moneyTV = (TextView) convertView.findViewById(R.id.accountrow_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JSONObject tempData = allData.optJSONObject(position);
            // Every field is set on each call, because a recycled row still shows the values of
            // the record it drew before.
            viewHolder.moneyTV.setText(tempData.optString("wiMoney"));
            viewHolder.addDate.setText(tempData.optString("applyTime"));
            viewHolder.resultDate.setText(String_.isEmpty(tempData.optString("handleTime")) ? "" : tempData.optString("handleTime"));
            // The icon shows only for status 2. A status outside 1 to 3 sets neither icon nor
            // label, so a recycled row keeps those from its earlier record.
            switch (tempData.optInt("wiStatus")) {
                case 1:
                    viewHolder.statusIMG.setVisibility(View.INVISIBLE);
                    viewHolder.statusTV.setText("处理中");
                    break;
                case 2:
                    viewHolder.statusIMG.setVisibility(View.VISIBLE);
                    viewHolder.statusTV.setText("提现成功");
                    break;
                case 3:
                    viewHolder.statusIMG.setVisibility(View.INVISIBLE);
                    viewHolder.statusTV.setText("提现失败");
                    break;
            }
            return convertView;
        }


    };

    /**
     * Holds one row's five child views so that reusing the row skips findViewById.
     */
    public class ViewHolder {
        TextView moneyTV;
        TextView addDate;
        TextView resultDate;
        TextView statusTV;
        ImageView statusIMG;
    }
}
