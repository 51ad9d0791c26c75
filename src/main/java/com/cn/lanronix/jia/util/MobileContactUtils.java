/*
 * Both entry points run the same three steps. familyByMobile indexes the family by normalized
 * number; readContacts turns the phone's number rows into one CommentFriendBean per number, then
 * marks and saves them; publish appends them to the JiaDataUtils lists. mergeContacts gathers the
 * family and the user's own number on the caller's thread, reads on a pool thread and publishes on
 * the main thread, while loadContacts does all of it on the calling thread. Numbers are compared
 * only after normalize, so spaces, dashes and a leading 86 do not stop a match.
 */
package com.cn.lanronix.jia.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.jiaDb.Helper.MobileContactDaoHelper;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：读出联系人，和家人的号码对比，存进通讯录缓存（MobileContactDaoHelper），再分给
 * JiaDataUtils 的各个列表：
 * getContactList 每个名字一个 ContactBean（它的号码），选号码用（ContactActivity）；
 * getContactsSearchList 全部联系人，分享的通讯录用（ShareToActivity）；
 * getMContactListsContains 名字里有亲属称呼（JiaUtil.getKeyList）的联系人，推荐页的头部和家谱的好友条；
 * getContactsRecommendList 其余的联系人，推荐页的列表。
 * 号码已是家人的 status 为 "1"（已添加，带上家人的 uid、头像、性别、relationId），其余为 "2"（可添加）。
 * 读不到通讯录（没有权限）时用上次缓存的联系人。做完发广播 cn.com.lanronix.ui.activity.merge.first。
 */
public class MobileContactUtils {
    /** 缓存里通讯录联系人的来源 */
    public static final String RESOURCE_MOBILE = "mobile";

