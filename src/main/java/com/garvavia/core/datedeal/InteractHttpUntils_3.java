/*
 * Fetches one kind of server content per task on an Android AsyncTask, chosen by the integer code
 * a constructor stores alongside one callback and the request fields that kind needs.
 * doInBackground builds a URL from those fields and asks DownloadJsonToLocal to fetch it unless
 * NetWorkState reports state 3. It then parses, through Parse, the file that Configs.getFilePath
 * derives from the same URL, keeps the result in a field and returns "yes". onPostExecute runs on
 * the UI thread, matches the same code again and hands that field to the callback. Construct the
 * task with the callback that matches the code, then call execute once; only the RecommendMainJson
 * branch reads execute's arguments.
 */
package com.garvavia.core.datedeal;

import android.content.Context;
import android.os.AsyncTask;

import com.garvavia.bean.AdImageBean;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.AdsBean;
import com.garvavia.core.datedeal.bean.BaseJsonBean;
import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.LivingVideoBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.bean.ProgramListBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.bean.WeatherBean;
import com.garvavia.core.datedeal.bean.XuanfuBroadCastBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AdInterface;
import com.garvavia.core.datedeal.inteface.AdvertInterFace;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.core.datedeal.inteface.DateDealChannelInface;
import com.garvavia.core.datedeal.inteface.DateDealDemendRecommInterFace;
import com.garvavia.core.datedeal.inteface.DateDealLiveBill;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.DateDealNewsProgram;
import com.garvavia.core.datedeal.inteface.DatedealDemenInface;
import com.garvavia.core.datedeal.inteface.GetProGramListInterface;
import com.garvavia.core.datedeal.inteface.HistoryInterFace;
import com.garvavia.core.datedeal.inteface.InjectAdInterface;
import com.garvavia.core.datedeal.inteface.LeftAllIconInterface;
import com.garvavia.core.datedeal.inteface.LiveContentInterface;
import com.garvavia.core.datedeal.inteface.LiveContentTalkingInterface;
import com.garvavia.core.datedeal.inteface.LivingVideoInterface;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.inteface.PhotoInterFace;
import com.garvavia.core.datedeal.inteface.SearchInterFace;
import com.garvavia.core.datedeal.inteface.SubjectInterFace;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.core.datedeal.inteface.ViewInterFace;
import com.garvavia.core.datedeal.inteface.WeatherInterFace;
import com.garvavia.core.datedeal.inteface.XuanfuBroadCastInterface;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.core.datedeal.network.NetWorkState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主栏目请求数据类
 */
public class InteractHttpUntils_3 extends AsyncTask<String, Integer, String> {

	/**
	 * Passed to NetWorkState by getHttpData and handed back to the Icon callback; constructors
	 * without a Context argument obtain it by casting their callback.
	 */
	private Context context;
	/**
	 * Selects the branch in both doInBackground and onPostExecute, so one value decides both what
	 * is fetched and which callback receives it; it is compared against Configs constants only.
	 */
	private int code;

	// 主栏目图标
	private List<IconBean> iconlist = new ArrayList<IconBean>();
	/**
	 * A constructor sets just the callback that fits its code; the other callback fields stay
	 * null.
	 */
	private DatedealDemenInface demenddeal;
	/**
	 * Rebuilt by each branch; the trimmed string serves both as the download address and, through
	 * Configs.getFilePath, as the key of the file Parse reads, so both must come from the same
	 * value.
	 */
	private String getUrl;
	private DateDealMainJsonInterFace mainJsonInterFace;
	private DateDealChannelInface chanldate;
	private AdvertInterFace advertInterFace;
	private All_CommentInterface commentInterface;
	private UserInterface userInterface;
	private PhotoInterFace photoInterFace;
	private ViewInterFace viewInterFace;
	private SubjectInterFace subjectInterFace;
	private WeatherInterFace weatherInterFace;
	private HistoryInterFace dHistoryInterFace;
	private AdInterface mAdInterface;
	private NewContentInface newincontentface;
	private InjectAdInterface adInterface;
	private LeftAllIconInterface allIconInterface;

	private LivingVideoInterface mLivingVideoInterface;

	private DateDealLiveBill dateDealLiveBill;
	private XuanfuBroadCastInterface mXuanfuBroadCastInterface;
	private DateDealNewsProgram newsprogram;
	private GetProGramListInterface mGetProGramListInterface;

	private LiveContentInterface mLiveContentInterface;
	private LiveContentTalkingInterface mLiveContentTalkingInterface;

	private SearchInterFace searchInterFace;

	private DateDealDemendRecommInterFace demendInterFace;

