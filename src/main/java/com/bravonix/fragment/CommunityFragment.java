/*
 * Lists information items from the server one page at a time, with pull-to-refresh and load-more.
 * reloadData resets pageIndex, isEnd and allData and then fetches page 1; loadDataMore moves to
 * the next page unless isEnd is set. Both go through loadData, whose reply appends the page to
 * allData and redraws communityAdapter. Each request remembers the allData it started from and
 * drops its reply if that has changed or the views are gone. Tapping a row opens
 * NewsDetailActivity with that item's JSON.
 */
package com.bravonix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.bravonix.activity.LoginActivity;
import com.bravonix.activity.NewsDetailActivity;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.onekit.JSON;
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
 * 社区（信息列表）
 */
public class CommunityFragment extends Fragment {

    @Bind(R.id.community_navigationbar)
    MyNavigationBar communityNavigationbar;
    @Bind(R.id.community_list)
    LoadMoreListView communityList;
    @Bind(R.id.community_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * 1-based page number sent as "page"; the failure handler steps back any failed page after the
     * first.
     */
    private int pageIndex;
    /**
     * On reload this is replaced, not cleared, so its object identity marks which load a reply
     * belongs to.
     */
    private JSONArray allData = new JSONArray();
    /**
     * Set once a page returns fewer than CONFIG_PAGESIZE records; loadDataMore then does nothing
     * until reloadData resets it.
     */
    private boolean isEnd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // Binding has to come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initView();
        reloadData();
        return view;
    }

    private void initView() {
        // 标签页上的返回键会关掉 MainActivity，所以点击一律不处理
        communityNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        communityList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDataMore();
            }
        });

        communityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map directly to allData indexes; the item travels as a JSON
                // string under "data".
                startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("data", allData.optJSONObject(position).toString()));
            }
        });
        communityList.setAdapter(communityAdapter);
    }

    private void reloadData() {
        pageIndex = 1;
        isEnd = false;
        // The adapter is notified straight away, so the list empties while page 1 is loading.
        allData = new JSONArray();
        communityAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadDataMore() {
        if (!isEnd) {
            // Incremented before the request is sent; onFailure undoes it.
            pageIndex++;
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("pageSize", CONFIG_INFO.CONFIG_PAGESIZE);
        // 刷新会换掉 allData：刷新前发出的请求、视图已解绑后到的回答都不处理
        final JSONArray requested = allData;
        MyOkHttp.get().post(getActivity(), CONFIG_INFO.CONFIG_BASE_URL + "cr/User/searchInfomation", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (requested != allData || getView() == null) {
                    return;
                }
                // Both loading indicators stop whatever code the server returns.
                refreshLayout.setRefreshing(false);
                communityList.setLoadState(false);
                if (response.optInt("code") == 1) {
                    JSONArray array = response.optJSONObject("data").optJSONArray("records");
                    // 不足一页说明到底了
                    if (array.length() < CONFIG_INFO.CONFIG_PAGESIZE) {
                        isEnd = true;
                    }
                    allData = JSON.add(allData, array);
                    communityAdapter.notifyDataSetChanged();
                } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (requested != allData || getView() == null) {
                    return;
                }
                // 失败的一页下次加载更多时重新请求
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                communityList.setLoadState(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the getView() check in loadData's callbacks keeps late replies
        // from using them.
        ButterKnife.unbind(this);
    }

    public class ViewHolder {
        ImageView imageView;
        TextView title, content, date;
    }

    BaseAdapter communityAdapter = new BaseAdapter() {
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
            ViewHolder viewHolder;
            if (view == null) {
                // Inflating with the parent and false gives row_community the ListView's layout
                // params without attaching the row.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.row_community, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.community_imageview);
                viewHolder.title = (TextView) view.findViewById(R.id.community_title);
                viewHolder.content = (TextView) view.findViewById(R.id.community_content);
                viewHolder.date = (TextView) view.findViewById(R.id.community_date);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            JSONObject item = allData.optJSONObject(i);
            // optString returns "" for a missing key, so a missing image, title, content or date
            // is passed on as empty text.
            GlideImgManager.loadImage(getActivity(), item.optString("img"), viewHolder.imageView);
            viewHolder.title.setText(item.optString("title"));
            viewHolder.content.setText(item.optString("content"));
            viewHolder.date.setText(item.optString("addTime"));
            return view;
        }
    };
}
