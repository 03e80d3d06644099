/*
 * Holds server endpoint strings, numeric node ids and request codes, local cache paths and
 * app-wide mutable state, all in static fields. At class load, every absolute server address
 * except one share link goes through at(). Most service URLs are then built by concatenating onto
 * ICON_URL or baseUrl, so one system property can move them all to a single server. Many URLs hold
 * %s placeholders meant for String.format, while others end in "=" or "&" so callers append
 * values. The helpers derive cache file paths from string hash codes, test lists and strings for
 * content, check login state, read the clipboard, convert full-width text, and show or dismiss one
 * shared progress dialog.
 */
package com.garvavia.core.datedeal.config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.example.jwzt.fileupmanager.FileUpAdapter;
import com.example.jwzt_.activity.CameraTranscribeTest;
import com.example.jwzt_.activity.CameraTranscribeTestMain;
import com.garvavia.app.manage.GJTApplicationManager;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.inteface.ExitFullscreenInterface;
import com.garvavia.widget.MyPrograssBar;

import java.io.File;
import java.util.List;

/**
 * @功能 常量类
 */
public class Configs {
	/** With the system property jwzt.server (http://host:port) set, the fixed server addresses below point at it. */
	public static String at(String url) {
		// The property is read each time at() runs, but at() only runs from static initializers
		// here. It must therefore be set before this class is first loaded; setting it later
		// changes none of the fields.
		String server = System.getProperty("jwzt.server");
		return server == null ? url : url.replaceFirst("^http://[^/]+", server);
	}

