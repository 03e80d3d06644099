/*
 * Holds one news or collection item: text properties for titles, abstract, picture, source, URL
 * and six numbered extra arguments, two int counters, and a nested list of AtLastListBean items.
 * Each accessor reads or writes its field directly, and toString renders every field, including
 * the nested list through that list's own toString. The class is Serializable, so serializing it
 * also writes the list held in atbeanlist.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if atbeanlist is null or the list and every
 * element in it are themselves serializable; otherwise writeObject throws
 * NotSerializableException.
 */
public class CollectionListBean implements Serializable {

    private String newsPic;
    private String newsAbstract;//摘要(内容简介)
    /**
     * clickCount and commnetNum are primitive ints that start at 0, so a missing count reads as 0,
     * and counts above 2147483647 cannot be held.
     */
    private int clickCount;
    private String preTitle;//前标题
    /**
     * The property is spelled cotent, so its accessors are getCotent and setCotent; a property
     * named content would not reach this field.
     */
    private String cotent;
    private String engname;
    private String newsOwner; //来源
    private String newsSource;
    private String nodeid;
    private String id;
    private String pubtime;
    /**
     * newsArgs0 to newsArgs5 are untyped extra text slots; nothing here gives them meaning, and
     * they are declared out of numeric order.
     */
    private String newsArgs5;
    private String subTitle;//子标题
    private String newsArgs4;
    private String newsArgs1;
    private String newsArgs0;
    private int commnetNum; //评论数

    private String newsArgs3;
    private String name; //最新标题
    private String newsArgs2;
    private String newsurl;
    private String newsAttr;
    /**
     * Starts as null, not as an empty list, so callers must check for null before iterating.
     */
    private List<AtLastListBean> atbeanlist;

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public String getNewsOwner() {
        return newsOwner;
    }

    public void setNewsOwner(String newsOwner) {
        this.newsOwner = newsOwner;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getNewsArgs5() {
        return newsArgs5;
    }

    public void setNewsArgs5(String newsArgs5) {
        this.newsArgs5 = newsArgs5;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsArgs4() {
        return newsArgs4;
    }

    public void setNewsArgs4(String newsArgs4) {
        this.newsArgs4 = newsArgs4;
    }

    public String getNewsArgs1() {
        return newsArgs1;
    }

    public void setNewsArgs1(String newsArgs1) {
        this.newsArgs1 = newsArgs1;
    }

    public String getNewsArgs0() {
        return newsArgs0;
    }

    public void setNewsArgs0(String newsArgs0) {
        this.newsArgs0 = newsArgs0;
    }

    public int getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(int commnetNum) {
        this.commnetNum = commnetNum;
    }

    public String getNewsArgs3() {
        return newsArgs3;
    }

    public void setNewsArgs3(String newsArgs3) {
        this.newsArgs3 = newsArgs3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsArgs2() {
        return newsArgs2;
    }

    public void setNewsArgs2(String newsArgs2) {
        this.newsArgs2 = newsArgs2;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's
     * contents.
     */
    public List<AtLastListBean> getAtbeanlist() {
        return atbeanlist;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show up here.
     */
    public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
        this.atbeanlist = atbeanlist;
    }

    @Override
    public String toString() {
        // An unset atbeanlist prints as null and a set one as the list's bracketed element text,
        // so a large list makes this string long.
        return "CollectionListBean [newsPic=" + newsPic + ", newsAbstract="
                + newsAbstract + ", clickCount=" + clickCount + ", preTitle="
                + preTitle + ", cotent=" + cotent + ", engname=" + engname
                + ", newsOwner=" + newsOwner + ", newsSource=" + newsSource
                + ", nodeid=" + nodeid + ", id=" + id + ", pubtime=" + pubtime
                + ", newsArgs5=" + newsArgs5 + ", subTitle=" + subTitle
                + ", newsArgs4=" + newsArgs4 + ", newsArgs1=" + newsArgs1
                + ", newsArgs0=" + newsArgs0 + ", commnetNum=" + commnetNum
                + ", newsArgs3=" + newsArgs3 + ", name=" + name + ", newsArgs2="
                + newsArgs2 + ", newsurl=" + newsurl + ", newsAttr=" + newsAttr
                + ", atbeanlist=" + atbeanlist + "]";
    }

}
