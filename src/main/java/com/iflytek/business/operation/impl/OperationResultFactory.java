/*
 * Turns the XML text of server replies into typed result objects, picking the object by query
 * type. parseOperationInfo is the entry point. Nearly every branch first calls parseToMap, which
 * parses the XML and uses flattenXmlElements to fold the root's descendants into one map. The
 * map's keys join tag names with element indexes, and the branch then reads fixed keys such as
 * status and descinfo from it. Repeated records (news, categories, recommendations, skins) are
 * read by counting an index up from 0 until the expected keys stop appearing. A null, empty or
 * unparseable reply makes the call return null.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.business.operation.entity.AboutInfo;
import com.iflytek.business.operation.entity.BasicInfo;
import com.iflytek.business.operation.entity.CustomizeInfo;
import com.iflytek.business.operation.entity.DownResInfo;
import com.iflytek.business.operation.entity.FeeInfo;
import com.iflytek.business.operation.entity.HotWordInfo;
import com.iflytek.business.operation.entity.LoginInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfoItem;
import com.iflytek.business.operation.entity.News;
import com.iflytek.business.operation.entity.NewsSourceOrCategory;
import com.iflytek.business.operation.entity.RecommendInfo;
import com.iflytek.business.operation.entity.RecommendItem;
import com.iflytek.business.operation.entity.RunConfigInfo;
import com.iflytek.business.operation.entity.StrokeInfo;
import com.iflytek.business.operation.entity.UpdateInfo;
import com.iflytek.business.operation.entity.UpdateType;
import com.iflytek.business.operation.entity.UserDictInfo;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.business.operation.interfaces.OperationType;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no state, so calls need no setup or ordering.
 */
public final class OperationResultFactory {
    /**
     * Builds a News from a reply whose items flatten to keys such as news0title, news0source and
     * news0newsid. It returns null for an empty reply, an unparseable one or one without a status.
     */
    private static News parseNews(String value) {
        News news = null;

        do {
            if ((value == null) || (value.equals(""))) {
                break;
            }

            // The object is created before parsing, so every failure path below resets it to null
            // rather than returning a half-filled object.
            news = new News();
            HashMap hashMap = parseToMap(value);
            if (hashMap == null) {
                news = null;
                break;
            }

            String status = (String) hashMap.get("status");
            if ((status == null) || (status.equals(""))) {
                news = null;
                break;
            }

            // A reply whose status is not success skips the item loop and falls through to the
            // line that clears mStatus. The caller still gets a News object, with empty lists.
            if (status.equalsIgnoreCase("success") == true) {
                int i = 0;
                // Reads items by index from 0. For example, two <news> elements give news0title
                // and news1title; at i = 2 the title lookup returns null and the loop ends.
                for (;; i++) {
                    String subject = (String) hashMap.get("news" + i + "title");
                    String source = (String) hashMap.get("news" + i + "source");
                    String newsId = (String) hashMap.get("news" + i + "newsid");

                    // An item counts only if title, source and newsid are all present. The first
                    // gap ends the loop, so later items are ignored even if present. The only way
                    // out of the loop sets mStatus to true, so a success reply with no items still
                    // reports true.
                    if ((subject == null) || (source == null) || (newsId == null)) {
                        news.mStatus = true;
                        break;
                    }

                    news.mNewsIdList.add(newsId);
                    news.mSourceList.add(source);
                    news.mTitleList.add(subject);

                    // These three fields are optional and may be added as null. That keeps all six
                    // lists the same length, so index i refers to the same item in each.
                    String content = (String) hashMap.get("news" + i + "content");
                    String markTitle = (String) hashMap.get("news" + i + "marktitle");
                    String markContent = (String) hashMap.get("news" + i + "markcontent");

                    news.mContentList.add(content);
                    news.mMarkTitleList.add(markTitle);
                    news.mMarkContentList.add(markContent);
                }

                // Always true after the loop. This break skips the reset below, so only
                // non-success replies reach it.
                if (news.mStatus == true) {
                    break;
                }
            }

            news.mStatus = false;
        } while (false);

        return news;
    }
    