	/**
	 * Holds the dialog most recently created by showProgressBarDialog; DialogDismiss acts only on
	 * this reference.
	 */
	public static AlertDialog dialog;
	public static MainJsonBean mMainjsonbean;
	public static boolean isFullScreen;//标记是否全屏
	public static final String PREFERENCES_NAME = "JWZT_Configuration";
	/**
	 * Passed through at(), so it follows the jwzt.server redirect like the other absolute
	 * addresses.
	 */
	public static final String VERSION = at("http://203.0.113.10/cms/servlet/ApkServlet?");//升级
	public static String jsonpath = "/GuoJiTai/json/";// 一级主页json本地保存路径
	public static String imagepath = "/GuoJiTai/images/";
	public static File getStorage = Environment.getExternalStorageDirectory();
	/**
	 * Concatenating a File with a String uses its path, so getDir is the storage path followed by
	 * "/GuoJiTai/json/". It is computed once at load, so later changes to jsonpath or getStorage
	 * don't update it.
	 */
	public static String getDir = getStorage + jsonpath;
	public static String getimgDir = getStorage + imagepath;
	public static String UploadFileUUID;
	public static String voiceType = "voice";//热点
	public static String liveType = "live";//直播
	public static String commentType = "comment";//文件评论
	public static String netWorkFail = "网络不给力";
	public static boolean isVideoFlag = true;// 改变自定义大小
	public static int tujiTag = 0;// 点击标记
	public static int commentTuijiTag = 0;// 点击标记
	public static String catalognewsId;//目录
	/**
	 * Root for most service URLs below. Fields built from it must stay declared after it, since
	 * static initializers run in textual order.
	 */
	public static String ICON_URL = at("http://203.0.113.10:8787");
	public static String BASE_URL = at("http://203.0.113.10/");//资源服务
	public static String BAOLIAO = at("http://phone.tipline.example:8282");//爆料
	public static String ShareLogo = at("http://203.0.113.10/livelogo.png");//分享图片
	public static String ShareImg = at("http://203.0.113.10:8787/mobile_app/share/sharelive.jsp?newsId=");//分享内容
	/**
	 * Built from the already redirected ICON_URL, so it needs no at() call of its own, and every
	 * field built on baseUrl is redirected the same way.
	 */
	public static String baseUrl = ICON_URL + "/mobile_app/service/";
	public static String imagUrl = at("http://203.0.113.10:80");
	public static String addUrl = ICON_URL + "/mobile_app/service/downloadResourceService?type=1&downloadUrl=";
	public static String adUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=adInfo";//广告
	public static String broadcastUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=globalRadio";//电台直播地址
	/**
	 * Goes through at() on its own rather than being built from ICON_URL, but since it uses the
	 * same host and port, it ends up with the same prefix either way.
	 */
	public static String LivingVideoUrl = at("http://203.0.113.10:8787/mobile_app/service/HuiDianService?functionName=globalVedio");//视频直播地址
	/**
	 * Placeholders are filled in order with the node id fixed in the string, so
	 * String.format(voiceReward, 1, 20) ends with "currpage=1&pageSize=20".
	 */
	public static String voiceReward = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=222&currpage=%s&pageSize=%s";//悬赏招募
	public static String voiceChallenge = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=223&currpage=%s&pageSize=%s";//挑战记者
	public static String mediaCataLogDelete = ICON_URL + "/mobile_app/service/HuiDianService?functionName=liveOnline&op=removeLiveContent&id=%s";//删除选题
	public static String recommendLive = ICON_URL + "/mobile_app/service/HuiDianService?functionName=tuijian_live";//推荐直播
	public static String recommendSubject = ICON_URL + "/mobile_app/service/HuiDianService?functionName=tuijian_zhuanti";//推荐专题
	public static String recommendCommon = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=212&currpage=%s&pageSize=%s";//列表页面加载推荐内容
	/**
	 * Takes three arguments in order: node id, page and page size. For example,
	 * String.format(subjectXiangguanList, 5, 1, 20) ends with "nodeId=5&currpage=1&pageSize=20".
	 */
	public static String subjectXiangguanList = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";//专题下的相关文件
	public static String mediaCatalog = ICON_URL + "/mobile_app/service/HuiDianService?functionName=liveOnline&op=liveContent&newsid=-500&currpage=%s&pageSize=%s";//媒体列表
	public static String catalogPermission = ICON_URL + "/mobile_app/service/HuiDianService?functionName=liveOnline&op=liveOwner";//媒体列表权限
	/**
	 * Not passed through at(), so the jwzt.server property never redirects this share link.
	 */
	public static String sharebaidu = "http://shouji.baidu.com/software/item?docid=7965347&from=as";//分享
	public static String playerNumUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=playnum&id=%s";//直播观看数
	public static String liveUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=liveOnline&op=liveList&currpage=%s&pageSize=%s";//直播申请
	public static String headImgUpload = ICON_URL + "/mobile_app/service/userService?functionName=updateUserImg&fileName=uploadHeadPic.png&userId=%s";//头像更改
	public static String pingLunUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s";//评论内容
	/**
	 * Six placeholders are filled in order: newsId, commentId, leavrId, userId, content and
	 * personId, while title is sent empty. String.format inserts each value exactly as given.
	 */
	public static String addPingLunUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=opreationComment&type=1&newsId=%s&commentId=%s&leavrId=%s&userId=%s&title=&content=%s&personId=%s";//添加评论
	public static String myVoiceUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=signet&op=myvoice&currpage=%s&pageSize=%s";//我的热点
	public static String yiJiDetails = ICON_URL + "/mobile_app/service/HuiDianService?functionName=signet&op=detail&uid=%s&currpage=%s&pageSize=%s";//我的热点详情
	public static String orderUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&op=nodeList&currpage=%s&pageSize=%s"; //订阅栏目
	/**
	 * Same string as VoiceGoldCrownUrl. The two are separate fields, so editing one leaves the
	 * other unchanged.
	 */
	public static String newsUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";//新闻列表
	public static String findPaihang = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNewsOrderClick&nodeId=%s&currpage=%s&pageSize=%s";//点击预览升序排列内容
	/**
	 * Argument order differs from the other paged URLs here: page, page size, then node id last.
	 */
	public static String bigKaUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=nodeList&currpage=%s&pageSize=%s&nodeid=%s";//专题打卡栏目列表
	public static String orderDetailUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&op=newsList&currpage=%s&pageSize=%s&nodeId=%s";//订阅栏目内容
	public static String bigkaDetailUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=newsList&currpage=%s&pageSize=%s&nodeId=%s";//专题打卡栏目内容
	public static String addOrderUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&nodeid=%s&nodeName=%s&op=addSubscribe";//增加订阅栏目
	public static String cancelOrderUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&nodeids=%s&op=delSubscribe";//取消订阅
	public static String attentionUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=addDaka&nodeid=%s";//专题关注
	public static String caneclUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=delMany&ids=%s";//取消关注
	public static String VoiceGoldCrownUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";//热点金冠榜
	public static String challengeUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNewsOrderClick&nodeId=221&currpage=%s&pageSize=%s";//热点挑战
	public static String challnegeBigKaUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=107&currpage=%s&pageSize=%s";//热点挑战打卡
	public static String voiceMasterUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=108&currpage=%s&pageSize=%s";//热点大师
	public static String emotionSurveyUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=109&currpage=%s&pageSize=%s";//情绪体验
	public static String challnegeTeamUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=chanllenge&op=getList&newsid=%s&currpage=%s&pageSize=%s";//挑战当天列表
	public static String challnegeDtatilHead = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%s";//挑战详情头部
	public static String challnegeZanUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=chanllenge&op=addPraise&id=%s";//挑战支持
	public static String yinjiZanUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=signet&op=parise&id=%s";//热点赞
	public static String challnegeCaiUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=chanllenge&op=addStep&id=%s";//挑战不支持
	public static String MyClickQiandao = ICON_URL + "/mobile_app/service/HuiDianService?functionName=qiandao";//签到
	public static String MyVoiceQiandao = ICON_URL + "/mobile_app/service/HuiDianService?functionName=voiceqiandao";//签到
	public static String getNewsContentUrlActivity = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNewsOrderClick&nodeId=";//微资讯内容
	public static String getMyOrderList = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&op=querySubscribe&currpage=%s&pageSize=%s";//订阅栏目
	/**
	 * Identical to getMyOrderList; either field yields the same request.
	 */
	public static String MyOrderList = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&op=querySubscribe&currpage=%s&pageSize=%s";//已经订阅栏目列表
	public static String GuanzhuUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=dakaList&currpage=%s&pageSize=%s&nodeid=104";//我的关注
	/**
	 * Identical to caneclUrl, and PiLiangDeleteOrder below is identical to cancelOrderUrl; each
	 * pair must be edited together to stay in step.
	 */
	public static String PiliangDeleteGuanzhu = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=delMany&ids=%s";//我的关注批量删除

