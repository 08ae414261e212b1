/*
 * Shows a merchant header (image, name, grade) that is fetched from the server each time the
 * fragment resumes. onCreateView inflates the layout and binds the annotated fields, and
 * onDestroyView unbinds them. Because of that unbinding, the response handler checks getView()
 * before touching any view. When the chat client is not connected, a successful response also
 * starts a chat login, which loads groups and conversations on success. The name, chat id and
 * image shown are also cached in ACache under ChatUserInfoHelper.myInfoCacheKey.
 */
package com.bravonix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.activity.LoginActivity;
import com.bravonix.onekit.CONFIG;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.uc.StarBar;
import com.bravonix.util.CONFIG_INFO;
import com.bravonix.util.ChatUserInfoHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.bravonix.onekit.ACache;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        // The @Bind fields below are null until this call fills them, and again after
        // onDestroyView.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Fields stay package-private rather than private so HomeFragment$$ViewBinder in the same
     * package can assign them.
     */
    @Bind(R.id.home_image)
    ImageView homeImage;
    @Bind(R.id.sellername)
    TextView sellername;
    @Bind(R.id.starbar)
    StarBar starbar;
    @Bind(R.id.scoreTV)
    TextView scoreTV;
    @Bind(R.id.home_order)
    LinearLayout homeOrder;
    @Bind(R.id.home_renzheng)
    LinearLayout homeRenzheng;
    @Bind(R.id.home_sellerInfo)
    LinearLayout homeSellerInfo;
    @Bind(R.id.home_myInfo)
    LinearLayout homeMyInfo;
    @Bind(R.id.home_salesInfo)
    LinearLayout homeSalesInfo;
    @Bind(R.id.home_news)
    LinearLayout homeNews;
    @Bind(R.id.home_password)
    LinearLayout homePassword;
    @Bind(R.id.home_logout)
    LinearLayout homeLogout;


    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume means returning from another screen, such as LoginActivity,
        // refreshes the header.
        loadData();
    }

    private void loadData()
    {
        // Plain GET to the base URL plus the merchant path, with no parameters.
        MyOkHttp.get().get(getActivity(), CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/index", null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Code 1 fills the header, 22 or 23 open LoginActivity, and any other code shows
                // the server's msg. Network failures are ignored, and so is an answer that comes
                // after the views were unbound.
                if (getView() == null) {
                    return;
                }
                if(response.optInt("code")==1)
                {
                    // The connection check runs only on code 1, and the header is filled without
                    // waiting for the login result.
                    if (!EMClient.getInstance().isConnected())
                    {
                        Log.e("home","未连接到服务器  需要登录环信");
                        loginToChat();
                    }
                    JSONObject item = response.optJSONObject("data");
                    GlideImgManager.loadImage(getActivity(),item.optString("fmImg"),homeImage);
                    // A missing or empty grade shows no stars.
                    starbar.setStarMark((float) item.optDouble("grade", 0));
                    // The raw grade string gets the suffix, so a grade of 4.5 shows "4.5分" and a
                    // missing grade shows only "分".
                    scoreTV.setText(item.optString("grade") + "分");
                    sellername.setText(item.optString("nickName"));
                    ACache mcache = ACache.get(getActivity());
                    // Collects the user's own chat profile from this response for later use by
                    // ChatUserInfoHelper.
                    JSONObject info = new JSONObject();

                    try {
                        info.put("nickName",item.optString("nickName"));
                        // The chat id comes from local config, not the response, and is the same
                        // username loginToChat uses.
                        info.put("chatId",CONFIG.get(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER));
                        info.put("avatarUrl",item.optString("fmImg"));
                    }catch (Exception e){}
                    mcache.put(ChatUserInfoHelper.myInfoCacheKey,info);
                } else if(response.optInt("code")==22||response.optInt("code")==23) {
                    // Codes 22 and 23 open the login screen without finishing the current
                    // activity.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    DIALOG.toast(response.optString("msg"));
                }
            }

            // Failures are silent, so the header keeps its previous values or the layout defaults.
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    // 登录环信
    private void loginToChat() {
        // Logs in with the stored seller username; the callback only logs the outcome, with the
        // error code and message on failure.
        EMClient.getInstance().login(CONFIG.get(CONFIG_INFO.CONFIG_USER_USERNAME_SELLER), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("lf", "登录成功");
                //  获取EMClient对象并加载本地群
                EMClient.getInstance().groupManager().loadAllGroups(); //（本地数据加载）
                //加载会话对象并把数据加载进内存
                EMClient.getInstance().chatManager().loadAllConversations();  //（加载会话信息）
            }

            @Override
            public void onError(int i, String s) {
                Log.e("lf", "登录失败"+i+" , "+s);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int i, String s) {

            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is gone, which is why the response handler
        // checks getView() first.
        ButterKnife.unbind(this);
    }


}
