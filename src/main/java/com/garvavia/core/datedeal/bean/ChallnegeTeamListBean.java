/*
 * Holds one record of file and media metadata as a flat set of text properties, each with a plain
 * getter and setter and no checks, conversion or cross-field logic. Every field is a String that
 * starts as null through the implicit no-argument constructor, so a caller reads back exactly what
 * was last set, or null. Setting one property never changes another, and toString builds a
 * one-line text dump. The class does not implement Serializable, so it cannot go through Java
 * object serialization as it stands.
 */
package com.garvavia.core.datedeal.bean;

/**
 * toString hard-codes this class name as a string literal, so renaming the class does not update
 * the prefix of the text toString returns.
 */
public class ChallnegeTeamListBean {

    /**
     * Declared first but printed in the middle of toString, after file_name; its getter and setter
     * also sit after the file_name pair rather than first.
     */
    private String id;
    /**
     * file_owner_name, username, userImg, vod_width_height and voicetype are left out of toString,
     * so their values never appear in its output and must be read through their getters.
     */
    private String file_owner_name;
    private String username; //username":"用户名"
    private String userImg;
    /**
     * Width and height share one text value; nothing here splits it, so a caller needing the two
     * numbers parses the string itself and must handle null.
     */
    private String vod_width_height;
    private String voicetype;
    private String uid;
    private String real_id;
    private String mount_id;
    /**
     * Status-like values such as file_state and upload_state are kept as raw text with no allowed
     * set checked, so any string or null is accepted.
     */
    private String file_state;
    /**
     * Time values (dateline, datetime, record_time, start_time, end_time) are plain strings;
     * ordering two of them with compareTo goes character by character, which matches time order
     * only if every value uses the same fixed-width format.
     */
    private String dateline;
    private String file_name;
    private String cp_id;
    private String preview_mount_id;
    private String news_id;
    /**
     * Flag-like fields such as if_segment, is_checked, if_convert, if_drm, isslice and
     * isoriginalFile stay strings with no boolean conversion, so callers compare the text
     * themselves; a null flag means it was never set.
     */
    private String if_segment;
    private String is_checked;
    private String file_id;
    private String datetime;
    private String origin_path;
    private String upload_state;
    private String remote_path;
    /**
     * file_size is text: Long.parseLong turns "2048" into 2048 but throws NumberFormatException on
     * null or non-digit input, so read it with that case handled. The same holds for duration,
     * band_width, price and praise.
     */
    private String file_size;
    private String record_time;
    /**
     * file_path and filePath are two separate fields with separate accessors; setting one leaves
     * the other null or unchanged, so code must read the one it actually filled.
     */
    private String file_path;
    private String filePath;
    private String parent_file_id;
    private String vod_format;
    private String p2p_id;
    private String file_desc;
    private String file_type;
    private String isslice;
    private String duration;
    private String band_width;
    private String price;
    private String end_time;
    private String file_alias;

    /**
     * Only guid_1 to guid_5 and guid_8 are declared; there is no guid_6 or guid_7 property, so
     * code that builds accessor names from a counter must skip those two.
     */
    private String guid_8;
    private String if_convert;
    private String guid_3;
    private String start_time;
    private String isoriginalFile;
    private String guid_2;
    private String guid_5;
    private String if_drm;
    private String praise;
    private String language;
    private String guid_4;
    private String step;
    private String guid_1;
    private String catalog_id;