	public static String YijianDeleteGuanzhu = ICON_URL + "/mobile_app/service/HuiDianService?functionName=daka&op=clearAll";//我的关注一键删除
	public static String PiLiangDeleteCollect = ICON_URL + "/mobile_app/service/HuiDianService?functionName=collection&newsIds=%s&op=delCollection";//我的收藏批量删除
	public static String DeleteCollect = ICON_URL + "/mobile_app/service/HuiDianService?functionName=collection&op=delAllCollection";//我的收藏全部删除
	public static String PiLiangDeleteOrder = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&nodeids=%s&op=delSubscribe";//订阅栏目批量删除
	public static String DeleteOrder = ICON_URL + "/mobile_app/service/HuiDianService?functionName=subscribe&op=delAllSubscribe";//订阅栏目全部删除
	/**
	 * Takes only the node id; page 1 and page size 20 are fixed in the string.
	 */
	public static String SecondProgramUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=%s&currpage=1&pageSize=20";//二级头部
	public static String LiveContentUrl = ICON_URL + "/mobile_app/service/HuiDianService?functionName=liveOnline&op=liveContent&newsid=%s&currpage=%s&pageSize=%s";//目录内容
	/**
	 * Same string and argument order as pingLunUrl: newsId, pageNum, pageSize.
	 */
	public static String LiveContentTalkingUrl = ICON_URL + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s";//目录内容聊天频道
	public static String ThreeLogin = ICON_URL + "/mobile_app/service/userService?";//第三方登录
	/**
	 * Several ids share values: newsProgramId and indexListNodeid are both 102, oldVoiceProgramId
	 * and oldVoiceListNodeid 103, and bigKaProgramId and bigKaListNodeid 104. Code comparing
	 * against them can't tell these pairs apart.
	 */
	public static int newsProgramId = 102;//每日关注
	public static int challengProgramId = 105;//热点金冠榜、挑战桌、情绪体验node节点ID
	public static int oldVoiceProgramId = 103;//我的热点列表
	public static int bigKaProgramId = 104;//我的关注列表
	/**
	 * Equal to SpeciaL_Recommend_Code, just as NewsStory1 equals SpeciaL_List_Code at 2001, so a
	 * comparison can't distinguish either pair.
	 */
	public static int ProgramCode = 2002;
	public static int indexImageNodeid = 118;//首页图片
	public static int indexListNodeid = 102;//首页内容
	public static int findImageNodeid = 122;//发现图片
	public static int findListNodeid = 121;//发现内容
	public static int oldVoiceListNodeid = 103;//热点广场子类
	public static int bigKaListNodeid = 104;//打卡
	public static String getRecommDateUrl = baseUrl + "sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=";
	public static String getNewsProgramUrl = baseUrl + "sitenodeNewsservice?functionName=getChildNodeInfoByAttr&nodeAttr=";
	/**
	 * Ends with "nodeId=", so the caller appends the id by concatenation, e.g. getNewsContentUrl +
	 * 102 ends with "nodeId=102".
	 */
	public static String getNewsContentUrl = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=";// 频道下的新闻列表
	public static String getChannelUrl = baseUrl + "channelservice?functionName=getAllChannelGroup";
	public static String getDemend = baseUrl + "sitenodeNewsservice?functionName=getAllNodeInfo&nodeAttr=3000";// 点播
	public static String getDemend2 = baseUrl + "sitenodeNewsservice?functionName=getChildNodeInfoByAttr&nodeAttr=3000";
	public static String getDemend_Recomm = baseUrl + "sitenodeNewsservice?functionName=getAllNodeInfo&nodeAttr=5000";// 推荐
	public static String getAdvert = baseUrl + "sitenodeNewsservice?functionName=getAds";// 广告
	public static String getVedioAd = baseUrl + "channelservice?functionName=getads&type=liveads&channelId=11547";
	public static String getHistoryUrl = ICON_URL + "/soms4/servlet/userReviewHistoryServlet?siteId=229&func=phone&userid=";
	/**
	 * Also goes through at(), so with the property set, this different host is replaced by the
	 * same server as all the others.
	 */
	public static String CommitSuggest = at("http://203.0.113.20:8787/soms4/web/PHPUserinfo/feedback_interface.jsp");
	public static String getAllIcon = baseUrl + "sitenodeNewsservice?functionName=getmenu&version=2014925157";// 图标
	/**
	 * Ends with "&", so callers append further query parameters directly.
	 */
	public static String NewContenturl = baseUrl + "sitenodeNewsservice?functionName=getCurrentNews&";// 现在加载详细新闻的
																										// url
	public static String getSearchUrl = baseUrl + "sitenodeNewsservice?functionName=getNewsSearched";// 搜索的url
	public static String DenmendRecommend = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=";// 需求父栏目下推荐列表
	public static String LiveBillUrl = baseUrl + "channelservice?functionName=getCurrentChannel&channelId=";// 根据频道
																											// ID
																											// 获取信息
	public static String Comment_url = baseUrl + "sitenodeNewsservice?functionName=opreationComment";
	public static String GetComment_url = baseUrl + "sitenodeNewsservice?functionName=getNewsComment&newsId=";
	public static String Login_url = baseUrl + "userService?functionName=login";
	public static String Register_url = baseUrl + "userService?functionName=reg";
	public static String Weather_url = baseUrl + "weatherService?city=";
	public static String HeadPic_url = baseUrl + "sitenodeNewsservice?functionName=updateUserImg&fileName=";
	public static String getheadPic_url = baseUrl + "sitenodeNewsservice?functionName=getUserImg&userId=";
	public static String VideoTimeUrl = baseUrl + "sitenodeNewsservice?functionName=updateViewLong";
	public static String ViewUrl = baseUrl + "sitenodeNewsservice?functionName=getAllNodeInfo&nodeAttr=4001";// 4000的孩子
	public static String ViewDetailUrl = baseUrl + "sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=";// 根据ID找孩子
	public static String SearchFriends = baseUrl + "HuiDianService?functionName=signet&op=addFriend&group=%s&fName=%s";// 添加好友
	/**
	 * Same string as SearchFriendsInfosGroup. Page 1 and page size 10 are fixed, so only the name
	 * is filled in.
	 */
	public static String FriendsInfos = baseUrl + "HuiDianService?functionName=signet&op=queryFriend&fName=%s&currpage=1&pageSize=10";// 根据好友名字搜索
	public static String FriendsInfosGroup = baseUrl + "HuiDianService?functionName=signet&op=queryGroup&group=%s&currpage=1&pageSize=10";// 根据组id号搜索
	public static String SearchFriendsInfosGroup = baseUrl + "HuiDianService?functionName=signet&op=queryFriend&fName=%s&currpage=1&pageSize=10";// 模糊搜索
	public static String NewsCollection = baseUrl + "HuiDianService?functionName=collection&newsId=%s&nodeId=%s&op=addCollection";// 添加收藏
	public static String NewsCollectionList = baseUrl + "HuiDianService?functionName=collection&op=queryCollection&currpage=%s&pageSize=%s";// 收藏列表
	public static String JifenList = baseUrl + "HuiDianService?functionName=credit&op=queryLog&currpage=%s&pageSize=%s";// 积分列表
	public static int NewProgramCode = 1000;
	public static int NewsStory = 1001;
	public static int NewsStory1 = 2001;
	public static int SpeciaL_List_Code = 2001;// 二级列表页面
	public static int SpeciaL_Recommend_Code = 2002;// 推荐的code
	public static int Demend_Code = 3000;
	public static int Demend2_Code = 3001;
	public static int Channel_Code = 4000;
	public static int Demend_Recomm_Code = 5000;
	// #定义图册 所对应的 CODE
	public static int Photos_Code = 6000;
	public static int Demend_Recomm_Code_Detail = 5001;
	// #定义二级主菜单的内容
	public static int NewContentCode = 1011;
	/**
	 * The request codes 1011 to 1035 plus 1100 and 1101 are all distinct from one another. A new
	 * code needs a value outside them to stay distinguishable.
	 */
	public static int LiveBillCode = 1012;
	// #定义一级主菜单的广告
	public static int adCode = 1100;
	public static int broadcastCode = 1101;
	// #定义一级主菜单的直播接口
	public static int LiveBillChildCode = 1013;
	// #定义三级页面的 数据 对应的 code
	public static int RecommendBaseJson = 1014;
	public static int RecommendMainJson = 1015;
	public static int Icon = 1016;
	public static int Advert = 1017;
	public static int Comment = 1018;
	public static int Commit = 1019;
	public static int Login = 1020;
	public static int Register = 1021;
	public static int Subject = 1022;
	public static int Weather = 1023;
	public static int Photo = 1024;
	public static int TITLECODE = 1025;
	public static int MAINCODE = 1026;
	public static int VedioAd = 1027;
	public static int Histroy = 1028;
	public static int NewsContent = 1029;
	public static int Search = 1030;
	public static int Views = 1031;
	public static int ViewsDetail = 1032;
	public static int LiveContent = 1033;
	public static int LiveContentTalking = 1034;
	public static int livingVideoCode = 1035;// 视频直播
	/**
	 * Shared upload and recording state. Nothing in this class assigns these fields, so their
	 * values come from the code that sets and reads them elsewhere.
	 */
	public static File tempFile ;
	public static String uploadUUID;
	public static String uploadFileName;
	public static String uploadTypeTag;
	public static String UploadingMore = "up";
	public static String DownloadingMore = "down";

