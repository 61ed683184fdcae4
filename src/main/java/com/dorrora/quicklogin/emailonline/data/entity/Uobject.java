/*
 * Plain mutable bean of settings, made up mostly of ints, longs and Strings. It also holds
 * fourteen String arrays prefixed admob_ and fourteen prefixed fb_, numbered 0 to 13, plus one int
 * array. Every field is private and is reached through its own getter and setter pair, which
 * carries no validation, defaulting or derived value. A fresh instance from the no-arg constructor
 * therefore holds 0 for numbers and null for Strings and arrays until a caller sets them. Array
 * accessors hand out and keep the array reference itself, so edits on either side show through.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

public class Uobject {
    
    /**
     * Both are int, so unlike the long delay fields below they cannot hold values beyond
     * Integer.MAX_VALUE; this class fixes no unit for them.
     */
    private int timeafterintall;
    private int timepopshow;


    /**
     * A single String kept apart from the admob_ arrays; it reads null until setAdmob_fil is
     * called.
     */
    private String admob_fil;

    /**
     * delaynet, delaypopup and delayunlockscreen are typed long, while adsdelay further down is an
     * int. Copying one of these into adsdelay needs a narrowing cast, which silently drops high
     * bits above the int range.
     */
    private long delaynet;
    private int popchangenet;
    private long delaypopup;

    /**
     * The pop and ban names come in int pairs (trangchu and video), each field starting at 0 and
     * accepting any int, negatives included.
     */
    private int poptrangchu;
    private int bantrangchu;

    private int popvideo;
    private int banvideo;

    /**
     * An int paired with the long delayunlockscreen; the two are set independently and nothing
     * here checks one against the other.
     */
    private int popunlockscreen;
    private long delayunlockscreen;

    private int popopenapp;
    private int ismyads;


    /**
     * popmenu is an int, and the three Note Strings read null until set, so a caller showing them
     * has to handle null.
     */
    private int popmenu;
    private String mesageNote;
    private String titleNote;
    private String urlNote;

    /**
     * Numbered String slots (control 1 to 3, key 1 to 3, link 1 to 6) with identical plain
     * accessors. Nothing here ties a control, key or link of the same number together.
     */
    private String control1;
    private String control2;
    private String control3;

    private String key1;
    private String key2;
    private String key3;

    private String link1;
    private String link2;
    private String link3;
    private String link4;
    private String link5;
    private String link6;


    /**
     * The numeric suffixes 0 to 13 match the fb_ arrays one for one by stem and number, for
     * example admob_popup_inapp8 and fb_popup_inapp8. Array length is unconstrained, and an array
     * that is never set stays null.
     */
    private String[] admob_banner_home0;
    private String[] admob_banner_other1;
    private String[] admob_banner_exit2;
    private String[] admob_native_tophome3;
    private String[] admob_native_bottomhome4;
    private String[] admob_native_setting5;
    private String[] admob_native_other6;
    private String[] admob_popup_openapp7;
    private String[] admob_popup_inapp8;
    private String[] admob_popup_exit9;
    private String[] admob_reward10;
    private String[] admob_popup_detail11;
    private String[] admob_native_news12;
    private String[] admob_native_page13;

    /**
     * Mirrors the admob_ list in the same order and with the same suffixes. Adding a slot on one
     * side without the other breaks that one-to-one numbering.
     */
    private String[] fb_banner_home0;
    private String[] fb_banner_other1;
    private String[] fb_banner_exit2;
    private String[] fb_native_tophome3;
    private String[] fb_native_bottomhome4;
    private String[] fb_native_setting5;
    private String[] fb_native_other6;
    private String[] fb_popup_openapp7;
    private String[] fb_popup_inapp8;
    private String[] fb_popup_exit9;
    private String[] fb_reward10;
    private String[] fb_popup_detail11;
    private String[] fb_native_news12;
    private String[] fb_native_page13;


    /**
     * A plain int with no range check; any int value, including a negative one, is stored as
     * given.
     */
    private int ismediation;

 
    private String ads;


    /**
     * An int choice with no listed allowed values; it stores whatever it is set to and defaults to
     * 0.
     */
    private int exittype;

    /**
     * Identifier Strings that all start null; the class never checks their format.
     */
    private String facebookappid;
    private String publisherIds;
    private String androidkey;


    private String admobappid;


    private String adwordtracking;

    /**
     * store and packid are free-form Strings; packid's accessors are spelled PackId.
     */
    private String store;


    private String packid;


    private String linkdata;
    private String ip;
    private String location;


    /**
     * These flags are ints, not booleans, so readers compare numbers, and an unset flag reads 0.
     */
    private int debug;
    private int shortcut;
    private int isservices;
    private int israte;
    private int unitTime;

    /**
     * A long, the same type as Vobject's versionCode, so either value can be assigned to the other
     * without a cast.
     */
    private long versionCode;
    private String versionName;
    /**
     * Despite the is- prefix this is a String, so it defaults to null rather than false, and
     * readers must compare text.
     */
    private String isforceupdate;
    /**
     * Starts with a capital letter, unlike its neighbours; setLinkDownload depends on that
     * difference to assign without this.
     */
    private String LinkDownload;
    private String keydata;
    private String sendid;
    private String reg;
    /**
     * The two count fields are plain ints that start at 0; nothing here increments them or
     * enforces a maximum.
     */
    private int count_show_ads_openapp;
    private String listcountry;
    private int count_dialog_premium_openapp;
    /**
     * The only int array; like the String arrays, it is stored and returned by reference.
     */
    private int[] flag_ads_10;

    private String configapp;

    private int issplash;
    private int adsdelay;

    private String geoid;
    private int popopenapp2;
    private int maxran;

    /**
     * A different field from timepopshow, with its own accessor pair, despite the similar name.
     */
    private int poptimeshow;

    /**
     * Sets nothing, so every field keeps the Java default until its setter runs.
     */
    public Uobject() {

    }


    public String getAdmob_fil() {
        return admob_fil;
    }

    public void setAdmob_fil(String admob_fil) {
        this.admob_fil = admob_fil;
    }


    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getGeoid() {
        return geoid;
    }

    public void setGeoid(String geoid) {
        this.geoid = geoid;
    }

    public String getListcountry() {
        return listcountry;
    }

    public void setListcountry(String listcountry) {
        this.listcountry = listcountry;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public String getKeydata() {
        return keydata;
    }

    public void setKeydata(String keydata) {
        this.keydata = keydata;
    }

    public int getIsmediation() {
        return ismediation;
    }

    public void setIsmediation(int ismediation) {
        this.ismediation = ismediation;
    }

    public int getPoptrangchu() {
        return poptrangchu;
    }

    public void setPoptrangchu(int poptrangchu) {
        this.poptrangchu = poptrangchu;
    }

    public int getBantrangchu() {
        return bantrangchu;
    }

    public void setBantrangchu(int bantrangchu) {
        this.bantrangchu = bantrangchu;
    }

    public int getPopvideo() {
        return popvideo;
    }

    public void setPopvideo(int popvideo) {
        this.popvideo = popvideo;
    }

    public int getBanvideo() {
        return banvideo;
    }

    public void setBanvideo(int banvideo) {
        this.banvideo = banvideo;
    }

    /**
     * Returns the String unchanged, null included; nothing converts it to a boolean.
     */
    public String getIsforceupdate() {
        return isforceupdate;
    }

    public void setIsforceupdate(String isforceupdate) {
        this.isforceupdate = isforceupdate;
    }

    public int getMaxran() {
        return maxran;
    }

    public void setMaxran(int maxran) {
        this.maxran = maxran;
    }

    /**
     * popopenapp2 is a separate field from popopenapp; setting one leaves the other unchanged.
     */
    public int getPopopenapp2() {
        return popopenapp2;
    }

    public void setPopopenapp2(int popopenapp2) {
        this.popopenapp2 = popopenapp2;
    }

    public int getPopunlockscreen() {
        return popunlockscreen;
    }

    public void setPopunlockscreen(int popunlockscreen) {
        this.popunlockscreen = popunlockscreen;
    }

    /**
     * Returns a long; putting it in an int needs a cast that truncates values above
     * Integer.MAX_VALUE.
     */
    public long getDelayunlockscreen() {
        return delayunlockscreen;
    }

    public void setDelayunlockscreen(long delayunlockscreen) {
        this.delayunlockscreen = delayunlockscreen;
    }

    /**
     * An int delay, unlike the long delay fields, so its range stops at Integer.MAX_VALUE.
     */
    public int getAdsdelay() {
        return adsdelay;
    }

    public void setAdsdelay(int adsdelay) {
        this.adsdelay = adsdelay;
    }

    public int getIssplash() {
        return issplash;
    }

    public void setIssplash(int issplash) {
        this.issplash = issplash;
    }

    public String getConfigapp() {
        return configapp;
    }

    public void setConfigapp(String configapp) {
        this.configapp = configapp;
    }

    /**
     * Returns the stored array itself; writing into an element changes this object's state.
     */
    public int[] getFlag_ads_10() {
        return flag_ads_10;
    }

    /**
     * Keeps the caller's array rather than a copy, so the caller's later edits show up here; null
     * clears it.
     */
    public void setFlag_ads_10(int[] flag_ads_10) {
        this.flag_ads_10 = flag_ads_10;
    }

    public int getCount_dialog_premium_openapp() {
        return count_dialog_premium_openapp;
    }

    public void setCount_dialog_premium_openapp(int count_dialog_premium_openapp) {
        this.count_dialog_premium_openapp = count_dialog_premium_openapp;
    }

    public String getPublisherIds() {
        return publisherIds;
    }

    public void setPublisherIds(String publisherIds) {
        this.publisherIds = publisherIds;
    }

    public String getLinkDownload() {
        return LinkDownload;
    }

    /**
     * The parameter differs from the field only in case, so bare LinkDownload names the field. If
     * the parameter were renamed LinkDownload, it would shadow the field, the line would assign
     * the parameter to itself, and the field would stay unchanged.
     */
    public void setLinkDownload(String linkDownload) {
        LinkDownload = linkDownload;
    }

    /**
     * Returns the long as stored, 0 when never set.
     */
    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getUnitTime() {
        return unitTime;
    }

    public void setUnitTime(int unitTime) {
        this.unitTime = unitTime;
    }

    public int getCount_show_ads_openapp() {
        return count_show_ads_openapp;
    }

    public void setCount_show_ads_openapp(int count_show_ads_openapp) {
        this.count_show_ads_openapp = count_show_ads_openapp;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Returns the long delaypopup as stored; no unit or minimum is applied.
     */
    public long getDelaypopup() {
        return delaypopup;
    }

    public void setDelaypopup(long delaypopup) {
        this.delaypopup = delaypopup;
    }

    public int getExittype() {
        return exittype;
    }

    public void setExittype(int exittype) {
        this.exittype = exittype;
    }

    public String getControl1() {
        return control1;
    }

    public void setControl1(String control1) {
        this.control1 = control1;
    }

    public String getControl2() {
        return control2;
    }

    public void setControl2(String control2) {
        this.control2 = control2;
    }

    public String getControl3() {
        return control3;
    }

    public void setControl3(String control3) {
        this.control3 = control3;
    }

    public String getAdmobappid() {
        return admobappid;
    }

    public void setAdmobappid(String admobappid) {
        this.admobappid = admobappid;
    }

    public String getFacebookappid() {
        return facebookappid;
    }

    public void setFacebookappid(String facebookappid) {
        this.facebookappid = facebookappid;
    }

    /**
     * Returns the array reference; the same holds for every admob_ and fb_ getter below, so
     * callers that edit the result edit this object.
     */
    public String[] getAdmob_banner_home0() {
        return admob_banner_home0;
    }

    /**
     * Stores the given reference, null included; every admob_ and fb_ setter below behaves the
     * same way.
     */
    public void setAdmob_banner_home0(String[] admob_banner_home0) {
        this.admob_banner_home0 = admob_banner_home0;
    }

    public String[] getAdmob_banner_other1() {
        return admob_banner_other1;
    }

    public void setAdmob_banner_other1(String[] admob_banner_other1) {
        this.admob_banner_other1 = admob_banner_other1;
    }

    public String[] getAdmob_banner_exit2() {
        return admob_banner_exit2;
    }

    public void setAdmob_banner_exit2(String[] admob_banner_exit2) {
        this.admob_banner_exit2 = admob_banner_exit2;
    }

    public String[] getAdmob_native_tophome3() {
        return admob_native_tophome3;
    }

    public void setAdmob_native_tophome3(String[] admob_native_tophome3) {
        this.admob_native_tophome3 = admob_native_tophome3;
    }

    public String[] getAdmob_native_bottomhome4() {
        return admob_native_bottomhome4;
    }

    public void setAdmob_native_bottomhome4(String[] admob_native_bottomhome4) {
        this.admob_native_bottomhome4 = admob_native_bottomhome4;
    }

    public String[] getAdmob_native_setting5() {
        return admob_native_setting5;
    }

    public void setAdmob_native_setting5(String[] admob_native_setting5) {
        this.admob_native_setting5 = admob_native_setting5;
    }

    public String[] getAdmob_native_other6() {
        return admob_native_other6;
    }

    public void setAdmob_native_other6(String[] admob_native_other6) {
        this.admob_native_other6 = admob_native_other6;
    }

    public String[] getAdmob_popup_openapp7() {
        return admob_popup_openapp7;
    }

    public void setAdmob_popup_openapp7(String[] admob_popup_openapp7) {
        this.admob_popup_openapp7 = admob_popup_openapp7;
    }

    public String[] getAdmob_popup_inapp8() {
        return admob_popup_inapp8;
    }

    public void setAdmob_popup_inapp8(String[] admob_popup_inapp8) {
        this.admob_popup_inapp8 = admob_popup_inapp8;
    }

    public String[] getAdmob_popup_exit9() {
        return admob_popup_exit9;
    }

    public void setAdmob_popup_exit9(String[] admob_popup_exit9) {
        this.admob_popup_exit9 = admob_popup_exit9;
    }

    public String[] getAdmob_reward10() {
        return admob_reward10;
    }

    public void setAdmob_reward10(String[] admob_reward10) {
        this.admob_reward10 = admob_reward10;
    }

    public String[] getAdmob_popup_detail11() {
        return admob_popup_detail11;
    }

    public void setAdmob_popup_detail11(String[] admob_popup_detail11) {
        this.admob_popup_detail11 = admob_popup_detail11;
    }

    public String[] getAdmob_native_news12() {
        return admob_native_news12;
    }

    public void setAdmob_native_news12(String[] admob_native_news12) {
        this.admob_native_news12 = admob_native_news12;
    }

    public String[] getAdmob_native_page13() {
        return admob_native_page13;
    }

    public void setAdmob_native_page13(String[] admob_native_page13) {
        this.admob_native_page13 = admob_native_page13;
    }

    /**
     * The fb_ accessors repeat the admob_ pattern slot for slot, so both sides follow the same
     * reference-sharing rules.
     */
    public String[] getFb_banner_home0() {
        return fb_banner_home0;
    }

    public void setFb_banner_home0(String[] fb_banner_home0) {
        this.fb_banner_home0 = fb_banner_home0;
    }

    public String[] getFb_banner_other1() {
        return fb_banner_other1;
    }

    public void setFb_banner_other1(String[] fb_banner_other1) {
        this.fb_banner_other1 = fb_banner_other1;
    }

    public String[] getFb_banner_exit2() {
        return fb_banner_exit2;
    }

    public void setFb_banner_exit2(String[] fb_banner_exit2) {
        this.fb_banner_exit2 = fb_banner_exit2;
    }

    public String[] getFb_native_tophome3() {
        return fb_native_tophome3;
    }

    public void setFb_native_tophome3(String[] fb_native_tophome3) {
        this.fb_native_tophome3 = fb_native_tophome3;
    }

    public String[] getFb_native_bottomhome4() {
        return fb_native_bottomhome4;
    }

    public void setFb_native_bottomhome4(String[] fb_native_bottomhome4) {
        this.fb_native_bottomhome4 = fb_native_bottomhome4;
    }

    public String[] getFb_native_setting5() {
        return fb_native_setting5;
    }

    public void setFb_native_setting5(String[] fb_native_setting5) {
        this.fb_native_setting5 = fb_native_setting5;
    }

    public String[] getFb_native_other6() {
        return fb_native_other6;
    }

    public void setFb_native_other6(String[] fb_native_other6) {
        this.fb_native_other6 = fb_native_other6;
    }

    public String[] getFb_popup_openapp7() {
        return fb_popup_openapp7;
    }

    public void setFb_popup_openapp7(String[] fb_popup_openapp7) {
        this.fb_popup_openapp7 = fb_popup_openapp7;
    }

    public String[] getFb_popup_inapp8() {
        return fb_popup_inapp8;
    }

    public void setFb_popup_inapp8(String[] fb_popup_inapp8) {
        this.fb_popup_inapp8 = fb_popup_inapp8;
    }

    public String[] getFb_popup_exit9() {
        return fb_popup_exit9;
    }

    public void setFb_popup_exit9(String[] fb_popup_exit9) {
        this.fb_popup_exit9 = fb_popup_exit9;
    }

    public String[] getFb_reward10() {
        return fb_reward10;
    }

    public void setFb_reward10(String[] fb_reward10) {
        this.fb_reward10 = fb_reward10;
    }

    public String[] getFb_popup_detail11() {
        return fb_popup_detail11;
    }

    public void setFb_popup_detail11(String[] fb_popup_detail11) {
        this.fb_popup_detail11 = fb_popup_detail11;
    }

    public String[] getFb_native_news12() {
        return fb_native_news12;
    }

    public void setFb_native_news12(String[] fb_native_news12) {
        this.fb_native_news12 = fb_native_news12;
    }

    public String[] getFb_native_page13() {
        return fb_native_page13;
    }

    public void setFb_native_page13(String[] fb_native_page13) {
        this.fb_native_page13 = fb_native_page13;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLinkdata() {
        return linkdata;
    }

    public void setLinkdata(String linkdata) {
        this.linkdata = linkdata;
    }

    public String getAdwordtracking() {
        return adwordtracking;
    }

    public void setAdwordtracking(String adwordtracking) {
        this.adwordtracking = adwordtracking;
    }

    public String getAndroidkey() {
        return androidkey;
    }

    public void setAndroidkey(String androidkey) {
        this.androidkey = androidkey;
    }

    public int getPopopenapp() {
        return popopenapp;
    }

    public void setPopopenapp(int popopenapp) {
        this.popopenapp = popopenapp;
    }

    public int getIsrate() {
        return israte;
    }

    public void setIsrate(int israte) {
        this.israte = israte;
    }

    public int getIsservices() {
        return isservices;
    }

    public void setIsservices(int isservices) {
        this.isservices = isservices;
    }

    public int getIsmyads() {
        return ismyads;
    }

    public void setIsmyads(int ismyads) {
        this.ismyads = ismyads;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getPopmenu() {
        return popmenu;
    }

    public void setPopmenu(int popmenu) {
        this.popmenu = popmenu;
    }

    public String getMesageNote() {
        return mesageNote;
    }

    public void setMesageNote(String mesageNote) {
        this.mesageNote = mesageNote;
    }

    public String getTitleNote() {
        return titleNote;
    }

    public void setTitleNote(String titleNote) {
        this.titleNote = titleNote;
    }

    public String getUrlNote() {
        return urlNote;
    }

    public void setUrlNote(String urlNote) {
        this.urlNote = urlNote;
    }

    public int getShortcut() {
        return shortcut;
    }

    public void setShortcut(int shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Reads timepopshow, not poptimeshow; the two getters return different fields.
     */
    public int getTimepopshow() {
        return timepopshow;
    }

    public void setTimepopshow(int timepopshow) {
        this.timepopshow = timepopshow;
    }

    /**
     * Reads poptimeshow, a separate int from timepopshow.
     */
    public int getPoptimeshow() {
        return poptimeshow;
    }

    public void setPoptimeshow(int poptimeshow) {
        this.poptimeshow = poptimeshow;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getLink1() {
        return link1;
    }

    public void setLink1(String link1) {
        this.link1 = link1;
    }

    public String getLink2() {
        return link2;
    }

    public void setLink2(String link2) {
        this.link2 = link2;
    }

    public String getLink3() {
        return link3;
    }

    public void setLink3(String link3) {
        this.link3 = link3;
    }

    public String getLink4() {
        return link4;
    }

    public void setLink4(String link4) {
        this.link4 = link4;
    }

    public String getLink5() {
        return link5;
    }

    public void setLink5(String link5) {
        this.link5 = link5;
    }

    public String getLink6() {
        return link6;
    }

    public void setLink6(String link6) {
        this.link6 = link6;
    }

    /**
     * Returns the int as stored; 0 means never set or explicitly set to 0, and the class cannot
     * tell which.
     */
    public int getTimeafterintall() {
        return timeafterintall;
    }

    public void setTimeafterintall(int timeafterintall) {
        this.timeafterintall = timeafterintall;
    }

    /**
     * Returns the long delaynet; like the other long delays, it needs a cast before use as an int.
     */
    public long getDelaynet() {
        return delaynet;
    }

    public void setDelaynet(long delaynet) {
        this.delaynet = delaynet;
    }

    public int getPopchangenet() {
        return popchangenet;
    }

    public void setPopchangenet(int popchangenet) {
        this.popchangenet = popchangenet;
    }

    public String getPackId() {
        return packid;
    }

    /**
     * Stores the String as given, null or empty included.
     */
    public void setPackId(String packid) {
        this.packid = packid;
    }


}
