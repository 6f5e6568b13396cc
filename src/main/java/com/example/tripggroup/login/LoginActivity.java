/*
 * Runs the login screen, which has two entry modes and a third-party path, all ending in one
 * success sequence. Account/password login and phone/SMS-code login both go through loginNewUrl,
 * using distingFlag and secondVerifyFlag to pick the request fields. QQ, WeChat and Weibo sign-in
 * go through authorization. A successful response goes to saveLogoUrlUserMsg, which persists the
 * profile and sets approved_status; initSwitch then fetches the module permission list and opens
 * HMMainActivity. Gesture login runs as a separate activity whose result re-enters loginNewUrl. A
 * multi-account reply comes back through the ToSecondLogin EventBus subscriber.
 */
package com.example.tripggroup.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.apicloud.WebView.X5WebView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.main.Guide02;
import com.example.tripggroup.main.LoginSecondVertifyDialog;
import com.example.tripggroup.main.PersonAcountModel;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.main.util.GetDeviceIdUtil;
import com.example.tripggroup.phonetype.FlymeUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.MD5;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.HttpUtil.HttpBack;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here and at the bottom of the class are shared across the callbacks. distingFlag decides
 * which input fields are validated and sent. isgesture controls whether the gesture entry is
 * shown. mPassWord and approved_status are written by one step and read by a later one.
 */
@SuppressLint("NewApi")
public class LoginActivity extends HMBaseActivity
{
	@BindView(R.id.bottom_icon)
	ImageView bottomIcon;
	private RelativeLayout mThirdTitleLayout;
	private LinearLayout mThirdLoginLayout;
	private TextView tvAccountSign;
	private TextView tvPhoneVerifySign;
	private RelativeLayout rlAccountSignLayout;
	private RelativeLayout rlPhoneVerifySignLayout;
	private TextView tvGetVertifyCode;
	private int distingFlag = 0;//0是账号登录，1是短信登录
	private EditText etPhoneMessage;//手机号
	private EditText etVertifyCode;//验证码
	private TextView tvLogin;
	// 点击标题三次见开关
	private int mClickCount;
	/**
	 * Rebuilt on every initSwitch call and filled with the ids from the permission response before
	 * being serialised to preferences.
	 */
	private List<String> mSwitchList;
	/**
	 * Set from the launching intent's "isAlert" extra; when true, the text in message is shown in
	 * a one-button dialog as soon as the view is prepared.
	 */
	private boolean mIsAlert;
	private String message;
	private int secondVerifyFlag = 0;//1为二次验证，0为未做二次验证

