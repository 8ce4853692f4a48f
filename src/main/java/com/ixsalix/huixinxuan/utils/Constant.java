package com.ixsalix.huixinxuan.utils;

public class Constant {

	public static final String APPKEY = "YOUR_APP_KEY";//app appKey

	public static final String API_URL = System.getProperty("huixinxuan.api.url", "https://gateway.app.example");//api域名
	public final static int CLIENT_H5 = 0;
	public final static int CLIENT_APP = 1;

	public static final int AD_DRAG_VIEW = 3; //悬浮view

	public static final String BEHAVIOR_SHOW = "show";//展示

	public static final String BEHAVIOR_CLICK = "click";//点击

	public static final String MMKV_USER_DATA = "user_data";//存放登录后获取的用户信息
	public static final String MMKV_LOGIN_PHONE = "login_phone";//已登录的手机号
	public static final String MMKV_H5_URL = "h5_url";//h5域名
	public static final String MMKV_IS_REQUEST_PERMISSION = "is_request_permission";//是否使用权限申请
	public static final String MMKV_IS_SHOWED_AGREE_POLICY = "is_showed_agree_policy";//是否弹出隐私协议弹框
	public static String H5_URL = "https://web.app.example";



	public static String BUY_VIP_URL = H5_URL+"/landingPage/orderConfirmation";
	public static String MY_ORDER_URL = H5_URL+"/myOrder";
	public static String RIGHTS_DETAIL_URL = H5_URL+"/recharge";
	public static String AGREEMENT_URL  = H5_URL + "/agreement";//协议
	public static String SECRET_URL  = H5_URL + "/secret";//私协议
	public static String SERVICE_URL = H5_URL+"/service";
	public static String FEED_BACK_URL = H5_URL+"/feedback";
	public static String ZHUANZHUAN_URL = H5_URL+"/getCashTab";
	public static String CANCELL_URL = H5_URL+"/cancellationAgreement";




}