    /**
     * 在线程池里读通讯录，读完在主线程更新列表并发广播。家人取自 JiaDataUtils.getDoublePersonList()，
     * 所以在家人加载之后调用。
     */
    public static void mergeContacts(Context context) {
        // The task and the broadcast use the application context, so the queued work keeps no
        // reference to the calling screen.
        final Context appContext = context.getApplicationContext();
        final Map<String, DoublePersonBean> family = familyByMobile();
        final String myMobile = normalize(SPHelper.getValue(appContext, "telephone"));
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<CommentFriendBean> contacts = readContacts(appContext, family, myMobile);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Publishing before the broadcast means receivers find the lists already
                        // filled.
                        publish(contacts);
                        appContext.sendBroadcast(new Intent("cn.com.lanronix.ui.activity.merge.first"));
                    }
                });
            }
        });
    }

    /**
     * 在当前线程读通讯录并分到列表（不发广播），给还没读过通讯录就要选号码的界面用。
     */
    public static void loadContacts(Context context) {
        Context appContext = context.getApplicationContext();
        publish(readContacts(appContext, familyByMobile(), normalize(SPHelper.getValue(appContext, "telephone"))));
    }

    /**
     * 家人的号码 -> 这一侧的家人（r 或 p 一侧拆成单独一人放在 r_ 字段）
     */
    private static Map<String, DoublePersonBean> familyByMobile() {
        // Keyed by normalized number; when two people share a number, the one put last wins.
        Map<String, DoublePersonBean> family = new HashMap<>();
        List<DoublePersonBean> pairs = JiaDataUtils.getDoublePersonList();
        if (pairs == null) {
            return family;
        }
        for (DoublePersonBean pair : pairs) {
            if (!StringUtils.isEmpty(pair.r_telephone)) {
                // Either side is copied into the r_ fields, so readContacts only ever reads r_
                // values.
                DoublePersonBean one = new DoublePersonBean(pair.r_name);
                one.r_uid = pair.r_uid;
                one.r_icon = pair.r_icon;
                one.r_gender = pair.r_gender;
                one.r_relationId = pair.r_relationId;
                family.put(normalize(pair.r_telephone), one);
            }
            if (!StringUtils.isEmpty(pair.p_telephone)) {
                DoublePersonBean one = new DoublePersonBean(pair.p_name);
                one.r_uid = pair.p_uid;
                one.r_icon = pair.p_icon;
                one.r_gender = pair.p_gender;
                one.r_relationId = pair.p_relationId;
                family.put(normalize(pair.p_telephone), one);
            }
        }
        return family;
    }

    /**
     * 通讯录里的每个号码一个联系人（自己的号码除外），存进缓存；读不到时返回缓存的联系人。
     */
    private static List<CommentFriendBean> readContacts(Context context, Map<String, DoublePersonBean> family, String myMobile) {
        MobileContactDaoHelper helper = MobileContactDaoHelper.getInstance(context);
        // Insertion order follows the cursor, and the map doubles as the duplicate check on
        // numbers.
        Map<String, CommentFriendBean> byMobile = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
        } catch (Exception e) {
            // 没有读通讯录的权限
            L.debug("MobileContactUtils", "read contacts: " + e);
        }
        List<CommentFriendBean> contacts;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String mobile = normalize(cursor.getString(1));
                    // Skips empty numbers, the user's own number, and numbers already seen. "138
                    // 0013 8000" and "+8613800138000" both become "13800138000", so the later row
                    // is dropped and the first name stays.
                    if (StringUtils.isEmpty(mobile) || mobile.equals(myMobile) || byMobile.containsKey(mobile)) {
                        continue;
                    }
                    CommentFriendBean friend = new CommentFriendBean();
                    String name = cursor.getString(0);
                    // A contact with no name shows its number instead.
                    friend.name = StringUtils.isEmpty(name) ? mobile : name.trim();
                    friend.mobile = mobile;
                    friend.resource = RESOURCE_MOBILE;
                    byMobile.put(mobile, friend);
                }
            } finally {
                cursor.close();
            }
            contacts = new ArrayList<>(byMobile.values());
        } else {
            // A null cursor, from a failed or refused query, falls back to the saved contacts of
            // the mobile source.
            contacts = helper.find(RESOURCE_MOBILE, null);
        }
        // Status is worked out again on every read, saved contacts included. The family fields are
        // cleared for non-family numbers, so no contact keeps a family link that no longer
        // matches.
        for (CommentFriendBean friend : contacts) {
            DoublePersonBean member = family.get(friend.mobile);
            if (member != null) {
                friend.status = "1";
                friend.uid = member.r_uid;
                friend.icon = member.r_icon;
                friend.gender = member.r_gender;
                friend.relationId = member.r_relationId;
            } else {
                friend.status = "2";
                friend.uid = null;
                friend.icon = null;
                friend.gender = null;
                friend.relationId = null;
            }
        }
        // The list is saved through the helper with these statuses, whether it came from the phone
        // or from the saved contacts.
        helper.save(contacts);
        return contacts;
    }

    /**
     * 分到 JiaDataUtils 的各个列表
     */
    private static void publish(List<CommentFriendBean> contacts) {
        // publish only adds to the lists these calls return.
        List<String> keys = JiaUtil.getKeyList();
        List<ContactBean> contactList = JiaDataUtils.SaveContactList();
        List<CommentFriendBean> searchList = JiaDataUtils.SaveContactsSearchList();
        List<CommentFriendBean> containsList = JiaDataUtils.SaveMContactListsContains();
        List<CommentFriendBean> recommendList = JiaDataUtils.SaveContactsRecommendList();
        Map<String, ContactBean> byName = new HashMap<>();
        for (CommentFriendBean friend : contacts) {
            searchList.add(friend);
            // Every contact lands in searchList and in exactly one of containsList and
            // recommendList.
            if (containsKey(friend.name, keys)) {
                containsList.add(friend);
            } else {
                recommendList.add(friend);
            }
            // Contacts with the same name share one ContactBean: two rows named X with numbers A
            // and B give one bean whose data is [A, B].
            ContactBean contactBean = byName.get(friend.name);
            if (contactBean == null) {
                contactBean = new ContactBean(friend.name);
                byName.put(friend.name, contactBean);
                contactList.add(contactBean);
            }
            contactBean.data.add(friend.mobile);
        }
    }

    private static boolean containsKey(String name, List<String> keys) {
        for (String key : keys) {
            // A plain substring test: any key found anywhere in the name counts.
            if (name.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只留数字，去掉国家码 86："+86 138-0013-8000" -> "13800138000"
     */
    private static String normalize(String number) {
        if (number == null) {
            // Null becomes the empty string, which readContacts treats as empty.
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        // Only strings longer than 11 digits lose a leading 86, so an 11-digit string that starts
        // with 86 stays whole.
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