    /**
     * Each accessor pair below reads or writes its one field directly, with no null check,
     * trimming or copy, so the getter returns the exact String reference last passed to the
     * setter.
     */
    public String getFile_owner_name() {
        return file_owner_name;
    }
    public void setFile_owner_name(String file_owner_name) {
        this.file_owner_name = file_owner_name;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getUserImg() {
        return userImg;
    }
    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
    public String getVod_width_height() {
        return vod_width_height;
    }
    public void setVod_width_height(String vod_width_height) {
        this.vod_width_height = vod_width_height;
    }
    public String getVoicetype() {
        return voicetype;
    }
    public void setVoicetype(String voicetype) {
        this.voicetype = voicetype;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getReal_id() {
        return real_id;
    }
    public void setReal_id(String real_id) {
        this.real_id = real_id;
    }
    public String getMount_id() {
        return mount_id;
    }
    public void setMount_id(String mount_id) {
        this.mount_id = mount_id;
    }
    public String getFile_state() {
        return file_state;
    }
    public void setFile_state(String file_state) {
        this.file_state = file_state;
    }
    public String getDateline() {
        return dateline;
    }
    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
    public String getFile_name() {
        return file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCp_id() {
        return cp_id;
    }
    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }
    public String getPreview_mount_id() {
        return preview_mount_id;
    }
    public void setPreview_mount_id(String preview_mount_id) {
        this.preview_mount_id = preview_mount_id;
    }
    public String getNews_id() {
        return news_id;
    }
    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
    public String getIf_segment() {
        return if_segment;
    }
    public void setIf_segment(String if_segment) {
        this.if_segment = if_segment;
    }
    public String getIs_checked() {
        return is_checked;
    }
    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }
    public String getFile_id() {
        return file_id;
    }
    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
    public String getDatetime() {
        return datetime;
    }
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public String getOrigin_path() {
        return origin_path;
    }
    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }
    public String getUpload_state() {
        return upload_state;
    }
    public void setUpload_state(String upload_state) {
        this.upload_state = upload_state;
    }
    public String getRemote_path() {
        return remote_path;
    }
    public void setRemote_path(String remote_path) {
        this.remote_path = remote_path;
    }
    public String getFile_size() {
        return file_size;
    }
    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
    public String getRecord_time() {
        return record_time;
    }
    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
    public String getFile_path() {
        return file_path;
    }
    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
    /**
     * getFilePath and getFile_path differ only by an underscore; calling the wrong one reads the
     * other, possibly null, field.
     */
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public String getParent_file_id() {
        return parent_file_id;
    }
    public void setParent_file_id(String parent_file_id) {
        this.parent_file_id = parent_file_id;
    }
    public String getVod_format() {
        return vod_format;
    }
    public void setVod_format(String vod_format) {
        this.vod_format = vod_format;
    }
    public String getP2p_id() {
        return p2p_id;
    }
    public void setP2p_id(String p2p_id) {
        this.p2p_id = p2p_id;
    }
    public String getFile_desc() {
        return file_desc;
    }
    public void setFile_desc(String file_desc) {
        this.file_desc = file_desc;
    }
    public String getFile_type() {
        return file_type;
    }
    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
    public String getIsslice() {
        return isslice;
    }
    public void setIsslice(String isslice) {
        this.isslice = isslice;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public String getBand_width() {
        return band_width;
    }
    public void setBand_width(String band_width) {
        this.band_width = band_width;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getEnd_time() {
        return end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public String getFile_alias() {
        return file_alias;
    }
    public void setFile_alias(String file_alias) {
        this.file_alias = file_alias;
    }
    /**
     * The numbered guid accessors are declared out of numeric order (8, 3, 2, 5, 4, 1), so find
     * them by name rather than by position.
     */
    public String getGuid_8() {
        return guid_8;
    }
    public void setGuid_8(String guid_8) {
        this.guid_8 = guid_8;
    }
    public String getIf_convert() {
        return if_convert;
    }
    public void setIf_convert(String if_convert) {
        this.if_convert = if_convert;
    }
    public String getGuid_3() {
        return guid_3;
    }
    public void setGuid_3(String guid_3) {
        this.guid_3 = guid_3;
    }
    public String getStart_time() {
        return start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getIsoriginalFile() {
        return isoriginalFile;
    }
    public void setIsoriginalFile(String isoriginalFile) {
        this.isoriginalFile = isoriginalFile;
    }

    public String getGuid_2() {
        return guid_2;
    }
    public void setGuid_2(String guid_2) {
        this.guid_2 = guid_2;
    }
    public String getGuid_5() {
        return guid_5;
    }
    public void setGuid_5(String guid_5) {
        this.guid_5 = guid_5;
    }
    public String getIf_drm() {
        return if_drm;
    }
    public void setIf_drm(String if_drm) {
        this.if_drm = if_drm;
    }
    public String getPraise() {
        return praise;
    }
    public void setPraise(String praise) {
        this.praise = praise;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public String getGuid_4() {
        return guid_4;
    }
    public void setGuid_4(String guid_4) {
        this.guid_4 = guid_4;
    }
    public String getStep() {
        return step;
    }
    public void setStep(String step) {
        this.step = step;
    }
    public String getGuid_1() {
        return guid_1;
    }
    public void setGuid_1(String guid_1) {
        this.guid_1 = guid_1;
    }
    public String getCatalog_id() {
        return catalog_id;
    }
    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }
    /**
     * Overrides Object.toString, which would otherwise print only the class name and hash code.
     */
    @Override
    public String toString() {
        // Builds the dump by string concatenation in a fixed order that differs from declaration
        // order; a null field prints as the text null, so "uid=null" shows uid was never set,
        // while an empty string prints as "uid=".
        return "ChallnegeTeamListBean [uid=" + uid + ", real_id=" + real_id + ", mount_id=" + mount_id
                + ", file_state=" + file_state + ", dateline=" + dateline + ", file_name=" + file_name
                + ", id=" + id + ", cp_id=" + cp_id + ", preview_mount_id=" + preview_mount_id
                + ", news_id=" + news_id + ", if_segment=" + if_segment + ", is_checked=" + is_checked
                + ", file_id=" + file_id + ", datetime=" + datetime + ", origin_path=" + origin_path
                + ", upload_state=" + upload_state + ", remote_path=" + remote_path + ", file_size="
                + file_size + ", record_time=" + record_time + ", file_path=" + file_path + ", filePath="
                + filePath + ", parent_file_id=" + parent_file_id + ", vod_format=" + vod_format
                + ", p2p_id=" + p2p_id + ", file_desc=" + file_desc + ", file_type=" + file_type
                + ", isslice=" + isslice + ", duration=" + duration + ", band_width=" + band_width
                + ", price=" + price + ", end_time=" + end_time + ", file_alias=" + file_alias
                + ", guid_8=" + guid_8 + ", if_convert=" + if_convert + ", guid_3=" + guid_3
                + ", start_time=" + start_time + ", isoriginalFile=" + isoriginalFile + ", guid_2="
                + guid_2 + ", guid_5=" + guid_5 + ", if_drm=" + if_drm + ", praise="
                + praise + ", language=" + language + ", guid_4=" + guid_4 + ", step="
                + step + ", guid_1=" + guid_1 + ", catalog_id=" + catalog_id + "]";
    }
}
