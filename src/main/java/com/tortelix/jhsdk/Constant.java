/*
 * Shared constants for the SDK: platform identifier strings, report and request endpoint
 * addresses, suffix strings, preference key names, integer ad type codes, a success code and a
 * request type enum. Holds no state and no methods.
 */
package com.tortelix.jhsdk;

public class Constant {
	/**
	 * 广告平台
	 */
	public final static String PLATFORM_TYPE_GDT = "gdt";
	public final static String PLATFORM_TYPE_SNS = "snssdk";
	public final static String PLATFORM_TYPE_BAIDU = "baidu";
	public final static String PLATFORM_TYPE_WB = "weibo";
	public final static String PLATFORM_TYPE_SG = "sogou";
	public final static String PLATFORM_TYPE_TORTELIX = "tortelix";
	public final static String PLATFORM_TYPE_MTG = "rayjump";
	public final static String PLATFORM_TYPE_SIGMOB = "sigmob";
	public final static String PLATFORM_TYPE_DONGFANGTOUTIAOSDK = "dongfangtoutiaosdk";
	public final static String PLATFORM_TYPE_WY = "163";
	public final static String PLATFORM_TYPE_QH = "qihu";
	public final static String PLATFORM_TYPE_KUAISHOU = "kuaishou";
	public final static String PLATFORM_TYPE_ONEWAY = "oneway";

	public final static String API_VERSION = "3.0.1";


	/**
	 * Every report endpoint in this group ends in a slash, as does HTTP_DOMAIN_NAME; the request
	 * endpoints HTTP_URL_V2 and HTTP_URL_V3_DEBUG do not.
	 */
	public final static String SHOW_REPORT_URL = "http://i.r.adreport.example/";//曝光地址链接
	public final static String REQUEST_REPORT_URL = "http://r.r.adreport.example/";//请求地址链接
	public final static String CLICK_REPORT_URL = "http://c.r.adreport.example/";//点击地址链接
	public final static String VIDEO_LOAD_SUCCESS_REPORT_URL = "http://vl.r.adreport.example/";//视频缓存
	public final static String VIDEO_START_PLAY_REPORT_URL = "http://vp.r.adreport.example/";//视频播放
	public final static String VIDEO_ERROR_PLAY_REPORT_URL = "http://ve.r.adreport.example/";//视频播放错误
	public final static String VIDEO_COMPLETE_PLAY_REPORT_URL = "http://vcp.r.adreport.example/";//视频完整播放
	public final static String VIDEO_SKIPPED_PLAY_REPORT_URL = "http://vs.r.adreport.example/";//视频跳过
	public final static String INSTALL_APP_LIST_URL = "http://ail.r.adreport.example/";//app 安装列表
	public final static String HTTP_URL_V2 = "http://api.adserver.example/v2/sdk";



	public final static String HTTP_URL_V3_DEBUG = "http://api.adserver.example/v3/sdk";//请求URL测试环境

	public final static String HTTP_DOMAIN_NAME = "adreport.example/";//域名

	/**
	 * Each suffix starts with an underscore, so it can be joined to another string without adding
	 * a separator.
	 */
	public final static String BANNER_SUFFIX = "_banner";

	public final static String NATIVE_SUFFIX = "_native";

	public final static String SPREAD_SUFFIX = "_spread";

	public final static String INSTL_SUFFIX = "_instl";//插屏

	public final static String NATIVE_TEMP_SUFFIX = "_tempnative";//原生模版

	public final static String REWARD_VIDEO_SUFFIX = "_rewardvideo";//激励视频

	public final static String FULLSCREEN_VIDEO_SUFFIX = "_fullscreenvideo";//全屏视频

	/**
	 * The values of these two preference keys are the same as their constant names.
	 */
	public final static String APP_LIST_STATUS = "APP_LIST_STATUS";//app 安装列表开关

	public final static String APP_LIST_REPORT_TIME = "APP_LIST_REPORT_TIME";//app 安装列表上报时间

	public final static String URL_FIRST = "LONGxYUN";
	public final static String URL_END = "YUNfLONG";


	/**
	 * 广告类型
	 */
	public final static int AD_TYPE_BANNER = 1;// 广告横幅
	public final static int AD_TYPE_INT = 2;// 插屏广告
	public final static int AD_TYPE_SCORE = 3;// 积分墙广告
	public final static int AD_TYPE_RECOMMEND = 4;// 推荐墙广告
	public final static int AD_TYPE_MOVICE = 5;// 视频贴片广告
	public final static int AD_TYPE_SPLASH = 6;//开屏广告
	public final static int AD_TYPE_NATIVE = 7;// 原生广告
	/**
	 * Reward video is 13, not 8; codes 8 to 12 are not defined in this class.
	 */
	public final static int AD_TYPE_REWARD_VIDEO = 13;// 激励视频


	/**
	 * 错误码
	 */
	public final static int REQUEST_SUCCESS_CODE = 0;// 请求成功

	/**
	 * Nested enums are implicitly static, so leaving out the static modifier here would change
	 * nothing.
	 */
	public static enum REQUEST_TYPE {
		INIT_AD, REPORT_AD
	}

	/**
	 * SDKConfiguration.Builder uses these as SharedPreferencesUtil keys for the advertising
	 * identifiers, and reads OAID to decide whether the identifier lookup has already run.
	 */
	public static final String AAID = "AAID";
	public static final String OAID = "OAID";

}