	public static String getDirPath(String urlString) {
		// The result is getDir whatever urlString holds. A null urlString throws
		// NullPointerException from hashCode().
		String url = String.valueOf(urlString.hashCode());
		String dir = url.substring(0, 2);
		return getDir;
	}

	public static String getFilePath(String strings) {
		// Names the file by the string's hash, e.g. "a" has hash 97 and maps to getDir + "97.txt".
		// Hash codes can be negative, giving names such as "-123.txt", and different strings with
		// the same hash share one file.
		return getDir + String.valueOf(strings.hashCode()) + ".txt";
	}

	// 获取文件
	public static File getFile(String url) {
		// Adds a "jwzt_" prefix, so "a" maps to getDir + "jwzt_97.txt", a different file from the
		// one getFilePath names for the same string. Only the File object is built; no directory
		// or file is created.
		String Path = getDirPath(url) + "jwzt_" + String.valueOf(url.hashCode()) + ".txt";
		return new File(Path);
	}

	// 判断list是否为空
	public static boolean isList(List<?> list) {
		// False for null and for an empty list; true once the list holds at least one element,
		// even a null one.
		return list != null && list.size() > 0;
	}

	// 判空
	public static boolean isString(String ss) {
		// trim() strips leading and trailing characters up to the space character. So "  " and
		// "\t" give false, " a " gives true, and null gives false.
		return ss != null && ss.trim() != null && ss.trim().length() > 0;
	}

