/*
 * Fetches data from a server over HTTP POST and hands the parsed result to a listener supplied by
 * the caller. Each constructor stores a Context and one listener (the friends-group constructor
 * stores two), and each request method reads at most one listener field, so an instance must be
 * built with the constructor that matches the method it will call. Otherwise that field is still
 * null when the method dereferences it. Every request method follows one path: post through
 * CustomHttpURLConnection, treat two fixed timeout messages as a network failure (code 0), run the
 * matching Parse method on any other text, and report code 1 for a non-null result and 0 for null.
 * Each listener call happens directly on the calling thread, before the request method returns.
 */
package com.garvavia.app.manage;

import android.content.Context;

import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.AddFriendsBean;
import com.garvavia.core.datedeal.bean.ChallnegeHeadDetailBean;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;
import com.garvavia.core.datedeal.bean.FriendsGroupBean;
import com.garvavia.core.datedeal.bean.JifenBean;
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.MediaCatalogBean;
import com.garvavia.core.datedeal.bean.MediaCatalogPermissionBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.core.datedeal.bean.NewsCollectionBean;
import com.garvavia.core.datedeal.bean.OrderDetailBean;
import com.garvavia.core.datedeal.bean.OrderListBean;
import com.garvavia.core.datedeal.bean.PingLunListBean;
import com.garvavia.core.datedeal.bean.ProgramListBean;
import com.garvavia.core.datedeal.bean.RecommendLive;
import com.garvavia.core.datedeal.bean.RecommendSubject;
import com.garvavia.core.datedeal.inteface.AddFriendsInterface;
import com.garvavia.core.datedeal.inteface.AddOrderInterFace;
import com.garvavia.core.datedeal.inteface.AddPingLunInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeCaiInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeHeadDetailInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeListInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeShangInterface;
import com.garvavia.core.datedeal.inteface.ChallnegeTeamListInterface;
import com.garvavia.core.datedeal.inteface.ClickQiandaoInterface;
import com.garvavia.core.datedeal.inteface.CollectionListInterface;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.DeleteCollectInterface;
import com.garvavia.core.datedeal.inteface.FriendsGroupInterface;
import com.garvavia.core.datedeal.inteface.FriendsInfoInterface;
import com.garvavia.core.datedeal.inteface.GetProGramListInterface;
import com.garvavia.core.datedeal.inteface.JifenInterface;
import com.garvavia.core.datedeal.inteface.LiveContentInterface;
import com.garvavia.core.datedeal.inteface.LiveListInterface;
import com.garvavia.core.datedeal.inteface.MediaCatalogPermissionInterface;
import com.garvavia.core.datedeal.inteface.MeidaCatalogInterface;
import com.garvavia.core.datedeal.inteface.MyGuanzhuInterface;
import com.garvavia.core.datedeal.inteface.MyVoiceInterface;
import com.garvavia.core.datedeal.inteface.MyorderListInterface;
import com.garvavia.core.datedeal.inteface.NewsCollectionInterface;
import com.garvavia.core.datedeal.inteface.OrderDetailListInterface;
import com.garvavia.core.datedeal.inteface.OrderListInterface;
import com.garvavia.core.datedeal.inteface.PiLiangDeleteCollect;
import com.garvavia.core.datedeal.inteface.PingLunInterface;
import com.garvavia.core.datedeal.inteface.PlayNumInterface;
import com.garvavia.core.datedeal.inteface.QiandaoInterface;
import com.garvavia.core.datedeal.inteface.RecommendInterface;
import com.garvavia.core.datedeal.inteface.RecommendSubjectInterface;
import com.garvavia.core.datedeal.inteface.SearchFriendsInterface;
import com.garvavia.core.datedeal.untils.CustomHttpURLConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is cleared between calls and no field is reassigned after construction, so one instance
 * can be reused for repeated calls to the same request method.
 */
public class AccessFactory {
	/**
	 * Each listener field below is assigned in exactly one constructor and left null by all the
	 * others; the matching request method dereferences it without checking, except where a null
	 * check appears in that method.
	 */
	private LiveContentInterface mLiveContentInterface;
	private LiveListInterface mLiveListInterface;
	private DateDealMainJsonInterFace mDateDealMainJsonInterface;
	private QiandaoInterface mQiandaoInterface;
	private PingLunInterface mPingLunInterface;
	private ChallnegeShangInterface mShangInterface;
	private ChallnegeCaiInterface mCaiInterface;
	private ClickQiandaoInterface mClickQiandaoInterface;
	private AddPingLunInterface mAddPingLunInterface;