    @SuppressWarnings("unchecked")
    static OperationInfo parseOperationInfo(int queryType, String result) {
        OperationInfo operationInfo = null;
        
        do {
            // Checked once here so that no case runs with an empty reply. The do/while(false) lets
            // any check leave through break straight to the return.
            if ((result == null) || (result.length() <= 0)) {
                break;
            }
            
            switch (queryType) {
                /* run config */
                case OperationType.GET_CONFIG: {
                    // Unlike most cases, the config case builds a result only when the status is
                    // success. Any other status yields null, not an object flagged as failed.
                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.equals(""))) {
                        break;
                    }
                    
                    boolean isSuccessful = status.equalsIgnoreCase("success");
                    if (isSuccessful == true) {
                        RunConfigInfo runConfigInfo = new RunConfigInfo();
                        runConfigInfo.setUserInfo((String) hashMap.get("userinfo"));
                        runConfigInfo.setAdsTitle((String) hashMap.get("adstitle"));
                        runConfigInfo.setAdsContent((String) hashMap.get("adscontent"));
                        runConfigInfo.setSysMessage((String) hashMap.get("sysmsg"));
                        runConfigInfo.setSid((String) hashMap.get("sid"));
                        // An empty sid element is stored as null. Callers then need to check only
                        // for null to know no session id was given.
                        if (runConfigInfo.getSid() != null && runConfigInfo.getSid().length() == 0) {
                            runConfigInfo.setSid(null);
                        }
                        runConfigInfo.setUid((String) hashMap.get("uid"));
                        
                        // The update details are copied only when an update is offered. With
                        // needupdate missing or "0", the info, version and url stay unset even if
                        // the reply carries them.
                        runConfigInfo.setUpdateType(parseUpdateType((String) hashMap.get("needupdate")));
                        if (UpdateType.NoNeed != runConfigInfo.getUpdateType()) {
                            runConfigInfo.setUpdateInfo((String) hashMap.get("updateinfo"));
                            runConfigInfo.setUpdateVesion((String) hashMap.get("updateversion"));
                            runConfigInfo.setDownloadUrl((String) hashMap.get("downloadurl"));
                        }
                        
                        operationInfo = runConfigInfo;
                    }
                }
                break;
                
                /* login */
                case OperationType.LOGIN: {
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }
                    
                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }
                    
