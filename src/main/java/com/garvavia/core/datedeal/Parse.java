/*
 * Turns JSON into the app's bean objects, read either from a file at a given path or from a
 * response string already in memory. Path-based methods check that the file exists, read its bytes
 * through HttpUntils, decode them with the platform default charset and then build the result;
 * when the file is missing they return null. String-based methods parse the given text and mostly
 * return a non-null bean or list. Parse errors are caught inside each method, so callers receive
 * whatever was filled in before the failure. The static file field and the counters in Configs are
 * state shared across calls.
 */
package com.garvavia.core.datedeal;

import com.garvavia.bean.AdImageBean;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.AdPathBean;
import com.garvavia.core.datedeal.bean.AddFriendsBean;
import com.garvavia.core.datedeal.bean.AdsBean;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.AtlasList;
import com.garvavia.core.datedeal.bean.BaseJsonBean;
import com.garvavia.core.datedeal.bean.ChallnegeHeadDetailBean;
import com.garvavia.core.datedeal.bean.ChallnegeListBean;
import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;
import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.FriendsGroupBean;
import com.garvavia.core.datedeal.bean.FriendsInfoBean;
import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.bean.JifenBean;
import com.garvavia.core.datedeal.bean.LiveListBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;
import com.garvavia.core.datedeal.bean.LivingVideoBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.MediaCatalogBean;
import com.garvavia.core.datedeal.bean.MediaCatalogPermissionBean;
import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;
import com.garvavia.core.datedeal.bean.MyVoiceBean;
import com.garvavia.core.datedeal.bean.MyorderListBean;
import com.garvavia.core.datedeal.bean.NewContentChildBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.NewsCollectionBean;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.bean.OrderDetailBean;
import com.garvavia.core.datedeal.bean.OrderListBean;
import com.garvavia.core.datedeal.bean.PingLunListBean;
import com.garvavia.core.datedeal.bean.ProgramListBean;
import com.garvavia.core.datedeal.bean.RecommendLive;
import com.garvavia.core.datedeal.bean.RecommendSubject;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.bean.UploadDoneBean;
import com.garvavia.core.datedeal.bean.UploadedInfo;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.bean.VodList;
import com.garvavia.core.datedeal.bean.WeatherBean;
import com.garvavia.core.datedeal.bean.XuanfuBroadCastBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.garvavia.utils.ServerMsgInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析文件
public class Parse {
    /**
     * Holds the File built by the most recent path-based call. Each such method overwrites it
     * before testing exists(). Being private, it is read only inside these methods, so it carries
     * no useful value from one call to the next.
     */
    private static File file;