	private MyGuanzhuInterface mMyGuanzhuInterface;
	private GetProGramListInterface mGetProGramListInterface;
	private AddFriendsInterface mAddFriendsInterface;
	private SearchFriendsInterface mSearchFriendsInterface;
	private FriendsGroupInterface mFriendsGroupInterface;
	private FriendsInfoInterface mFriendsInfoInterface;
	private NewsCollectionInterface mNewsCollectionInterface;
	private CollectionListInterface mCollectionListInterface;
	private DeleteCollectInterface mDeleteCollectInterface;
	private PiLiangDeleteCollect mPiLiangDeleteCollect;
	private MyorderListInterface myorderListInterface;
	private OrderListInterface mOrderListInterface;
	private OrderDetailListInterface mOrderdetaillist;
	private AddOrderInterFace mAddOrderInterface;
	private ChallnegeListInterface mChallnegeListInterface;
	private ChallnegeTeamListInterface mChallnegeTeamListInterface;
	private ChallnegeHeadDetailInterface mChallnegeHeadDetail;
	private JifenInterface mJifenInterface;
	private MyVoiceInterface mMyVoiceInterface;
	private PlayNumInterface mPlayNumInterface;
	private RecommendInterface mRecommendInterface;
	private MeidaCatalogInterface mCatalogInterface;
	private MediaCatalogPermissionInterface mediaCatalogPermissionInterface;
	private RecommendSubjectInterface mRecommendSubjectInterface;

	private Context mContext;

	/**
	 * Binds the listener read only by getRecommendSubject. The overloads differ only by listener
	 * type, so passing a bare null, or an object that implements two of these interfaces, does not
	 * compile because the call is ambiguous; cast to the intended interface.
	 */
	public AccessFactory(Context context,
			RecommendSubjectInterface recommendSubjectInterface) {
		super();
		this.mContext = context;
		this.mRecommendSubjectInterface = recommendSubjectInterface;
	}

	/**
	 * Binds the listener read only by getCatalogPermissionData.
	 */
	public AccessFactory(Context context,
			MediaCatalogPermissionInterface mediaCatalogPermissionInterface) {
		super();
		this.mContext = context;
		this.mediaCatalogPermissionInterface = mediaCatalogPermissionInterface;
	}

	/**
	 * Binds the listener read only by getMediaCatalogData.
	 */
	public AccessFactory(Context context,
			MeidaCatalogInterface meidaCatalogInterface) {
		super();
		this.mContext = context;
		this.mCatalogInterface = meidaCatalogInterface;
	}

	/**
	 * Binds the listener read only by getRecommendLive.
	 */
	public AccessFactory(Context context, RecommendInterface recommendInterface) {
		super();
		this.mContext = context;
		this.mRecommendInterface = recommendInterface;
	}

	/**
	 * Binds the listener read only by getPlayNum.
	 */
	public AccessFactory(Context context, PlayNumInterface playNumInterface) {
		super();
		this.mContext = context;
		this.mPlayNumInterface = playNumInterface;
	}