	private String title;
	private String content;
	private String date;
	private String username;
	private String pwd;
	private String email;
	private String city;
	private int nodeid;
	/**
	 * Page number and size are spliced into query strings as given, with no range checks.
	 */
	private int currpage;
	private int pageSize;
	private int newsid;
	/**
	 * Ids or path suffixes for the list-driven branches: the Demend branches read fixed positions
	 * 1, 2 and 3, and the loop branches walk the whole list. It starts empty, so a constructor
	 * that does not set it gives the loops nothing to request.
	 */
	private List<String> strings = new ArrayList<String>();

	private NewContentJsonBean chanllists_bena;
	private MainJsonBean mainJsonBean;
	private ResultBean resultBean;
	private RegisterBean registerBean;
	private LoginBean loginBean;
	private LivingVideoBean mLivingVideoBean;
	private AdImageBean mAdImageBean;
	private XuanfuBroadCastBean mXuanfuBroadCastBean;

	private DateDealBillBean dateDealBillBean;

	/**
	 * Its meaning depends on code: a suffix after ICON_URL, the id after GetComment_url, the
	 * newsId of a commit, the search keyword or the suffix after ViewDetailUrl.
	 */
	private String key;

	private String commentId;

	private String userId;

	private String leavrId;

	private String type;
	/**
	 * Never read while fetching; onPostExecute passes it back unchanged to the callbacks that take
	 * a third argument, so the caller gets back the value it supplied, or 0 when its constructor
	 * does not set it.
	 */
	private int biaozhi;

	private List<ViewBean> viewlist = new ArrayList<ViewBean>();
	private List<HistoryBean> historylist = new ArrayList<HistoryBean>();
	private List<AdsBean> videolist = new ArrayList<AdsBean>();
	private List<SubjectBean> subjectlist = new ArrayList<SubjectBean>();
	/**
	 * Filled only by RecommendBaseJson, one id for each entry of strings whose parse returned at
	 * least one item.
	 */
	private List<String> idlist = new ArrayList<String>();
	/**
	 * NewsStory, NewsStory1, Search and Photo replace this list with the parse result, while
	 * RecommendMainJson appends to it.
	 */
	private List<MainJsonBean> mainjsonlist = new ArrayList<MainJsonBean>();
	private List<AdBean> adlist = new ArrayList<AdBean>();
	private List<NewsProgramBean> newlist = new ArrayList<NewsProgramBean>();

	private List<LivePagerBean> livePageContent = new ArrayList<LivePagerBean>();
	private List<CommentsBean> talkingContent = new ArrayList<CommentsBean>();

	private List<ChannelAllDetaBean> chanlalldate = new ArrayList<ChannelAllDetaBean>();
	/**
	 * Demend_Code fills this list from index 2 of strings, Demend2_Code fills demendlist_2 from
	 * index 3, and Demend_Recomm_Code fills demendlist_all from index 1.
	 */
	private List<DemendAllBean> demendlist = new ArrayList<DemendAllBean>();
	private List<DemendAllBean> demendlist_2 = new ArrayList<DemendAllBean>();
	private List<DemendAllBean> demendlist_all = new ArrayList<DemendAllBean>();
	private List<MainJsonBean> demendrecommjsonlist = new ArrayList<MainJsonBean>();
	List<CommentsBean> commentlist = new ArrayList<CommentsBean>();
	private List<WeatherBean> weatherlist = new ArrayList<WeatherBean>();
	/**
	 * LiveBillCode adds one bean per entry of strings in list order, so position i matches
	 * strings.get(i); a null parse result is still added, which keeps the positions aligned.
	 */
	private List<DateDealBillBean> billBeanList = new ArrayList<DateDealBillBean>();
	private List<ProgramListBean> programList = new ArrayList<ProgramListBean>();

	/**
	 * The callback doubles as the Context through a cast, so it must be a Context subclass such as
	 * an Activity, or construction throws ClassCastException.
	 */
	public InteractHttpUntils_3(AdvertInterFace advertInterFace, int code) {
		context = (Context) advertInterFace;
		this.advertInterFace = advertInterFace;
		this.code = code;
	}

	/**
	 * Stores the paging fields that NewsStory and NewsStory1 splice into their URLs; the callback
	 * is cast to Context as above.
	 */
	public InteractHttpUntils_3(DateDealMainJsonInterFace datemainjson,
			int nodeid, int currpage, int pageSize, int code, int biaozhi) {
		context = (Context) datemainjson;
		this.mainJsonInterFace = datemainjson;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.code = code;
		this.biaozhi = biaozhi;
	}

