/*
 * Shows the user's own posted information as a paged list with pull-to-refresh, load-more, phone
 * calls, deletion, and an editor for new or existing items. The list's rows live in one JSONArray,
 * allData, which the adapter reads by position on every call. reloadData resets the page state and
 * replaces that array, and loadData then asks the server for the current page and appends the
 * answer. Load-more moves to the next page, the editor triggers a reload when it returns result
 * code 1, and a delete removes a row locally only after the server confirms it.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.APP;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.onekit.JSON;
import com.bravonix.onekit.OneKit;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的信息
 */
public class MyNewsListActivity extends ACTIVITY {


    @Bind(R.id.new_navigationbar)
    MyNavigationBar newNavigationbar;
    @Bind(R.id.news_list)
    LoadMoreListView newsList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex;
    /**
     * Every row loaded so far, in display order. Its identity also tells loadData whether an
     * answer belongs to the current list.
     */
    private JSONArray allData = new JSONArray();
    /**
     * Set once a page comes back short. It blocks further load-more until reloadData clears it.
     */
    private boolean isEnd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news_list);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
        reloadData();
    }

    private void initView() {
        newNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves the whole bar. The back ImageButton closes the screen and
                // the right Button opens the editor, told apart by the clicked view's type.
                if (v instanceof ImageButton) {
                    finish();
                }

                if (v instanceof Button) {
                    // Type 0 opens the editor with no item. Request code 1 is passed, but
                    // onActivityResult checks only the result code.
                    startActivityForResult(new Intent(MyNewsListActivity.this, EditNewsActivity.class).putExtra("type", 0), 1);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        newsList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDataMore();
            }
        });

        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type 1 sends the tapped row's JSON as a string for editing. The click position
                // is used directly as an index into allData.
                startActivityForResult(new Intent(MyNewsListActivity.this, EditNewsActivity.class).putExtra("type", 1).putExtra("newsData", allData.optJSONObject(position).toString())
                        , 1);
            }
        });
        final Button rightButton = newNavigationbar.getTitleBarRightBtn();
        rightButton.setTextSize(13);
        rightButton.setBackgroundResource(R.mipmap.common_button_bg);
        ViewGroup.LayoutParams lp = rightButton.getLayoutParams();
        // Sizes the right button to 70 by 26 dp, converted to pixels for this screen's density.
        lp.width = OneKit.dipToPx(this, 70);
        lp.height = OneKit.dipToPx(this, 26);

        rightButton.setLayoutParams(lp);
        // The adapter field is set when the activity is constructed, so it already exists here.
        newsList.setAdapter(newsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 reloads the list. A cancelled or other result leaves the rows as they
        // were.
        if (resultCode == 1) {
            newsAdapter.notifyDataSetChanged();
            reloadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts over from page 1. A list that had three pages loaded shows empty at once and then
     * refills from page 1.
     */
    private void reloadData() {
        pageIndex = 1;
        isEnd = false;
        allData = new JSONArray();
        newsAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadDataMore() {
        if (!isEnd) {
            // The page number advances before the request is sent, and steps back if it fails.
            pageIndex++;
            loadData();
        }
    }

    /**
     * Posts the current page number and page size. A success code of 1 appends records, codes 22
     * and 23 open the login screen, and any other code shows the server's message as a toast.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pageSize", CONFIG_INFO.CONFIG_PAGESIZE);
        // reloadData replaces allData, so the answer to a request sent before a reload is dropped.
        final JSONArray requested = allData;
        MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/User/searchInfomation", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (requested != allData) {
                    return;
                }
                // Both the pull-to-refresh spinner and the load-more footer are cleared for every
                // code, not just for success.
                refreshLayout.setRefreshing(false);
                newsList.setLoadState(false);
                if (response.optInt("code") == 1) {
                    JSONArray array = response.optJSONObject("data").optJSONArray("records");
                    // A short page marks the end. With a page size of 15, a page of 7 records sets
                    // isEnd. A full page of 15 allows one more request, which may return 0.
                    if (array.length() < CONFIG_INFO.CONFIG_PAGESIZE) {
                        isEnd = true;
                    }
                    allData = JSON.add(allData, array);
                    newsAdapter.notifyDataSetChanged();
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    // For these codes the rows and paging are left untouched.
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure the indicators are cleared and the page steps back, so the
                // next load-more asks for it again. The rows stay as they were.
                if (requested != allData) {
                    return;
                }
                // The guard keeps the page at 1 or above, so a failed first page stays at page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                newsList.setLoadState(false);
            }
        });
    }

    /**
     * Sends the item's inId as a query parameter. Only code 1 removes the row from allData. Other
     * codes and network failures leave the list unchanged and show nothing.
     */
    private void deleteItem(final JSONObject item) {
        MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Information/delete?inId=" + item.optString("inId"), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 1) {
                    allData = JSON.remove(allData, item);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView imageView;
        TextView newsTitle, newsContent, newsPhone, newsDate;
        Button newsPhoneBT;
        RelativeLayout newsDelete;
    }

    /**
     * Every method reads the current allData. Replacing or changing it and then calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    BaseAdapter newsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return allData.length();
        }

        @Override
        public Object getItem(int i) {
            return allData.optJSONObject(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A new row is inflated only when the list offers no view to recycle.
            if (view == null) {
                view = LayoutInflater.from(MyNewsListActivity.this).inflate(R.layout.row_newslist, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.news_imageview);
                viewHolder.newsTitle = (TextView) view.findViewById(R.id.news_title);
                viewHolder.newsContent = (TextView) view.findViewById(R.id.news_content);
                viewHolder.newsPhone = (TextView) view.findViewById(R.id.news_phone);
                viewHolder.newsDate = (TextView) view.findViewById(R.id.news_date);
                viewHolder.newsPhoneBT = (Button) view.findViewById(R.id.news_phoneBT);
                viewHolder.newsDelete = (RelativeLayout) view.findViewById(R.id.news_delete);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // This row's item is captured for the listeners below. They are set again on every
            // bind, so a recycled row never acts on the item it showed before.
            final JSONObject item = allData.optJSONObject(i);
            GlideImgManager.loadImage(MyNewsListActivity.this, item.optString("img"), viewHolder.imageView);
            viewHolder.newsTitle.setText(item.optString("title"));
            viewHolder.newsContent.setText(item.optString("content"));
            viewHolder.newsDate.setText(item.optString("addTime"));
            viewHolder.newsPhone.setText(item.optString("mobile"));

            viewHolder.newsPhoneBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    APP.callPhone(item.optString("mobile"));
                }
            });
            viewHolder.newsDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(item);
                }
            });

            return view;
        }
    };
}