                    // As with config, a failed login returns null rather than a LoginInfo marked
                    // unsuccessful. The success flag is set explicitly because only successful
                    // replies reach this point.
                    boolean isSuccessful = status.equalsIgnoreCase("success");
                    if (isSuccessful == true) {
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setSuccessful(true);
                        loginInfo.setDesc((String) hashMap.get("descinfo"));
                        loginInfo.setSid((String) hashMap.get("sid"));
                        
                        operationInfo = loginInfo;
                    }
                }
                break;    
                
                /* queries answered with a plain status and description */
                case OperationType.REGISTER:
                case OperationType.FEED_BACK:
                case OperationType.FORWARD_FRIENDS:
                case OperationType.UPLOAD_USER_DICT:
                case OperationType.UPLOAD_USER_LOG:
                case OperationType.UPLOAD_ERROR_LOG:
                case OperationType.UPLOAD_STATISTICS_LOG:
                case OperationType.LOGOUT: {
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    BasicInfo basicInfo = new BasicInfo();
                    // Compared ignoring case, so "SUCCESS" and "Success" both count. Any other
                    // non-empty status, such as "fail", gives false.
                    basicInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    basicInfo.setDesc((String) hashMap.get("descinfo"));

                    operationInfo = basicInfo;
                }
                break;

                /* check update */
                case OperationType.CHECK_VERSION: {
                    // The version check reads no status key. Any parseable reply yields an
                    // UpdateInfo, and one with no needupdate key means no update.
                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    UpdateInfo updateInfo = new UpdateInfo();
                    // For example, needupdate "2" gives Force, so the info, version and url fields
                    // are then copied.
                    updateInfo.setUpdateType(parseUpdateType((String) hashMap.get("needupdate")));
                    if (UpdateType.NoNeed != updateInfo.getUpdateType()) {
                        updateInfo.setUpdateInfo((String) hashMap.get("updateinfo"));
                        updateInfo.setUpdateVersion((String) hashMap.get("updateversion"));
                        updateInfo.setDownloadUrl((String) hashMap.get("downloadurl"));                        
                    }
                    
                    operationInfo = updateInfo;
                }
                break;
                
                /* query fee */
                case OperationType.GET_FEE_INFO: {
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }
                                        
                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }
                    
                    // Fee details are copied whatever the status, so a failed reply may still
                    // carry a fee url or description.
                    FeeInfo feeInfo = new FeeInfo();
                    feeInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    feeInfo.setDesc((String) hashMap.get("descinfo"));
                    feeInfo.setFeeUrl((String) hashMap.get("feeurl"));
                    feeInfo.setFeeType((String) hashMap.get("feetype"));
                    feeInfo.setFeeDesc((String) hashMap.get("feedesc"));
                    
                    operationInfo = feeInfo;
                }
                break;
                
                /* user dict download */
                case OperationType.GET_USER_DICT: {
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    // The dictionary url is read even on failure. It is simply null when the reply
                    // leaves it out.
                    UserDictInfo userDictInfo = new UserDictInfo();
                    userDictInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    userDictInfo.setDictUrl((String) hashMap.get("dicturl"));
                    userDictInfo.setDesc((String) hashMap.get("descinfo"));
                    
                    operationInfo = userDictInfo;
                }
                break;
                
                /* online news categories */
                case OperationType.GET_NEWS_CATEGORY: {
                    // Delegated because categories are a repeated list. That parser returns null
                    // unless the status is success.
                    operationInfo = parseNewsCategory(result);
                }
                break;
                
                /* online news */
                case OperationType.GET_NEWS: {
                    // Delegated to parseNews, which gives null only for unusable replies and
                    // otherwise a News whose mStatus reflects the status.
                    operationInfo = parseNews(result);
                }
                break;

                /* recommend  */
                case OperationType.GET_RECOMMEND_INFO:{
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    RecommendInfo recommendInfo = new RecommendInfo();
                    recommendInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    recommendInfo.setDesc((String) hashMap.get("descinfo"));
                    recommendInfo.setTime((String) hashMap.get("time"));
                    
                    // Walks recommend0rdtitle, recommend1rdtitle and so on. An item is added if
                    // any of its title, description or link is non-empty, so entries with some
                    // fields missing are kept with nulls.
                    int n = 0;
                    while (true) {
                        String title = (String) hashMap.get("recommend" + n + "rdtitle");
                        String summary = (String) hashMap.get("recommend" + n + "rddesc");
                        String linkUrl = (String) hashMap.get("recommend" + n + "rdlinkurl");
                        // The loop ends only when all three fields of index n are missing or
                        // empty. A gap at n stops the scan even if n + 1 exists.
                        if ((title == null || title.length() == 0)
                                && (summary == null || summary.length() == 0)
                                && (linkUrl == null || linkUrl.length() == 0)) {
                            break;
                        }

                        RecommendItem item = new RecommendItem();
                        item.setTitle(title);
                        item.setSummary(summary);
                        item.setLinkUrl(linkUrl);
                        recommendInfo.addRecommendItem(item);

                        n++;
                    }

                    operationInfo = recommendInfo;
                }
                break;

                /* download resource */
                case OperationType.DOWN_RES: {
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }
                    
                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    DownResInfo downResInfo = new DownResInfo();
                    downResInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    downResInfo.setDesc((String) hashMap.get("descinfo"));
                    // The resource address comes from the linkurl key, not downloadurl as in the
                    // update replies.
                    downResInfo.setDownloadUrl((String) hashMap.get("linkurl"));

                    operationInfo = downResInfo;
                }
                break;

                /* customize */
                case OperationType.GET_CUSTOMIZE_INFO:{
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    // Logs the full raw reply at debug level before parsing.
                    Logging.d(OperationResultFactory.class.getSimpleName(), "getCustomizeInfo result : " + result);

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    // All customize fields are read as plain strings with no checks. Keys are
                    // matched exactly as the tag names appear, so hrefText must keep its capital
                    // T.
                    CustomizeInfo customizeInfo = new CustomizeInfo();
                    customizeInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    customizeInfo.setDesc((String) hashMap.get("descinfo"));
                    customizeInfo.setTime((String) hashMap.get("time"));
                    customizeInfo.setName((String) hashMap.get("downfromname"));
                    customizeInfo.setTitle((String) hashMap.get("toptitle"));
                    customizeInfo.setSummary((String) hashMap.get("downfromdesc"));
                    customizeInfo.setLogoUrl((String) hashMap.get("logourl"));
                    customizeInfo.setLinkText((String) hashMap.get("hrefText"));
                    customizeInfo.setLinkUrl((String) hashMap.get("linkurl"));

                    operationInfo = customizeInfo;
                }
                break;

                /* about */
                case OperationType.GET_ABOUT_INFO:{
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    // Logs the full raw reply at debug level before parsing.
                    Logging.d(OperationResultFactory.class.getSimpleName(), "getAboutInfo result : " + result);

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }
                    // Built for both success and failure, like the other status-and-description
                    // replies.
                    AboutInfo aboutInfo = new AboutInfo();
                    aboutInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    aboutInfo.setDesc((String) hashMap.get("descinfo"));
                    aboutInfo.setTime((String) hashMap.get("time"));
                    aboutInfo.setTitle((String) hashMap.get("abouttitle"));
                    aboutInfo.setLinkUrl((String) hashMap.get("linkurl"));

                    operationInfo = aboutInfo;
                }
                break;

                /* stroke */
                case OperationType.GET_STROKE_URL:{
                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    HashMap hashMap = parseToMap(result);
                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }
                    // Carries only a link besides the status and description, and the link is read
                    // even on failure.
                    StrokeInfo strokeInfo = new StrokeInfo();
                    strokeInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    strokeInfo.setDesc((String) hashMap.get("descinfo"));
                    strokeInfo.setLinkUrl((String) hashMap.get("linkurl"));

                    operationInfo = strokeInfo;
                }
                break;

                //network skin
                case OperationType.GET_MORE_SKIN:{
                    // Delegated because skins are a repeated list with numeric fields.
                    operationInfo = parseNetworkSkin(result);
                }
                break;


                /*get hotword info*/
                case OperationType.GET_HOT_WORD:{

                    if ((result == null) || (result.length() == 0)) {
                        break;
                    }

                    // Logs the full raw reply at debug level before parsing.
                    Logging.d(OperationResultFactory.class.getSimpleName(), "getHotWordInfo result : " + result);

                    HashMap hashMap = parseToMap(result);

                    if (hashMap == null) {
                        break;
                    }

                    String status = (String) hashMap.get("status");
                    if ((status == null) || (status.length() == 0)) {
                        break;
                    }

                    // The hot word reply sets no description, unlike the similar cases above.
                    HotWordInfo hotwordInfo = new HotWordInfo();
                    hotwordInfo.setSuccessful(status.equalsIgnoreCase("success"));
                    hotwordInfo.setTime((String) hashMap.get("time"));
                    hotwordInfo.setLinkUrl((String) hashMap.get("linkurl"));
                    hotwordInfo.setUpgradeInfo((String) hashMap.get("upgradeinfo"));

                    operationInfo = hotwordInfo;
                }

                // An unknown query type leaves operationInfo null.
                default:
                    break;
            }
        } while (false);
        
        return operationInfo;
    }

    /**
     * Copies leaf values from nested XML elements into hashMap under flattened keys. map maps each
     * tag name to the list of elements with that name at one level. A nested element always adds
     * its index to the prefix, even when it occurs once. A leaf adds an index only when its tag
     * repeats. For example, <news><title>A</title></news> gives key news0title, and two leaf <tag>
     * elements give tag0 and tag1.
     */
    private static void flattenXmlElements(String prefix, HashMap hashMap, LinkedHashMap map) {
        Iterator iterator = map.entrySet().iterator();
        // The counter only bounds the loop. The entries themselves come from the iterator, so both
        // must walk the same map.
        for (int i = 0; i < map.size(); i++) {
            Map.Entry entry = (Map.Entry) iterator.next();
            for (int j = 0; j < ((List) entry.getValue()).size(); j++) {
                LinkedHashMap subElements = ((XmlElement) (((List) entry.getValue()).get(j))).getSubElements();
                // An element with children is flattened recursively under prefix + tag + index, so
                // siblings' children never share keys.
                if ((subElements != null) && (subElements.size() != 0)) {
                    flattenXmlElements(prefix + ((String) entry.getKey()) + j, hashMap, subElements);
                } else {
                    // A single leaf keeps the bare name. That is how top-level keys such as status
                    // and descinfo come out without an index.
                    if (1 == ((List) entry.getValue()).size()) {
                        hashMap.put(prefix + ((String) entry.getKey()), ((XmlElement) (((List) entry.getValue()).get(j))).getValue());
                    } else {
                        // When a leaf tag repeats at one level, each copy is indexed, as in
                        // sysmsg0 and sysmsg1. A lookup of the bare name then finds nothing.
                        hashMap.put(prefix + ((String) entry.getKey()) + j, ((XmlElement) (((List) entry.getValue()).get(j))).getValue());
                    }
                }
            }
        }
    }

    /**
     * Builds a NewsSourceOrCategory from newscategory0name, newscategory0categoryid and so on. It
     * returns null for an empty reply, an unparseable one, a missing status or any status other
     * than success.
     */
    private static NewsSourceOrCategory parseNewsCategory(String value) {
        NewsSourceOrCategory category = null;

        do {
            if ((value == null) || (value.equals(""))) {
                break;
            }

            HashMap hashMap = parseToMap(value);
            if (hashMap == null) {
                category = null;
                break;
            }

            String status = (String) hashMap.get("status");
            if ((status == null) || (status.equals(""))) {
                category = null;
                break;
            }

            // Unlike parseNews, a failed status gives null here, not an empty object.
            if (status.equalsIgnoreCase("success") == false) {
                category = null;
                break;
            }

            // Created only after the status passes. A success reply with no categories therefore
            // returns an object with empty lists.
            category = new NewsSourceOrCategory();
            int i = 0;
            while (true) {
                String name = (String) hashMap.get("newscategory" + i + "name");
                String categoryId = (String) hashMap.get("newscategory" + i + "categoryid");

                // An entry is kept if either its name or its id is non-empty, so one of them may
                // be stored as null. Both lists grow together, so index i matches across them.
                if ((name == null || name.length() == 0)
                        && (categoryId == null || categoryId.length() == 0)) {
                    break;
                }

                category.mNameList.add(name);
                category.mIdList.add(categoryId);

                i++;
            }
        } while (false);

        return category;
    }

    /**
     * Builds a NetworkSkinInfo from a reply with a status, a count and skin0id, skin0filename and
     * similar keys per skin. It returns null only for an empty reply, an unparseable one or a
     * missing status.
     */
    private static NetworkSkinInfo parseNetworkSkin(String value) {
        NetworkSkinInfo networkSkinInfo = null;

        do {
            if ((value == null) || (value.length() == 0)) {
                break;
            }

            HashMap hashMap = parseToMap(value);
            if (hashMap == null) {
                break;
            }

            String status = (String) hashMap.get("status");
            if ((status == null) || (status.length() == 0)) {
                break;
            }

            networkSkinInfo = new NetworkSkinInfo();
            // The object is returned on failure too, flagged unsuccessful, with its description
            // and possibly an empty skin list.
            networkSkinInfo.setSuccessful(status.equalsIgnoreCase("success"));
            networkSkinInfo.setDesc((String) hashMap.get("descinfo"));
            // A missing or non-numeric count, as in a failure reply, becomes 0.
            networkSkinInfo.setTotal(parseNumber((String) hashMap.get("count")));

            int i = 0;
            while (true) {
                // The id is read before the stop test below, so it plays no part in deciding where
                // the list ends.
                String idString = (String) hashMap.get("skin" + i + "id");
                // A missing or non-numeric id becomes 0.
                int id = parseNumber(idString);
                String fileName = (String) hashMap.get("skin" + i + "filename");
                String name = (String) hashMap.get("skin" + i + "name");
                String author = (String) hashMap.get("skin" + i + "author");
                String desc = (String) hashMap.get("skin" + i + "desc");
                String imgUrl = (String) hashMap.get("skin" + i + "imglinkurl");
                String linkUrl = (String) hashMap.get("skin" + i + "linkurl");
                String version = (String) hashMap.get("skin" + i + "version");

                // Stops at the first index whose file name, link url and name are all missing or
                // empty. A skin with only one of these is still added.
                if ((fileName == null || fileName.length() == 0)
                        && (linkUrl == null || linkUrl.length() == 0)
                        && (name == null || name.length() == 0)) {
                    break;
                }

                NetworkSkinInfoItem networkSkinItem = new NetworkSkinInfoItem();

                networkSkinItem.setAuthor(author);
                networkSkinItem.setDesc(desc);
                networkSkinItem.setFileName(fileName);
                networkSkinItem.setId(id);
                networkSkinItem.setImageUrl(imgUrl);
                networkSkinItem.setName(name);
                networkSkinItem.setSkinUrl(linkUrl);
                networkSkinItem.setVersion(version);

                // Skins are added in index order. The reported total comes from the count key and
                // is not checked against how many items were read.
                networkSkinInfo.addSkinInfoList(networkSkinItem);

                i++;
            }
        } while (false);

        return networkSkinInfo;
    }

    /**
     * Returns the decimal integer in value, or 0 when it is missing or not a number.
     */
    private static int parseNumber(String value) {
        // Integer.parseInt throws NumberFormatException for null as well as for bad text, so one
        // catch covers both the missing-key and non-numeric cases.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses an XML reply and flattens the root's child elements into a map of key to text value.
     * The root tag itself adds nothing to the keys. It returns null for null or empty input and
     * when parsing or flattening throws.
     */
    private static HashMap parseToMap(String result) {
        HashMap hashMap = null;

        do {
            if ((result == null) || (result.length() == 0)) {
                break;
            }
            
            // Created before parsing, so a parseable reply whose root has no children gives an
            // empty map, not null. Callers then fail at their status check instead.
            hashMap = new HashMap();

            try {
                XmlParser parser = XmlParser.parse(result);
                XmlElement root = parser.getRoot();
                LinkedHashMap map = root.getSubElements();
                
                flattenXmlElements("", hashMap, map);
            } catch (Exception e) {
                hashMap = null;
                break;
            }
        } while (false);
        
        return hashMap;
    }

    /**
     * Maps the needupdate text to an UpdateType: "1" gives Recommend, "2" gives Force, and null or
     * anything else gives NoNeed.
     */
    private static UpdateType parseUpdateType(String value) {

        UpdateType updateType = UpdateType.NoNeed;
        do {
            if (value == null) {
                break;
            }
            // Exact string matches, so values such as " 1" or "01" fall back to NoNeed.
            if (value.equals("0")) {
              updateType = UpdateType.NoNeed;
            } else if (value.equals("1")) {
              updateType = UpdateType.Recommend;
            } else if (value.equals("2")) {
              updateType = UpdateType.Force;
            }

        } while (false);

        return updateType;
    }
}
