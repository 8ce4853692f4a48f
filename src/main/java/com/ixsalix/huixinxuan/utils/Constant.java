/*
 * Holds app-wide constants: the API base URL, client and ad type codes, behavior names, MMKV
 * storage keys, and a set of H5 page URLs that are all derived from one mutable H5 base address.
 */
package com.ixsalix.huixinxuan.utils;

public class Constant {

	public static final String APPKEY = "YOUR_APP_KEY";//app appKey

	/**
	 * Read once at class load from the system property, falling back to the built-in default when
	 * the property is not set.
	 */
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
	public static String H5_URL;



	public static String BUY_VIP_URL;
	public static String MY_ORDER_URL;
	public static String RIGHTS_DETAIL_URL;
	public static String AGREEMENT_URL;//协议
	public static String SECRET_URL;//私协议
	public static String SERVICE_URL;
	public static String FEED_BACK_URL;
	public static String ZHUANZHUAN_URL;
	public static String CANCELL_URL;




	static {
		// Runs once at class load, so every page URL is filled before first use; later setH5Url
		// calls overwrite them all.
		setH5Url(System.getProperty("huixinxuan.h5.url", "https://web.app.example"));//h5域名，登录后由服务器下发
	}

	/**
	 * h5 域名（服务器下发后更新），页面地址随之更新
	 */
	public static void setH5Url(String h5Url) {
		// Every page URL is rebuilt from the new base; for example, base X gives MY_ORDER_URL
		// X/myOrder, and a trailing slash on h5Url would produce a double slash.
		H5_URL = h5Url;
		BUY_VIP_URL = H5_URL+"/landingPage/orderConfirmation";
		MY_ORDER_URL = H5_URL+"/myOrder";
		RIGHTS_DETAIL_URL = H5_URL+"/recharge";
		AGREEMENT_URL = H5_URL + "/agreement";
		SECRET_URL = H5_URL + "/secret";
		SERVICE_URL = H5_URL+"/service";
		FEED_BACK_URL = H5_URL+"/feedback";
		ZHUANZHUAN_URL = H5_URL+"/getCashTab";
		CANCELL_URL = H5_URL+"/cancellationAgreement";
	}
}