	/**
	 * Binds the listener read only by getLiveListInfo.
	 */
	public AccessFactory(Context context, LiveListInterface liveListInterface) {
		super();
		this.mLiveListInterface = liveListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getshikuangliveList.
	 */
	public AccessFactory(Context context,
			LiveContentInterface liveContentInterface) {
		super();
		this.mLiveContentInterface = liveContentInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getMainListInfo.
	 */
	public AccessFactory(Context context,
			DateDealMainJsonInterFace dateDealMainJsonInterface) {
		super();
		this.mDateDealMainJsonInterface = dateDealMainJsonInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getQiandaoStatus, which is separate from the click listener
	 * used by getClickQiandao.
	 */
	public AccessFactory(Context context, QiandaoInterface qiandaoInterface) {
		super();
		this.mQiandaoInterface = qiandaoInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getPinglunList.
	 */
	public AccessFactory(Context context, PingLunInterface pingLunInterface) {
		super();
		this.mPingLunInterface = pingLunInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getAddPinglunList.
	 */
	public AccessFactory(Context context, AddPingLunInterface addpinglun) {
		super();
		this.mAddPingLunInterface = addpinglun;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getMyVoiceList.
	 */
	public AccessFactory(Context context, MyVoiceInterface myVoiceInterface) {
		super();
		this.mMyVoiceInterface = myVoiceInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getProgramList.
	 */
	public AccessFactory(Context context,
			GetProGramListInterface getProGramListInterface) {
		super();
		this.mGetProGramListInterface = getProGramListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getFriendsInfo.
	 */
	public AccessFactory(Context context, AddFriendsInterface mind) {
		super();
		this.mAddFriendsInterface = mind;
		this.mContext = context;
	}

	/**
	 * Takes two listeners at once. The group listener is the one that both getFriendsGroupInfo and
	 * getSearchFriendsGroupInfo report to.
	 */
	public AccessFactory(Context context,
			FriendsGroupInterface friendsGroupInterface,
			SearchFriendsInterface searchFriendsInterface) {
		super();
		this.mSearchFriendsInterface = searchFriendsInterface;
		this.mFriendsGroupInterface = friendsGroupInterface;
		this.mContext = context;
	}

	public AccessFactory(Context context,
			FriendsInfoInterface friendsInfoInterface) {
		super();
		this.mFriendsInfoInterface = friendsInfoInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by AddCollection.
	 */
	public AccessFactory(Context context,
			NewsCollectionInterface newsCollectionInterface) {
		super();
		this.mNewsCollectionInterface = newsCollectionInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getCollectionList. The constructor has no explicit super()
	 * call, which changes nothing because Java inserts one.
	 */
	public AccessFactory(Context context,
			CollectionListInterface collectionListInterface) {
		this.mCollectionListInterface = collectionListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getPiliangDeleteCollect.
	 */
	public AccessFactory(Context context,
			PiLiangDeleteCollect piLiangDeleteCollect) {
		this.mPiLiangDeleteCollect = piLiangDeleteCollect;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getDeleteCollect.
	 */
	public AccessFactory(Context context,
			DeleteCollectInterface deleteCollectInterface) {
		super();
		this.mDeleteCollectInterface = deleteCollectInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getMyOrder.
	 */
	public AccessFactory(Context context,
			MyorderListInterface myorderListInterface) {
		super();
		this.myorderListInterface = myorderListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getMyGuanzhu.
	 */
	public AccessFactory(Context context,
			MyGuanzhuInterface myGuanzhuListInterface) {
		super();
		this.mMyGuanzhuInterface = myGuanzhuListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getOrderListInfo.
	 */
	public AccessFactory(Context context, OrderListInterface orderlist) {
		super();
		this.mOrderListInterface = orderlist;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getOrderDetailListInfo, which checks it for null after
	 * parsing.
	 */
	public AccessFactory(Context context, OrderDetailListInterface orderdetaillist) {
		super();
		this.mOrderdetaillist = orderdetaillist;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getAddOrder.
	 */
	public AccessFactory(Context context, AddOrderInterFace addOrderInterFace) {
		super();
		this.mAddOrderInterface = addOrderInterFace;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getChallnegeList.
	 */
	public AccessFactory(Context context,
			ChallnegeListInterface challnegeListInterface) {
		super();
		this.mChallnegeListInterface = challnegeListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getChallnegeTeamList.
	 */
	public AccessFactory(Context context,
			ChallnegeTeamListInterface challnegeTeamListInterface) {
		super();
		this.mChallnegeTeamListInterface = challnegeTeamListInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getChallnegeHeadDetail.
	 */
	public AccessFactory(Context context,
			ChallnegeHeadDetailInterface challnegeHeadDetail) {
		super();
		this.mChallnegeHeadDetail = challnegeHeadDetail;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getChallnegeZanList.
	 */
	public AccessFactory(Context context,
			ChallnegeShangInterface challnegeShangInterface) {
		super();
		this.mShangInterface = challnegeShangInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getChallnegeCaiList.
	 */
	public AccessFactory(Context context,
			ChallnegeCaiInterface challnegeCaiInterface) {
		super();
		this.mCaiInterface = challnegeCaiInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getJifenList.
	 */
	public AccessFactory(Context context, JifenInterface jifenInterface) {
		super();
		this.mJifenInterface = jifenInterface;
		this.mContext = context;
	}

	/**
	 * Binds the listener read only by getClickQiandao.
	 */
	public AccessFactory(Context context,
			ClickQiandaoInterface clickQiandaoInterface) {
		super();
		this.mClickQiandaoInterface = clickQiandaoInterface;
		this.mContext = context;
	}

	/**
	 * Reports a list of strings parsed by Parse.getPlayerNum. A timeout message gives (null, 0), a
	 * parsed list gives (list, 1), and a null parse result gives (null, 0). A null or empty
	 * response triggers no callback at all, so a caller waiting on the listener gets no signal in
	 * that case.
	 */
	public void getPlayNum(String httpurl, String auth, String authParme) {
		// Stays null unless parsing succeeds, so every failure callback in this method carries
		// null.
		List<String> listobj = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		// The null test comes before equals so that a missing response does not throw. Both null
		// and "" skip every listener call below.
		if (data != null && !data.equals("")) {
			// The response is compared exactly with two timeout messages. Any other text, whatever
			// it contains, goes to the parser.
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mPlayNumInterface.setPlayNumber(listobj, 0);// 0网络异常
			} else {
				listobj = Parse.getPlayerNum(data);
				if (listobj != null)
					mPlayNumInterface.setPlayNumber(listobj, 1);// 成功！！
				else
					mPlayNumInterface.setPlayNumber(listobj, 0);
			}

		}
	}

	/**
	 * Same flow as getPlayNum, using Parse.getOrderList. The biaoshi argument is echoed as the
	 * third callback argument on every path: called with 2, the listener receives 2 whether the
	 * result is success or failure.
	 */
	public void getOrderListInfo(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<OrderListBean> listobj = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mOrderListInterface.setOnOrderListInterface(listobj, 0, biaoshi);// 0网络异常
			} else {
				listobj = Parse.getOrderList(data);
				if (listobj != null)
					mOrderListInterface.setOnOrderListInterface(listobj, 1,
							biaoshi);// 成功！！
				else
					mOrderListInterface.setOnOrderListInterface(listobj, 0,
							biaoshi);
			}

		}
	}

	/**
	 * Parses with Parse.getshikuangLiveContent into LivePagerBean items and echoes biaoshi. A
	 * blank response reports nothing.
	 */
	public void getshikuangliveList(String httpurl, String auth,
			String authParme, int biaoshi) {
		List<LivePagerBean> listobj = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mLiveContentInterface.setOnLiveContentInterface(listobj, 0,
						biaoshi);// 0网络异常
			} else {
				listobj = Parse.getshikuangLiveContent(data);
				if (listobj != null)
					mLiveContentInterface.setOnLiveContentInterface(listobj, 1,
							biaoshi);// 成功！！
				else
					mLiveContentInterface.setOnLiveContentInterface(listobj, 0,
							biaoshi);
			}

		}

	}

	/**
	 * Parses with Parse.getNewsList into MainJsonBean items and echoes biaoshi to the main-list
	 * listener.
	 */
	public void getMainListInfo(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<MainJsonBean> mainbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mDateDealMainJsonInterface.setMainJsonBean(mainbean, 0, biaoshi);// 0网络异常
			} else {
				mainbean = Parse.getNewsList(data);
				if (mainbean != null)
					mDateDealMainJsonInterface.setMainJsonBean(mainbean, 1,
							biaoshi);// 成功！！
				else
					mDateDealMainJsonInterface.setMainJsonBean(mainbean, 0,
							biaoshi);
			}

		}

	}

	// 获取栏目的数据
	public void getMediaCatalogData(String httpurl, String auth,
			String authParme, int biaoshi) {
		// The URL is printed to standard output on every call, before the request is sent.
		System.out.println("httpurl:" + httpurl);
		List<MediaCatalogBean> mediacatalogbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mCatalogInterface.setMediaCatalog(mediacatalogbean, 0, biaoshi);// 0网络异常
			} else {
				mediacatalogbean = Parse.getMediaCatalogData(data);
				if (mediacatalogbean != null)
					mCatalogInterface.setMediaCatalog(mediacatalogbean, 1,
							biaoshi);// 成功！！
				else
					mCatalogInterface.setMediaCatalog(mediacatalogbean, 0,
							biaoshi);
			}

		}
	}

	// 获取栏目权限的接口
	public void getCatalogPermissionData(String httpurl, String auth,
			String authParme, int biaoshi) {
		// Parses with Parse.getMediaCatalogPernisiionData. A timeout gives (null, 0, biaoshi), a
		// parsed list gives (list, 1, biaoshi), and a null parse gives (null, 0, biaoshi).
		List<MediaCatalogPermissionBean> mediacatalogPermisiion = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mediaCatalogPermissionInterface.setMediaCatalogPermisiion(
						mediacatalogPermisiion, 0, biaoshi);// 0网络异常
			} else {
				mediacatalogPermisiion = Parse
						.getMediaCatalogPernisiionData(data);
				if (mediacatalogPermisiion != null)
					mediaCatalogPermissionInterface
							.setMediaCatalogPermisiion(mediacatalogPermisiion,
									1, biaoshi);// 成功！！
				else
					mediaCatalogPermissionInterface
							.setMediaCatalogPermisiion(mediacatalogPermisiion,
									0, biaoshi);
			}

		}

	}

	// 获取推荐专题的接口
	public void getRecommendSubject(String httpurl, String auth,
			String authParme) {
		// Takes no biaoshi, so the recommend-subject listener receives only the list and the code.
		List<RecommendSubject> mainbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mRecommendSubjectInterface.setRecommendSubject(mainbean, 0);// 0网络异常
			} else {
				mainbean = Parse.getRecommendSubjectData(data);
				if (mainbean != null)
					mRecommendSubjectInterface.setRecommendSubject(mainbean, 1);// 成功！！
				else
					mRecommendSubjectInterface.setRecommendSubject(mainbean, 0);
			}
		}

	}

	// 获取直播推荐数据
	public void getRecommendLive(String httpurl, String auth, String authParme) {
		// Same two-argument callback shape as getRecommendSubject, using
		// Parse.getRecommendLiveData and the recommend-live listener.
		List<RecommendLive> mainbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mRecommendInterface.setRecommendLive(mainbean, 0);// 0网络异常
			} else {
				mainbean = Parse.getRecommendLiveData(data);
				if (mainbean != null)
					mRecommendInterface.setRecommendLive(mainbean, 1);// 成功！！
				else
					mRecommendInterface.setRecommendLive(mainbean, 0);
			}

		}

	}

	// 直播
	public void getLiveListInfo(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<LiveListBean> mLiveList = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		// Printed before the null check, so a null response prints as the text null instead of
		// throwing.
		System.out.println("直播详细内容：" + data);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mLiveListInterface.setLiveList(mLiveList, 0, biaoshi);// 0网络异常
			} else {
				mLiveList = Parse.getLiveList(data);
				if (mLiveList != null)
					mLiveListInterface.setLiveList(mLiveList, 1, biaoshi);// 成功！
				else
					mLiveListInterface.setLiveList(mLiveList, 0, biaoshi);
			}

		}

	}

	/**
	 * After parsing, a null listener means no callback is made. The timeout branch has no such
	 * check, so the listener must be set whenever a timeout message can arrive.
	 */
	public void getProgramList(String httpurl, String auth, String authParme) {
		List<ProgramListBean> prolistBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mGetProGramListInterface.setOnProgramInterface(prolistBeans, 0);// 0网络异常
			} else {
				prolistBeans = Parse.getProgramList(data);
				// The parse result and the listener are both tested here. Example: a list with a
				// null listener matches neither condition, so nothing is called.
				if (prolistBeans != null && mGetProGramListInterface != null)
					mGetProGramListInterface.setOnProgramInterface(prolistBeans,
							1);// 成功！
				else if (mGetProGramListInterface != null)
					mGetProGramListInterface.setOnProgramInterface(prolistBeans,
							0);
			}

		}

	}

	/**
	 * Nested null checks guard only the two parse outcomes; the timeout branch calls the
	 * order-detail listener unconditionally. biaoshi is echoed on every path that calls it.
	 */
	public void getOrderDetailListInfo(String httpurl, String auth,
			String authParme, int biaoshi) {
		List<OrderDetailBean> orderDetailBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mOrderdetaillist.setOnOrderdetailListInterface(orderDetailBeans, 0,
						biaoshi);// 0网络异常
			} else {
				orderDetailBeans = Parse.getOrderDetailList(data);
				if (orderDetailBeans != null) {
					if (mOrderdetaillist != null) {
						mOrderdetaillist.setOnOrderdetailListInterface(
								orderDetailBeans, 1, biaoshi);// 成功！！
					}
				} else {
					if (mOrderdetaillist != null) {
						mOrderdetaillist.setOnOrderdetailListInterface(
								orderDetailBeans, 0, biaoshi);
					}
				}
			}

		}

	}

	/**
	 * Reports a status string from Parse.getStatus instead of a list. getPiliangDeleteCollect and
	 * getDeleteCollect use the same parser, so all three treat a null status as failure in the
	 * same way.
	 */
	public void getAddOrder(String httpurl, String auth, String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		// Declared after the request is made; only the parse branch ever assigns it.
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mAddOrderInterface.setOnAddOrder(status, 0);// 0网络异常
			} else {
				status = Parse.getStatus(data);
				if (status != null)
					mAddOrderInterface.setOnAddOrder(status, 1);// 成功！！
				else
					mAddOrderInterface.setOnAddOrder(status, 0);
			}

		}

	}