	/**
	 * Same fields as the constructor above with an explicit Context, so the callback need not be
	 * one. Note the argument order: code comes before nodeid here.
	 */
	public InteractHttpUntils_3(Context context,
			DateDealMainJsonInterFace datemainjson, int code, int nodeid,
			int currpage, int pageSize, int biaozhi) {
		this.context = context;
		this.mainJsonInterFace = datemainjson;
		this.code = code;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.biaozhi = biaozhi;
	}

	/**
	 * The NewProgramCode branch appends key to ICON_URL; biaozhi keeps its default 0 with this
	 * constructor.
	 */
	public InteractHttpUntils_3(DateDealNewsProgram mainnewsjson, String key,
			int code) {
		context = (Context) mainnewsjson;
		this.newsprogram = mainnewsjson;
		this.key = key;
		this.code = code;
	}

	public InteractHttpUntils_3(Context context,
			DateDealNewsProgram mainnewsjson, String key, int code, int biaozhi) {
		this.context = context;
		this.newsprogram = mainnewsjson;
		this.key = key;
		this.code = code;
		this.biaozhi = biaozhi;
	}

	/**
	 * livingVideoCode reads a fixed URL, so only the callback and code are needed.
	 */
	public InteractHttpUntils_3(Context context, LivingVideoInterface l,
			int code, int biaozhi) {
		this.context = context;
		mLivingVideoInterface = l;
		this.code = code;
	}

	/**
	 * programCode is stored as code, and the ProgramCode branch formats nodeId into
	 * SecondProgramUrl.
	 */
	public InteractHttpUntils_3(Context context,
			GetProGramListInterface getProGramListInterface, int nodeId,
			int programCode) {
		this.context = context;
		mGetProGramListInterface = getProGramListInterface;
		this.nodeid = nodeId;
		this.code = programCode;
	}

	/**
	 * newsId, page and size are formatted, in that order, into LiveContentUrl.
	 */
	public InteractHttpUntils_3(Context context,
			LiveContentInterface liveContentInterface, int newsId, int page,
			int size, int code, int biaoshi) {
		this.context = context;
		mLiveContentInterface = liveContentInterface;
		this.newsid = newsId;
		this.currpage = page;
		this.pageSize = size;
		this.code = code;
		this.biaozhi = biaoshi;
	}

	/**
	 * Same fields as the live-content constructor, formatted in the same order into
	 * LiveContentTalkingUrl.
	 */
	public InteractHttpUntils_3(Context context,
			LiveContentTalkingInterface liveContentTalkingInterface, int newsId,
			int page, int size, int code, int biaoji) {
		this.context = context;
		mLiveContentTalkingInterface = liveContentTalkingInterface;
		this.newsid = newsId;
		this.currpage = page;
		this.pageSize = size;
		this.code = code;
		this.biaozhi = biaoji;
	}

	/**
	 * Single-node form for LiveBillChildCode: nodeid and date fill LiveBillUrl, and the result is
	 * one bean instead of a list.
	 */
	public InteractHttpUntils_3(Context context, DateDealLiveBill mainnewsjson,
			int nodeid, int code, String date) {
		this.context = context;
		this.dateDealLiveBill = mainnewsjson;
		this.code = code;
		this.nodeid = nodeid;
		this.date = date;
	}

	public InteractHttpUntils_3(Context context, XuanfuBroadCastInterface xf,
			int code) {
		this.context = context;
		mXuanfuBroadCastInterface = xf;
		this.code = code;
	}

	/**
	 * List form for RecommendBaseJson and RecommendMainJson; the caller's list is kept by
	 * reference, so changing it before doInBackground runs changes the requests.
	 */
	public InteractHttpUntils_3(Context context, DateDealMainJsonInterFace mainjsonface,
			List<String> strings, int code, int biaozhi) {
		this.context = context;
		this.code = code;
		this.mainJsonInterFace = mainjsonface;
		this.strings = strings;
		this.biaozhi = biaozhi;
	}

	public InteractHttpUntils_3(DatedealDemenInface demend, int code) {
		context = (Context) demend;
		this.demenddeal = demend;
		this.code = code;
	}

	/**
	 * For Demend_Recomm_Code, Demend_Code and Demend2_Code the list needs at least two, three or
	 * four entries respectively, because those branches read indexes 1, 2 and 3.
	 */
	public InteractHttpUntils_3(Context context, DatedealDemenInface demend,
			List<String> strings, int code) {
		this.context = context;
		this.strings = strings;
		this.demenddeal = demend;
		this.code = code;
	}

	/**
	 * List form for LiveBillCode: one request per entry of strings, all for the same date.
	 */
	public InteractHttpUntils_3(Context context,
			DateDealLiveBill mainnewsjson, List<String> strings, int code,
			String date) {
		this.context = context;
		this.dateDealLiveBill = mainnewsjson;
		this.strings = strings;
		this.code = code;
		this.date = date;
	}