	/**
	 * 初始化界面
	 */
	private void prepareView()
	{
		// A caller can open this screen with a message to show, for example after being sent back
		// to login; without "isAlert" the default false suppresses the dialog.
		mIsAlert = getIntent().getBooleanExtra("isAlert", false);
		message=getIntent().getStringExtra("message");
		if (mIsAlert)
		{
			showOneButton(message);
		}
		onclick = new OnClick();
		tools = new Tools();
		ed_username = (EditText) findViewById(R.id.input_username);
		gesture_login = (TextView) findViewById(R.id.gesture_login);
		// The divider is looked up by an id from the com.quavenia.ui R class and is shown or
		// hidden together with the gesture entry.
		line = (View) findViewById(com.quavenia.ui.R.id.line);
		//开启了手势密码时显示手势登录入口
		if (isgesture)
		{
			// isgesture is set in onCreate before prepareView runs, so the gesture entry and its
			// divider only appear when a saved, enabled gesture was found.
			gesture_login.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		tvAccountSign = (TextView) findViewById(R.id.tv_login_main_activity_account_sign);
		tvPhoneVerifySign = (TextView) findViewById(R.id.tv_login_main_activity_message_vertify_sign);
		rlAccountSignLayout = (RelativeLayout) findViewById(R.id.rl_login_main_activity_account_sign);
		rlPhoneVerifySignLayout = (RelativeLayout) findViewById(R.id.rl_login_main_activity_phone_vertify_sign);
		tvGetVertifyCode = (TextView) findViewById(R.id.tv_login_main_activity_getvertifycode);
		tvLogin = (TextView) findViewById(R.id.title_text_company);
		nat_back = (ImageView) findViewById(R.id.nat_back);
		ed_psw = (EditText) findViewById(R.id.input_password);
		loginButton = (Button) findViewById(R.id.login_button);
		forgetPswTextView = (TextView) findViewById(R.id.forget_password);
		mThirdTitleLayout = (RelativeLayout) findViewById(R.id.third_title_layout);
		mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
		etPhoneMessage = (EditText) findViewById(R.id.et_login_main_activity_phone);
		etVertifyCode = (EditText) findViewById(R.id.et_login_main_activity_phone_vertify_code);
		// bottomIcon is injected by ButterKnife.bind in onCreate, which must run before
		// prepareView or this call would hit a null field.
		bottomIcon.setBaselineAlignBottom(true);
		phonelogin = (TextView) findViewById(R.id.phonelogin);
		// Prefills the username from the last account saved by saveLogoUrlUserMsg or initSwitch;
		// an empty value or the literal text "null" is skipped.
		String userAccount = (String) HMSPUtils.get(this, "account", "");
		if (userAccount != null && !"".equals(userAccount) && !"null".equals(userAccount))
		{
			ed_username.setText(userAccount);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 启动入口：首次运行进引导页，已登录进首页，否则留在登录页
		if (Intent.ACTION_MAIN.equals(getIntent().getAction()))
		{
			// Only for a launcher start: if "guide_shown" is false the guide opens; otherwise, if
			// "isLogin" is true the main screen opens. Either way this activity finishes and
			// returns before inflating any layout. When next stays null, login is shown.
			Class<?> next = !(Boolean) HMSPUtils.get(this, "guide_shown", false) ? Guide02.class
					: (Boolean) HMSPUtils.get(this, "isLogin", false) ? HMMainActivity.class : null;
			if (next != null)
			{
				startActivity(new Intent(this, next));
				finish();
				return;
			}
		}
		// Reached by every non-launcher start and by a launcher start when the guide was shown and
		// no login is stored.
		setContentView(R.layout.login_mian_activity);
		// Registration lets ToSecondLogin receive the account choice made in the multi-account
		// dialog; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		// This web view is created off screen and is only used by loadH5Page after a successful
		// password or SMS login.
		webview = new X5WebView(LoginActivity.this);
		//权限
		getNotificationPermission();
		SharedPreferences sharedPre_gesture = getSharedPreferences("gesture",
				Context.MODE_PRIVATE);
		String str_user_gesture = sharedPre_gesture.getString("user_gesture",
				"");
		Gson gson_gesture = new Gson();
		// A gesture is used only when the "gesture" preferences hold a non-empty JSON string whose
		// parsed GestureModel reports getIsopen() true.
		if (!("".equals(sharedPre_gesture.getString("user_gesture",
				""))) && gson_gesture.fromJson(str_user_gesture, GestureModel.class)
				.getIsopen()){
			// isgesture must be set here, before prepareView and initEvent read it to decide
			// whether the gesture entry is visible.
			isgesture = true;
			Intent intent = new Intent(LoginActivity.this, GestureLoginActivity.class);
			intent.putExtra("user_gesture", str_user_gesture); // 手势密码
			intent.putExtra("isFirst", false); // 是否是第一次输入
			// Forwards whether this screen was opened after logout, so the gesture screen receives
			// the same flag.
			if (this.getIntent().getBooleanExtra("isexit", false)){
				intent.putExtra("isexit", true); // 来自注销时
			}else {
				intent.putExtra("isexit", false); // 来自注销时
			}
			// onActivityResult does not check this request code; it reacts to result code 3
			// carrying the account and hashed password back.
			startActivityForResult(intent, 3);
		}

		// Order matters: prepareView assigns every view and the onclick listener that initEvent
		// then attaches, and both need ButterKnife.bind to have run.
		prepareView();
		initEvent();
		setBtBack();
	}

	/**
	 * Wires the shared OnClick handler to the fixed buttons. The two tabs switch distingFlag
	 * between 0 (account) and 1 (phone), which decides the fields that login_button validates and
	 * loginNewUrl sends.
	 */
	private void initEvent(){
		phonelogin.setOnClickListener(onclick);
		tvLogin.setOnClickListener(onclick);
		loginButton.setOnClickListener(onclick);
		forgetPswTextView.setOnClickListener(onclick);
		nat_back.setOnClickListener(onclick);
		gesture_login.setOnClickListener(onclick);
		tvAccountSign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Returning to the account tab restores the gesture entry only when a gesture
				// login is enabled; the phone tab always hides it.
				distingFlag = 0;
				if (isgesture)
				{
					gesture_login.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}
				tvPhoneVerifySign.setBackgroundResource(0);
				tvAccountSign.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
				rlAccountSignLayout.setVisibility(View.VISIBLE);
				rlPhoneVerifySignLayout.setVisibility(View.GONE);

			}
		});
		tvPhoneVerifySign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Phone mode has no gesture path, so its entry and divider are hidden whatever
				// isgesture holds.
				distingFlag = 1;
				gesture_login.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				tvPhoneVerifySign.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
				tvAccountSign.setBackgroundResource(0);
				rlPhoneVerifySignLayout.setVisibility(View.VISIBLE);
				rlAccountSignLayout.setVisibility(View.GONE);
			}
		});
		tvGetVertifyCode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only emptiness is checked before the request; the 11-character length check
				// happens in the response handler.
				if (!etPhoneMessage.getText().toString().equals(""))
				{
					getIdyCodeByType();
				} else
				{
					ToaskUtils.showToast("手机号不能为空");
				}

			}
		});

	}

	/**
	 * 获取验证码接口
	 */
	private void getIdyCodeByType()
	{
		// Requests an SMS code of type "login" for the typed phone number. The result drives the
		// keyboard focus and the 60-second countdown on the request button.
		showBaseProgress();
		HashMap<String, Object> params = new HashMap<>();
		params.put("cellphone", etPhoneMessage.getText().toString());
		params.put("type", "login");
		params.put("_tag_", "GetIdyCodeByType");
		params.put("_version_", "1.0");
		String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("获取短信验证码 URL", URL + CommonMethod.getRequestData(params, "UTF-8").toString());
		HttpUtil.sendGetRequestWithHeaderParseOut(this, URL, params, new HttpBack()
		{
			@Override
			public void onSucceed(String result)
			{
				// Focus moves to the code field and the keyboard opens as soon as any response
				// arrives, before the response code is examined.
				etVertifyCode.setFocusable(true);
				etVertifyCode.setFocusableInTouchMode(true);
				etVertifyCode.requestFocus();
//				调起手机键盘
				((InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				Log.e("tagGetVertifyCode", "获取短信验证码接口请求成功");
				try
				{
					JSONObject obj = new JSONObject(result);
					// optInt returns 0 when "Code" is absent or not numeric, so such a response
					// also takes this branch.
					if (obj.optInt("Code") == 0)
					{
						// A number shorter than 11 characters gets a format message and no
						// countdown, even though the request was already sent. For example,
						// "1380013" fails this check.
						if (etPhoneMessage.getText().toString().length() < 11)
						{
							ToaskUtils.showToast("手机号格式不正确");
							hideProgressDialog();
							return;
						}
						// The countdown starts only for Code 0 with at least 11 characters; other
						// codes just close the progress dialog below.
						counterTime();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Also reached after a JSONException, so the progress dialog is closed whatever
				// the parse outcome.
				hideProgressDialog();
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailed(String reason)
			{
				// On failure the progress dialog closes and nothing is shown, so the request
				// button stays usable for another attempt.
				hideProgressDialog();
			}

		});
	}

	/**
	 * 倒计时
	 */
	private void counterTime()
	{
		// Counts down 60 seconds in 1-second ticks. For example, at 59,400 ms remaining the label
		// reads "59秒", because the integer division drops the remainder. onFinish restores the
		// button as "重新获取".
		new CountDownTimer(60 * 1000, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				// The button stays unclickable for the whole countdown, which stops a second code
				// request until onFinish runs.
				tvGetVertifyCode.setClickable(false);
				tvGetVertifyCode.setTextColor(getResources().getColor(R.color.color_888888));
				tvGetVertifyCode.setText((millisUntilFinished / 1000) + "秒");
			}

			@Override
			public void onFinish()
			{
				tvGetVertifyCode.setClickable(true);
				tvGetVertifyCode.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
				tvGetVertifyCode.setText("重新获取");
			}
		}.start();
	}

	/**
	 * Matches exactly 11 characters: a leading 1, one character from the class [3,5,8], then nine
	 * digits. For example, "15800000000" matches and "14800000000" does not.
	 */
	public static boolean isMobile(String mobile)
	{
		Pattern pattern = Pattern.compile("^[1][3,5,8][0-9]{9}$"); // 验证手机号
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	//======================================QQ=============================================
	//qq登录
	public void qqLogin(View v)
	{
		// No install check here, unlike the WeChat and Weibo entries; problems surface through the
		// onError callback of the profile request.
		authorization(SHARE_MEDIA.QQ);
	}

	//------------------------------------end qq--------------------------------------------
	//==========================================微信===========================================
	//微信登录
	public void weiXinLogin(View v)
	{
		// WeChat sign-in only starts when the client is installed; otherwise a toast asks the user
		// to install it.
		if (HMPublicMethod.isWeixinAvilible(LoginActivity.this))
		{
			authorization(SHARE_MEDIA.WEIXIN);
		} else
		{
			ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
		}
	}

	//--------------------------end 微信------------------------------------------------------
	//=====================================新浪登录=========================================
	public void sinaLogin(View v)
	{
		// Same guard for Weibo via HMPublicMethod.isWeiboInstalled.
		if (HMPublicMethod.isWeiboInstalled(this))
		{
			authorization(SHARE_MEDIA.SINA);
		} else
		{
			ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
		}
	}

	//-------------------------------end 新浪登录-------------------------------------------
	private void authorization(SHARE_MEDIA platform)
	{
		//先删除已有授权，再重新获取三方用户信息
		UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, platform, new UMAuthListener()
		{
			@Override
			public void onStart(SHARE_MEDIA platform)
			{
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
			{
				// Runs only after the old authorisation has been deleted, so getPlatformInfo
				// always asks the platform for fresh user data. If the deletion errors or is
				// cancelled, no profile request is made.
				UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener()
				{
					@Override
					public void onStart(SHARE_MEDIA platform)
					{
					}

					@Override
					public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data)
					{
						// Replaces any open progress dialog with a new one that stays up until the
						// server login request returns.
						hideProgressDialog();
						showBaseProgress();
						// The platform's "uid" value is what is sent as thirdAccount; it is also
						// kept in unionid_for_qq for the QQ bind screen.
						String access_token = data.get("uid");
						unionid_for_qq = data.get("uid");
						String openid = data.get("openid");
						String unionid = data.get("unionid");
						String accessToken = data.get("access_token");
						String refreshToken = data.get("refresh_token");
						String expiration = data.get("expires_in");
						String name = data.get("name");
						String gender = data.get("gender");
						String iconurl = data.get("iconurl");

						final HashMap<String, Object> hashMap = new HashMap<>();
						String type = "";
						// Maps the platform to the server's type string: QQ to "QQ", WEIXIN to
						// "wechat", SINA to "weibo"; any other platform would send an empty type.
						if (platform.equals(SHARE_MEDIA.QQ))
						{
							type = "QQ";
						} else if (platform.equals(SHARE_MEDIA.WEIXIN))
						{
							type = "wechat";
						} else if (platform.equals(SHARE_MEDIA.SINA))
						{
							type = "weibo";
						}
						hashMap.put("type", type);
						final String finalType = type;
						// WeChat and Weibo go straight to the server with a GET. QQ first calls
						// the platform's "me" endpoint and then posts to the server.
						if (!platform.equals(SHARE_MEDIA.QQ))
						{
							Log.e("第三登录新接口用户名", "userName:" + ed_username.getText().toString());
							String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(LoginActivity.this, ed_username.getText().toString());
							String tagid = GetDeviceIdUtil.getDeviceId(LoginActivity.this);
							hashMap.put("thirdAccount", access_token);
							hashMap.put("tagid", tagid);
							hashMap.put("loginlogjson", loginLogJson);
							hashMap.put("isSwitch", HMCommon.mIsSwitch);
							hashMap.put("type", type);
							hashMap.put("_tag_", "newTrilateralStageLogin");
							hashMap.put("_version_", "1.0");
							String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
							Log.e("第三登录新接口url", URL + "?" + hashMap.toString());
							HttpUtil.sendGetRequestWithHeader(LoginActivity.this, URL, hashMap, new HttpBack()
							{
								@Override
								public void onStart()
								{

								}

								@Override
								public void onSucceed(String result)
								{
									hideProgressDialog();
									if (result != null)
									{
										try
										{
											JSONObject object = new JSONObject(result);
											// The reply is nested: the outer "Code" must be "200",
											// and "Result" is a JSON string whose own "Code"
											// decides the outcome. Code "0" means logged in, "201"
											// means the account is not yet bound, and anything
											// else is shown as its message.
											if ("200".equals(object.getString("Code")))
											{
												hideProgressDialog();
												String Result = object.getString("Result");
												JSONObject json = new JSONObject(Result);
												String Code = json.getString("Code");
												String Message = json.optString("Message");
												if ("0".equals(Code))
												{
													// saveLogoUrlUserMsg must run first because it sets
													// approved_status, which the next check reads; only
													// an approved account ("y") goes on to initSwitch.
													saveLogoUrlUserMsg(json);
													if ("y".equals(approved_status))
													{
														String id = json.optJSONObject("data").optString("Id");
														initSwitch(id);
													} else
													{
														ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
													}
												} else if ("201".equals(Code))
												{
													// An unbound third-party account opens the bind
													// screen with the uid and the platform type string,
													// so the binding can finish there.
													Intent intent = new Intent(LoginActivity.this,
															LoginBindActivity.class);
													intent.putExtra("access_token", access_token);
													intent.putExtra("login_type", finalType);
													startActivity(intent);
												} else
												{
													ToaskUtils.showToast(Message);
												}

											} else
											{
												ToaskUtils.showToast("验证账号绑定失败");
											}
										} catch (JSONException e)
										{
											e.printStackTrace();
										}

									}

								}

								@Override
								public void onFailed(String reason)
								{
									hideProgressDialog();
									ToaskUtils.showToast(reason);

								}
							});

						} else
						{
							// QQ登录 走unionid
							HashMap<String, Object> hm = new HashMap<>();
							// The QQ access token goes to the platform's "me" endpoint with
							// unionid requested; its reply only reaches the cleanup below, and the
							// server login that follows still uses the uid.
							hm.put("access_token", accessToken);
							hm.put("unionid", "1");
							HttpUtil.sendGetRequest(LoginActivity.this, "https://graph.qq.com/oauth2.0/me?", hm,
									new HttpBack()
									{

										@Override
										public void onStart()
										{
										}

										@Override
										public void onSucceed(String result)
										{
											if (result != null)
											{
												String strResultNospace = result;
												// Removes either ASCII spaces or, only if none are
												// found, full-width spaces, then the "callback("
												// prefix of the JSONP-style reply.
												if (result.contains(" "))
												{
													strResultNospace = result.replace(" ", "");
												} else if (result.contains("　"))
												{
													strResultNospace = result.replace("　", "");
												}
												//1.去除callback(和)
												if (strResultNospace.contains("callback("))
												{
													strResultNospace = strResultNospace.replace("callback(", "");
												}
												if (strResultNospace.contains(")"))
												{
													strResultNospace.replace(")", "");
												}
												final HashMap<String, Object> hashMapqq = new HashMap<>();
												Log.e("第三登录新接口用户名", "userName:" + ed_username.getText().toString());
												String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(LoginActivity.this, ed_username.getText().toString());
												String tagid = GetDeviceIdUtil.getDeviceId(LoginActivity.this);
												// Same request fields as the non-QQ path, with the
												// type fixed to "QQ" and the uid as thirdAccount.
												hashMapqq.put("thirdAccount", access_token);
												hashMapqq.put("tagid", tagid);
												hashMapqq.put("loginlogjson", loginLogJson);
												hashMapqq.put("isSwitch", HMCommon.mIsSwitch);
												hashMapqq.put("type", "QQ");
												hashMapqq.put("_tag_", "newTrilateralStageLogin");
												hashMapqq.put("_version_", "1.0");
												String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
												Log.e("第三登录新接口url", URL + "?" + hashMapqq.toString());
												// Unlike the non-QQ path, this server login is a
												// POST; the response is handled the same nested way.
												HttpUtil.sendPostRequestWithHeader(LoginActivity.this, URL, hashMapqq, new HttpBack()
												{
													@Override
													public void onStart()
													{

													}

													@Override
													public void onSucceed(String result)
													{
														hideProgressDialog();
														if (result != null)
														{
															try
															{
																JSONObject object = new JSONObject(result);
																if ("200".equals(object.getString("Code")))
																{
																	hideProgressDialog();
																	String Result = object.getString("Result");
																	JSONObject json = new JSONObject(Result);
																	String Code = json.optString("Code");
																	String Message = json.optString("Message");
																	if ("0".equals(Code))
																	{
																		saveLogoUrlUserMsg(json);
																		if ("y".equals(approved_status))
																		{
																			String id = json.optJSONObject("data").optString("Id");
																			initSwitch(id);
																		} else
																		{
																			ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
																		}
																	} else if ("201".equals(Code))
																	{
																		// The bind screen gets unionid_for_qq, which holds
																		// the same uid value sent as thirdAccount.
																		Intent intent = new Intent(LoginActivity.this,
																				LoginBindActivity.class);
																		intent.putExtra("access_token", unionid_for_qq);
																		intent.putExtra("login_type", "QQ");
																		startActivity(intent);
																	} else
																	{
																		ToaskUtils.showToast(Message);
																	}

																} else
																{
																	ToaskUtils.showToast("验证账号绑定失败");
																}
															} catch (JSONException e)
															{
																e.printStackTrace();
															}


														}

													}

													@Override
													public void onFailed(String reason)
													{
														hideProgressDialog();
														ToaskUtils.showToast(reason);

													}
												});

											}
										}

										@Override
										public void onFailed(String reason)
										{
											hideProgressDialog();
											ToaskUtils.showToast("访问接口失败");
										}
									});
						}


					}


					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t)
					{
						// Any profile-request error shows a platform-specific "client not
						// installed" toast, whatever the actual cause.
						if (platform.equals(SHARE_MEDIA.QQ))
						{
							Toast.makeText(LoginActivity.this, "没有安装QQ客户端，请安装后再使用哦！", Toast.LENGTH_LONG)
									.show();
						} else if (platform.equals(SHARE_MEDIA.WEIXIN))
						{
							Toast.makeText(LoginActivity.this, "没有安装微信客户端，请安装后再使用哦！", Toast.LENGTH_LONG)
									.show();
						} else if (platform.equals(SHARE_MEDIA.SINA))
						{
							Toast.makeText(LoginActivity.this, "没有安装微博客户端，请安装后再使用哦！", Toast.LENGTH_LONG)
									.show();
						}
						hideProgressDialog();

					}


					@Override
					public void onCancel(SHARE_MEDIA platform, int action)
					{
						hideProgressDialog();

					}
				});
			}


			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t)
			{
				// If deleting the old authorisation fails, the flow stops here and the profile
				// request is never made.
				hideProgressDialog();

			}


			@Override
			public void onCancel(SHARE_MEDIA platform, int action)
			{
				hideProgressDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Keyed on the result code, not the request code: result 3 is the gesture screen returning
		// "account" and "account_psw". Every other result falls through to the third-party SDK
		// below.
		if (resultCode == 3)
		{

			ed_username.setText(data.getExtras().getString("account"));
			//手势登录带回的是MD5加密后的登录密码，直接用于登录
			ed_psw.setText("");
			mPassWord = data.getExtras().getString("account_psw", "");
			if (ed_username.getText().toString().equals(""))
			{
				Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				return;
			} else if (mPassWord.equals(""))
			{
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
				return;
			} else
			{
				// Uses the current distingFlag with an empty uuid; in account mode with
				// secondVerifyFlag 0 this sends check "password" with the gesture-returned hash.
				loginNewUrl(distingFlag, "", ed_username.getText().toString());
			}
		}
		// Always forwards the result so the third-party SDK can finish its authorisation
		// callbacks, including after a gesture result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// ------------------------三方登录 end

	/**
	 * @Description:登录
	 */
	private void loginNewUrl(int distingFlag, final String uuid, final String username)
	{
		// Builds and posts the "nativeLogin" request. The inputs decide "check" and "passwordkey":
		// phone mode sends "uuid" when uuid is non-empty and "validateIdyCode" otherwise. Account
		// mode sends "uuid" when secondVerifyFlag is 1 and "password" otherwise.
		showBaseProgress();
		String timestamp = CommonMethod.getTime();
		// An empty or null timestamp from CommonMethod.getTime aborts the login with a
		// contact-support toast, before any request is built.
		if (timestamp != null && !timestamp.equals(""))
		{
			// 清空上个账号数据
			clearLoginInfo();
			HashMap<String, Object> map = new HashMap<String, Object>();
			// For example, phone mode with uuid "" sends check "validateIdyCode" and passwordkey
			// set to the typed SMS code. Account mode after ToSecondLogin set secondVerifyFlag to
			// 1 sends check "uuid" and passwordkey set to the uuid.
			if (distingFlag == 1)
			{
				if (!uuid.equals(""))
				{
					map.put("check", "uuid");
				} else
				{
					map.put("check", "validateIdyCode");
				}
			} else
			{
				if (secondVerifyFlag == 1)
				{
					map.put("check", "uuid");
				} else
				{
					map.put("check", "password");
				}

			}
			map.put("account", username);
			if (distingFlag == 1)
			{
				if (!uuid.equals(""))
				{
					map.put("passwordkey", uuid);
				} else
				{
					map.put("passwordkey", etVertifyCode.getText().toString());
				}
			} else
			{
				if (secondVerifyFlag == 1)
				{
					map.put("passwordkey", uuid);
				} else
				{
					// A typed password is hashed as MD5(username + password); for example, user
					// "abc" and password "123" hash "abc123". An empty field means mPassWord
					// already holds the hash from the gesture screen.
					if (!ed_psw.getText().toString().equals(""))//手势登录时已带回加密后的密码
					{
						mPassWord = MD5.getMD5(username + ed_psw.getText().toString());
					}
					map.put("passwordkey", mPassWord);
				}

			}
			String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(LoginActivity.this, username);
			String tagid = GetDeviceIdUtil.getDeviceId(LoginActivity.this);
			map.put("tagid", tagid);
			map.put("loginLogJson", loginLogJson);
			// HMCommon.mIsSwitch is 1 after the maintenance dialog was confirmed and 0 after it
			// was cancelled; it is sent with every login.
			map.put("isSwitch", HMCommon.mIsSwitch);
			map.put("_tag_", "nativeLogin");
			map.put("_version_", "1.0");
			String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
			Log.e("登录url", url);
			HttpUtil.sendPostRequestWithHeaderParseOut(LoginActivity.this, url, map, new HttpBack()
			{

				@Override
				public void onSucceed(String result)
				{

					Log.e("登录结果", "收到响应");
					String code = "";
					JSONObject json;
					List<PersonAcountModel> dataList = new ArrayList<PersonAcountModel>();
					try
					{
						json = new JSONObject(result);
						code = json.optString("Code");
						msgLog = json.optString("Message");
						// Code "0" at the top level is a direct success: the payload's "data"
						// object is read by saveLogoUrlUserMsg.
						if (code.equals("0"))
						{
							saveLogoUrlUserMsg(json);
							// approved_status was just set by saveLogoUrlUserMsg; an unapproved
							// account only gets a toast and stays on this screen.
							if ("y".equals(approved_status))
							{
								String id = json.optJSONObject("data").optString("Id");
								initSwitch(id);
								// The hotel page starts loading in the off-screen web view while
								// initSwitch's request is still in flight.
								loadH5Page();
							} else
							{
								Toast.makeText(LoginActivity.this, "亲，我们正在加急为您开通账户，请稍后再试。", Toast.LENGTH_LONG).show();
							}
						} else if (code.equals("201"))
						{
							//返回多个账号
							String uniqueUuid;
							// Code "201" means several accounts match: "Result" supplies the
							// profile, the uuid and "userList". The dialog that lists them gets
							// the uuid so the second login can send check "uuid".
							JSONObject jsonResult = json.optJSONObject("Result");
							saveLogoUrlUserMsg(jsonResult);
							uniqueUuid = jsonResult.optString("uuid");
							JSONArray arry = jsonResult.optJSONArray("userList");
							if (arry != null && arry.length() > 0)
							{
								for (int i = 0; i < arry.length(); i++)
								{
									PersonAcountModel model = new PersonAcountModel();
									JSONObject jsonObject = arry.optJSONObject(i);
									model.setUserName(jsonObject.optString("username"));
									model.setDisplayMsg(jsonObject.optString("displayMsg"));
									// The first listed account is pre-selected, so the dialog
									// always opens with one choice checked.
									if (i == 0)
									{
										model.setChecked(true);
									} else
									{
										model.setChecked(false);
									}
									dataList.add(model);
								}
								LoginSecondVertifyDialog second = new LoginSecondVertifyDialog(LoginActivity.this, 0, uniqueUuid,
										dataList);
								second.show();
							}
						} else if (code.equals("401"))
						{
							// Code "401": in phone mode the code field is cleared for a new entry.
							// After a second-step login the flag resets, so the next attempt
							// starts with check "password".
							if (LoginActivity.this.distingFlag == 1)
							{
								etVertifyCode.setText("");
								ToaskUtils.showToast(msgLog);
							}
							if (secondVerifyFlag == 1)
							{
								ToaskUtils.showToast(msgLog);
								secondVerifyFlag = 0;
							}
						} else
						{
							// Any other code shows the server message, except "密文不匹配", which
							// becomes a password-mismatch toast. In the non-Flyme branch that
							// toast changes when a gesture login is enabled.
							if (FlymeUtils.isFlyme())
							{
								if ("密文不匹配".equals(msgLog))
								{
									Toast.makeText(LoginActivity.this, "密码不匹配", Toast.LENGTH_LONG).show();
								} else
								{
									isMsgLogHava(msgLog);
								}
							} else
							{
								if ("密文不匹配".equals(msgLog))
								{
									if (isgesture)
									{
										Toast.makeText(LoginActivity.this, "密码已修改，请重新编辑", Toast.LENGTH_LONG).show();
									} else
									{
										Toast.makeText(LoginActivity.this, "密码不匹配", Toast.LENGTH_LONG).show();
									}
								} else
								{
									isMsgLogHava(msgLog);
								}
							}
							Log.e("登录失败", "");
						}

					} catch (Exception e)
					{
						// Any exception while handling the reply, including a JSONException or a
						// missing "data" or "Result" object, shows HMCommon.TIMEOUT.
						e.printStackTrace();
						hideProgressDialog();
						Log.e("预订接口异常", "" + e);
						if (FlymeUtils.isFlyme())
						{
							Toast.makeText(LoginActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_LONG).show();
						} else
						{
							Toast.makeText(LoginActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_LONG).show();
						}
					} finally
					{
						// The finally block closes the progress dialog on every path, including
						// the success branches.
						hideProgressDialog();
					}
				}

				@Override
				public void onStart()
				{
				}

				@Override
				public void onFailed(String reason)
				{
					// Only transport failures arrive here; server-side rejections come back
					// through onSucceed with a non-zero code.
					hideProgressDialog();
					Toast.makeText(LoginActivity.this, "当前手机网络情况不佳，请确保手机网络畅通",
							Toast.LENGTH_LONG).show();
				}

			});
		} else
		{
			if (FlymeUtils.isFlyme())
			{
				ToaskUtils.showToast("登录失败,请您联系客服！");
			} else
			{
				ToaskUtils.showToast("登录失败,请您联系客服！");
			}
			hideProgressDialog();
		}

	}

	private void loadH5Page()
	{
		// Loads a fixed H5 page. The saved "userinfo" JSON is appended to the user agent, so the
		// page can read the logged-in user.
		String URL = "https://h5-test.example/tripHotel/hotelsearch/zh";
		webview.loadUrl(URL);
		WebSettings setting = webview.getSettings();
		// 设置UA
		String mUA = setting.getUserAgentString();
		// userinfo is the "data" object stored by saveLogoUrlUserMsg, with "userpass" already
		// removed.
		String userInfo = (String) HMSPUtils.get(this, "userinfo", "");
		if (!TextUtils.isEmpty(userInfo))
		{
			try
			{
				JSONObject obj = new JSONObject(userInfo);
				// optString returns "" when "Id" is missing, so the lower-case "id" key is used
				// instead. Either way the value is copied to "id", "userId" and "userid". A
				// missing key makes getString throw, and userInfo then stays as stored.
				if ("".equals(obj.optString("Id")))
				{
					obj.put("id", obj.getString("id"));
					obj.put("userId", obj.getString("id"));
					obj.put("userid", obj.getString("id"));
					if (obj.getString("company_name").equals(""))
					{
						obj.put("customer_fullname", obj.getString("customer_fullName"));
					} else
					{
						obj.put("customer_fullname", obj.getString("company_name"));
					}
					obj.put("gestureOpen", true);
				} else
				{
					obj.put("id", obj.getString("Id"));
					obj.put("userId", obj.getString("Id"));
					obj.put("userid", obj.getString("Id"));
					if (obj.getString("company_name").equals(""))
					{
						obj.put("customer_fullname", obj.getString("customer_fullName"));
					} else
					{
						obj.put("customer_fullname", obj.getString("company_name"));
					}
					obj.put("gestureOpen", true);
				}
				userInfo = obj.toString();
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		// For example, a stock agent "UA" with userinfo "{...}" becomes
		// "UAAndroid;newtripgandroid{...}", with no separator before the marker.
		String newua = mUA + "Android;newtripgandroid" + userInfo.toString();
		setting.setUserAgentString(newua);
		webview.clearCache(true);
		webview.clearCache(false);

		webview.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				// The URL is logged only once loading reports 100 percent.
				if (newProgress >= 100)
				{
					Log.e("Default_LoadPage", view.getUrl());
				}
			}
		});
	}

	private void isMsgLogHava(String msgLog)
	{
		// An empty server message produces no toast at all.
		if (!msgLog.equals(""))
		{
			Toast.makeText(LoginActivity.this, msgLog, Toast.LENGTH_LONG).show();
		}
	}

	private void saveLogoUrlUserMsg(JSONObject json)
	{
		try
		{
			// Persists the login payload's "data" object into HMSPUtils keys. If "data" is
			// missing, jsonObj is null, the first put throws and the outer catch stops everything.
			// approved_status then keeps its previous value.
			JSONObject jsonObj = json.optJSONObject("data");
			HMSPUtils.put(LoginActivity.this, "needcompleteinfo", jsonObj.optString("needcompleteinfo"));
			HMSPUtils.put(LoginActivity.this, "wechat_binding", jsonObj.optString("wechat"));
			HMSPUtils.put(LoginActivity.this, "QQ_binding", jsonObj.optString("QQ"));
			HMSPUtils.put(LoginActivity.this, "weibo_binding", jsonObj.optString("weibo"));
			HMSPUtils.put(LoginActivity.this, "account", jsonObj.optString("user_code"));
			// "account_psw" is MD5(user_code + userpass) from the server payload, matching the
			// form used for typed passwords.
			HMSPUtils.put(LoginActivity.this, "account_psw", MD5.getMD5(jsonObj.optString("user_code") + jsonObj.optString("userpass")));
			// "userpass" is removed before the object is saved as "userinfo", so the stored JSON
			// and the H5 user agent built from it lack that field.
			jsonObj.remove("userpass");
			HMSPUtils.put(LoginActivity.this, "user_avatar", jsonObj.optString("logo_url"));
			HMSPUtils.put(LoginActivity.this, "userName", jsonObj.optString("username"));
			HMSPUtils.put(LoginActivity.this, "user_code", jsonObj.optString("user_code"));

			HMSPUtils.put(LoginActivity.this, "Id", jsonObj.optString("Id"));
			HMSPUtils.put(LoginActivity.this, "userinfo", jsonObj.toString());
			HMSPUtils.put(LoginActivity.this, "company_id", jsonObj.optString("company_id"));
			// mPassWord is whatever loginNewUrl last set: a hash for password or gesture logins,
			// and unchanged for SMS or third-party logins.
			HMSPUtils.put(LoginActivity.this, "password", mPassWord);//MD5加密登录密码
			HMSPUtils.put(LoginActivity.this, "isLogin", true);
			HMSPUtils.put(LoginActivity.this, "is_secretary", jsonObj.optString("is_secretary"));
			HMSPUtils.put(LoginActivity.this, "cname", jsonObj.optString("lastname") + jsonObj.optString("firstname"));
			HMSPUtils.put(LoginActivity.this, "english_name", jsonObj.optString("english_name"));
			HMSPUtils.put(LoginActivity.this, "company_name", jsonObj.optString("company_name"));
			HMSPUtils.put(LoginActivity.this, "customer_fullname", jsonObj.optString("customer_fullName"));

			HMSPUtils.put(LoginActivity.this, "jumpLogin", "jumpLogin");
			HMSPUtils.put(LoginActivity.this, "company_shortname", jsonObj.optString("company_shortname"));
			HMSPUtils.put(LoginActivity.this, "dept_id", jsonObj.optString("dept_id"));
			HMSPUtils.put(LoginActivity.this, "dept_name", jsonObj.optString("dept_name"));
			HMSPUtils.put(LoginActivity.this, "customer_type", jsonObj.optString("customer_type"));
			HMSPUtils.put(LoginActivity.this, "official_company", jsonObj.optString("official_company"));
			HMSPUtils.put(LoginActivity.this, "official_card", jsonObj.optString("official_card"));
			String statement_permission = jsonObj.optString("statement_permission");
			// Reduces the permission text to its highest level: "1,2,3" becomes "3", "1,2" becomes
			// "2", and "1" is kept as is.
			if (statement_permission.contains("3"))
			{
				statement_permission = "3";
			} else if (statement_permission.contains("2"))
			{
				statement_permission = "2";
			}
			HMSPUtils.put(LoginActivity.this, "statement_permission", statement_permission);
			JSONArray businessbanklist = jsonObj.optJSONArray("businessbanklist");
			HMSPUtils.put(LoginActivity.this, "member_level", jsonObj.optString("member_level"));
			if (businessbanklist != null && businessbanklist.length() != 0)
			{
				// Only the first entry of "businessbanklist" is stored, and only when the list is
				// non-empty.
				HMSPUtils.put(LoginActivity.this, "businessbanklist", businessbanklist.getString(0));
			}
			String sex = jsonObj.optString("sex");
			// A missing, empty or literal "null" sex becomes "0".
			if (sex == null || "null".equals(sex) || "".equals(sex))
			{
				sex = "0";
			}
			HMSPUtils.put(LoginActivity.this, "sex", sex);
			HMSPUtils.put(LoginActivity.this, "birthday", jsonObj.optString("birthday"));
			HMSPUtils.put(LoginActivity.this, "email", jsonObj.optString("email"));
			HMSPUtils.put(LoginActivity.this, "cellphone", jsonObj.optString("cellphone"));
			HMSPUtils.put(LoginActivity.this, "passport_no", jsonObj.optString("passport_no"));
			HMSPUtils.put(LoginActivity.this, "member_level", jsonObj.optString("member_level"));
			HMSPUtils.put(LoginActivity.this, "english_name", jsonObj.optString("english_name"));
			HMSPUtils.put(LoginActivity.this, "nationality", jsonObj.optString("nationality"));
			HMSPUtils.put(LoginActivity.this, "nationality_id", jsonObj.optString("nationality_id"));
			//保存MD5加密后的登录密码
			HMSPUtils.put(LoginActivity.this, "password", mPassWord);
			HMSPUtils.put(LoginActivity.this, "permissions", jsonObj.optString("permissions"));
			HMSPUtils.put(LoginActivity.this, "passport_type", jsonObj.optString("passport_type"));
			HMSPUtils.put(LoginActivity.this, "hz_no", jsonObj.optString("hz_no"));

			HMSPUtils.put(LoginActivity.this, "hm_no", jsonObj.optString("hm_no"));
			HMSPUtils.put(LoginActivity.this, "idcard", jsonObj.optString("idcard"));
			HMSPUtils.put(LoginActivity.this, "cardtype", jsonObj.optString("cardtype"));

			HMSPUtils.put(LoginActivity.this, "jgz_no", jsonObj.optString("jgz_no"));
			HMSPUtils.put(LoginActivity.this, "tbz_no", jsonObj.optString("tbz_no"));
			HMSPUtils.put(LoginActivity.this, "sbz_no", jsonObj.optString("sbz_no"));

			HMSPUtils.put(LoginActivity.this, "passport_lifetime", jsonObj.optString("passport_lifetime"));
			HMSPUtils.put(LoginActivity.this, "hm_lifetime", jsonObj.optString("hm_lifetime"));
			HMSPUtils.put(LoginActivity.this, "tbz_lifetime", jsonObj.optString("tbz_lifetime"));
			// 保存“是否被后台审核”
			try
			{
				HMSPUtils.put(LoginActivity.this, "approved_status", jsonObj.optString("approved_status"));
				// This field is what the callers check after saving; only "y" lets them proceed to
				// initSwitch.
				approved_status = jsonObj.optString("approved_status");
			} catch (Exception e)
			{

			}

			jp_channel_id = jsonObj.optString("jp_channel_id");
			mUserCode = jsonObj.optString("user_code");

			/**
			 * @Description:保存极光服务器返回的id
			 */
			try
			{
				HMSPUtils.put(LoginActivity.this, "jp_user_id", jsonObj.optString("jp_user_id"));
				HMSPUtils.put(LoginActivity.this, "jp_tag_id", jsonObj.optString("jp_tag_id"));
			} catch (Exception e)
			{

			}
			try
			{
				HMSPUtils.put(LoginActivity.this, "permissions", jsonObj.optString("permissions"));
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// These fields mirror the values just saved to preferences, for use in this activity
			// instance.
			jp_user_id = jsonObj.optString("jp_user_id");
			jp_tag_id = jsonObj.optString("jp_tag_id");

		} catch (Exception e)
		{
			e.printStackTrace();
		}


	}

	private void clearLoginInfo()
	{
		// editor is only acted on when non-null; clear and commit then empty that preferences file
		// before the new login data is written.
		if (editor != null)
		{
			editor.clear();
			editor.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes every activity listed in HMCommon.memberActivityList and consumes the key,
		// so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			for (int i = 0; i < HMCommon.memberActivityList.size(); i++)
			{
				HMCommon.memberActivityList.get(i).finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}


	public TextView phonelogin;
	private ImageView nat_back;
	private TextView forgetPswTextView, gesture_login;
	private View line;
	private EditText ed_username;
	private EditText ed_psw;
	/**
	 * Used only by clearLoginInfo, which does nothing while this is null.
	 */
	private SharedPreferences.Editor editor;
	private HashMap<String, Object> mapForQQ;
	private String msgLog;
	private Tools tools;
	/**
	 * Holds the third-party uid for the QQ bind screen because the inner callbacks need it after
	 * the outer ones have returned.
	 */
	private String unionid_for_qq;
	private String userName;
	/**
	 * Set in onCreate when an enabled gesture is stored. It shows the gesture entry and changes
	 * the password-mismatch toast.
	 */
	private boolean isgesture = false;
	private X5WebView webview = null;
	private String jp_channel_id = "";
	private String jp_user_id = "";
	private String jp_tag_id = "";
	/**
	 * Written by saveLogoUrlUserMsg and read right after it; only "y" proceeds to initSwitch.
	 */
	private String approved_status = "";
	/**
	 * Holds the hashed password sent as passwordkey and later saved under "password" and
	 * "account_psw".
	 */
	private String mPassWord = "";

	private String mUserCode = "";
	private Button loginButton;
	private OnClick onclick;
	private SharedPreferences sharedPre;


	/**
	 * Handles the fixed buttons by view id. Login validates the active mode's fields and calls
	 * loginNewUrl; the other cases open screens or dialogs.
	 */
	class OnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.gesture_login:
					// Unlike the automatic launch in onCreate, this launch omits the "isexit"
					// extra.
					SharedPreferences sharedPre_gesture = getSharedPreferences("gesture",
							Context.MODE_PRIVATE);
					//跳转登陆
					Intent intent = new Intent(LoginActivity.this, GestureLoginActivity.class);
					intent.putExtra("user_gesture",
							sharedPre_gesture.getString("user_gesture", "")); // 手势密码
					intent.putExtra("isFirst", false); // 是否是第一次输入
					startActivityForResult(intent, 3);
					break;
				case R.id.title_text_company:
					// Every third tap on the title opens the maintenance dialog and resets the
					// count. For example, taps 1 and 2 do nothing, and tap 3 opens the dialog and
					// sets the count back to 0.
					mClickCount++;
					if (mClickCount >= 3)
					{
						mClickCount = 0;
						alertSwitchDialog();
					}
					break;
				case R.id.login_button:
					// With no network connection, neither mode's fields are checked and no request
					// is sent.
					if (!getInternet())
					{
						Toast.makeText(LoginActivity.this,
								"网络链接已断开", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// Phone mode needs a number of at least 11 characters and a code of at least
					// 6. For example, "13800138000" with "12345" fails on the code length.
					if (distingFlag == 1)
					{
						if (etPhoneMessage.getText().toString().equals(""))
						{
							ToaskUtils.showToast("手机号不能为空！");
							return;
						} else if (etPhoneMessage.getText().toString().length() < 11)
						{
							ToaskUtils.showToast("手机号格式不正确！");
							return;
						} else if (etVertifyCode.getText().toString().equals(""))
						{
							ToaskUtils.showToast("验证码不能为空！");
							return;
						} else if (etVertifyCode.getText().toString().length() < 6)
						{
							ToaskUtils.showToast("验证码格式不正确！");
							return;
						} else
						{
							loginNewUrl(distingFlag, "", etPhoneMessage.getText().toString());
						}
					} else
					{
						// Account mode only checks that both fields are non-empty; hashing happens
						// in loginNewUrl.
						if (ed_username.getText().toString().equals(""))
						{
							Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
							return;
						} else if (ed_psw.getText().toString().equals(""))
						{
							Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();
							return;
						} else
						{
							loginNewUrl(distingFlag, "", ed_username.getText().toString());
						}
					}
					break;
				case R.id.phonelogin:
					// Asks for confirmation, then opens the dialer through ACTION_DIAL, so no call
					// is placed without the user's action.
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.alert_dialog);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("温馨提示");
					builder.setMessage("确定拨打400-1234-567电话吗?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Uri uri = Uri.parse("tel:" + "400 123 4567");
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Log.i("alertdialog", " 请保存数据！");
						}
					});
					builder.create().show();
					break;
				case R.id.nat_back:
					// Opens the main screen without finishing this one, so it stays in the back
					// stack.
					Intent intent1 = new Intent(LoginActivity.this, HMMainActivity.class);
					startActivity(intent1);
					break;
				case R.id.forget_password:
					// 需求：忘记密码
					Intent intentForgetPsw = new Intent(LoginActivity.this, VueRouteViewActivity.class);
					intentForgetPsw.putExtra("userName", ed_username.getText().toString());
					// Passes the typed username and the H5 forgot-password URL to the web route
					// activity.
					intentForgetPsw.putExtra("startUrl", new HMCommon().ForgetPwdByH5);
					startActivity(intentForgetPsw);

					break;

			}
		}

	}


	private void alertSwitchDialog()
	{
		// Sets HMCommon.mIsSwitch and the title: confirm gives 1 and a maintenance title, cancel
		// gives 0 and "登录". Touching outside does not dismiss the dialog, so one of the two
		// buttons must be chosen.
		new AlertDialog.Builder(LoginActivity.this).setTitle("运维模式").setMessage("您是否进入运维模式")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						tvLogin.setText("运维模式");
						// The value is static, so it stays set for later logins in the same
						// process and is sent as "isSwitch".
						HMCommon.mIsSwitch = 1;
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				tvLogin.setText("登录");
				HMCommon.mIsSwitch = 0;
			}
		}).show().setCanceledOnTouchOutside(false);


	}

	public void initSwitch(String userId)
	{
		// Fetches the module permission list for the logged-in user. On code "1" it stores the ids
		// and account data. Any parseable reply then opens HMMainActivity and finishes this
		// screen.
		mSwitchList = new ArrayList<String>();
		showBaseProgress();
		String user_name = "";
		user_name = (String) HMSPUtils.get(LoginActivity.this, "userName", "");

		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", userId);
		map.put("_tag_", "commonApi.getPermissionList");
		map.put("_version_", "1.0");
		String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("模块开关一体化 URL", URL + CommonMethod.getRequestData(map, "UTF-8").toString());
		final String finalUser_name = user_name;
		HttpUtil.sendGetRequestWithHeaderParseOut(LoginActivity.this, URL, map, new HttpBack()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onSucceed(String result)
			{
				Log.e("tagInitSwitch", "权限接口请求成功");
				hideProgressDialog();
				try
				{
					JSONObject object = new JSONObject(result);
					// This reply uses lower-case "code", with "1" as success, unlike the login
					// responses.
					if ("1".equals(object.optString("code")))
					{
						NewURL_RequestCode.isMoudleSwitch = true;
						JSONArray array = object.optJSONArray("optionsList");
						if (array != null && array.length() > 0)
						{
							for (int i = 0; i < array.length(); i++)
							{
								JSONObject obj = array.optJSONObject(i);
								String id = obj.optString("id");
								// Each entry's "id" is collected in order. An empty or missing
								// "optionsList" stores an empty JSON array.
								mSwitchList.add(id);
							}
						}
						Gson gson = new Gson();
						String saveList = gson.toJson(mSwitchList);
						// The list is stored under the global "permission" key and under the
						// per-user key written by saveSwitchListData.
						HMSPUtils.put(LoginActivity.this, "permission",
								saveList);
						saveSwitchListData(userId, finalUser_name, mSwitchList);
						saveOpenCurTime(userId, finalUser_name, System.currentTimeMillis());
						NewURL_RequestCode.myOrderIntoFlag = "2";
						// For phone or third-party logins this stores the username field's text,
						// which may be empty, and the account_psw saved earlier is overwritten
						// with mPassWord.
						HMSPUtils.put(LoginActivity.this, "account", ed_username.getText().toString());
						HMSPUtils.put(LoginActivity.this, "account_psw", mPassWord);
					}
					// Reached for every parseable reply, including a non-"1" code, so the user
					// still reaches the main screen without a stored permission list.
					Intent intent = new Intent(LoginActivity.this, HMMainActivity.class);
					startActivity(intent);
					finish();
					hideProgressDialog();
				} catch (JSONException e)
				{
					e.printStackTrace();
					// A JSON failure keeps the user on this screen with the module switch flag
					// off.
					NewURL_RequestCode.isMoudleSwitch = false;
					hideProgressDialog();
				}

			}

			@Override
			public void onFailed(String reason)
			{
				hideProgressDialog();
				// A network failure also leaves the user on the login screen with the switch flag
				// off.
				NewURL_RequestCode.isMoudleSwitch = false;
			}
		});
	}

	public void saveSwitchListData(String userId, String userName, List<String> switchList)
	{
		Gson gson = new Gson();
		// The key joins the prefix, user id and user name with no separator; for example, userId
		// "42" and userName "u1" give "saveSwitchList42u1".
		String gsonID = gson.toJson(switchList);
		HMSPUtils.put(LoginActivity.this, "saveSwitchList"
				+ userId + userName, gsonID);
	}

	public void saveOpenCurTime(String userId, String userName, long savalue)
	{
		String gsonTime = String.valueOf(savalue);
		// Stores the millisecond timestamp as text under "saveOpenTime" + userId + userName, the
		// same key pattern as the switch list.
		HMSPUtils.put(this, "saveOpenTime" + userId + userName, gsonTime);
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void ToSecondLogin(InitSwitchEvent.ToSecondLogin myEvent)
	{
		Log.e("tagToSecondLogin", "userName:" + myEvent.getmUserName());
		// Receives the account chosen in the multi-account dialog on the posting thread. The
		// event's uuid is passed to loginNewUrl, where it becomes passwordkey.
		if (distingFlag == 1)
		{
			secondVerifyFlag = 0;
			if (myEvent.getmUserName().equals(""))
			{
				Toast.makeText(LoginActivity.this, "手机号不能为空！", Toast.LENGTH_LONG).show();
				return;
			} else
			{
				loginNewUrl(distingFlag, myEvent.getmUuid(), myEvent.getmUserName());
			}
		} else
		{
			// secondVerifyFlag must be 1 before the call so account mode sends check "uuid"; phone
			// mode resets it because a non-empty uuid already selects "uuid" there.
			secondVerifyFlag = 1;
			if (myEvent.getmUserName().equals(""))
			{
				Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				return;
			} else
			{
				loginNewUrl(distingFlag, myEvent.getmUuid(), myEvent.getmUserName());
			}
		}
	}

	/**
	 * 获取通知权限
	 */
	private void getNotificationPermission()
	{
		// Only reminds the user with a toast; no settings screen is opened.
		if (!isNotificationEnabled(this))
		{
			ToaskUtils.showToast("请前往设置中，开启通知权限");
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean isNotificationEnabled(Context context)
	{
		// Looks up checkOpNoThrow and OP_POST_NOTIFICATION on AppOpsManager by reflection. The app
		// is treated as allowed to post notifications only when that check returns MODE_ALLOWED
		// for its uid and package.
		AppOpsManager mAppOps = (AppOpsManager) context
				.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		Class appOpsClass = null;
		try
		{
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
					Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

			// OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored and
			// the field's value is returned.
			int value = (int) opPostNotificationValue.get(Integer.class);
			return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any reflection failure ends up here, so a device without these members reports
		// notifications as disabled.
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate so the finished activity no longer receives
		// ToSecondLogin events.
		EventBus.getDefault().unregister(this);
	}
}