    /**
     * Reads the "version" number from a JSON object file. It returns 0 when the file is absent,
     * cannot be read or parsed, or lacks the key or holds non-numeric text there, because optInt
     * falls back to 0. Callers therefore cannot tell any of these cases from a real version 0.
     */
    public static int getVersion(String path) {
        int ver = 0;
        file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                // The whole file is read into memory before parsing, so the JSON must fit in a
                // single byte array.
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject json = new JSONObject(new String(date));
                ver = json.optInt("version");
            } catch (Exception e) {

            }
        }

        // Any failure above leaves ver at its starting 0, because the catch block is empty and
        // prints nothing.
        return ver;
    }

    /**
     * Parses a file holding a top-level JSON array of node objects into ViewBean items, one per
     * element, in array order. It returns null when the file is missing. It returns an empty list
     * when reading or parsing fails before the first element; a failure part way through keeps the
     * beans built before it.
     */
    public static List<ViewBean> getViews(String path) {
        List<ViewBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                // The list is created before reading, so from here on the method returns a
                // non-null list even if the file turns out to be unreadable.
                list = new ArrayList<ViewBean>();
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                // The content must be a JSON array at top level; an object here throws
                // JSONException and the empty list is returned.
                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    List<String> piclist = new ArrayList<String>();
                    ViewBean bean = new ViewBean();
                    // opt(i) yields the raw element. A non-object element makes this cast throw
                    // ClassCastException, which the catch (Exception) below absorbs, ending the
                    // loop.
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    // The scalar fields use optString, so a missing key gives an empty string
                    // rather than an error.
                    String Stime = jsonOb.optString("pubtime");
                    String id = jsonOb.optString("id");
                    String recordNum = jsonOb.optString("recordNum");
                    String parentId = jsonOb.optString("parentId");
                    String rootId = jsonOb.optString("rootId");
                    String name = jsonOb.optString("name");
                    String attr = jsonOb.optString("attr");
                    // nodePics is read with getJSONArray and is therefore required. An element
                    // without it throws, which stops parsing and drops that element and every
                    // later one.
                    JSONArray jsonA = jsonOb.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        // Each picture entry is turned into text with toString, so a string stays
                        // as it is while a number or nested value becomes its JSON text.
                        String paths = jsonA.get(k).toString();
                        piclist.add(paths);
                    }


                    // The bean is filled only after its pictures are collected, so an element that
                    // fails part way is never added half built.
                    bean.setPubtime(Stime);
                    bean.setId(id);
                    bean.setRecordNum(recordNum);
                    bean.setParentId(parentId);
                    bean.setRootId(rootId);
                    bean.setName(name);
                    bean.setAttr(attr);
                    bean.setNodePics(piclist);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Reads an ad image description from a JSON object file. The bean is created before parsing,
     * so a present but malformed file yields an AdImageBean with some or none of its fields set,
     * while an absent file yields null.
     */
    public static AdImageBean getAdImageBean(String path) {
        AdImageBean adBean = null;
        file = new File(path);
        if (file.exists()) {
            try {

                adBean = new AdImageBean();
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject json = new JSONObject(new String(date));
                // All three keys use getString and are set in this order. If pic_url is missing,
                // ad_href is already set and stop is left unset.
                adBean.setAd_href(json.getString("ad_href"));
                adBean.setPic_url(json.getString("pic_url"));
                adBean.setStop(json.getString("stop"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adBean;
    }

    /**
     * Follows the same shape as getAdImageBean, for the floating broadcast settings. A missing
     * file gives null; otherwise the bean's id, isopen and stream are filled in that order until
     * the first missing key.
     */
    public static XuanfuBroadCastBean getbroadcastBean(String path) {
        XuanfuBroadCastBean xuanfuBroadCastBean = null;
        file = new File(path);
        if (file.exists()) {
            try {

                xuanfuBroadCastBean = new XuanfuBroadCastBean();
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject json = new JSONObject(new String(date));
                xuanfuBroadCastBean.setId(json.getString("id"));
                xuanfuBroadCastBean.setIsopen(json.getString("isopen"));
                xuanfuBroadCastBean.setStream(json.getString("stream"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return xuanfuBroadCastBean;
    }

    /**
     * String counterpart of getAdImageBean. The bean always exists, so the result is never null,
     * even when result is not JSON at all; fields stay unset from the first failing key onward.
     */
    public static AdImageBean getAdImageBean1(String result) {
        AdImageBean adBean = null;
        adBean = new AdImageBean();
        try {
            JSONObject json = new JSONObject(result);
            adBean.setAd_href(json.getString("ad_href"));
            adBean.setPic_url(json.getString("pic_url"));
            adBean.setStop(json.getString("stop"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adBean;
    }

    /**
     * Converts a JSON array of review records into HistoryBean items. String fields default to
     * empty, and reviewLong, reviewStatus and reviewType default to 0 through optInt. So records
     * with missing keys still produce a bean; only a non-object element or an unreadable file
     * stops the loop.
     */
    public static List<HistoryBean> getHistory(String path) {
        List<HistoryBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<HistoryBean>();
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                // A top-level object instead of an array throws here, and the empty list created
                // just before is returned.
                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    HistoryBean bean = new HistoryBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    String createTime = jsonOb.optString("reviewCreateTime");
                    String Exp1 = jsonOb.optString("reviewExp1");
                    String items_id = jsonOb.optString("reviewId");
                    // optInt also accepts numeric text: "reviewLong":"120" gives 120, while a
                    // non-numeric value such as "abc" gives 0.
                    int long_time = jsonOb.optInt("reviewLong");
                    String news_id = jsonOb.optString("reviewNewsId");
                    int reviewStatus = jsonOb.optInt("reviewStatus");
                    int reviewType = jsonOb.optInt("reviewType");
                    String id_path = jsonOb.optString("reviewUrl");
                    String userId = jsonOb.optString("reviewUserId");

                    bean.setReviewCreateTime(createTime);
                    bean.setReviewExp1(Exp1);
                    bean.setReviewId(items_id);
                    bean.setReviewLong(long_time);
                    bean.setReviewNewsId(news_id);
                    bean.setReviewStatus(reviewStatus);
                    bean.setReviewType(reviewType);
                    bean.setReviewUrl(id_path);
                    bean.setReviewUserId(userId);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Builds the video ad playlist from a JSON object whose play_advert value is an array of ad
     * slots, each holding a play_type array of clips. The result nests the same way: one AdsBean
     * per slot, each carrying a list of AdPathBean, both in source order.
     */
    public static List<AdsBean> getVedioAd(String path) {
        List<AdsBean> beans = null;
        file = new File(path);
        if (file.exists()) {
            try {
                beans = new ArrayList<AdsBean>();
                // Opens the file by its path string rather than through the File just built; both
                // name the same file.
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The top level must be an object here, unlike the array-based readers.
                JSONObject object = new JSONObject(new String(date));
                // The value of play_advert is taken through getString and then parsed as an array.
                // If that text is not array JSON, the JSONException ends the method with the slots
                // already added.
                JSONArray array = new JSONArray(object.getString("play_advert"));
                for (int i = 0; i < array.length(); i++) {
                    AdsBean bean = new AdsBean();
                    JSONObject object2 = array.getJSONObject(i);
                    // Every key in a slot and in each clip uses getString, so a single missing key
                    // aborts the whole parse, not just that slot.
                    String playControl = object2.getString("play_control");
                    String playWhere = object2.getString("play_where");
                    String TotleType = object2.getString("totle_type");

                    // A fresh clip list per slot keeps each slot's clips apart from those of other
                    // slots.
                    List<AdPathBean> list = new ArrayList<AdPathBean>();
                    // play_type is reparsed from its text form in the same way as play_advert
                    // above.
                    JSONArray array2 = new JSONArray(object2.getString("play_type"));
                    for (int j = 0; j < array2.length(); j++) {
                        AdPathBean bean2 = new AdPathBean();
                        JSONObject object3 = array2.getJSONObject(j);
                        String playPath = object3.getString("play_path");
                        String playTimelong = object3.getString("play_timelong");
                        String playTitle = object3.getString("play_title");
                        String playTypeChild = object3.getString("play_type_child");
                        bean2.setPlayPath(playPath);
                        bean2.setPlayTimeLong(playTimelong);
                        bean2.setPlayTitle(playTitle);
                        bean2.setPlayTypeChild(playTypeChild);
                        list.add(bean2);
                    }
                    // The slot's own fields are set only after its clips are parsed, so a failing
                    // clip keeps this slot out of beans entirely.
                    bean.setPlayControl(playControl);
                    bean.setPlayWhere(playWhere);
                    bean.setTotleType(TotleType);
                    bean.setPlayType(list);
                    beans.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return beans;
    }

    /**
     * Parses subject entries from a JSON array file: name, pubtime, recordNum, id and an image
     * path from nodePics. recordNum and id go through getInt, which fails on non-numeric text and
     * aborts the rest of the list.
     */
    public static List<SubjectBean> getSubTitle(String path) {
        List<SubjectBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<SubjectBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The list was created just above, so a non-array file yields an empty list rather
                // than null.
                JSONArray array = new JSONArray(new String(date));

                for (int i = 0; i < array.length(); i++) {
                    SubjectBean bean = new SubjectBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);
                    String title = jsonOb.getString("name");
                    String titleTime = jsonOb.getString("pubtime");

                    // recordNum must be an integer or numeric text: "12" yields 12, while "twelve"
                    // throws and stops the loop.
                    final int title_num = jsonOb.getInt("recordNum");

                    int id = jsonOb.getInt("id");
                    // nodePics must be present as an array even when it is empty, or this entry
                    // and all later ones are lost.
                    JSONArray pics = jsonOb.getJSONArray("nodePics");
                    for (int j = 0; j < pics.length(); j++) {
                        String pic = pics.getString(0);
                        bean.setImgPath(pic);
                    }

                    bean.setTitle(title);
                    bean.setTime(titleTime);
                    bean.setTotalNum(title_num);
                    bean.setId(id);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return list;
    }

    /**
     * Lighter variant of getSubTitle that keeps only name, pubtime and id. The same requirements
     * apply: all three keys must exist and id must be numeric, or parsing stops at that element.
     */
    public static List<SubjectBean> getSubMain(String path) {
        List<SubjectBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<SubjectBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // Parsed the same way as getSubTitle, so the same file layout can be read by
                // either method.
                JSONArray array = new JSONArray(new String(date));

                for (int i = 0; i < array.length(); i++) {
                    SubjectBean bean = new SubjectBean();
                    JSONObject jsonOb = (JSONObject) array.opt(i);

                    String title = jsonOb.getString("name");
                    String time = jsonOb.getString("pubtime");
                    int id = jsonOb.getInt("id");
                    bean.setTitle(title);
                    bean.setTime(time);
                    bean.setId(id);

                    list.add(bean);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Reads a JSON object whose weatherList array holds one entry per item, mapping each to a
     * WeatherBean. All per-entry fields use optString and default to empty. So only a missing or
     * non-array weatherList, or a non-object entry, stops the parse.
     */
    public static List<WeatherBean> getWeather(String path) {
        List<WeatherBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<WeatherBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The top level must be an object here; an array at top level throws and leaves
                // the list empty.
                JSONObject json = new JSONObject(new String(date));
                // get throws when weatherList is absent, and the cast throws ClassCastException
                // when it is not an array. Both are caught below and leave the list empty.
                JSONArray arrays = (JSONArray) json.get("weatherList");
                for (int i = 0; i < arrays.length(); i++) {
                    WeatherBean bean = new WeatherBean();
                    JSONObject jsona = (JSONObject) arrays.opt(i);
                    bean.setCar(jsona.optString("car"));
                    bean.setWind(jsona.optString("wind"));
                    bean.setPurple(jsona.optString("purple"));

                    bean.setClothes(jsona.optString("clothes"));
                    bean.setSport(jsona.optString("sport"));
                    bean.setTravel(jsona.optString("travel"));

                    bean.setDate(jsona.optString("date"));
                    bean.setCity(jsona.optString("city"));
                    bean.setTempNow(jsona.optString("tempNow"));

                    bean.setCold(jsona.optString("cold"));
                    bean.setWeather(jsona.optString("weather"));
                    bean.setTemp(jsona.optString("temp"));

                    bean.setWeek(jsona.optString("week"));


                    list.add(bean);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return list;
    }


    /**
     * Reads a status and message response from a file, returning a RegisterBean with status and
     * msg as strings. A missing file gives null. A failure after the bean is created gives a bean
     * with those fields partly or wholly unset.
     */
    public static RegisterBean getRegister(String path) {
        RegisterBean bean = null;
        file = new File(path);
        if (file.exists()) {
            try {
                bean = new RegisterBean();
                // readStream2String is used here instead of readStream, because the null
                // replacement below works on text.
                FileInputStream inputStream = new FileInputStream(path);
                String result = HttpUntils.readStream2String(inputStream);
                // Every value that is null, bare or quoted, is replaced by "" before parsing, so
                // getString yields an empty string instead of the word null. Other text is left
                // as it is.
                String result_after = result.replaceAll(":\\s*(\"null\"|null)(?=\\s*[,}\\]])", ":\"\"");
                // For example, {"status":"0","msg":null} becomes {"status":"0","msg":""}, so msg
                // is stored as an empty string.
                JSONObject json = new JSONObject(result_after);
                // The local named Stime holds the status text.
                String Stime = json.getString("status");
                String Smsg = json.getString("msg");

                bean.setStatus(Stime);
                bean.setMsg(Smsg);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * Reads a login response file into a LoginBean. status and msg are always read. The user
     * fields are read only when status is exactly the text "1", so any other status leaves them
     * unset. Null values are blanked first, so a null avatarPath becomes an empty string.
     */
    public static LoginBean getLogin(String path) {
        LoginBean bean = null;
        file = new File(path);
        if (file.exists()) {
            try {
                bean = new LoginBean();
                FileInputStream inputStream = new FileInputStream(path);
                // Reading as text allows the null replacement before any JSON is built.
                String result = HttpUntils.readStream2String(inputStream);
                // Same replacement of null values as in getRegister.
                String result_after = result.replaceAll(":\\s*(\"null\"|null)(?=\\s*[,}\\]])", ":\"\"");
                JSONObject jsonObject = new JSONObject(result_after);
                String Stime = jsonObject.getString("status");
                bean.setStatus(Stime);
                bean.setMsg(jsonObject.getString("msg"));

                // Any status other than the exact text 1, such as 0 or an error code, skips every
                // user field, and the bean carries only status and msg.
                if ("1".equals(Stime)) {
                    // These keys are read one by one with getString. If any is missing, the ones
                    // before it stay set, the rest stay unset, and the exception is printed.
                    bean.setUserId(jsonObject.getString("uid"));
                    bean.setUsername(jsonObject.getString("name"));
                    bean.setSessionId(jsonObject.getString("sessionId"));
                    bean.setAuth(jsonObject.getString("auth"));
                    bean.setAvatarPath(jsonObject.getString("avatarPath"));
                    bean.setContentstatus(jsonObject.getString("contentstatus"));
                    bean.setVoicestatus(jsonObject.getString("voicestatus"));
                    bean.setCredit(jsonObject.getString("credit"));


                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * Builds a LoginBean from a response string rather than a file, following the same
     * status-gated rule as getLogin. The string is parsed as given with no null replacement, and
     * credit is not read. The bean is always returned, even when parsing fails at the first step.
     */
    public static LoginBean getLoginThree(String result) {
        LoginBean bean = null;
        bean = new LoginBean();
        try {

            // Invalid JSON fails here, so the returned bean has neither status nor msg.
            JSONObject jsonObject = new JSONObject(result);
            String Stime = jsonObject.getString("status");
            bean.setStatus(Stime);
            bean.setMsg(jsonObject.getString("msg"));

            if ("1".equals(Stime)) {
                bean.setUserId(jsonObject.getString("uid"));
                bean.setUsername(jsonObject.getString("name"));
                bean.setSessionId(jsonObject.getString("sessionId"));
                bean.setAuth(jsonObject.getString("auth"));
                bean.setAvatarPath(jsonObject.getString("avatarPath"));
                bean.setContentstatus(jsonObject.getString("contentstatus"));
                bean.setVoicestatus(jsonObject.getString("voicestatus"));


            }

        } catch (Exception e) {

            e.printStackTrace();
        }


        return bean;
    }

    /**
     * Reads a file whose top-level JSON array holds the reply object at index 0 and copies its
     * message into a ResultBean. An empty array makes get(0) throw, leaving a bean with no
     * message.
     */
    public static ResultBean getCommit(String path) {
        ResultBean bean = null;
        file = new File(path);
        if (file.exists()) {
            try {
                bean = new ResultBean();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray array = new JSONArray(new String(date));
                // Only the first element is read; any further elements are ignored.
                JSONObject json = (JSONObject) array.get(0);
                bean.setMessage(json.getString("message"));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * Parses a comment list file into CommentsBean items. Only content whose first character is {
     * is parsed, as an object whose comments array holds the entries. Any other content, such as a
     * bare array or an empty file, yields an empty list.
     */
    public static List<CommentsBean> getComment(String path) {
        List<CommentsBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<CommentsBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // new String(date) is built twice, once for the prefix test and once for parsing;
                // both decode the same bytes.
                if (new String(date).startsWith("{")) {
                    JSONObject json = new JSONObject(new String(date));
                    // comments is required; an object without it throws and returns the empty
                    // list.
                    JSONArray arrays = json.getJSONArray("comments");
                    for (int i = 0; i < arrays.length(); i++) {
                        CommentsBean commentbean = new CommentsBean();
                        JSONObject jsona = (JSONObject) arrays.opt(i);

                        // Every comment field is read with getString, so one missing key ends the
                        // loop and keeps only the earlier comments.
                        String id = jsona.getString("comment_id");
                        String new_id = jsona.getString("newsId");
                        String name = jsona.getString("comment_auth");
                        String comment = jsona.getString("comment_contents");
                        String title = jsona.getString("newsTitle");
                        String Stime = jsona.getString("commentTime");
                        String Sip = jsona.getString("IP");
                        String userImg = jsona.getString("userImg");
                        String filePath = jsona.getString("filePath");
                        String duration = jsona.getString("duration");
                        String praiseCount = jsona.getString("comment_praise_count");
                        String mediaType = jsona.getString("mediaType");
                        commentbean.setComment_id(id);
                        commentbean.setNewsId(new_id);
                        commentbean.setComment_auth(name);
                        commentbean.setComment_contents(comment);
                        commentbean.setNewsTitle(title);
                        commentbean.setCommentTime(Stime);
                        commentbean.setIP(Sip);
                        commentbean.setUserImg(userImg);
                        commentbean.setFilePath(filePath);
                        commentbean.setDuration(duration);

                        commentbean.setComment_praise_count(praiseCount);
                        commentbean.setMediaType(mediaType);
                        // mediaType is parsed as an int; non-numeric text throws
                        // NumberFormatException, caught below, which ends the list at this
                        // comment. For type 2, the shared Configs.commentTuijiTag is incremented
                        // first and its new value stored as the tag. If it starts at 0, the first
                        // two type-2 comments get 1 and 2. It is not reset here, so a later call
                        // continues from where the last one stopped.
                        if (Integer.parseInt(jsona.getString("mediaType")) == 2) {
                            Configs.commentTuijiTag++;
                            commentbean.setTagPosition(Configs.commentTuijiTag);
                        }
                        // Comments of every media type are added; only type 2 also receives a tag
                        // position.
                        list.add(commentbean);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Parses an advert file shaped as an array whose first element is itself the array of ads.
     * Each AdBean gets its id, name, status, time range and type as strings, plus three picture
     * URL lists drawn from adUrls.adPicUrl.
     */
    public static List<AdBean> getAdvert(String path) {
        List<AdBean> adlist = null;
        file = new File(path);
        if (file.exists()) {
            try {
                adlist = new ArrayList<AdBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                // The cast requires element 0 to be an array. An object there throws
                // ClassCastException and leaves an empty list.
                JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
                // Elements after index 0 of the outer array are not read.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    AdBean adBean = new AdBean();
                    JSONObject jsona = (JSONObject) jsonArray2.opt(i);
                    String id = jsona.optString("id");
                    String name = jsona.optString("name");
                    String pubStatus = jsona.optString("pubStatus");
                    String startTime = jsona.optString("startTime");
                    String endTime = jsona.optString("endTime");
                    String adType = jsona.optString("adType");
                    // adUrls and its adPicUrl array must both be present. optJSONObject and
                    // optJSONArray return null when they are absent, the following calls then
                    // throw, and the catch ends the list at this ad.
                    JSONObject jsonb = jsona.optJSONObject("adUrls");
                    JSONArray picArray = jsonb.optJSONArray("adPicUrl");
                    // The three lists stay index-aligned: entry j of each comes from picture
                    // object j. For example, two picture objects give large, small and middle
                    // lists of size 2 each.
                    List<String> Llist = new ArrayList<String>();
                    List<String> Slist = new ArrayList<String>();
                    List<String> Mlist = new ArrayList<String>();
                    for (int j = 0; j < picArray.length(); j++) {
                        JSONObject picObj = (JSONObject) picArray.opt(j);
                        // largePicurl is optional and becomes empty when missing, whereas
                        // smallPicurl and middlePicurl are required and throw when absent.
                        String largePicurl = picObj.optString("largePicurl");
                        String smallPicurl = picObj.getString("smallPicurl");
                        String middlePicurl = picObj.getString("middlePicurl");
                        Llist.add(largePicurl);
                        Slist.add(smallPicurl);
                        Mlist.add(middlePicurl);
                    }
                    adBean.setId(id);
                    adBean.setName(name);
                    adBean.setPubStatus(pubStatus);
                    adBean.setStartTime(startTime);
                    adBean.setEndTime(endTime);
                    adBean.setAdType(adType);
                    // The ad URL is set to null explicitly, so only the picture lists carry links.
                    adBean.setAdurl(null);
                    adBean.setLargePicurl(Llist);
                    adBean.setSmallPicurl(Slist);
                    adBean.setMiddlePicurl(Mlist);
                    adlist.add(adBean);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return adlist;
    }

    /**
     * Reads a menu icon file: a JSON object whose menu array lists entries with a chanlStatus.
     * Entries whose chanlStatus is 0 are skipped, so statuses 1, 0 and 2 produce two icons, in
     * that order.
     */
    public static List<IconBean> getIconJson(String path) {
        List<IconBean> iconlist = null;
        file = new File(path);
        if (file.exists()) {
            try {
                iconlist = new ArrayList<IconBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The top level must be an object with a menu array; an array at top level leaves
                // the icon list empty.
                JSONObject jobj = new JSONObject(new String(date));
                JSONArray jsonArray = jobj.getJSONArray("menu");
                for (int i = 0; i < jsonArray.length(); i++) {
                    IconBean bean = new IconBean();
                    JSONObject jsonOb = (JSONObject) jsonArray.get(i);
                    int type = jsonOb.getInt("chanlStatus");
                    // The status check comes before name, menuPic and menuUrl are read, so skipped
                    // entries need not have those keys; kept entries must have all three.
                    if (type != 0) {
                        String chaneName = jsonOb.getString("name");
                        String pic = jsonOb.getString("menuPic");
                        String url = jsonOb.getString("menuUrl");
                        bean.setName(chaneName);
                        bean.setMenuPic(pic);
                        bean.setChanlStatus(type);
                        bean.setMenuUrl(url);
                        iconlist.add(bean);

                    }
                }
            } catch (Exception e) {
                {
                    e.printStackTrace();
                }
            }
        }
        return iconlist;
    }

    /**
     * Converts a top-level JSON array of nodes into BaseJsonBean items carrying id, recordNum,
     * parentId, rootId, name, attr and the nodePics list. All fields are required through
     * getString or getJSONArray, so a node with a missing key ends the list after the nodes parsed
     * before it.
     */
    public static List<BaseJsonBean> getBase(String path) {
        List<BaseJsonBean> baselist = null;

        file = new File(path);
        if (file.exists()) {
            try {
                baselist = new ArrayList<BaseJsonBean>();
                // Declared once and reassigned per node, so each bean receives its own picture
                // list rather than a shared one.
                List<String> lists;
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                // get(i) with a cast means a non-object element throws and ends the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    lists = new ArrayList<String>();
                    BaseJsonBean baseBean = new BaseJsonBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootid = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    String attr = jsonObject.getString("attr");
                    JSONArray jsonA = jsonObject.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        String paths = jsonA.get(k).toString();
                        lists.add(paths);
                    }
                    baseBean.setId(id);
                    baseBean.setName(name);
                    baseBean.setNodepics(lists);
                    baseBean.setParentId(parentId);
                    baseBean.setRecordNum(recordNum);
                    baseBean.setRootId(rootid);
                    baseBean.setAttr(attr);
                    baselist.add(baseBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return baselist;
    }

    /**
     * Parses a news list file, a top-level array of article objects, into MainJsonBean items.
     * Every field uses optString or optInt, so missing keys give empty strings or 0. clickCount
     * and commnetNum are the only numeric fields.
     */
    public static List<MainJsonBean> getMainJson(String path) {
        List<MainJsonBean> mainlist = null;
        file = new File(path);
        if (file.exists()) {
            try {
                mainlist = new ArrayList<MainJsonBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // Only a non-array top level or a non-object element stops this loop, since all
                // field reads are optional.
                JSONArray jsonArray = new JSONArray(new String(date));
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainJsonBean bean = new MainJsonBean();
                    JSONObject objects = (JSONObject) jsonArray.opt(i);
                    String newpic = objects.optString("newsPic");
                    String newsAbstract = objects.optString("newsAbstract");
                    int clickCount = objects.optInt("clickCount");
                    String preTitle = objects.optString("preTitle");
                    String engname = objects.optString("engname");
                    String newsOwner = objects.optString("newsOwner");
                    String newsSource = objects.optString("newsSource");
                    String nodeid = objects.optString("nodeid");
                    String id = objects.optString("id");
                    String pubtime = objects.optString("pubtime");
                    String newsArgs5 = objects.optString("newsArgs5");
                    String subTitle = objects.optString("subTitle");
                    String newsArgs4 = objects.optString("newsArgs4");
                    String newsArgs1 = objects.optString("newsArgs1");
                    String newsArgs0 = objects.optString("newsArgs0");
                    int commnetNum = objects.optInt("commnetNum");
                    String newsArgs3 = objects.optString("newsArgs3");
                    String name = objects.optString("name");
                    String newsArgs2 = objects.optString("newsArgs2");
                    String newsurl = objects.optString("newsurl");
                    String newsAttr = objects.optString("newsAttr");
                    List<AtLastListBean> listat = new ArrayList<AtLastListBean>();

                    // optJSONArray returns null when atlasList is absent or not an array, which
                    // the null check handles. When the atlas is missing or empty, setAtbeanlist is
                    // not called at all for this bean.
                    JSONArray array = objects.optJSONArray("atlasList");
                    if (array != null && array.length() > 0) {
                        for (int k = 0; k < array.length(); k++) {
                            AtLastListBean atLastListBean = new AtLastListBean();
                            JSONObject jsonObject = (JSONObject) array.opt(k);
                            String atlastid = jsonObject.optString("id");
                            String picPath = jsonObject.optString("picPath");
                            String desc = jsonObject.optString("desc");
                            String newsID = jsonObject.optString("newsID");
                            atLastListBean.setId(atlastid);
                            atLastListBean.setDesc(desc);
                            atLastListBean.setNewsID(newsID);
                            atLastListBean.setPicPath(picPath);
                            listat.add(atLastListBean);
                        }
                        bean.setAtbeanlist(listat);
                    }
                    // The scalar setters run after the atlas step, but nothing in that step can
                    // throw for a well-formed object entry, so each parsed element is added
                    // complete.
                    bean.setClickCount(clickCount);
                    bean.setCommnetNum(commnetNum);
                    bean.setEngname(engname);
                    bean.setId(id);
                    bean.setName(name);
                    bean.setNewsAbstract(newsAbstract);
                    bean.setNewsArgs0(newsArgs0);
                    bean.setNewsArgs1(newsArgs1);
                    bean.setNewsArgs2(newsArgs2);
                    bean.setNewsArgs3(newsArgs3);
                    bean.setNewsArgs4(newsArgs4);
                    bean.setNewsArgs5(newsArgs5);
                    bean.setNewsAttr(newsAttr);
                    bean.setNewsOwner(newsOwner);
                    bean.setNewsPic(newpic);
                    bean.setNewsSource(newsSource);
                    bean.setNewsurl(newsurl);
                    bean.setNodeid(nodeid);
                    bean.setPreTitle(preTitle);
                    bean.setPubtime(pubtime);
                    bean.setSubTitle(subTitle);
                    mainlist.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mainlist;
    }

    /**
     * Maps a top-level array of program nodes to NewsProgramBean. Unlike the node readers that
     * split nodePics into a list, this one keeps nodePics as a single string through getString.
     */
    public static List<NewsProgramBean> getNewsProgram(String path) {
        List<NewsProgramBean> list = null;
        file = new File(path);
        if (file.exists()) {
            try {
                list = new ArrayList<NewsProgramBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // Every key read below is required, so one node missing any of the seven keys ends
                // the list there.
                JSONArray jsonArray = new JSONArray(new String(date));
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsProgramBean bean = new NewsProgramBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootId = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    String nodePics = jsonObject.getString("nodePics");
                    String attr = jsonObject.getString("attr");
                    bean.setAttr(attr);
                    bean.setId(id);
                    bean.setName(name);
                    bean.setNodePics(nodePics);
                    bean.setParentId(parentId);
                    bean.setRecordNum(recordNum);
                    bean.setRootId(rootId);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reads the live video settings object from a file: id, isopen, path and pic, all required
     * strings. A missing file gives null; otherwise the bean is filled in order until the first
     * missing key.
     */
    public static LivingVideoBean getLivingVideo(String path) {
        LivingVideoBean livingVideoBean = null;
        file = new File(path);
        if (file.exists()) {
            try {

                livingVideoBean = new LivingVideoBean();
                FileInputStream inputStream = new FileInputStream(file);
                byte[] date = HttpUntils.readStream(inputStream);
                // The file must hold a JSON object; an array here leaves every field unset.
                JSONObject json = new JSONObject(new String(date));
                livingVideoBean.setId(json.getString("id"));
                livingVideoBean.setIsopen(json.getString("isopen"));
                livingVideoBean.setPath(json.getString("path"));
                livingVideoBean.setPic(json.getString("pic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return livingVideoBean;
    }

    /**
     * Parses a channel catalogue file. The top-level array's first element is the array of channel
     * groups. Each group becomes a ChannelAllDetaBean with Id and name, and groups that have a
     * channels array get ChannelBean entries holding stream addresses, picture and integer type.
     */
    public static List<ChannelAllDetaBean> getChannlJson(String path) {
        List<ChannelAllDetaBean> chanldate = null;

        file = new File(path);
        if (file.exists()) {
            try {
                chanldate = new ArrayList<ChannelAllDetaBean>();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONArray jsonArray = new JSONArray(new String(date));
                List<ChannelBean> chanbeanlist = new ArrayList<ChannelBean>();
                // The cast requires element 0 to be an array; later elements of the outer array
                // are not read.
                JSONArray jsonObject = (JSONArray) jsonArray.get(0);
                for (int k = 0; k < jsonObject.length(); k++) {
                    ChannelAllDetaBean bean = new ChannelAllDetaBean();
                    JSONObject object = (JSONObject) jsonObject.get(k);
                    // The key here is Id with a capital I, both for groups and for channels.
                    String ids = object.getString("Id");
                    String allname = object.getString("name");
                    bean.setId(ids);
                    bean.setName(allname);
                    // has() guards the channels key, so a group without it is still added but
                    // setChannels is never called for it.
                    if (object.has("channels")) {
                        JSONArray jsonarray_chanl = object.optJSONArray("channels");
                        if (jsonarray_chanl.length() > 0) {
                            for (int i = 0; i < jsonarray_chanl.length(); i++) {
                                ChannelBean bean2 = new ChannelBean();
                                JSONObject json = (JSONObject) jsonarray_chanl.opt(i);
                                String id = json.getString("Id");
                                String name = json.getString("name");
                                String addressrtmp = json.getString("addressRTMPURL");
                                String addresshttp = json.getString("addressHTTPURL");
                                String addressHLSURL = json.getString("addressHLSURL");
                                String channelPic=json.getString("channelPic");
                                // type goes through getInt and must be numeric; every other
                                // channel field is a required string.
                                int type = json.getInt("type");
                                bean2.setId(id);
                                bean2.setName(name);
                                bean2.setAddresshttpURL(addresshttp);
                                bean2.setAddresstrtmpURL(addressrtmp);
                                bean2.setType(type);
                                bean2.setAddressHLSURL(addressHLSURL);
                                bean2.setChannelPic(channelPic);
                                chanbeanlist.add(bean2);
                            }
                        }
                        bean.setChannels(chanbeanlist);
                    }

                    // A group is added only after its channels parse; a failing channel ends the
                    // method before the group is added.
                    chanldate.add(bean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return chanldate;
    }

    /**
     * Same node format as getBase without attr. Each array element must have id, recordNum,
     * parentId, rootId, name and a nodePics array, otherwise parsing stops at that element.
     */
    public static List<DemendAllBean> getDemen(String path) {
        List<DemendAllBean> listdemend = null;
        file = new File(path);
        if (file.exists()) {
            try {
                listdemend = new ArrayList<DemendAllBean>();
                List<String> lists;
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // A top-level object instead of an array throws here, and the empty list created
                // above is returned.
                JSONArray jsonArray = new JSONArray(new String(date));
                for (int i = 0; i < jsonArray.length(); i++) {
                    lists = new ArrayList<String>();
                    DemendAllBean alldemenBean = new DemendAllBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String id = jsonObject.getString("id");
                    String recordNum = jsonObject.getString("recordNum");
                    String parentId = jsonObject.getString("parentId");
                    String rootid = jsonObject.getString("rootId");
                    String name = jsonObject.getString("name");
                    JSONArray jsonA = jsonObject.getJSONArray("nodePics");
                    for (int k = 0; k < jsonA.length(); k++) {
                        String paths = jsonA.get(k).toString();
                        lists.add(paths);
                    }
                    alldemenBean.setId(id);
                    alldemenBean.setName(name);
                    alldemenBean.setNodepics(lists);
                    alldemenBean.setParentId(parentId);
                    alldemenBean.setRecordNum(recordNum);
                    alldemenBean.setRootId(rootid);
                    listdemend.add(alldemenBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listdemend;
    }

    /**
     * Reads subscribable programs from a JSON array file into ProgramListBean items, with all
     * eleven fields as required strings. The list is created before the try here, so an existing
     * but unopenable file still yields an empty list.
     */
    public static List<ProgramListBean> getProgramList(String path) {
        List<ProgramListBean> programList = null;

        file = new File(path);
        if (file.exists()) {
            programList = new ArrayList<ProgramListBean>();
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The content must be an array of objects; getJSONObject throws for any element
                // that is not one.
                JSONArray array = new JSONArray(new String(date));
                for (int i = 0; i < array.length(); i++) {
                    ProgramListBean programListBean = new ProgramListBean();
                    JSONObject json = array.getJSONObject(i);
                    String scribeNum = json.getString("scribeNum");
                    String pubtime = json.getString("pubtime");
                    String id = json.getString("id");
                    String alreadyScribe = json.getString("alreadyScribe");
                    String recordNum = json.getString("recordNum");
                    String parentId = json.getString("parentId");
                    String prop1 = json.getString("prop1");
                    String rootId = json.getString("rootId");
                    String name = json.getString("name");
                    String serialversionuid = json.getString("serialversionuid");
                    String attr = json.getString("attr");
                    programListBean.setScribeNum(scribeNum);
                    programListBean.setPubtime(pubtime);
                    programListBean.setId(id);
                    programListBean.setAlreadyScribe(alreadyScribe);
                    programListBean.setRecordNum(recordNum);
                    programListBean.setParentId(parentId);
                    programListBean.setProp1(prop1);
                    programListBean.setRootId(rootId);
                    programListBean.setName(name);
                    programListBean.setSerialversionuid(serialversionuid);
                    programListBean.setAttr(attr);
                    programList.add(programListBean);
                }

            } catch (FileNotFoundException e) {

                // FileNotFoundException is handled the same way as any other failure: printed,
                // with the list kept as built so far.
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        return programList;
    }

    /**
     * Reads one article object from a file into a MainJsonBean, including its atlas pictures.
     * Counts must be numeric through getInt, and all other keys, atlasList and vodList included,
     * are required. Every setter runs only after both arrays parse, so any failure leaves a bean
     * with no fields set.
     */
    public static MainJsonBean getHistoryNewsContent(String path) {
        MainJsonBean mainJsonBean = null;
        List<AtLastListBean> childlist = new ArrayList<AtLastListBean>();
        List<String> play_path = new ArrayList<String>();
        file = new File(path);
        if (file.exists()) {
            try {
                mainJsonBean = new MainJsonBean();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject jsonObject = new JSONObject(new String(date));
                int clickCount = jsonObject.getInt("clickCount");
                int commnetNum = jsonObject.getInt("commnetNum");
                // The key is spelled cotent in the data and must match exactly.
                String cotent = jsonObject.getString("cotent");
                String idst = jsonObject.getString("id");
                String engname = jsonObject.getString("engname");
                String name = jsonObject.getString("name");
                String newsAbstract = jsonObject.getString("newsAbstract");
                String newsArgs0 = jsonObject.getString("newsArgs0");
                String newsArgs1 = jsonObject.getString("newsArgs1");
                String newsArgs2 = jsonObject.getString("newsArgs2");
                String newsArgs3 = jsonObject.getString("newsArgs3");
                String newsArgs4 = jsonObject.getString("newsArgs4");
                String newsArgs5 = jsonObject.getString("newsArgs5");
                String newsAttr = jsonObject.getString("newsAttr");
                String newsOwner = jsonObject.getString("newsOwner");
                String newsPic = jsonObject.getString("newsPic");
                String newsSource = jsonObject.getString("newsSource");
                String newsurl = jsonObject.getString("newsurl");
                String nodeid = jsonObject.getString("nodeid");
                String preTitle = jsonObject.getString("preTitle");
                String pubtime = jsonObject.getString("pubtime");
                String subTitle = jsonObject.getString("subTitle");
                // atlasList must be present even if empty; each entry needs desc, id, newsID and
                // picPath.
                JSONArray jsonarray = jsonObject.getJSONArray("atlasList");
                for (int i = 0; i < jsonarray.length(); i++) {
                    AtLastListBean childbean = new AtLastListBean();
                    JSONObject jsonObject2 = (JSONObject) jsonarray.get(i);
                    String desc = jsonObject2.getString("desc");
                    String id = jsonObject2.getString("id");
                    String newsID = jsonObject2.getString("newsID");
                    String picPath = jsonObject2.getString("picPath");
                    childbean.setDesc(desc);
                    childbean.setId(id);
                    childbean.setNewsID(newsID);
                    childbean.setPicPath(picPath);
                    childlist.add(childbean);
                }
                // Each vodList entry must carry a url key, or the whole article fails to fill.
                JSONArray jsonarray_play = jsonObject.getJSONArray("vodList");
                for (int i = 0; i < jsonarray_play.length(); i++) {
                    JSONObject object = (JSONObject) jsonarray_play.get(i);
                    String playpath = object.getString("url");
                    play_path.add(playpath);
                }
                // Nothing is set on the bean until this point, so it is either filled with every
                // field or left blank.
                mainJsonBean.setClickCount(clickCount);
                mainJsonBean.setCommnetNum(commnetNum);
                mainJsonBean.setCotent(cotent);
                mainJsonBean.setEngname(engname);
                mainJsonBean.setId(idst);
                mainJsonBean.setAtbeanlist(childlist);
                mainJsonBean.setName(name);
                mainJsonBean.setNewsAbstract(newsAbstract);
                mainJsonBean.setNewsArgs0(newsArgs0);
                mainJsonBean.setNewsArgs1(newsArgs1);
                mainJsonBean.setNewsArgs2(newsArgs2);
                mainJsonBean.setNewsArgs3(newsArgs3);
                mainJsonBean.setNewsArgs4(newsArgs4);
                mainJsonBean.setNewsArgs5(newsArgs5);
                mainJsonBean.setNewsAttr(newsAttr);
                mainJsonBean.setNewsOwner(newsOwner);
                mainJsonBean.setNewsPic(newsPic);
                mainJsonBean.setNewsSource(newsSource);
                mainJsonBean.setSubTitle(subTitle);
                mainJsonBean.setPreTitle(preTitle);
                mainJsonBean.setNodeid(nodeid);
                mainJsonBean.setNewsurl(newsurl);
                mainJsonBean.setPubtime(pubtime);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return mainJsonBean;
    }

    /**
     * Reads one article object from a file into a NewContentJsonBean, keeping counts as strings
     * and mapping each vodList entry to a VodList with duration, fileSize, type and url. All
     * scalar fields use optString and default to empty.
     */
    public static NewContentJsonBean getNewsContent(String path) {
        NewContentJsonBean contentJsonBean = null;
        List<AtLastListBean> childlist = new ArrayList<AtLastListBean>();
        List<VodList> vodlist = new ArrayList<VodList>();
        List<String> play_path = new ArrayList<String>();
        file = new File(path);
        if (file.exists()) {
            try {
                contentJsonBean = new NewContentJsonBean();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // Counts are read as text here, so "12" and 12 both become the string 12 and no
                // number parsing can fail.
                JSONObject jsonObject = new JSONObject(new String(date));
                String clickCount = jsonObject.optString("clickCount");
                String commnetNum = jsonObject.optString("commnetNum");
                String cotent = jsonObject.optString("cotent");
                String idst = jsonObject.optString("id");
                String engname = jsonObject.optString("engname");
                String name = jsonObject.optString("name");
                String newsAbstract = jsonObject.optString("newsAbstract");
                String newsArgs0 = jsonObject.optString("newsArgs0");
                String newsArgs1 = jsonObject.optString("newsArgs1");
                String newsArgs2 = jsonObject.optString("newsArgs2");
                String newsArgs3 = jsonObject.optString("newsArgs3");
                String newsArgs4 = jsonObject.optString("newsArgs4");
                String newsArgs5 = jsonObject.optString("newsArgs5");
                String newsAttr = jsonObject.optString("newsAttr");
                String newsOwner = jsonObject.optString("newsOwner");
                String newsPic = jsonObject.optString("newsPic");
                String newsSource = jsonObject.optString("newsSource");
                String newsurl = jsonObject.optString("newsurl");
                String nodeid = jsonObject.optString("nodeid");
                String preTitle = jsonObject.optString("preTitle");
                String pubtime = jsonObject.optString("pubtime");
                String subTitle = jsonObject.optString("subTitle");
                // optJSONArray returns null when atlasList is missing, and the length call then
                // throws. The catch leaves the bean created but blank, since all setters come
                // after both loops. An absent vodList behaves the same way.
                JSONArray jsonarray = jsonObject.optJSONArray("atlasList");
                for (int i = 0; i < jsonarray.length(); i++) {
                    AtLastListBean childbean = new AtLastListBean();
                    JSONObject jsonObject2 = (JSONObject) jsonarray.get(i);
                    String desc = jsonObject2.optString("desc");
                    String id = jsonObject2.optString("id");
                    String newsID = jsonObject2.optString("newsID");
                    String picPath = jsonObject2.optString("picPath");
                    childbean.setDesc(desc);
                    childbean.setId(id);
                    childbean.setNewsID(newsID);
                    childbean.setPicPath(picPath);
                    childlist.add(childbean);
                }
                // Each video entry keeps its four fields as text, defaulting to empty strings when
                // keys are missing.
                JSONArray jsonarray_play = jsonObject.optJSONArray("vodList");
                for (int i = 0; i < jsonarray_play.length(); i++) {
                    VodList vlist = new VodList();
                    JSONObject object = (JSONObject) jsonarray_play.get(i);
                    String duration = object.optString("duration");
                    String fileSize = object.optString("fileSize");
                    String type = object.optString("type");
                    String url = object.optString("url");
                    vlist.setDuration(duration);
                    vlist.setFileSize(fileSize);
                    vlist.setType(type);
                    vlist.setUrl(url);
                    vodlist.add(vlist);
                }
                // The setters run in one block after parsing, so a parse failure above leaves the
                // bean blank rather than half filled.
                contentJsonBean.setPlaypath(vodlist);
                contentJsonBean.setClickCount(clickCount);
                contentJsonBean.setCommnetnum(commnetNum);
                contentJsonBean.setContent(cotent);
                contentJsonBean.setEngname(engname);
                contentJsonBean.setId(idst);
                contentJsonBean.setList(childlist);
                contentJsonBean.setName(name);
                contentJsonBean.setNewsAbstract(newsAbstract);
                contentJsonBean.setNewsArgs0(newsArgs0);
                contentJsonBean.setNewsArgs1(newsArgs1);
                contentJsonBean.setNewsArgs2(newsArgs2);
                contentJsonBean.setNewsArgs3(newsArgs3);
                contentJsonBean.setNewsArgs4(newsArgs4);
                contentJsonBean.setNewsArgs5(newsArgs5);
                contentJsonBean.setNewsAttr(newsAttr);
                contentJsonBean.setNewsOwner(newsOwner);
                contentJsonBean.setNewsPic(newsPic);
                contentJsonBean.setNewsSource(newsSource);
                contentJsonBean.setSubTitle(subTitle);
                contentJsonBean.setPreTitle(preTitle);
                contentJsonBean.setNodeid(nodeid);
                contentJsonBean.setNewsurl(newsurl);
                contentJsonBean.setPubtime(pubtime);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return contentJsonBean;
    }

    /**
     * String counterpart of getNewsContent with the same fields and rules. The bean is created up
     * front, so a bad result gives a blank bean, never null.
     */
    public static NewContentJsonBean getNewsContentresult(String result) {
        NewContentJsonBean contentJsonBean = null;
        List<AtLastListBean> childlist = new ArrayList<AtLastListBean>();
        List<VodList> vodlist = new ArrayList<VodList>();
        contentJsonBean = new NewContentJsonBean();
        try {
            // new String(result) copies the text; a null result makes it throw
            // NullPointerException, which is caught below.
            JSONObject jsonObject = new JSONObject(new String(result));
            String clickCount = jsonObject.optString("clickCount");
            String commnetNum = jsonObject.optString("commnetNum");
            String cotent = jsonObject.optString("cotent");
            String idst = jsonObject.optString("id");
            String engname = jsonObject.optString("engname");
            String name = jsonObject.optString("name");
            String newsAbstract = jsonObject.optString("newsAbstract");
            String newsArgs0 = jsonObject.optString("newsArgs0");
            String newsArgs1 = jsonObject.optString("newsArgs1");
            String newsArgs2 = jsonObject.optString("newsArgs2");
            String newsArgs3 = jsonObject.optString("newsArgs3");
            String newsArgs4 = jsonObject.optString("newsArgs4");
            String newsArgs5 = jsonObject.optString("newsArgs5");
            String newsAttr = jsonObject.optString("newsAttr");
            String newsOwner = jsonObject.optString("newsOwner");
            String newsPic = jsonObject.optString("newsPic");
            String newsSource = jsonObject.optString("newsSource");
            String newsurl = jsonObject.optString("newsurl");
            String nodeid = jsonObject.optString("nodeid");
            String preTitle = jsonObject.optString("preTitle");
            String pubtime = jsonObject.optString("pubtime");
            String subTitle = jsonObject.optString("subTitle");
            JSONArray jsonarray = jsonObject.optJSONArray("atlasList");
            // As in getNewsContent, a missing atlasList or vodList throws on length() and leaves
            // the bean blank.
            for (int i = 0; i < jsonarray.length(); i++) {
                AtLastListBean childbean = new AtLastListBean();
                JSONObject jsonObject2 = (JSONObject) jsonarray.get(i);
                String desc = jsonObject2.optString("desc");
                String id = jsonObject2.optString("id");
                String newsID = jsonObject2.optString("newsID");
                String picPath = jsonObject2.optString("picPath");
                childbean.setDesc(desc);
                childbean.setId(id);
                childbean.setNewsID(newsID);
                childbean.setPicPath(picPath);
                childlist.add(childbean);
            }
            JSONArray jsonarray_play = jsonObject.optJSONArray("vodList");
            for (int i = 0; i < jsonarray_play.length(); i++) {
                VodList vlist = new VodList();
                JSONObject object = (JSONObject) jsonarray_play.get(i);
                String duration = object.optString("duration");
                String fileSize = object.optString("fileSize");
                String type = object.optString("type");
                String url = object.optString("url");
                vlist.setDuration(duration);
                vlist.setFileSize(fileSize);
                vlist.setType(type);
                vlist.setUrl(url);
                vodlist.add(vlist);
            }
            contentJsonBean.setPlaypath(vodlist);
            contentJsonBean.setClickCount(clickCount);
            contentJsonBean.setCommnetnum(commnetNum);
            contentJsonBean.setContent(cotent);
            contentJsonBean.setEngname(engname);
            contentJsonBean.setId(idst);
            contentJsonBean.setList(childlist);
            contentJsonBean.setName(name);
            contentJsonBean.setNewsAbstract(newsAbstract);
            contentJsonBean.setNewsArgs0(newsArgs0);
            contentJsonBean.setNewsArgs1(newsArgs1);
            contentJsonBean.setNewsArgs2(newsArgs2);
            contentJsonBean.setNewsArgs3(newsArgs3);
            contentJsonBean.setNewsArgs4(newsArgs4);
            contentJsonBean.setNewsArgs5(newsArgs5);
            contentJsonBean.setNewsAttr(newsAttr);
            contentJsonBean.setNewsOwner(newsOwner);
            contentJsonBean.setNewsPic(newsPic);
            contentJsonBean.setNewsSource(newsSource);
            contentJsonBean.setSubTitle(subTitle);
            contentJsonBean.setPreTitle(preTitle);
            contentJsonBean.setNodeid(nodeid);
            contentJsonBean.setNewsurl(newsurl);
            contentJsonBean.setPubtime(pubtime);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return contentJsonBean;
    }

    /**
     * Reads a programme bill file made of nested arrays. Each inner array holds entries with id,
     * name, start and end times, type and an M3U8 field, all optional strings. Each inner array is
     * turned into a list of DateDealBillChild and passed to setChilds, in array order.
     */
    public static DateDealBillBean getLivebill(String path) {
        DateDealBillBean dateBean = null;

        file = new File(path);
        if (file.exists()) {
            try {
                dateBean = new DateDealBillBean();
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                // The top level must be an array of arrays; an object here leaves the bean with no
                // childs set.
                JSONArray jsonA = new JSONArray(new String(date));
                for (int i = 0; i < jsonA.length(); i++) {
                    List<DateDealBillChild> list = new ArrayList<DateDealBillChild>();
                    // The cast requires every top-level element to be an array; an object there
                    // stops parsing.
                    JSONArray jsonB = (JSONArray) jsonA.get(i);
                    for (int j = 0; j < jsonB.length(); j++) {
                        DateDealBillChild billChild = new DateDealBillChild();
                        JSONObject jsonObject = (JSONObject) jsonB.get(j);
                        String id = jsonObject.optString("id");
                        String name = jsonObject.optString("name");
                        String startTime = jsonObject.optString("startTime");
                        String endTime = jsonObject.optString("endTime");
                        String type = jsonObject.optString("type");
                        String M3U8 = jsonObject.optString("M3U8");
                        billChild.setId(id);
                        billChild.setName(name);
                        billChild.setStartTime(startTime);
                        billChild.setEndTime(endTime);
                        billChild.setType(type);
                        billChild.setM3U8(M3U8);
                        list.add(billChild);
                    }
                    dateBean.setChilds(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateBean;
    }


    /**
     * Parses a subscription list response, a JSON array, into OrderListBean items. The list is
     * never null; a failing element ends the loop and keeps the earlier items. Only JSONException
     * is caught, so a non-object element, whose cast throws ClassCastException, reaches the
     * caller.
     */
    public static List<OrderListBean> getOrderList(String result) {
        List<OrderListBean> orderListBeans = new ArrayList<OrderListBean>();
        try {
            // Text that is not an array throws JSONException here and the empty list is returned.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                OrderListBean orderListBean = new OrderListBean();
                JSONObject obj = (JSONObject) array.get(i);
                orderListBean.setScribeNum(obj.getString("scribeNum"));
                orderListBean.setPubtime(obj.getString("pubtime"));
                orderListBean.setId(obj.getString("id"));
                orderListBean.setAlreadyScribe(obj.getString("alreadyScribe"));
                orderListBean.setRecordNum(obj.getString("recordNum"));
                orderListBean.setParentId(obj.getString("parentId"));
                orderListBean.setProp1(obj.getString("prop1"));
                orderListBean.setSubTitle(obj.getString("subTitle"));
                orderListBean.setRootId(obj.getString("rootId"));
                // nodePics is read as text and parsed again, giving one string per array element;
                // ["a.jpg","b.jpg"] becomes a list of two URLs.
                JSONArray array2 = new JSONArray(obj.getString("nodePics"));
                List<String> list = new ArrayList<String>();
                for (int j = 0; j < array2.length(); j++) {
                    String imgUrl = array2.getString(j);
                    list.add(imgUrl);
                }
                // The picture list is attached before name, serialversionuid and attr are read,
                // but the bean is added only if those three also exist.
                orderListBean.setNodePics(list);
                orderListBean.setName(obj.getString("name"));
                orderListBean.setSerialversionuid(obj.getString("serialversionuid"));
                orderListBean.setAttr(obj.getString("attr"));
                orderListBeans.add(orderListBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderListBeans;
    }

    /**
     * Returns the response status and msg as a two-element list, status at index 0 and msg at
     * index 1, so callers read them by position. A missing msg leaves a list of one; unparseable
     * input gives an empty list.
     */
    public static List<String> getPlayerNum(String result) {
        List<String> playNum = new ArrayList<String>();
        try {
            // Both values are added as soon as each is read, which is why a missing msg still
            // leaves status in the list.
            JSONObject jsonObject = new JSONObject(result);
            playNum.add(jsonObject.getString("status"));
            playNum.add(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playNum;
    }

    /**
     * Parses a news list response into MainJsonBean items with the same optional fields as
     * getMainJson, plus alreadyScribe. On success the list is returned from inside the try; after
     * a failure the final return hands back the same list with the items parsed so far.
     */
    public static List<MainJsonBean> getNewsList(String result) {

        List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
        try {
            // A non-array response throws here and the empty list is returned.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                MainJsonBean bean = new MainJsonBean();
                JSONObject objects = (JSONObject) jsonArray.opt(i);
                String alreadyScribe = objects.optString("alreadyScribe");
                String newpic = objects.optString("newsPic");
                String newsAbstract = objects.optString("newsAbstract");
                int clickCount = objects.optInt("clickCount");
                String preTitle = objects.optString("preTitle");
                String engname = objects.optString("engname");
                String newsOwner = objects.optString("newsOwner");
                String newsSource = objects.optString("newsSource");
                String nodeid = objects.optString("nodeid");
                String id = objects.optString("id");
                String pubtime = objects.optString("pubtime");
                String newsArgs5 = objects.optString("newsArgs5");
                String subTitle = objects.optString("subTitle");
                String newsArgs4 = objects.optString("newsArgs4");
                String newsArgs1 = objects.optString("newsArgs1");
                String newsArgs0 = objects.optString("newsArgs0");
                int commnetNum = objects.optInt("commnetNum");
                String newsArgs3 = objects.optString("newsArgs3");
                String name = objects.optString("name");
                String newsArgs2 = objects.optString("newsArgs2");
                String newsurl = objects.optString("newsurl");
                String newsAttr = objects.optString("newsAttr");
                List<AtLastListBean> listat = new ArrayList<AtLastListBean>();

                JSONArray array = objects.optJSONArray("atlasList");
                // As in getMainJson, the atlas list is set only when present and non-empty.
                if (array != null && array.length() > 0) {
                    for (int k = 0; k < array.length(); k++) {
                        AtLastListBean atLastListBean = new AtLastListBean();
                        JSONObject jsonObject = (JSONObject) array.opt(k);
                        String atlastid = jsonObject.optString("id");
                        String picPath = jsonObject.optString("picPath");
                        String desc = jsonObject.optString("desc");
                        String newsID = jsonObject.optString("newsID");
                        atLastListBean.setId(atlastid);
                        atLastListBean.setDesc(desc);
                        atLastListBean.setNewsID(newsID);
                        atLastListBean.setPicPath(picPath);
                        listat.add(atLastListBean);
                    }
                    bean.setAtbeanlist(listat);
                }
                bean.setClickCount(clickCount);
                bean.setCommnetNum(commnetNum);
                bean.setEngname(engname);
                bean.setId(id);
                bean.setName(name);
                bean.setNewsAbstract(newsAbstract);
                bean.setNewsArgs0(newsArgs0);
                bean.setNewsArgs1(newsArgs1);
                bean.setNewsArgs2(newsArgs2);
                bean.setNewsArgs3(newsArgs3);
                bean.setNewsArgs4(newsArgs4);
                bean.setNewsArgs5(newsArgs5);
                bean.setNewsAttr(newsAttr);
                bean.setNewsOwner(newsOwner);
                bean.setNewsPic(newpic);
                bean.setNewsSource(newsSource);
                bean.setNewsurl(newsurl);
                bean.setNodeid(nodeid);
                bean.setPreTitle(preTitle);
                bean.setPubtime(pubtime);
                bean.setSubTitle(subTitle);
                bean.setAlreadyScribe(alreadyScribe);
                mainlist.add(bean);
            }
            // Both return paths hand back the same list object; the only difference is whether
            // every element was parsed.
            return mainlist;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainlist;
    }

    /**
     * Maps a live list response array to LiveListBean items, with all eight fields as required
     * strings; a missing key ends the list there.
     */
    public static List<LiveListBean> getLiveList(String result) {
        List<LiveListBean> liveListBeans = new ArrayList<LiveListBean>();
        try {
            // Only JSONException is caught, so a non-object element's ClassCastException from the
            // cast below reaches the caller.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                LiveListBean liveListBean = new LiveListBean();
                JSONObject obj = (JSONObject) array.get(i);
                liveListBean.setSubTitle(obj.getString("subTitle"));
                liveListBean.setStartDate(obj.getString("startDate"));
                liveListBean.setNewsId(obj.getString("newsId"));
                liveListBean.setClickCount(obj.getString("clickCount"));
                liveListBean.setStartStatus(obj.getString("startStatus"));
                liveListBean.setNews_title(obj.getString("news_title"));
                liveListBean.setNews_host_id(obj.getString("news_host_id"));
                liveListBean.setRadioInputStream(obj.getString("radioInputStream"));
                liveListBeans.add(liveListBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveListBeans;
    }

    /**
     * Parses the user's subscription records. Each needs uid, id, time, count, prop1, nodeName,
     * dateline, picPaths and nodeid. picPaths is parsed again as an array of picture URL strings.
     */
    public static List<MyorderListBean> getMyorderListBean(String result) {
        List<MyorderListBean> list = new ArrayList<MyorderListBean>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                MyorderListBean myorderListBean = new MyorderListBean();
                JSONObject json = array.getJSONObject(i);
                myorderListBean.setUid(json.getString("uid"));
                myorderListBean.setId(json.getString("id"));
                myorderListBean.setTime(json.getString("time"));
                myorderListBean.setCount(json.getString("count"));
                myorderListBean.setProp1(json.getString("prop1"));
                myorderListBean.setNodeName(json.getString("nodeName"));
                myorderListBean.setDateline(json.getString("dateline"));
                // picPaths must hold array JSON; otherwise the JSONException ends the list at this
                // record.
                JSONArray jsonArray = new JSONArray(json.getString("picPaths"));
                List<String> listPicPaths = new ArrayList<String>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    String imgUrl = jsonArray.getString(j);
                    listPicPaths.add(imgUrl);
                }
                myorderListBean.setPicPaths(listPicPaths);
                // nodeid is read last, so its absence drops the whole record even though the other
                // fields parsed.
                myorderListBean.setNodeid(json.getString("nodeid"));
                list.add(myorderListBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a comment list response. Input that does not begin with { gives an empty list. result
     * must not be null: startsWith would throw NullPointerException, which this method does not
     * catch.
     */
    public static List<PingLunListBean> getPinglunListBean(String result) {
        List<PingLunListBean> list = null;
        try {
            list = new ArrayList<PingLunListBean>();
            // Only an object response is handled, matching the prefix test in getComment.
            if (result.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(result);
                // comments is taken as text and parsed again as an array. Each entry needs all
                // twelve keys read below. No tag counter is touched here, unlike getComment.
                JSONArray array = new JSONArray(jsonObject.getString("comments"));
                for (int i = 0; i < array.length(); i++) {
                    PingLunListBean pingLunListBean = new PingLunListBean();
                    JSONObject json = array.getJSONObject(i);
                    pingLunListBean.setComment_id(json.getString("comment_id"));
                    pingLunListBean.setNewsId(json.getString("newsId"));
                    pingLunListBean.setComment_auth(json.getString("comment_auth"));
                    pingLunListBean.setComment_contents(json.getString("comment_contents"));
                    pingLunListBean.setNewsTitle(json.getString("newsTitle"));
                    pingLunListBean.setCommentTime(json.getString("commentTime"));
                    pingLunListBean.setIP(json.getString("IP"));
                    pingLunListBean.setUserImg(json.getString("userImg"));
                    pingLunListBean.setFilePath(json.getString("filePath"));
                    pingLunListBean.setDuration(json.getString("duration"));
                    pingLunListBean.setComment_praise_count(json.getString("comment_praise_count"));
                    pingLunListBean.setMediaType(json.getString("mediaType"));
                    list.add(pingLunListBean);
                }
                // On success the list is returned here; the final return covers both failure and
                // non-object input.
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is created before the prefix test, so this return is never null for a non-null
        // result.
        return list;
    }

    /**
     * Returns the message of the first object in a response array, or null when the text is not an
     * array, is empty, or its first object lacks message.
     */
    public static String getPingStatus(String result) {
        String status = null;
        try {
            JSONArray array = new JSONArray(result);
            JSONObject json = array.getJSONObject(0);
            status = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Parses followed items. Each needs uid, id, time, prop1, nodePics, name, datetime,
     * concernCount and nodeid, with nodePics parsed again into a list of URL strings.
     */
    public static List<MyGuanzhuListBean> getMyGuanzhuListBean(String result) {
        List<MyGuanzhuListBean> list = new ArrayList<MyGuanzhuListBean>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                MyGuanzhuListBean myGuanzhuListBean = new MyGuanzhuListBean();
                JSONObject json = array.getJSONObject(i);
                myGuanzhuListBean.setUid(json.getString("uid"));
                myGuanzhuListBean.setId(json.getString("id"));
                myGuanzhuListBean.setTime(json.getString("time"));
                myGuanzhuListBean.setProp1(json.getString("prop1"));
                JSONArray jsonArray = new JSONArray(json.getString("nodePics"));
                List<String> listPicPaths = new ArrayList<String>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    String imgUrl = jsonArray.getString(j);
                    listPicPaths.add(imgUrl);
                }
                myGuanzhuListBean.setNodePics(listPicPaths);
                myGuanzhuListBean.setName(json.getString("name"));
                myGuanzhuListBean.setDatetime(json.getString("datetime"));
                myGuanzhuListBean.setConcernCount(json.getString("concernCount"));
                myGuanzhuListBean.setNodeid(json.getString("nodeid"));
                list.add(myGuanzhuListBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a subscription detail object: three media counts, then newsList, each item of which
     * becomes a MainJsonBean with its atlas pictures. clickCount and commnetNum go through
     * Integer.parseInt. Text that is not a whole number throws NumberFormatException, which the
     * JSONException catch does not handle, so it reaches the caller.
     */
    public static List<OrderDetailBean> getOrderDetailList(String result) {
        List<OrderDetailBean> list = new ArrayList<OrderDetailBean>();
        List<MainJsonBean> detailList = new ArrayList<MainJsonBean>();
        List<AtLastListBean> atlasLists = new ArrayList<AtLastListBean>();
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        try {
            JSONObject jsonObject = new JSONObject(result);
            orderDetailBean.setAudioNewsNum(jsonObject.getString("audioNewsNum"));
            orderDetailBean.setPicNewsNum(jsonObject.getString("picNewsNum"));
            orderDetailBean.setVideoNewsNum(jsonObject.getString("videoNewsNum"));
            // newsList is read as text and parsed again as an array, like the other reparsed
            // fields in this class.
            JSONArray array = new JSONArray(jsonObject.getString("newsList"));
            for (int i = 0; i < array.length(); i++) {
                MainJsonBean orderDetailListBean = new MainJsonBean();
                JSONObject obj = array.getJSONObject(i);
                orderDetailListBean.setNewsPic(obj.getString("newsPic"));
                orderDetailListBean.setNewsAbstract(obj.getString("newsAbstract"));
                // "37" becomes 37, while an empty string or "3.5" throws NumberFormatException
                // past this method.
                orderDetailListBean.setClickCount(Integer.parseInt(obj.getString("clickCount")));
                orderDetailListBean.setPreTitle(obj.getString("preTitle"));
                orderDetailListBean.setEngname(obj.getString("engname"));
                orderDetailListBean.setNewsOwner(obj.getString("newsOwner"));
                orderDetailListBean.setNewsSource(obj.getString("newsSource"));
                orderDetailListBean.setNodeid(obj.getString("nodeid"));
                orderDetailListBean.setId(obj.getString("id"));
                orderDetailListBean.setPubtime(obj.getString("pubtime"));
                orderDetailListBean.setNewsArgs5(obj.getString("newsArgs5"));
                orderDetailListBean.setSubTitle(obj.getString("subTitle"));
                orderDetailListBean.setNewsArgs4(obj.getString("newsArgs4"));
                orderDetailListBean.setNewsArgs1(obj.getString("newsArgs1"));
                orderDetailListBean.setCommnetNum(Integer.parseInt(obj.getString("commnetNum")));
                orderDetailListBean.setNewsArgs0(obj.getString("newsArgs0"));
                orderDetailListBean.setNewsArgs3(obj.getString("newsArgs3"));
                orderDetailListBean.setName(obj.getString("name"));
                orderDetailListBean.setNewsArgs2(obj.getString("newsArgs2"));
                orderDetailListBean.setNewsurl(obj.getString("newsurl"));
                orderDetailListBean.setIsBigPic(obj.getString("isBigPic"));
                orderDetailListBean.setNewsAttr(obj.getString("newsAttr"));
                // A fresh atlas list per news item keeps each item's pictures with that item only.
                atlasLists = new ArrayList<AtLastListBean>();
                JSONArray jsonArray = new JSONArray(obj.getString("atlasList"));
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject json = jsonArray.getJSONObject(j);
                    AtLastListBean atlasList = new AtLastListBean();
                    atlasList.setDesc(json.getString("desc"));
                    atlasList.setId(json.getString("id"));
                    atlasList.setNewsID(json.getString("newsID"));
                    atlasList.setPicPath(json.getString("picPath"));
                    atlasLists.add(atlasList);
                }
                orderDetailListBean.setAtbeanlist(atlasLists);
                detailList.add(orderDetailListBean);
                orderDetailBean.setNewsList(detailList);
                list.add(orderDetailBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the msg text of a response object, or null when it cannot be parsed or has no msg.
     */
    public static String getStatus(String result) {
        String status = null;
        try {
            JSONObject obj = new JSONObject(result);
            status = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Parses a challenge list array into ChallnegeListBean items. All fields, counts included,
     * stay strings, and atlasList is parsed again into AtlasList entries with desc, id, newsID and
     * picPath.
     */
    public static List<ChallnegeListBean> getChallnegeList(String result) {
        List<ChallnegeListBean> list = new ArrayList<ChallnegeListBean>();
        List<AtlasList> atlasLists = new ArrayList<AtlasList>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                ChallnegeListBean challnegeListBean = new ChallnegeListBean();
                JSONObject obj = array.getJSONObject(i);
                challnegeListBean.setNewsPic(obj.getString("newsPic"));
                challnegeListBean.setNewsAbstract(obj.getString("newsAbstract"));
                challnegeListBean.setClickCount(obj.getString("clickCount"));
                challnegeListBean.setPreTitle(obj.getString("preTitle"));
                challnegeListBean.setEngname(obj.getString("engname"));
                challnegeListBean.setNewsOwner(obj.getString("newsOwner"));
                challnegeListBean.setNewsSource(obj.getString("newsSource"));
                challnegeListBean.setNodeid(obj.getString("nodeid"));
                challnegeListBean.setId(obj.getString("id"));
                challnegeListBean.setPubtime(obj.getString("pubtime"));
                challnegeListBean.setNewsArgs5(obj.getString("newsArgs5"));
                challnegeListBean.setSubTitle(obj.getString("subTitle"));
                challnegeListBean.setNewsArgs4(obj.getString("newsArgs4"));
                challnegeListBean.setNewsArgs1(obj.getString("newsArgs1"));
                challnegeListBean.setCommnetNum(obj.getString("commnetNum"));
                challnegeListBean.setNewsArgs0(obj.getString("newsArgs0"));
                challnegeListBean.setNewsArgs3(obj.getString("newsArgs3"));
                challnegeListBean.setName(obj.getString("name"));
                challnegeListBean.setNewsArgs2(obj.getString("newsArgs2"));
                challnegeListBean.setNewsurl(obj.getString("newsurl"));
                challnegeListBean.setIsBigPic(obj.getString("isBigPic"));
                challnegeListBean.setNewsAttr(obj.getString("newsAttr"));
                // A new atlas list per item, so each bean holds only its own pictures; the list
                // created before the try is replaced on the first item.
                atlasLists = new ArrayList<AtlasList>();
                JSONArray jsonArray = new JSONArray(obj.getString("atlasList"));
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject json = jsonArray.getJSONObject(j);
                    AtlasList atlasList = new AtlasList();
                    atlasList.setDesc(json.getString("desc"));
                    atlasList.setId(json.getString("id"));
                    atlasList.setNewsID(json.getString("newsID"));
                    atlasList.setPicPath(json.getString("picPath"));
                    atlasLists.add(atlasList);
                }
                challnegeListBean.setAtlasList(atlasLists);
                list.add(challnegeListBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses one challenge detail object. The atlas is parsed and attached first, then the scalar
     * fields including formUrl, researchUrl and newsAuthor, then the vodList URLs. The bean is
     * returned even on failure, so a missing key leaves every field after it unset while the
     * earlier ones stay.
     */
    public static ChallnegeHeadDetailBean getChallnegeHeadDetail(String result) {
        ChallnegeHeadDetailBean CHDetailBean = new ChallnegeHeadDetailBean();
        List<AtlasList> atlasLists = new ArrayList<AtlasList>();
        List<String> vodList = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(result);
            // atlasList is required; without it no field at all is set on the bean.
            JSONArray array = new JSONArray(json.getString("atlasList"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                AtlasList atlasList = new AtlasList();
                atlasList.setDesc(jsonObj.getString("desc"));
                atlasList.setId(jsonObj.getString("id"));
                atlasList.setNewsID(jsonObj.getString("newsID"));
                atlasList.setPicPath(jsonObj.getString("picPath"));
                atlasLists.add(atlasList);
            }
            // The atlas is attached before any scalar read, so it survives a later missing key.
            CHDetailBean.setAtlasList(atlasLists);
            CHDetailBean.setClickCount(json.getString("clickCount"));
            CHDetailBean.setCommnetNum(json.getString("commnetNum"));
            CHDetailBean.setCotent(json.getString("cotent"));
            CHDetailBean.setEngname(json.getString("engname"));
            CHDetailBean.setFormUrl(json.getString("formUrl"));
            CHDetailBean.setId(json.getString("id"));
            CHDetailBean.setName(json.getString("name"));
            CHDetailBean.setNewsAbstract(json.getString("newsAbstract"));
            CHDetailBean.setNewsArgs0(json.getString("newsArgs0"));
            CHDetailBean.setNewsArgs1(json.getString("newsArgs1"));
            CHDetailBean.setNewsArgs2(json.getString("newsArgs2"));
            CHDetailBean.setNewsArgs3(json.getString("newsArgs3"));
            CHDetailBean.setNewsArgs4(json.getString("newsArgs4"));
            CHDetailBean.setNewsArgs5(json.getString("newsArgs5"));
            CHDetailBean.setNewsAttr(json.getString("newsAttr"));
            CHDetailBean.setNewsAuthor(json.getString("newsAuthor"));
            CHDetailBean.setNewsPic(json.getString("newsPic"));
            CHDetailBean.setNewsSource(json.getString("newsSource"));
            CHDetailBean.setNewsurl(json.getString("newsurl"));
            CHDetailBean.setNodeid(json.getString("nodeid"));
            CHDetailBean.setPreTitle(json.getString("preTitle"));
            CHDetailBean.setPubtime(json.getString("pubtime"));
            CHDetailBean.setResearchUrl(json.getString("researchUrl"));
            CHDetailBean.setSubTitle(json.getString("subTitle"));
            // Only the url of each vodList entry is kept, as a plain string list.
            JSONArray arrayvod = new JSONArray(json.getString("vodList"));
            for (int j = 0; j < arrayvod.length(); j++) {
                JSONObject object = arrayvod.getJSONObject(j);
                String url = object.getString("url");
                vodList.add(url);
            }
            CHDetailBean.setVodList(vodList);
            // Success and failure return the same bean; callers cannot tell them apart except by
            // which fields are set.
            return CHDetailBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CHDetailBean;
    }

    /**
     * Maps a challenge team entry array to ChallnegeTeamListBean, copying 49 keys as strings.
     * Every one is required, so a record missing any key, even catalog_id, which is read last,
     * ends the list before that record. Both file_path and filePath are read, as separate keys.
     */
    public static List<ChallnegeTeamListBean> getChallnegeTeamList(String result) {
        List<ChallnegeTeamListBean> list = new ArrayList<ChallnegeTeamListBean>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                ChallnegeTeamListBean challnegeTeamListBean = new ChallnegeTeamListBean();
                JSONObject obj = array.getJSONObject(i);
                challnegeTeamListBean.setUid(obj.getString("uid"));
                challnegeTeamListBean.setMount_id(obj.getString("mount_id"));
                challnegeTeamListBean.setFile_state(obj.getString("file_state"));
                challnegeTeamListBean.setDateline(obj.getString("dateline"));
                challnegeTeamListBean.setPreview_mount_id(obj.getString("preview_mount_id"));
                challnegeTeamListBean.setIf_segment(obj.getString("if_segment"));
                challnegeTeamListBean.setUsername(obj.getString("username"));
                challnegeTeamListBean.setIs_checked(obj.getString("is_checked"));
                challnegeTeamListBean.setUserImg(obj.getString("userImg"));
                challnegeTeamListBean.setUpload_state(obj.getString("upload_state"));
                challnegeTeamListBean.setRecord_time(obj.getString("record_time"));
                challnegeTeamListBean.setFile_size(obj.getString("file_size"));
                challnegeTeamListBean.setFile_path(obj.getString("file_path"));
                challnegeTeamListBean.setFilePath(obj.getString("filePath"));
                challnegeTeamListBean.setParent_file_id(obj.getString("parent_file_id"));
                challnegeTeamListBean.setVod_format(obj.getString("vod_format"));
                challnegeTeamListBean.setFile_desc(obj.getString("file_desc"));
                challnegeTeamListBean.setIsslice(obj.getString("isslice"));
                challnegeTeamListBean.setPrice(obj.getString("price"));
                challnegeTeamListBean.setEnd_time(obj.getString("end_time"));
                challnegeTeamListBean.setGuid_8(obj.getString("guid_8"));
                challnegeTeamListBean.setGuid_3(obj.getString("guid_3"));
                challnegeTeamListBean.setIsoriginalFile(obj.getString("isoriginalFile"));
                challnegeTeamListBean.setGuid_2(obj.getString("guid_2"));
                challnegeTeamListBean.setGuid_5(obj.getString("guid_5"));
                challnegeTeamListBean.setIf_drm(obj.getString("if_drm"));
                challnegeTeamListBean.setGuid_4(obj.getString("guid_4"));
                challnegeTeamListBean.setLanguage(obj.getString("language"));
                challnegeTeamListBean.setGuid_1(obj.getString("guid_1"));
                challnegeTeamListBean.setReal_id(obj.getString("real_id"));
                challnegeTeamListBean.setFile_name(obj.getString("file_name"));
                challnegeTeamListBean.setCp_id(obj.getString("cp_id"));
                challnegeTeamListBean.setId(obj.getString("id"));
                challnegeTeamListBean.setNews_id(obj.getString("news_id"));
                challnegeTeamListBean.setFile_id(obj.getString("file_id"));
                challnegeTeamListBean.setVoicetype(obj.getString("voicetype"));
                challnegeTeamListBean.setDatetime(obj.getString("datetime"));
                challnegeTeamListBean.setOrigin_path(obj.getString("origin_path"));
                challnegeTeamListBean.setRemote_path(obj.getString("remote_path"));
                challnegeTeamListBean.setP2p_id(obj.getString("p2p_id"));
                challnegeTeamListBean.setFile_type(obj.getString("file_type"));
                challnegeTeamListBean.setBand_width(obj.getString("band_width"));
                challnegeTeamListBean.setDuration(obj.getString("duration"));
                challnegeTeamListBean.setFile_alias(obj.getString("file_alias"));
                challnegeTeamListBean.setIf_convert(obj.getString("if_convert"));
                challnegeTeamListBean.setStart_time(obj.getString("start_time"));
                challnegeTeamListBean.setPraise(obj.getString("praise"));
                challnegeTeamListBean.setStep(obj.getString("step"));
                challnegeTeamListBean.setCatalog_id(obj.getString("catalog_id"));
                list.add(challnegeTeamListBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns msg from the response object, or null on any parse failure or missing key.
     */
    public static String getChallnegeShang(String result) {
        String status = null;
        try {
            JSONObject obj = new JSONObject(result);
            status = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns msg from the response object, or null when parsing fails or the key is absent.
     */
    public static String getChallnegeCai(String result) {
        String status = null;
        try {
            JSONObject obj = new JSONObject(result);
            status = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns the msg text of the response, with null standing for any failure.
     */
    public static String getQiandao(String result) {
        String status = null;
        try {
            JSONObject obj = new JSONObject(result);
            status = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns voicestatus then contentstatus as a list, with index 0 for voice and index 1 for
     * content. Both are read before either is added, so the list holds both or neither.
     */
    public static List<String> getQiandaoStatus(String result) {
        List<String> status = new ArrayList<String>();
        try {
            JSONObject obj = new JSONObject(result);
            String voicestatus = obj.getString("voicestatus");
            String contentstatus = obj.getString("contentstatus");
            status.add(voicestatus);
            status.add(contentstatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads status as an integer and msg into AddFriendsBean, whatever the status. Failures are
     * swallowed without printing, leaving the bean as constructed.
     */
    public static AddFriendsBean getFriends(String result) {
        AddFriendsBean addFriendsBean = new AddFriendsBean();
        try {

            JSONObject object = new JSONObject(result);
            // getInt must succeed before msg is read, so a non-numeric status leaves both fields
            // unset.
            int status = object.getInt("status");
            if (status == 1) {
                addFriendsBean.setMessage(object.getString("msg"));
                addFriendsBean.setStatus(status);
            } else {
                addFriendsBean.setMessage(object.getString("msg"));
                addFriendsBean.setStatus(status);
            }

        } catch (Exception e) {
        }

        return addFriendsBean;
    }

    /**
     * Parses a friend list array into FriendsGroupBean items. fgroup, fuid and uid must be
     * integers and the rest strings. The fusername key feeds setFuername.
     */
    public static List<FriendsGroupBean> getFriendsGroup(String result) {
        List<FriendsGroupBean> friendsList = new ArrayList<FriendsGroupBean>();

        try {
            // Any failure, including a non-object element, is caught here because this method
            // catches Exception.
            JSONArray jsonA = new JSONArray(result);
            for (int i = 0; i < jsonA.length(); i++) {
                FriendsGroupBean friendsGroupBean = new FriendsGroupBean();
                JSONObject jsonObject = (JSONObject) jsonA.get(i);
                friendsGroupBean.setFgroup(jsonObject.getInt("fgroup"));
                friendsGroupBean.setFuername(jsonObject.getString("fusername"));
                friendsGroupBean.setFuid(jsonObject.getInt("fuid"));
                friendsGroupBean.setUid(jsonObject.getInt("uid"));
                friendsGroupBean.setDatetime(jsonObject.getString("datetime"));
                friendsGroupBean.setUserImg(jsonObject.getString("userImg"));
                friendsGroupBean.setUsername(jsonObject.getString("username"));
                friendsList.add(friendsGroupBean);
            }

            // The list returned after a failure holds the friends parsed before it.
            return friendsList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return friendsList;
    }

    /**
     * Parses favourited articles, a JSON array of full article objects, into MainJsonBean items
     * with their atlas pictures. Counts must be numeric, and every key, including atlasList and
     * vodList, must be present, or parsing stops at that article.
     */
    public static List<MainJsonBean> getCollectionList(String result) {
        List<MainJsonBean> collectionJsonBeanList = new ArrayList<MainJsonBean>();
        List<AtLastListBean> childlist = new ArrayList<AtLastListBean>();
        List<String> play_path = new ArrayList<String>();

        try {

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                MainJsonBean collectionJsonBean = new MainJsonBean();

                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                // getInt accepts only numeric values here; an article with non-numeric counts ends
                // the list.
                int clickCount = jsonObject.getInt("clickCount");
                int commnetNum = jsonObject.getInt("commnetNum");

                String cotent = jsonObject.getString("cotent");
                String idst = jsonObject.getString("id");
                String engname = jsonObject.getString("engname");
                String name = jsonObject.getString("name");
                String newsAbstract = jsonObject.getString("newsAbstract");
                String newsArgs0 = jsonObject.getString("newsArgs0");
                String newsArgs1 = jsonObject.getString("newsArgs1");
                String newsArgs2 = jsonObject.getString("newsArgs2");
                String newsArgs3 = jsonObject.getString("newsArgs3");
                String newsArgs4 = jsonObject.getString("newsArgs4");
                String newsArgs5 = jsonObject.getString("newsArgs5");

                String newsAttr = jsonObject.getString("newsAttr");
                String newsOwner = jsonObject.getString("newsOwner");
                String newsPic = jsonObject.getString("newsPic");
                String newsSource = jsonObject.getString("newsSource");
                String newsurl = jsonObject.getString("newsurl");
                String nodeid = jsonObject.getString("nodeid");
                String preTitle = jsonObject.getString("preTitle");
                String pubtime = jsonObject.getString("pubtime");
                String subTitle = jsonObject.getString("subTitle");

                // Reassigned per article, so each bean keeps only its own atlas pictures.
                childlist = new ArrayList<AtLastListBean>();
                JSONArray jsonarray = jsonObject.getJSONArray("atlasList");
                for (int k = 0; k < jsonarray.length(); k++) {
                    AtLastListBean childbean = new AtLastListBean();
                    JSONObject jsonObject2 = (JSONObject) jsonarray.get(k);
                    String desc = jsonObject2.getString("desc");
                    String id = jsonObject2.getString("id");
                    String newsID = jsonObject2.getString("newsID");
                    String picPath = jsonObject2.getString("picPath");
                    childbean.setDesc(desc);
                    childbean.setId(id);
                    childbean.setNewsID(newsID);
                    childbean.setPicPath(picPath);
                    childlist.add(childbean);
                }


                // Each article must have a vodList array whose entries carry url, even though the
                // bean below takes no video field.
                JSONArray jsonarray_play = jsonObject.getJSONArray("vodList");
                for (int j = 0; j < jsonarray_play.length(); j++) {
                    JSONObject object = (JSONObject) jsonarray_play.get(j);
                    String playpath = object.getString("url");
                    play_path.add(playpath);
                }

                collectionJsonBean.setClickCount(clickCount);
                collectionJsonBean.setCommnetNum(commnetNum);
                collectionJsonBean.setCotent(cotent);
                collectionJsonBean.setEngname(engname);
                collectionJsonBean.setId(idst);
                collectionJsonBean.setAtbeanlist(childlist);

                collectionJsonBean.setName(name);
                collectionJsonBean.setNewsAbstract(newsAbstract);
                collectionJsonBean.setNewsArgs0(newsArgs0);
                collectionJsonBean.setNewsArgs1(newsArgs1);
                collectionJsonBean.setNewsArgs2(newsArgs2);
                collectionJsonBean.setNewsArgs3(newsArgs3);
                collectionJsonBean.setNewsArgs4(newsArgs4);
                collectionJsonBean.setNewsArgs5(newsArgs5);
                collectionJsonBean.setNewsAttr(newsAttr);
                collectionJsonBean.setNewsOwner(newsOwner);
                collectionJsonBean.setNewsPic(newsPic);
                collectionJsonBean.setNewsSource(newsSource);

                collectionJsonBean.setSubTitle(subTitle);
                collectionJsonBean.setPreTitle(preTitle);
                collectionJsonBean.setNodeid(nodeid);
                collectionJsonBean.setNewsurl(newsurl);
                collectionJsonBean.setPubtime(pubtime);

                collectionJsonBeanList.add(collectionJsonBean);
            }

            return collectionJsonBeanList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return collectionJsonBeanList;
    }

    /**
     * Maps points history records to JifenBean with time, name, core, typeId, dateline and
     * nowCount, all required strings.
     */
    public static List<JifenBean> getJifenListBean(String result) {
        List<JifenBean> list = new ArrayList<JifenBean>();
        try {
            // A non-array response returns the empty list; a failure mid-way returns the records
            // before it.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JifenBean jifenBean = new JifenBean();
                JSONObject json = array.getJSONObject(i);
                jifenBean.setTime(json.getString("time"));
                jifenBean.setName(json.getString("name"));
                jifenBean.setCore(json.getString("core"));
                jifenBean.setTypeId(json.getString("typeId"));
                jifenBean.setDateline(json.getString("dateline"));
                jifenBean.setNowCount(json.getString("nowCount"));
                list.add(jifenBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps voice clip records to MyVoiceBean. The keys parise and userImg feed setParise and
     * setUesrImg; all fourteen keys are required strings.
     */
    public static List<MyVoiceBean> getMyVoiceBean(String result) {
        List<MyVoiceBean> list = new ArrayList<MyVoiceBean>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                MyVoiceBean myvoiceBean = new MyVoiceBean();
                JSONObject json = array.getJSONObject(i);
                myvoiceBean.setParise(json.getString("parise"));
                myvoiceBean.setDuration(json.getString("duration"));
                myvoiceBean.setContent(json.getString("content"));
                myvoiceBean.setId(json.getString("id"));
                myvoiceBean.setUid(json.getString("uid"));
                myvoiceBean.setFilePath(json.getString("filePath"));
                myvoiceBean.setFile_id(json.getString("file_id"));
                myvoiceBean.setPlaynum(json.getString("playnum"));
                myvoiceBean.setHascontent(json.getString("hascontent"));
                myvoiceBean.setDateline(json.getString("dateline"));
                myvoiceBean.setType(json.getString("type"));
                myvoiceBean.setDatetime(json.getString("datetime"));
                myvoiceBean.setUesrImg(json.getString("userImg"));
                myvoiceBean.setUserName(json.getString("userName"));
                list.add(myvoiceBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static FriendsInfoBean getFriendsDetails(String result) {
        FriendsInfoBean friendsList = new FriendsInfoBean();

        try {
            JSONArray jsonA = new JSONArray(result);
            for (int i = 0; i < jsonA.length(); i++) {
            }

            return friendsList;
        } catch (Exception e) {
        }

        return friendsList;
    }

    /**
     * Like getFriends: status as an integer and msg go into a NewsCollectionBean, and failures are
     * swallowed silently.
     */
    public static NewsCollectionBean getNewsCollection(String result) {
        NewsCollectionBean newsCollectionBean = new NewsCollectionBean();
        try {

            JSONObject object = new JSONObject(result);
            int status = object.getInt("status");
            if (status == 1) {

                newsCollectionBean.setMsg(object.getString("msg"));
                newsCollectionBean.setStatus(status);
            } else {
                newsCollectionBean.setMsg(object.getString("msg"));
                newsCollectionBean.setStatus(status);
            }

        } catch (Exception e) {
        }

        return newsCollectionBean;
    }

    public static List<NewContentChildBean> getNewsContentList(String result) {
        return new ArrayList<NewContentChildBean>();
    }

    /**
     * Reads an upload status response. When success equals 1 it keeps filename, Breakpoints and
     * success as given. Otherwise it keeps msg, empty when absent, and success rebuilt from the
     * integer, so {"success":0} gives "0". Any failure is swallowed and the bean is returned as
     * built.
     */
    public static ServerMsgInfo getServerMsgInfo(String result) {
        ServerMsgInfo serverInfo = new ServerMsgInfo();
        try {

            JSONObject object = new JSONObject(result);
            // success must be numeric; text such as "yes" throws here, leaving the bean with no
            // field set.
            int status = object.getInt("success");
            if (status == 1) {
                serverInfo.setFilename(object.getString("filename"));
                serverInfo.setBreakpoints(object.getString("Breakpoints"));
                serverInfo.setSuccess(object.getString("success"));
            } else {
                // optString makes msg optional on failure responses, so a response holding only
                // success still records it.
                serverInfo.setMessage(object.optString("msg"));
                serverInfo.setSuccess(status + "");
            }

        } catch (Exception e) {
        }

        return serverInfo;
    }

    /**
     * On success filename and msg are required and success is stored as text, e.g. "1". Other
     * values store the status text and the msg text, if any.
     */
    public static UploadedInfo getUploadedInfo(String result) {
        // Errors are swallowed without printing, so an unparseable result returns the UploadedInfo
        // as constructed.
        UploadedInfo uploadInfo = new UploadedInfo();
        try {

            JSONObject object = new JSONObject(result);
            int status = object.getInt("success");
            if (status == 1) {
                uploadInfo.setFilename(object.getString("filename"));
                uploadInfo.setSuccess(status + "");
                uploadInfo.setMessage(object.getString("msg"));
            } else {
                // The failure branch stores success before nothing else can throw, since optString
                // does not throw.
                uploadInfo.setMessage(object.optString("msg"));
                uploadInfo.setSuccess(status + "");
            }

        } catch (Exception e) {
        }

        return uploadInfo;
    }

    /**
     * Copies msg and success as strings. msg is read first, so a missing msg leaves success unset
     * too.
     */
    public static UploadDoneBean getUploadDone(String result) {
        UploadDoneBean uploadInfo = new UploadDoneBean();
        try {

            JSONObject object = new JSONObject(result);
            uploadInfo.setMessage(object.getString("msg"));
            uploadInfo.setSuccess(object.getString("success"));
        } catch (Exception e) {
        }

        return uploadInfo;
    }


    /**
     * Reads a live commentary file: an object with user_role and a list array. Each list entry
     * becomes a LivePagerBean carrying that shared user_role. It returns null only when the file
     * is absent; once the file exists, failures return the list built so far.
     */
    public static List<LivePagerBean> getLiveContent(String path) {
        List<LivePagerBean> list = new ArrayList<LivePagerBean>();
        file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] date = HttpUntils.readStream(inputStream);
                JSONObject object = new JSONObject(new String(date));
                // user_role is required; without it no entries are parsed.
                String user_type = object.getString("user_role");
                JSONArray array = object.getJSONArray("list");
                // getJSONObject(i) is called anew for each field; it returns the same element
                // every time, so all fields come from one entry.
                for (int i = 0; i < array.length(); i++) {
                    LivePagerBean datebean = new LivePagerBean();
                    datebean.setContent(array.getJSONObject(i).getString("content"));
                    datebean.setDateline(array.getJSONObject(i).getString("dateline"));
                    datebean.setDatetime(array.getJSONObject(i).getString("datetime"));
                    datebean.setTextColor(array.getJSONObject(i).getString("textcolor"));
                    // textbold is read with getInt and must be numeric; textcolor is a required
                    // string.
                    datebean.setTextBold(array.getJSONObject(i).getInt("textbold"));
                    datebean.setFile_id(array.getJSONObject(i).getString("file_id"));
                    datebean.setNews_id(array.getJSONObject(i).getString("news_id"));
                    datebean.setId(array.getJSONObject(i).getString("id"));
                    datebean.setUid(array.getJSONObject(i).getString("uid"));
                    datebean.setMediaType(array.getJSONObject(i).getString("mediaType"));
                    // Same rule as in getComment but with Configs.tujiTag: each type-2 entry
                    // increments the shared counter and stores the new value. A counter at 3 gives
                    // the next two type-2 entries 4 and 5. A non-numeric mediaType throws
                    // NumberFormatException and ends the list.
                    if (Integer.parseInt(array.getJSONObject(i).getString("mediaType")) == 2) {
                        Configs.tujiTag++;
                        datebean.setTagPosition(Configs.tujiTag);
                    }
                    datebean.setFilePath(array.getJSONObject(i).getString("filePath"));
                    datebean.setFileImg(array.getJSONObject(i).getString("fileImg"));
                    datebean.setUsername(array.getJSONObject(i).getString("username"));
                    datebean.setUserImg(array.getJSONObject(i).getString("userImg"));
                    datebean.setRole(array.getJSONObject(i).getString("role"));
                    datebean.setDuration(array.getJSONObject(i).getString("duration"));
                    array.getJSONObject(i).has("link");
                    // link is optional; when absent, setLink is not called.
                    if (array.getJSONObject(i).has("link")) {
                        datebean.setLink(array.getJSONObject(i).getString("link"));
                    }
                    datebean.setUser_type(user_type);
                    list.add(datebean);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            // A missing file is the only case that returns null; the list made at the start is
            // dropped here.
            list = null;
        }
        return list;
    }

    /**
     * String counterpart of getLiveContent. An empty list array yields a one-element list whose
     * bean has only user_type set, so callers can still read the role. A failed parse yields an
     * empty list.
     */
    public static List<LivePagerBean> getLiveContentPost(String result) {
        List<LivePagerBean> list = new ArrayList<LivePagerBean>();
        try {
            // Writes the raw response to standard output before and after parsing.
            System.out.println("result" + result);
            JSONObject object = new JSONObject(new String(result));
            System.out.println("result" + result);
            String user_type = object.getString("user_role");
            JSONArray array = object.getJSONArray("list");
            // The empty case is handled apart so the role is never lost when there are no entries.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    LivePagerBean datebean = new LivePagerBean();
                    datebean.setContent(array.getJSONObject(i).getString("content"));
                    datebean.setDateline(array.getJSONObject(i).getString("dateline"));
                    datebean.setDatetime(array.getJSONObject(i).getString("datetime"));
                    datebean.setFile_id(array.getJSONObject(i).getString("file_id"));
                    datebean.setNews_id(array.getJSONObject(i).getString("news_id"));
                    datebean.setId(array.getJSONObject(i).getString("id"));
                    datebean.setUid(array.getJSONObject(i).getString("uid"));
                    datebean.setMediaType(array.getJSONObject(i).getString("mediaType"));
                    datebean.setTextColor(array.getJSONObject(i).getString("textcolor"));
                    datebean.setTextBold(array.getJSONObject(i).getInt("textbold"));
                    // Shares Configs.tujiTag with getLiveContent, so tag numbers continue across
                    // both methods.
                    if (Integer.parseInt(array.getJSONObject(i).getString("mediaType")) == 2) {
                        Configs.tujiTag++;
                        datebean.setTagPosition(Configs.tujiTag);
                    }
                    datebean.setFilePath(array.getJSONObject(i).getString("filePath"));
                    datebean.setFileImg(array.getJSONObject(i).getString("fileImg"));
                    datebean.setUsername(array.getJSONObject(i).getString("username"));
                    datebean.setUserImg(array.getJSONObject(i).getString("userImg"));
                    datebean.setRole(array.getJSONObject(i).getString("role"));
                    datebean.setDuration(array.getJSONObject(i).getString("duration"));
                    if (array.getJSONObject(i).has("link")) {
                        datebean.setLink(array.getJSONObject(i).getString("link"));
                    }
                    datebean.setUser_type(user_type);
                    list.add(datebean);
                }
            } else {
                // The placeholder bean has no content fields, only the user role.
                LivePagerBean datebean = new LivePagerBean();
                datebean.setUser_type(user_type);
                list.add(datebean);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }


    /**
     * Variant of getLiveContentPost without text colour, bold, link or the counter. An empty list
     * array also gives a single placeholder bean holding only the user role.
     */
    public static List<LivePagerBean> getshikuangLiveContent(String result) {
        List<LivePagerBean> list = new ArrayList<LivePagerBean>();
        try {
            JSONObject object = new JSONObject(result);
            String user_type = object.getString("user_role");
            JSONArray array = object.getJSONArray("list");
            // For a non-empty list, all fourteen per-entry keys are required strings.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    LivePagerBean datebean = new LivePagerBean();
                    datebean.setContent(array.getJSONObject(i).getString("content"));
                    datebean.setDateline(array.getJSONObject(i).getString("dateline"));
                    datebean.setDatetime(array.getJSONObject(i).getString("datetime"));
                    datebean.setFile_id(array.getJSONObject(i).getString("file_id"));
                    datebean.setNews_id(array.getJSONObject(i).getString("news_id"));
                    datebean.setId(array.getJSONObject(i).getString("id"));
                    datebean.setUid(array.getJSONObject(i).getString("uid"));
                    datebean.setMediaType(array.getJSONObject(i).getString("mediaType"));
                    datebean.setFilePath(array.getJSONObject(i).getString("filePath"));
                    datebean.setFileImg(array.getJSONObject(i).getString("fileImg"));
                    datebean.setUsername(array.getJSONObject(i).getString("username"));
                    datebean.setUserImg(array.getJSONObject(i).getString("userImg"));
                    datebean.setRole(array.getJSONObject(i).getString("role"));
                    datebean.setDuration(array.getJSONObject(i).getString("duration"));
                    datebean.setUser_type(user_type);
                    list.add(datebean);
                }
            } else {
                LivePagerBean datebean = new LivePagerBean();
                datebean.setUser_type(user_type);
                list.add(datebean);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }


    /**
     * Parses a media catalogue response with user_role and a list array. Each entry's seventeen
     * fields are required strings, and the shared user_role is stored on each bean through
     * setUser_role.
     */
    public static List<MediaCatalogBean> getMediaCatalogData(String result) {
        List<MediaCatalogBean> list = new ArrayList<MediaCatalogBean>();
        try {
            JSONObject object = new JSONObject(new String(result));
            String user_type = object.getString("user_role");
            JSONArray array = object.getJSONArray("list");
            // Unlike the live readers, an empty list array gives an empty result, with no
            // placeholder bean.
            for (int i = 0; i < array.length(); i++) {
                MediaCatalogBean datebean = new MediaCatalogBean();
                datebean.setUid(array.getJSONObject(i).getString("uid"));
                datebean.setFileImg(array.getJSONObject(i).getString("fileImg"));
                datebean.setFilePath(array.getJSONObject(i).getString("filePath"));
                datebean.setConverted(array.getJSONObject(i).getString("converted"));
                datebean.setDateline(array.getJSONObject(i).getString("dateline"));
                datebean.setMediaType(array.getJSONObject(i).getString("mediaType"));
                datebean.setId(array.getJSONObject(i).getString("id"));
                datebean.setContent(array.getJSONObject(i).getString("content"));
                datebean.setNews_id(array.getJSONObject(i).getString("news_id"));
                datebean.setDuration(array.getJSONObject(i).getString("duration"));
                datebean.setUsername(array.getJSONObject(i).getString("username"));
                datebean.setFile_id(array.getJSONObject(i).getString("file_id"));
                datebean.setUploadtype(array.getJSONObject(i).getString("uploadtype"));
                datebean.setRole(array.getJSONObject(i).getString("role"));
                datebean.setDatetime(array.getJSONObject(i).getString("datetime"));
                datebean.setUserImg(array.getJSONObject(i).getString("userImg"));
                datebean.setCheck_state(array.getJSONObject(i).getString("check_state"));
                datebean.setUser_role(user_type);
                list.add(datebean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the nested result object of a permission response into a single
     * MediaCatalogPermissionBean. The list holds one bean on success and none on any failure,
     * because the bean is added only after all four keys are read.
     */
    public static List<MediaCatalogPermissionBean> getMediaCatalogPernisiionData(String result) {
        List<MediaCatalogPermissionBean> list = new ArrayList<MediaCatalogPermissionBean>();
        try {
            // The response must be an object with a result object inside; otherwise the empty list
            // is returned.
            JSONObject json = new JSONObject(new String(result)).getJSONObject("result");
            MediaCatalogPermissionBean mBean = new MediaCatalogPermissionBean();
            mBean.setAdd(json.getString("add"));
            mBean.setBSuccess(json.getString("BSuccess"));
            mBean.setNProductId(json.getString("NProductId"));
            mBean.setSDesc(json.getString("SDesc"));
            list.add(mBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses recommended live items. The loop count comes from num, parsed as an integer from
     * text, rather than from the list length. If num exceeds the list size, getJSONObject throws
     * and the list keeps the items before that index; a smaller num ignores the extra entries.
     */
    public static List<RecommendLive> getRecommendLiveData(String result) {
        List<RecommendLive> list = new ArrayList<RecommendLive>();
        try {
            JSONObject object = new JSONObject(new String(result));
            // num "3" with a five-element list gives three beans; a non-numeric num throws before
            // any item is parsed.
            int size = Integer.parseInt(object.getString("num"));
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < size; i++) {
                RecommendLive mBean = new RecommendLive();
                mBean.setStartTime(array.getJSONObject(i).getString("startTime"));
                mBean.setNewsId(array.getJSONObject(i).getString("newsId"));
                mBean.setClickCount(array.getJSONObject(i).getString("clickCount"));
                mBean.setLiveContent(array.getJSONObject(i).getString("liveContent"));
                mBean.setStartStatus(array.getJSONObject(i).getString("startStatus"));
                mBean.setSubtitle(array.getJSONObject(i).getString("subtitle"));
                mBean.setHostId(array.getJSONObject(i).getString("hostId"));
                mBean.setStreamAddress(array.getJSONObject(i).getString("streamAddress"));
                mBean.setEndTime(array.getJSONObject(i).getString("endTime"));
                mBean.setLiveDesc(array.getJSONObject(i).getString("liveDesc"));
                list.add(mBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses recommended subjects, also counted by num rather than by list length, each with its
     * nodePics array turned into strings.
     */
    public static List<RecommendSubject> getRecommendSubjectData(String result) {
        List<RecommendSubject> list = new ArrayList<RecommendSubject>();
        try {
            JSONObject object = new JSONObject(new String(result));
            int size = Integer.parseInt(object.getString("num"));
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < size; i++) {
                List<String> imgPath = new ArrayList<String>();
                RecommendSubject rSubject = new RecommendSubject();
                rSubject.setRecordNum(array.getJSONObject(i).getString("recordNum"));
                rSubject.setAlreadyScribe(array.getJSONObject(i).getString("alreadyScribe"));
                rSubject.setRootId(array.getJSONObject(i).getString("rootId"));
                rSubject.setProp1(array.getJSONObject(i).getString("prop1"));
                // nodePics must be an array; each element becomes its toString text, one picture
                // path per element.
                JSONArray path = array.getJSONObject(i).getJSONArray("nodePics");
                for (int k = 0; k < path.length(); k++) {
                    String paths = path.get(k).toString();
                    imgPath.add(paths);
                }
                rSubject.setNodePics(imgPath);
                rSubject.setAttr(array.getJSONObject(i).getString("attr"));
                rSubject.setSerialversionuid(array.getJSONObject(i).getString("serialversionuid"));
                rSubject.setId(array.getJSONObject(i).getString("id"));
                rSubject.setPubtime(array.getJSONObject(i).getString("pubtime"));
                rSubject.setScribeNum(array.getJSONObject(i).getString("scribeNum"));
                rSubject.setParentId(array.getJSONObject(i).getString("parentId"));
                rSubject.setSubTitle(array.getJSONObject(i).getString("subTitle"));
                rSubject.setName(array.getJSONObject(i).getString("name"));
                list.add(rSubject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses recommended articles with the same mapping as getNewsList: optional fields, and an
     * atlas list attached only when present and non-empty.
     */
    public static List<MainJsonBean> getRecommendCommonData(String result) {

        List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                MainJsonBean bean = new MainJsonBean();
                JSONObject objects = (JSONObject) jsonArray.opt(i);
                String alreadyScribe = objects.optString("alreadyScribe");
                String newpic = objects.optString("newsPic");
                String newsAbstract = objects.optString("newsAbstract");
                int clickCount = objects.optInt("clickCount");
                String preTitle = objects.optString("preTitle");
                String engname = objects.optString("engname");
                String newsOwner = objects.optString("newsOwner");
                String newsSource = objects.optString("newsSource");
                String nodeid = objects.optString("nodeid");
                String id = objects.optString("id");
                String pubtime = objects.optString("pubtime");
                String newsArgs5 = objects.optString("newsArgs5");
                String subTitle = objects.optString("subTitle");
                String newsArgs4 = objects.optString("newsArgs4");
                String newsArgs1 = objects.optString("newsArgs1");
                String newsArgs0 = objects.optString("newsArgs0");
                int commnetNum = objects.optInt("commnetNum");
                String newsArgs3 = objects.optString("newsArgs3");
                String name = objects.optString("name");
                String newsArgs2 = objects.optString("newsArgs2");
                String newsurl = objects.optString("newsurl");
                String newsAttr = objects.optString("newsAttr");
                List<AtLastListBean> listat = new ArrayList<AtLastListBean>();

                JSONArray array = objects.optJSONArray("atlasList");
                if (array != null && array.length() > 0) {
                    for (int k = 0; k < array.length(); k++) {
                        AtLastListBean atLastListBean = new AtLastListBean();
                        JSONObject jsonObject = (JSONObject) array.opt(k);
                        String atlastid = jsonObject.optString("id");
                        String picPath = jsonObject.optString("picPath");
                        String desc = jsonObject.optString("desc");
                        String newsID = jsonObject.optString("newsID");
                        atLastListBean.setId(atlastid);
                        atLastListBean.setDesc(desc);
                        atLastListBean.setNewsID(newsID);
                        atLastListBean.setPicPath(picPath);
                        listat.add(atLastListBean);
                    }
                    bean.setAtbeanlist(listat);
                }
                bean.setClickCount(clickCount);
                bean.setCommnetNum(commnetNum);
                bean.setEngname(engname);
                bean.setId(id);
                bean.setName(name);
                bean.setNewsAbstract(newsAbstract);
                bean.setNewsArgs0(newsArgs0);
                bean.setNewsArgs1(newsArgs1);
                bean.setNewsArgs2(newsArgs2);
                bean.setNewsArgs3(newsArgs3);
                bean.setNewsArgs4(newsArgs4);
                bean.setNewsArgs5(newsArgs5);
                bean.setNewsAttr(newsAttr);
                bean.setNewsOwner(newsOwner);
                bean.setNewsPic(newpic);
                bean.setNewsSource(newsSource);
                bean.setNewsurl(newsurl);
                bean.setNodeid(nodeid);
                bean.setPreTitle(preTitle);
                bean.setPubtime(pubtime);
                bean.setSubTitle(subTitle);
                bean.setAlreadyScribe(alreadyScribe);
                mainlist.add(bean);
            }
            return mainlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainlist;
    }

    /**
     * Applies the same mapping again for the voice reward host list. Each article object gives one
     * MainJsonBean, including alreadyScribe, and a failure returns the articles parsed before it.
     */
    public static List<MainJsonBean> getVoiceRewardHostData(String result) {

        List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                MainJsonBean bean = new MainJsonBean();
                JSONObject objects = (JSONObject) jsonArray.opt(i);
                String alreadyScribe = objects.optString("alreadyScribe");
                String newpic = objects.optString("newsPic");
                String newsAbstract = objects.optString("newsAbstract");
                int clickCount = objects.optInt("clickCount");
                String preTitle = objects.optString("preTitle");
                String engname = objects.optString("engname");
                String newsOwner = objects.optString("newsOwner");
                String newsSource = objects.optString("newsSource");
                String nodeid = objects.optString("nodeid");
                String id = objects.optString("id");
                String pubtime = objects.optString("pubtime");
                String newsArgs5 = objects.optString("newsArgs5");
                String subTitle = objects.optString("subTitle");
                String newsArgs4 = objects.optString("newsArgs4");
                String newsArgs1 = objects.optString("newsArgs1");
                String newsArgs0 = objects.optString("newsArgs0");
                int commnetNum = objects.optInt("commnetNum");
                String newsArgs3 = objects.optString("newsArgs3");
                String name = objects.optString("name");
                String newsArgs2 = objects.optString("newsArgs2");
                String newsurl = objects.optString("newsurl");
                String newsAttr = objects.optString("newsAttr");
                List<AtLastListBean> listat = new ArrayList<AtLastListBean>();

                JSONArray array = objects.optJSONArray("atlasList");
                if (array != null && array.length() > 0) {
                    for (int k = 0; k < array.length(); k++) {
                        AtLastListBean atLastListBean = new AtLastListBean();
                        JSONObject jsonObject = (JSONObject) array.opt(k);
                        String atlastid = jsonObject.optString("id");
                        String picPath = jsonObject.optString("picPath");
                        String desc = jsonObject.optString("desc");
                        String newsID = jsonObject.optString("newsID");
                        atLastListBean.setId(atlastid);
                        atLastListBean.setDesc(desc);
                        atLastListBean.setNewsID(newsID);
                        atLastListBean.setPicPath(picPath);
                        listat.add(atLastListBean);
                    }
                    bean.setAtbeanlist(listat);
                }
                bean.setClickCount(clickCount);
                bean.setCommnetNum(commnetNum);
                bean.setEngname(engname);
                bean.setId(id);
                bean.setName(name);
                bean.setNewsAbstract(newsAbstract);
                bean.setNewsArgs0(newsArgs0);
                bean.setNewsArgs1(newsArgs1);
                bean.setNewsArgs2(newsArgs2);
                bean.setNewsArgs3(newsArgs3);
                bean.setNewsArgs4(newsArgs4);
                bean.setNewsArgs5(newsArgs5);
                bean.setNewsAttr(newsAttr);
                bean.setNewsOwner(newsOwner);
                bean.setNewsPic(newpic);
                bean.setNewsSource(newsSource);
                bean.setNewsurl(newsurl);
                bean.setNodeid(nodeid);
                bean.setPreTitle(preTitle);
                bean.setPubtime(pubtime);
                bean.setSubTitle(subTitle);
                bean.setAlreadyScribe(alreadyScribe);
                mainlist.add(bean);
            }
            return mainlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainlist;
    }

}