	public InteractHttpUntils_3(Map<String, String> maps,
			Map<String, String> mapss, Context context) {
		this.context = context;

	}

	/**
	 * city is appended to Weather_url as given, with no encoding.
	 */
	public InteractHttpUntils_3(Context context,
			WeatherInterFace weatherInterFace, String city, int code) {
		this.context = context;
		this.weatherInterFace = weatherInterFace;
		this.city = city;
		this.code = code;
	}

	public InteractHttpUntils_3(LeftAllIconInterface allIconInterface, int code) {
		context = (Context) allIconInterface;
		this.allIconInterface = allIconInterface;
		this.code = code;
	}

	public InteractHttpUntils_3(All_CommentInterface commentInterface,
			String key, int code) {
		context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.key = key;
		this.code = code;
	}

	/**
	 * Carries every value the Commit branch joins into Comment_url; title passes through
	 * encodeParam before joining.
	 */
	public InteractHttpUntils_3(All_CommentInterface commentInterface,
			String type, String key, String commentId, String leavrId,
			String userId, String title, String content, int code) {
		context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.type = type;
		this.key = key;
		this.commentId = commentId;
		this.leavrId = leavrId;
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.code = code;
	}

	/**
	 * Register form: username, pwd and email become a posted form, with pwd percent-encoded.
	 */
	public InteractHttpUntils_3(UserInterface userInterface, String username,
			String pwd, String email, int code) {
		context = (Context) userInterface;
		this.userInterface = userInterface;
		this.username = username;
		this.pwd = pwd;
		this.email = email;
		this.code = code;
	}

	/**
	 * Login form with no email; the Context is passed in rather than cast from the callback.
	 */
	public InteractHttpUntils_3(UserInterface userInterface, Context context,
			String username, String pwd, int code) {
		this.context = context;
		this.userInterface = userInterface;
		this.username = username;
		this.pwd = pwd;
		this.code = code;
	}

	public InteractHttpUntils_3(Context context, PhotoInterFace photoInterFace,
			String key, int code) {
		this.context = context;
		this.photoInterFace = photoInterFace;
		this.key = key;
		this.code = code;
	}

	public InteractHttpUntils_3(ViewInterFace viewInterFace, String key,
			int code) {
		context = (Context) viewInterFace;
		this.viewInterFace = viewInterFace;
		this.key = key;
		this.code = code;
	}

	public InteractHttpUntils_3(Context context, ViewInterFace viewInterFace,
			int code) {
		this.context = context;
		this.viewInterFace = viewInterFace;
		this.code = code;
	}

	public InteractHttpUntils_3(DateDealChannelInface chanljson, int code) {
		context = (Context) chanljson;
		this.chanldate = chanljson;
		this.code = code;
	}

	public InteractHttpUntils_3(Context context,
			DateDealChannelInface chanljson, List<String> chn, int code) {
		this.context = context;
		this.strings = chn;
		this.chanldate = chanljson;
		this.code = code;
	}

	/**
	 * Detail form for Demend_Recomm_Code_Detail, which pages with nodeid, currpage and pageSize in
	 * DenmendRecommend.
	 */
	public InteractHttpUntils_3(DateDealDemendRecommInterFace interFace,
			int code, int nodeid, int currpage, int pageSize, int biaoshi) {
		context = (Context) interFace;
		this.demendInterFace = interFace;
		this.code = code;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.biaozhi = biaoshi;
	}

	public InteractHttpUntils_3(InjectAdInterface adInterface, int code) {
		context = (Context) adInterface;
		this.adInterface = adInterface;
		this.code = code;
	}

	public InteractHttpUntils_3(HistoryInterFace historyInterFace, String userId, int code) {
		context = (Context) historyInterFace;
		this.dHistoryInterFace = historyInterFace;
		this.userId = userId;
		this.code = code;
	}

	public InteractHttpUntils_3(Context context, AdInterface ad, int code) {
		this.context = context;
		this.mAdInterface = ad;
		this.code = code;
	}

	/**
	 * Used for NewContentCode; userId is added to the query only when it is non-null and
	 * non-empty.
	 */
	public InteractHttpUntils_3(NewContentInface newsinface, int code,
			int nodeid, int newsid, String userId) {
		newincontentface = newsinface;
		context = (Context) newsinface;
		this.code = code;
		this.newsid = newsid;
		this.nodeid = nodeid;
		this.userId = userId;
	}

	public InteractHttpUntils_3(Context context, NewContentInface newsinface,
			int code, int nodeid, int newsid) {
		newincontentface = newsinface;
		this.code = code;
		this.context = context;
		this.nodeid = nodeid;
		this.newsid = newsid;
	}