	// 判断当前用户是否登录过
	public static boolean isLogin(Context context) {
		// Login state comes only from the client user held by the application manager. The result
		// is true only when a user is present and both its session id and auth value are non-null
		// and unequal to the empty string.
		LoginBean userInfo = GJTApplicationManager.getClientUser();
		if (userInfo != null && !"".equals(userInfo)) {
			if (userInfo.getSessionId() != null && !"".equals(userInfo.getSessionId())) {
				if (userInfo.getAuth() != null && !"".equals(userInfo.getAuth())) {
					return true;
				}
			}

		}

		return false;
	}

	/** 获取粘贴板内容 **/
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static String getClipboardManager(Context context) {
		// 获取粘贴板的内容，粘贴板为空时返回空串
		String ClipboardManagerString = "";
		// The test is strictly greater than HONEYCOMB, so API 11 itself takes the older
		// android.text.ClipboardManager branch. Both branches return the trimmed text, or keep the
		// empty string when the clipboard holds no text.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb.getText() != null) {
				ClipboardManagerString = cmb.getText().toString().trim();
			}
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb.getText() != null) {
				ClipboardManagerString = cmb.getText().toString().trim();
			}
		}

		return ClipboardManagerString;
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串
	 */
	public static String ToDBC(String input) {
		// Works on a fresh char array, so the input string is not altered. A null input throws
		// NullPointerException.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic full-width space U+3000, mapped to the ASCII space 32.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// The exclusive bounds cover 65281 to 65374, the full-width forms of ASCII 33 to 126.
			// Subtracting 65248 maps full-width "！" 65281 to "!" 33, and full-width "Ａ" 65313 to
			// "A" 65. All other characters pass through unchanged.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
		/**
	 * 显示Progress Bar Dialog
	 * 
	 * @param cxt
	 *            Context对象
	 * @param text
	 *            提示文字
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showProgressBarDialog(Context cxt, String text) {
		// Replaces the stored dialog reference without dismissing any earlier dialog. After two
		// calls, DialogDismiss reaches only the second one.
		MyPrograssBar img = new MyPrograssBar(cxt);
		img.settext(text);
		dialog = new AlertDialog.Builder(cxt)
				.create();
		// Non-cancelable, so Back doesn't close it; it stays up until DialogDismiss runs or
		// dismiss() is called on this reference.
		dialog.setCancelable(false);
		dialog.setView(img);
		dialog.show();

		// The size is applied after show() by reading the window attributes and writing them back.
		// LayoutParams width and height are in pixels, so the 400 by 400 box changes physical size
		// with screen density.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = 400;
		params.height = 400;
		dialog.getWindow().setAttributes(params);
	}
	
	public static void DialogDismiss() {
		// Does nothing when no dialog has been shown. The reference isn't cleared, so a later call
		// targets the same dialog again.
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Static listener and adapter references shared across screens. Whatever object is assigned
	 * here stays referenced until the field is reassigned.
	 */
	public static ExitFullscreenInterface mExitFullscreenInterface;
	public static FileUpAdapter adapter;

	public static CameraTranscribeTest.onShowView mShowView;
	public static CameraTranscribeTestMain.onShowViews mShowViews;
	
	public static String videoPath;
	
}
