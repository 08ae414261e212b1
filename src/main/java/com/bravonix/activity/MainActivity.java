package com.bravonix.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.fragment.CommunityFragment;
import com.bravonix.fragment.HomeFragment;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.CONFIG;
import com.bravonix.onekit.String_;
import com.bravonix.util.CONFIG_INFO;
import com.bravonix.util.Update;
import com.bravonix.util.runtimepermissions.PermissionsManager;
import com.bravonix.util.runtimepermissions.PermissionsResultAction;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends ACTIVITY implements View.OnClickListener {

	@Bind(R.id.fragment_container)
	FrameLayout fragmentContainer;
	@Bind(R.id.tab_menu_home)
	TextView tabMenuHome;
	@Bind(R.id.tab_menu_deal_num)
	TextView tabMenuDealNum;
	@Bind(R.id.ly_tab_menu_home)
	LinearLayout lyTabMenuHome;
	@Bind(R.id.tab_menu_message)
	TextView tabMenuMessage;
	@Bind(R.id.tab_menu_poi_num)
	TextView tabMenuPoiNum;
	@Bind(R.id.ly_tab_menu_message)
	LinearLayout lyTabMenuMessage;
	@Bind(R.id.tab_menu_community)
	TextView tabMenuCommunity;
	@Bind(R.id.tab_menu_community_num)
	TextView tabMenuCommunityNum;
	@Bind(R.id.ly_tab_menu_community)
	LinearLayout lyTabMenuCommunity;
	@Bind(R.id.ly_tab_menu)
	LinearLayout lyTabMenu;
	@Bind(R.id.activity_main)
	RelativeLayout activityMain;



	private HomeFragment homeFragment;// 首页 fragment
	//消息页
	private EaseConversationListFragment messageFragment;

	private CommunityFragment communityFragment;//社区页面 fragment

	private MyConnectionListener connectionListener = new MyConnectionListener();
	private EMMessageListener msgListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		EMClient.getInstance().addConnectionListener(connectionListener);
		//设置token
		if (!String_.isEmpty(CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER))){
			MyOkHttp.setToken(CONFIG.get(CONFIG_INFO.CONFIG_USER_TOKEN_SELLER));
		}
		lyTabMenuHome.setOnClickListener(this);
		lyTabMenuMessage.setOnClickListener(this);
		lyTabMenuCommunity.setOnClickListener(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		//添加了 首页
		homeFragment = new HomeFragment();
		transaction.add(R.id.fragment_container, homeFragment);
		transaction.commit();
		tabMenuHome.setSelected(true);
		//请求权限
		requestPermissions();
		//消息监听
		setMessageListener();
		checkVersion();//检查最新版本
	}

	//获取version
	private void checkVersion(){
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName=pi.versionName;
		MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_VERSION_URL + versionName, null, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.optInt("code") == 1){
					File file = Environment.getExternalStorageDirectory();
					//文件保存的路径
					String savePath = file.getPath()+"/crseller";
					Update updata = new Update(context, savePath, response.optString("url"));
					updata.showNoticeDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMClient.getInstance().removeConnectionListener(connectionListener);
		EMClient.getInstance().chatManager().removeMessageListener(msgListener);
	}
	/**
	 * 获取未读消息数
	 */
	public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
        for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
            if(conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount=chatroomUnreadMsgCount+conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal-chatroomUnreadMsgCount;
    }

	public void hideAllFragment(FragmentTransaction fragmentTransaction) {
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);

		}
		if (messageFragment != null) {
			fragmentTransaction.hide(messageFragment);
		}
		if (communityFragment != null) {
			fragmentTransaction.hide(communityFragment);
		}
	}
	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideAllFragment(transaction);
		switch (v.getId()) {
			case R.id.ly_tab_menu_home:
				setSelected();
				tabMenuHome.setSelected(true);
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					transaction.add(R.id.fragment_container, homeFragment);
				}else {
					transaction.show(homeFragment);
				}
				break;
			case R.id.ly_tab_menu_message:
				setSelected();
				tabMenuMessage.setSelected(true);
				if (messageFragment == null) {
					messageFragment = new EaseConversationListFragment();
					//监听消息列表回话item点击事件
					messageFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
						@Override
						public void onListItemClicked(EMConversation conversation) {
							//消息点击事件回调（跳转到聊天窗口）；没有昵称时聊天页显示对方账号
							String nickName = "";
							try {
								nickName = conversation.getLatestMessageFromOthers().getStringAttribute("nickName");
							}catch (Exception e){
							}
							startActivity(
									new Intent(MainActivity.this, ChatActivity.class)
											.putExtra("userId", conversation.getLastMessage().getUserName())
											.putExtra("nickName", nickName)
							);
						}
					});
					transaction.add(R.id.fragment_container, messageFragment);
				}else {
					transaction.show(messageFragment);
				}
				break;
			case R.id.ly_tab_menu_community:
				setSelected();
				tabMenuCommunity.setSelected(true);
				if (communityFragment == null){
					communityFragment = new CommunityFragment();
					transaction.add(R.id.fragment_container, communityFragment);
				}else {
					transaction.show(communityFragment);
				}
				break;
			default:
				break;
		}
		transaction.commit();
	}




	private void setSelected(){
		tabMenuHome.setSelected(false);
		tabMenuMessage.setSelected(false);
		tabMenuCommunity.setSelected(false);
	}

	public void message_click(View view) {
		startActivity(new Intent(this, LoginActivity.class));
	}

    public void homeFragment_click(View view) {
        switch (view.getId()){
		//我的订单
		case R.id.home_order:
			startActivity(new Intent(this, OrderListActivity.class));
			break;
		//商家认证
            case R.id.home_renzheng:
                startActivity(new Intent(this, CompanyRenzhengActivity.class));
                break;
        //商家资料
            case R.id.home_sellerInfo:
                startActivity(new Intent(this, CompanyInfoActivity.class));
                break;
        //我的信息
            case R.id.home_myInfo:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
        //新闻公告
            case R.id.home_news:
                startActivity(new Intent(this, MyNewsListActivity.class));
                break;
        //修改密码
            case R.id.home_password:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
        //退出登录
            case R.id.home_logout:
                EMClient.getInstance().logout(true);//退出登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }


    private void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				//刷新bottom bar消息未读数
				updateUnreadLabel();
				if (messageFragment != null) {
					//刷新当前会话界面
					messageFragment.refresh();
				}
			}
		});
	}
	/**
	 * update unread message count
	 */
	private void updateUnreadLabel() {
		if (getUnreadMsgCountTotal() > 0) {
			tabMenuPoiNum.setVisibility(View.VISIBLE);
			tabMenuPoiNum.setText(""+getUnreadMsgCountTotal());
		} else {
			tabMenuPoiNum.setVisibility(View.GONE);
		}
	}

	//监听消息接受
	private void setMessageListener(){
		msgListener = new EMMessageListener() {

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				refreshUIWithMessage();
			}
			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				//收到透传的cmd消息
				refreshUIWithMessage();
			}
			@Override
			public void onMessageRead(List<EMMessage> messages) {
				//消息已读回执
			}
			@Override
			public void onMessageDelivered(List<EMMessage> message) {
				//已送达回执
			}
			@Override
			public void onMessageChanged(EMMessage message, Object change) {
				//消息状态更新
				refreshUIWithMessage();
			}
		};
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
	}

	/**
	 * 请求权限
	 */
	private void requestPermissions(){
		PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
			@Override
			public void onGranted() {
			}

			@Override
			public void onDenied(String permission) {
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}


	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
			Log.e("MAIN", "链接服务器成功");
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error != 207) {
						if (error == 206) {
							//跳转到登录页面
							Log.e("MAIN", "tologin跳转到登录页面");
							Intent intent = new Intent(MainActivity.this, LoginActivity.class);
							startActivity(intent);
						} else if (NetUtils.hasNetwork(MainActivity.this)) {

						}
					}
				}
			});
		}

	}

}