	/**
	 * Used for NewsContent, which puts newsid and userid into a query built on NewContenturl.
	 */
	public InteractHttpUntils_3(HistoryInterFace historyInterFace, int newsid, 
			String userid, int code) {
		context = (Context) historyInterFace;
		this.dHistoryInterFace = historyInterFace;
		this.newsid = newsid;
		this.userId = userid;
		this.code = code;
	}

	/**
	 * text becomes key, the keyword appended last to the Search query.
	 */
	public InteractHttpUntils_3(Context context,
			SearchInterFace searchInterFace, int curpage, int pageSize,
			String text, int code, int biaoshi) {
		this.searchInterFace = searchInterFace;
		this.context = context;
		this.currpage = curpage;
		this.pageSize = pageSize;
		this.key = text;
		this.code = code;
		this.biaozhi = biaoshi;
	}

	public InteractHttpUntils_3(Context context,
			SubjectInterFace subjectInterFace, String key, int code) {
		this.context = context;
		this.subjectInterFace = subjectInterFace;
		this.key = key;
		this.code = code;
	}

	/**
	 * Runs on the UI thread after doInBackground and forwards the field filled for code to its
	 * callback. Each branch passes the Configs constant equal to code, so one callback serving
	 * several codes can tell which request finished.
	 */
	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// doInBackground returns only "yes" or null, so this test passes exactly when s is "yes";
		// a null result, as for a code no branch handles, fires no callback.
		if (s != null && !"".equals(s) && !"no".equals(s) && s.equals("yes")) {
			if (code == Configs.NewProgramCode) {
				newsprogram.setNewsPrograms(newlist, Configs.NewProgramCode,
						biaozhi);
			} else if (code == Configs.livingVideoCode) {
				// Only the livingVideo, ad and broadcast branches check their callback for null;
				// the others dereference it directly, so the task must come from the constructor
				// that sets the matching callback.
				if (mLivingVideoInterface != null) {
					mLivingVideoInterface.setLivingVideo(code, mLivingVideoBean);
				}
			} else if (code == Configs.adCode) {
				if (mAdInterface != null) {
					mAdInterface.setAdimageShow(mAdImageBean, Configs.adCode);
				}
			} else if (code == Configs.broadcastCode) {
				if (mXuanfuBroadCastInterface != null) {
					mXuanfuBroadCastInterface.setXuanfuBroadCastInfo(
							Configs.broadcastCode, mXuanfuBroadCastBean);
				}
			} else if (code == Configs.ProgramCode) {
				mGetProGramListInterface.setOnProgramInterface(programList,
						Configs.ProgramCode);
			} else if (code == Configs.NewsStory) {
				mainJsonInterFace.setMainJsonBean(mainjsonlist,
						Configs.NewsStory, biaozhi);
			} else if (code == Configs.NewsStory1) {
				mainJsonInterFace.setMainJsonBean(mainjsonlist,
						Configs.NewsStory1, biaozhi);
			} else if (code == Configs.Icon) {
				// Icon is the only callback that also receives the context.
				allIconInterface.InIcon(context, iconlist, Configs.Icon);
			} else if (code == Configs.Channel_Code) {
				chanldate.setChannDate(chanlalldate,
						Configs.Channel_Code);
			} else if (code == Configs.Demend_Code) {
				// Demend_Code, Demend2_Code and Demend_Recomm_Code share one callback, each
				// handing over its own list.
				demenddeal.setDateOfDemend(demendlist,
						Configs.Demend_Code);
			} else if (code == Configs.Demend2_Code) {
				demenddeal.setDateOfDemend(demendlist_2,
						Configs.Demend2_Code);
			} else if (code == Configs.NewContentCode) {
				newincontentface
						.setNewsContents(chanllists_bena, Configs.NewContentCode);
			} else if (code == Configs.LiveBillCode) {
				dateDealLiveBill.setDealLiveBill(
						billBeanList, Configs.LiveBillCode);
			} else if (code == Configs.LiveBillChildCode) {
				dateDealLiveBill.setDealLiveChildBill(
						dateDealBillBean, Configs.LiveBillChildCode);
			} else if (code == Configs.Demend_Recomm_Code) {
				demenddeal.setDateOfDemend(demendlist_all,
						Configs.Demend_Recomm_Code);
			} else if (code == Configs.Demend_Recomm_Code_Detail) {
				demendInterFace.setDemendList(demendrecommjsonlist,
						Configs.Demend_Recomm_Code_Detail, biaozhi);
			} else if (code == Configs.RecommendBaseJson) {
				mainJsonInterFace.setBaseJsonBean(idlist, biaozhi);
			} else if (code == Configs.RecommendMainJson) {
				// code equals Configs.RecommendMainJson on this branch, so passing the variable is
				// the same as passing the constant.
				mainJsonInterFace.setMainJsonBean(mainjsonlist, code, biaozhi);
			} else if (code == Configs.Advert) {
				advertInterFace.setAdvert(adlist, code);
			} else if (code == Configs.Comment) {
				commentInterface.InComment(commentlist, Configs.Comment);
			} else if (code == Configs.Commit) {
				commentInterface.CommitComment(resultBean, Configs.Commit);
			} else if (code == Configs.Register) {
				userInterface.Register(registerBean, Configs.Register);
			} else if (code == Configs.Login) {
				userInterface.Login(loginBean, Configs.Login);
			} else if (code == Configs.Weather) {
				weatherInterFace.setWeather(weatherlist, Configs.Weather);
			} else if (code == Configs.Photo) {
				photoInterFace.setPhoto(mainjsonlist, Configs.Photo);
			} else if (code == Configs.TITLECODE) {
				subjectInterFace.setTitle(subjectlist, Configs.TITLECODE);
			} else if (code == Configs.MAINCODE) {
				subjectInterFace.setMain(subjectlist, Configs.MAINCODE);
			} else if (code == Configs.VedioAd) {
				adInterface.injectAd(videolist, Configs.VedioAd);
			} else if (code == Configs.Histroy) {
				dHistoryInterFace.setHistory(historylist, Configs.Histroy);
			} else if (code == Configs.NewsContent) {
				dHistoryInterFace.setNewsContent(mainJsonBean, Configs.NewsContent);
			} else if (code == Configs.Search) {
				searchInterFace.setMainJsonBean(mainjsonlist, Configs.Search,
						biaozhi);
			} else if (code == Configs.Views) {
				viewInterFace.setView(viewlist, Configs.Views);
			} else if (code == Configs.ViewsDetail) {
				viewInterFace.setView(viewlist, Configs.ViewsDetail);
			} else if (code == Configs.LiveContent) {
				mLiveContentInterface.setOnLiveContentInterface(
						livePageContent, code, biaozhi);
			} else if (code == Configs.LiveContentTalking) {
				mLiveContentTalkingInterface
						.setOnLiveContentTalkingInterface(talkingContent, code,
								biaozhi);
			}

		}
	}

	/**
	 * Runs off the UI thread. Each branch downloads first and then parses, so the parse reads the
	 * file only after getHttpData returns. The method returns "yes" once a result field is set, or
	 * null when code matches no branch.
	 */
	@Override
	protected String doInBackground(String... params) {
		if (code == Configs.NewProgramCode) {
			getUrl = Configs.ICON_URL + key;
			// trim strips surrounding whitespace, and the same trimmed string is used again for
			// the file path, so download and parse refer to one URL.
			getHttpData(getUrl.trim());
			newlist = Parse.getNewsProgram(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.livingVideoCode) {
			getUrl = Configs.LivingVideoUrl;
			getHttpData(getUrl);
			mLivingVideoBean = Parse.getLivingVideo(Configs.getFilePath(getUrl
					.trim()));
			return "yes";
		} else if (code == Configs.adCode) {
			getUrl = Configs.adUrl;
			getHttpData(getUrl.trim());
			mAdImageBean = Parse
					.getAdImageBean(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.broadcastCode) {
			getUrl = Configs.broadcastUrl;
			getHttpData(getUrl.trim());
			mXuanfuBroadCastBean = Parse.getbroadcastBean(Configs
					.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.ProgramCode) {
			// String.format fills the format specifier in SecondProgramUrl with nodeid.
			getUrl = String.format(Configs.SecondProgramUrl, nodeid);
			getHttpData(getUrl.trim());
			programList = Parse.getProgramList(Configs.getFilePath(getUrl
					.trim()));
			return "yes";
		} else if (code == Configs.Advert) {
			getUrl = Configs.getAdvert;
			getHttpData(getUrl.trim());
			adlist = Parse.getAdvert(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Icon) {
			getUrl = Configs.getAllIcon;
			getHttpData(getUrl.trim());
			iconlist = Parse.getIconJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.NewsStory) {
			// With nodeid 5, currpage 1 and pageSize 20 the URL is getNewsContentUrl followed by
			// 5&currpage=1&pageSize=20.
			getUrl = Configs.getNewsContentUrl + nodeid + "&currpage="
					+ currpage + "&pageSize=" + pageSize;
			getHttpData(getUrl.trim());
			mainjsonlist = Parse
					.getMainJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.NewsStory1) {
			getUrl = Configs.getNewsContentUrlActivity + nodeid + "&currpage="
					+ currpage + "&pageSize=" + pageSize;
			getHttpData(getUrl.trim());
			mainjsonlist = Parse
					.getMainJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Channel_Code) {
			getUrl = Configs.getChannelUrl;
			getHttpData(getUrl.trim());
			chanlalldate = Parse
					.getChannlJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Demend_Code) {
			// Reads index 2, so strings must hold at least three entries or get throws
			// IndexOutOfBoundsException.
			getUrl = Configs.ICON_URL + strings.get(2);
			getHttpData(getUrl.trim());
			demendlist = Parse.getDemen(Configs.getFilePath(getUrl.trim()));
			return "yes";
		}else if (code == Configs.Demend2_Code) {
			getUrl = Configs.ICON_URL + strings.get(3);
			getHttpData(getUrl.trim());
			demendlist_2 = Parse.getDemen(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Demend_Recomm_Code) {
			getUrl = Configs.ICON_URL + strings.get(1);
			getHttpData(getUrl.trim());
			demendlist_all = Parse.getDemen(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.NewContentCode) {
			getUrl = "";
			// userId is added only when present; with null or empty the query ends at nodeId.
			if (userId != null && !"".equals(userId)) {
				getUrl = Configs.NewContenturl + "newsId=" + newsid + "&nodeId="
						+ nodeid + "&userId=" + userId;
			} else {
				getUrl = Configs.NewContenturl + "newsId=" + newsid + "&nodeId="
						+ nodeid;
			}
			getHttpData(getUrl.trim());
			chanllists_bena = Parse.getNewsContent(Configs
					.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.LiveBillCode) {
			// One request per entry, all for the same date. The method returns "yes" at the last
			// index, i.e. after strings.size() requests. With an empty list the body never runs
			// and control reaches the final return null, so no callback fires.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.LiveBillUrl + strings.get(i) + "&curdate="
						+ date;
				getHttpData(getUrl.trim());
				DateDealBillBean dateDealBillBean = Parse.getLivebill(Configs
						.getFilePath(getUrl.trim()));
				billBeanList.add(dateDealBillBean);
				if (i == strings.size() - 1) {
					return "yes";
				}
			}
		} else if (code == Configs.LiveBillChildCode) {
			getUrl = Configs.LiveBillUrl + nodeid + "&curdate=" + date;
			getHttpData(getUrl.trim());
			dateDealBillBean = Parse
					.getLivebill(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Demend_Recomm_Code_Detail) {
			getUrl = Configs.DenmendRecommend + nodeid + "&currpage=" + currpage
					+ "&pageSize=" + pageSize;
			getHttpData(getUrl.trim());
			demendrecommjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.RecommendBaseJson) {
			// Takes the id of the first item from each parsed list. For example, with three
			// entries whose second parses to an empty list, idlist gets two ids, so positions in
			// idlist need not line up with strings.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.ICON_URL + strings.get(i);
				getHttpData(getUrl.trim());
				List<BaseJsonBean> mainlist = Parse.getBase(Configs
						.getFilePath(getUrl.trim()));
				if (mainlist != null && mainlist.size() > 0) {
					idlist.add(mainlist.get(0).getId());
				}
				if (i == strings.size() - 1) {
					return "yes";
				}
			}
		} else if (code == Configs.RecommendMainJson) {
			// currpage and pageSize come from execute's arguments, so execute must be given at
			// least two strings. With ids a and b and params "1" and "10", each id's page 1 of
			// size 10 is fetched and the lists are concatenated: two full pages give 20 items, a's
			// first.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.getNewsContentUrl + strings.get(i)
						+ "&currpage=" + params[0] + "&pageSize=" + params[1];
				getHttpData(getUrl.trim());
				List<MainJsonBean> mainlist = Parse.getMainJson(Configs
						.getFilePath(getUrl.trim()));
				// A null parse result adds nothing, and the loop goes on to the next id.
				if (mainlist != null) {
					mainjsonlist.addAll(mainlist);
				}
				if (i == strings.size() - 1) {
					return "yes";
				}
			}
		} else if (code == Configs.Comment) {
			getUrl = Configs.GetComment_url + key;
			getHttpData(getUrl.trim());
			commentlist = Parse.getComment(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Commit) {
			// encodeParam percent-encodes title, so a title of "a b" is sent as a+b, while the
			// other values are joined as given.
			getUrl = Configs.Comment_url + "&type=" + type + "&newsId=" + key
					+ "&commentId=" + commentId + "&leavrId=" + leavrId
					+ "&userId=" + userId + "&title=" + encodeParam(title)
					+ "&content=" + content;
			getHttpData(getUrl.trim());
			resultBean = Parse.getCommit(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Register) {
			// The request goes to Register_url with the form posted, but getUrl joins the base and
			// the form so that Configs.getFilePath names the file Parse reads.
			String form = "username=" + username + "&password=" + encodeParam(pwd)
					+ "&email=" + email;
			getUrl = Configs.Register_url + "&" + form;
			getHttpData(Configs.Register_url.trim(), form);
			registerBean = Parse
					.getRegister(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Login) {
			// Same split as Register: the form is posted to Login_url, and getUrl with the form
			// appended only names the file to parse.
			String form = "username=" + username + "&password=" + encodeParam(pwd);
			getUrl = Configs.Login_url + "&" + form;
			System.out.println("登录接口地址：" + Configs.Login_url.trim());
			getHttpData(Configs.Login_url.trim(), form);
			loginBean = Parse.getLogin(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Weather) {
			// city is appended to Weather_url as given.
			getUrl = Configs.Weather_url + city;
			getHttpData(getUrl.trim());
			weatherlist = Parse
					.getWeather(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Photo) {
			getUrl = Configs.ICON_URL + key;
			getHttpData(getUrl.trim());
			mainjsonlist = Parse
					.getMainJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.TITLECODE) {
			getUrl = Configs.ICON_URL + key;
			getHttpData(getUrl.trim());
			subjectlist = Parse
					.getSubTitle(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.MAINCODE) {
			getUrl = Configs.ICON_URL + key;
			getHttpData(getUrl.trim());
			subjectlist = Parse.getSubMain(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.VedioAd) {
			getUrl = Configs.getVedioAd;
			getHttpData(getUrl.trim());
			videolist = Parse.getVedioAd(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Histroy) {
			getUrl = Configs.getHistoryUrl + userId;
			getHttpData(getUrl.trim());
			historylist = Parse
					.getHistory(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.NewsContent) {
			// Unlike NewContentCode, userId is appended whatever its value, and the result is a
			// single MainJsonBean.
			getUrl = Configs.NewContenturl + "&newsId=" + newsid + "&userid="
					+ userId;
			getHttpData(getUrl.trim());
			mainJsonBean = Parse.getHistoryNewsContent(Configs
					.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Search) {
			// Paged search: currpage, pageSize and the keyword in key are appended as given.
			getUrl = Configs.getSearchUrl + "&curPage=" + currpage
					+ "&pageSize=" + pageSize + "&keyword=" + key;
			getHttpData(getUrl.trim());
			mainjsonlist = Parse
					.getMainJson(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.Views) {
			// Views and ViewsDetail share viewlist and the same parser; they differ only in URL.
			getUrl = Configs.ViewUrl;
			getHttpData(getUrl.trim());
			viewlist = Parse.getViews(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.ViewsDetail) {
			getUrl = Configs.ViewDetailUrl + key;
			getHttpData(getUrl.trim());
			viewlist = Parse.getViews(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.LiveContent) {
			// Format arguments go in the order newsid, currpage, pageSize, so LiveContentUrl's
			// specifiers must follow that order.
			getUrl = String.format(Configs.LiveContentUrl, newsid, currpage,
					pageSize);
			System.out.println("Url:" + Configs.LiveContent + getUrl);
			getHttpData(getUrl.trim());
			livePageContent = Parse
					.getLiveContent(Configs.getFilePath(getUrl.trim()));
			return "yes";
		} else if (code == Configs.LiveContentTalking) {
			getUrl = String.format(Configs.LiveContentTalkingUrl, newsid,
					currpage, pageSize);
			System.out.println("geturl" + getUrl);
			getHttpData(getUrl.trim());
			talkingContent = Parse.getComment(Configs
					.getFilePath(getUrl.trim()));
			return "yes";
		}
		return null;

	}

	/**
	 * Percent-encodes a value as UTF-8 for a query or form, e.g. "a b&c" becomes "a+b%26c". Null
	 * stays null, which string concatenation then renders as the text null. Every Java platform
	 * must support UTF-8, so the fallback that returns the raw value is not reached in practice.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Plain fetch: delegates with a null form, so nothing is posted.
	 */
	public void getHttpData(String url) {
		getHttpData(url, null);
	}

	/** As getHttpData(url), with the form, when given, posted. */
	public void getHttpData(String url, String form) {
		// The download runs only when NetWorkState does not report 3; otherwise it is skipped, yet
		// the calling branch still goes on to parse whatever Configs.getFilePath yields for the
		// URL.
		if (NetWorkState.getState(context) != 3) {
			DownloadJsonToLocal.downloadXml(url, form);
		}

	}
}