	/**
	 * Parses with Parse.getMyGuanzhuListBean, the same parser getMyGuanzhu uses, so the order
	 * listener receives MyGuanzhuListBean items.
	 */
	public void getMyOrder(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<MyGuanzhuListBean> orderListBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				myorderListInterface.setOnMyOrderlistListener(orderListBeans, 0,
						biaoshi);// 0网络异常
			} else {
				orderListBeans = Parse.getMyGuanzhuListBean(data);
				if (orderListBeans != null)
					myorderListInterface.setOnMyOrderlistListener(orderListBeans,
							1, biaoshi);// 成功！！
				else
					myorderListInterface.setOnMyOrderlistListener(orderListBeans,
							0, biaoshi);
			}

		}

	}

	/**
	 * Parses with Parse.getPinglunListBean and echoes biaoshi to the comment-list listener.
	 */
	public void getPinglunList(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<PingLunListBean> pinglunBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mPingLunInterface.setOnPingLun(pinglunBeans, 0, biaoshi);// 0网络异常
			} else {
				pinglunBeans = Parse.getPinglunListBean(data);
				if (pinglunBeans != null)
					mPingLunInterface.setOnPingLun(pinglunBeans, 1, biaoshi);// 成功！！
				else
					mPingLunInterface.setOnPingLun(pinglunBeans, 0, biaoshi);
			}

		}

	}

	/**
	 * Uses Parse.getPingStatus. The add-comment callback takes only the status and the code.
	 */
	public void getAddPinglunList(String httpurl, String auth,
			String authParme, int biaoshi) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mAddPingLunInterface.setOnAddPingLun(status, 0);// 0网络异常
			} else {
				status = Parse.getPingStatus(data);
				if (status != null) {
					mAddPingLunInterface.setOnAddPingLun(status, 1);// 成功！！
				} else
					mAddPingLunInterface.setOnAddPingLun(status, 0);
			}

		}

	}

	/**
	 * Same parser as getMyOrder, but reports to the follow-list listener. The two methods differ
	 * only in which listener field they need.
	 */
	public void getMyGuanzhu(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<MyGuanzhuListBean> MyGuanzhuListBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mMyGuanzhuInterface.setOnMyGuanzhu(MyGuanzhuListBeans, 0,
						biaoshi);// 0网络异常
			} else {
				MyGuanzhuListBeans = Parse.getMyGuanzhuListBean(data);
				if (MyGuanzhuListBeans != null)
					mMyGuanzhuInterface.setOnMyGuanzhu(MyGuanzhuListBeans, 1,
							biaoshi);// 成功！！
				else
					mMyGuanzhuInterface.setOnMyGuanzhu(MyGuanzhuListBeans, 0,
							biaoshi);
			}

		}

	}

	/**
	 * Parses with Parse.getChallnegeList and echoes biaoshi. A blank response makes no callback.
	 */
	public void getChallnegeList(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<ChallnegeListBean> challnegeListBeans = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mChallnegeListInterface.setOnChallnegeListInterface(
						challnegeListBeans, 0, biaoshi);// 0网络异常
			} else {
				challnegeListBeans = Parse.getChallnegeList(data);
				if (challnegeListBeans != null)
					mChallnegeListInterface.setOnChallnegeListInterface(
							challnegeListBeans, 1, biaoshi);// 成功！！
				else
					mChallnegeListInterface.setOnChallnegeListInterface(
							challnegeListBeans, 0, biaoshi);
			}

		}

	}

	/**
	 * Parses with Parse.getChallnegeTeamList and echoes biaoshi to the team-list listener.
	 */
	public void getChallnegeTeamList(String httpurl, String auth,
			String authParme, int biaoshi) {
		List<ChallnegeTeamListBean> challnegeTeamListbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mChallnegeTeamListInterface.setOnChallnegeTeamList(challnegeTeamListbean, 0,
						biaoshi);// 0网络异常
			} else {
				challnegeTeamListbean = Parse.getChallnegeTeamList(data);
				if (challnegeTeamListbean != null)
					mChallnegeTeamListInterface
							.setOnChallnegeTeamList(challnegeTeamListbean, 1,
									biaoshi);// 成功！！
				else
					mChallnegeTeamListInterface
							.setOnChallnegeTeamList(challnegeTeamListbean, 0,
									biaoshi);
			}

		}

	}

	/**
	 * Delivers a single ChallnegeHeadDetailBean instead of a list, through
	 * steOnChallnegeHeadDetail, with no biaoshi.
	 */
	public void getChallnegeHeadDetail(String httpurl, String auth,
			String authParme) {
		ChallnegeHeadDetailBean challnegeHeadDetailBean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mChallnegeHeadDetail.steOnChallnegeHeadDetail(
						challnegeHeadDetailBean, 0);// 0网络异常
			} else {
				challnegeHeadDetailBean = Parse.getChallnegeHeadDetail(data);
				if (challnegeHeadDetailBean != null)
					mChallnegeHeadDetail.steOnChallnegeHeadDetail(
							challnegeHeadDetailBean, 1);// 成功！！
				else
					mChallnegeHeadDetail.steOnChallnegeHeadDetail(
							challnegeHeadDetailBean, 0);
			}

		}

	}

	/**
	 * Reports the status from Parse.getChallnegeShang to mShangInterface. This is the only method
	 * here where a non-null status can still produce no callback.
	 */
	public void getChallnegeZanList(String httpurl, String auth,
			String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				// The timeout branch has no null check on the listener, unlike the parse branches
				// below.
				mShangInterface.setOnChallnegeShangInterface(status, 0);
			} else {
				status = Parse.getChallnegeShang(data);
				if (status != null) {
					if (mShangInterface != null) {
						// An empty status is treated as neither success nor failure. Examples: ""
						// gives no callback, a non-empty status gives (status, 1), and null gives
						// (null, 0).
						if (!status.equals(""))
							mShangInterface.setOnChallnegeShangInterface(status,
									1);// 成功！！
					}
				} else {
					if (mShangInterface != null) {
						mShangInterface.setOnChallnegeShangInterface(status,
								0);
					}
				}
			}

		}

	}

	/**
	 * Mirrors getChallnegeZanList with Parse.getChallnegeCai and mCaiInterface, except that any
	 * non-null status, including "", counts as success.
	 */
	public void getChallnegeCaiList(String httpurl, String auth,
			String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mCaiInterface.setOnChallnegeCaiInterface(status, 0);
			} else {
				status = Parse.getChallnegeCai(data);
				if (status != null) {
					if (mCaiInterface != null)
						mCaiInterface.setOnChallnegeCaiInterface(status, 1);// 成功！！
				} else {
					if (mCaiInterface != null)
						mCaiInterface.setOnChallnegeCaiInterface(status, 0);
				}
			}

		}

	}

	/**
	 * Uses Parse.getQiandao and echoes biaoshi to the click listener. A null status reports (null,
	 * 0, biaoshi).
	 */
	public void getClickQiandao(String httpurl, String auth, String authParme,
			int biaoshi) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mClickQiandaoInterface.setOnClickQiandaoListener(status, 0,biaoshi);
			} else {
				status = Parse.getQiandao(data);
				if (status != null)
					mClickQiandaoInterface.setOnClickQiandaoListener(status, 1,biaoshi);// 成功！！
				else
					mClickQiandaoInterface.setOnClickQiandaoListener(status, 0,biaoshi);

			}

		}

	}

	/**
	 * Reports a list of strings from Parse.getQiandaoStatus to mQiandaoInterface. Its callback
	 * happens to be named setOnClickQiandaoListener, but it belongs to a different interface from
	 * the one getClickQiandao uses.
	 */
	public void getQiandaoStatus(String httpurl, String auth, String authParme) {
		List<String> qiandao_status = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mQiandaoInterface.setOnClickQiandaoListener(qiandao_status, 0);// 0网络异常
			} else {
				qiandao_status = Parse.getQiandaoStatus(data);
				if (qiandao_status != null)
					mQiandaoInterface.setOnClickQiandaoListener(qiandao_status, 1);// 成功！！
				else
					mQiandaoInterface.setOnClickQiandaoListener(qiandao_status, 0);
			}

		}

	}

	/**
	 * Unlike most request methods, a null or empty response also reports failure here, so the
	 * add-friends listener is called on every path that returns from the request.
	 */
	public void getFriendsInfo(String httpurl, String auth, String authParme) {
		AddFriendsBean obj = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mAddFriendsInterface.setOnAddFriendsInterface(obj, 0);// 0网络异常
			} else {
				obj = Parse.getFriends(data);
				if (obj != null)
					mAddFriendsInterface.setOnAddFriendsInterface(obj, 1);// 成功！！
				else
					mAddFriendsInterface.setOnAddFriendsInterface(obj, 0);
			}

		} else {
			// Reached for a null or "" response, giving (null, 0).
			mAddFriendsInterface.setOnAddFriendsInterface(obj, 0);

		}

	}

	/**
	 * Like getFriendsInfo, a blank response still reports (null, 0), so the group listener hears
	 * back on every path.
	 */
	public void getFriendsGroupInfo(String httpurl, String auth,
			String authParme) {
		List<FriendsGroupBean> FriendsGroupbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mFriendsGroupInterface
						.setOnFriendsGroupInterface(FriendsGroupbean, 0);// 0网络异常
			} else {
				FriendsGroupbean = Parse.getFriendsGroup(data);
				if (FriendsGroupbean != null)
					mFriendsGroupInterface.setOnFriendsGroupInterface(FriendsGroupbean, 1);// 成功！！
				else
					mFriendsGroupInterface.setOnFriendsGroupInterface(FriendsGroupbean, 0);
			}

		} else {
			mFriendsGroupInterface
					.setOnFriendsGroupInterface(FriendsGroupbean, 0);
		}

	}

	/**
	 * Sends the POST only; no listener is called and the response is not kept.
	 */
	public void getFriendsDetail(String httpurl, String auth, String authParme) {
		CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);

	}

	/**
	 * Reports on every path: a timeout, a null parse result and a blank response each give (null,
	 * 0), and a parsed bean gives (bean, 1).
	 */
	public void AddCollection(String httpurl, String auth, String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		NewsCollectionBean newsCollectionBean = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mNewsCollectionInterface.setOnNewsCollectionInterface(
						newsCollectionBean, 0);// 0网络异常
			} else {
				newsCollectionBean = Parse.getNewsCollection(data);
				if (newsCollectionBean != null)
					mNewsCollectionInterface.setOnNewsCollectionInterface(
							newsCollectionBean, 1);// 成功！！
				else
					mNewsCollectionInterface.setOnNewsCollectionInterface(
							newsCollectionBean, 0);
			}

		} else
			mNewsCollectionInterface.setOnNewsCollectionInterface(
					newsCollectionBean, 0);

	}

	/**
	 * Reports on every path, but the failure payload depends on the cause, because the list starts
	 * out empty instead of null.
	 */
	public void getCollectionList(String httpurl, String auth,
			String authParme, int biaoshi) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		// Because this starts as an empty list, a timeout gives ([], 0, biaoshi) and a blank
		// response gives ([], 0, biaoshi). Only a null from Parse.getCollectionList gives (null,
		// 0, biaoshi).
		List<MainJsonBean> collectionList = new ArrayList<MainJsonBean>();
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mCollectionListInterface.setOnCollectionListInterface(
						collectionList, 0, biaoshi);
			} else {
				collectionList = Parse.getCollectionList(data);
				if (collectionList != null)
					mCollectionListInterface.setOnCollectionListInterface(
							collectionList, 1, biaoshi);
				else
					mCollectionListInterface.setOnCollectionListInterface(
							collectionList, 0, biaoshi);
			}

		} else
			mCollectionListInterface.setOnCollectionListInterface(collectionList, 0,
					biaoshi);

	}

	/**
	 * Uses Parse.getStatus and reports (status, 1) or (null, 0). A blank response makes no
	 * callback.
	 */
	public void getPiliangDeleteCollect(String httpurl, String auth,
			String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mPiLiangDeleteCollect.setonPiLiangDeleteCollect(status, 0);// 0网络异常
			} else {
				status = Parse.getStatus(data);
				if (status != null)
					mPiLiangDeleteCollect.setonPiLiangDeleteCollect(status, 1);// 成功！！
				else
					mPiLiangDeleteCollect.setonPiLiangDeleteCollect(status, 0);
			}

		}

	}

	/**
	 * Same flow as getPiliangDeleteCollect but with the single-delete listener.
	 */
	public void getDeleteCollect(String httpurl, String auth, String authParme) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		String status = null;
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mDeleteCollectInterface.setOnDeleteCollectListener(status, 0);// 0网络异常
			} else {
				status = Parse.getStatus(data);
				if (status != null)
					mDeleteCollectInterface.setOnDeleteCollectListener(status, 1);// 成功！！
				else
					mDeleteCollectInterface.setOnDeleteCollectListener(status, 0);
			}

		}

	}

	/**
	 * Like getCollectionList, a timeout passes an empty list rather than null. Unlike it, a blank
	 * response makes no callback.
	 */
	public void getJifenList(String httpurl, String auth, String authParme,
			int biaoshi) {
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		List<JifenBean> mJifenbean = new ArrayList<JifenBean>();
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mJifenInterface.setOnJifenInterface(mJifenbean, 0, biaoshi);// 0网络异常
			} else {
				// Replaces the empty list, so a null parse result reaches the listener as null
				// with code 0.
				mJifenbean = Parse.getJifenListBean(data);
				if (mJifenbean != null) {
					mJifenInterface.setOnJifenInterface(mJifenbean, 1, biaoshi);// 成功！！
				} else
					mJifenInterface.setOnJifenInterface(mJifenbean, 0, biaoshi);
			}

		}

	}

	/**
	 * A timeout gives (empty list, 0, biaoshi), a null parse gives (null, 0, biaoshi), and a blank
	 * response gives no callback.
	 */
	public void getMyVoiceList(String httpurl, String auth, String authParme,
			int biaoshi) {
		List<MyVoiceBean> mVoicebean = new ArrayList<MyVoiceBean>();
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			if (data.equals("socket请求超时")||data.equals("网络请求超时")) {
				mMyVoiceInterface.setMyVoiceInterface(mVoicebean, 0, biaoshi);// 0网络异常
			} else {
				mVoicebean = Parse.getMyVoiceBean(data);
				if (mVoicebean != null) {
					mMyVoiceInterface.setMyVoiceInterface(mVoicebean, 1,
							biaoshi);// 成功！！
				} else {
					mMyVoiceInterface.setMyVoiceInterface(mVoicebean, 0,
							biaoshi);

				}
			}

		}

	}

	/**
	 * Reports to the same group listener as getFriendsGroupInfo.
	 */
	public void getSearchFriendsGroupInfo(String httpurl, String auth,
			String authParme) {
		List<FriendsGroupBean> FriendsGroupbean = null;
		String data = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(httpurl, auth, authParme);
		if (data != null && !data.equals("")) {
			// The condition is the reverse of the other methods: parsing runs only for text that
			// is neither timeout message, and a timeout message leads to no callback here.
			if (!data.equals("socket请求超时") && !data.equals("网络请求超时")) {
				Parse.getFriendsGroup(data);
			}

		} else {
			// Reached for a null or "" response, giving (null, 0) to the group listener.
			mFriendsGroupInterface
					.setOnFriendsGroupInterface(FriendsGroupbean, 0);
		}

	}
}
