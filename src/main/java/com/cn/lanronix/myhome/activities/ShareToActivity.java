/*
 * Builds a share-target picker with four sections: story entries, family readers, up to fifteen
 * frequently shared contacts, and an indexed address book. The entries come from JiaDataUtils data
 * and from per-uid share counts kept in preferences. onCreate must run initView before initData,
 * because initView binds the header views that the bind methods fill. The four lists hold each
 * person's isSelect state; item clicks, the select-all buttons and the adapter callback change
 * those flags, and setPeopleNames keeps the comma-joined name text and the select-all icons in
 * step. On send, getUid joins the selected uids and raises each reader's share count, and a pool
 * thread passes both id strings to shareActivity.MainAct.
 */
package com.cn.lanronix.myhome.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanronix.R;
import com.cn.lanronix.im.dialog.ImProgressBarDialog;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.PinyinUtils;
import com.cn.lanronix.myhome.adapter.ContactsOfShareToAdapter;
import com.cn.lanronix.myhome.bean.ShareToBean;
import com.cn.lanronix.myhome.view.ShareItemRelativeLayout;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.shareActivity;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;
import com.cn.lanronix.utils.UIUtils;
import com.yokeyword.indexablelistview.IndexableStickyListView;
import com.yokeyword.indexablelistview.help.PinyinComparator;
import com.yokeyword.indexablelistview.help.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分享至的页面
 *
 */
public class ShareToActivity extends BaseActivity implements View.OnClickListener,
        ShareItemRelativeLayout.OnItemClickListener {
    ImageButton back;
    LinearLayout backLl;
    IndexableStickyListView indexListView;
    private ImageView ivDeleteText;
    private EditText mSearchView;
    /**
     * Caps how many frequently shared contacts go into the recent-contacts section; later ones
     * fall into the address book.
     */
    private final int RECENT_CONTACT = 15;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static ShareToActivity MainAct;
    /**
     * These header fields are filled by ButterKnife.bind(this, headerView) in initView, not from
     * the activity layout, so they stay null until initView has run.
     */
    @Bind(R.id.share_item_parent_child)
    LinearLayout parentChilds;
    @Bind(R.id.share_item_recent_contacts)
    LinearLayout recentContacts;
    @Bind(R.id.share_item_family)
    LinearLayout family;
    @Bind(R.id.rl_share_item_family_tab)
    RelativeLayout familyTab;
    @Bind(R.id.iv_share_item_family_select)
    ImageView familySelect;
    @Bind(R.id.iv_share_item_recent_contacts_select)
    ImageView recentContactsSelect;
    @Bind(R.id.iv_jiazuquan)
    ImageView jiazuquanIv;

    private int myStoryClickNum = 0;
    /**
     * Select-all state of the family section; it starts true because initData creates every reader
     * entry already selected.
     */
    private boolean isFamilySelected = true;
    /**
     * Set while the select-all loop runs, so that setPeopleNames does not overwrite
     * isFamilySelected mid-loop; the loop flips that flag itself afterwards.
     */
    private boolean isFamilyLooping = false;
    /**
     * Same pair of flags for the recent-contacts section, whose initial entries are also all
     * selected.
     */
    private boolean isRecentContactsSelected = true;
    private boolean isRecentContactsLooping = false;
    private HorizontalScrollView horizontal_scrollview;
    private TextView tvSelectedPeople;
    private Dialog shartHintDialog;
    /**
     * The four source lists that own the beans; search and rebinding show subsets of these same
     * objects, so selection flags live here.
     */
    private List<ShareToBean> storyList = new ArrayList<>();
    private List<ShareToBean> readList = new ArrayList<>();
    private List<ShareToBean> contactList = new ArrayList<>();
    private List<ShareToBean> addressBook = new ArrayList<>();
    /**
     * Per-section scratch buffers used only by the no-argument setPeopleNames to build the first
     * name text.
     */
    private StringBuffer storyStrings = new StringBuffer();
    private StringBuffer readStrings = new StringBuffer();
    private StringBuffer addressBookStrings = new StringBuffer();
    private StringBuffer recentContactStrings = new StringBuffer();
    /**
     * Comma-joined uids filled by getUid: story uids in storyId, and every other selected person's
     * uid in readId.
     */
    private StringBuffer storyId = new StringBuffer();
    private StringBuffer readId = new StringBuffer();
    /**
     * Comma-joined names of the selected people shown in tvSelectedPeople, kept in selection order
     * by setPeopleNames(ShareToBean).
     */
    private StringBuffer selectNames = new StringBuffer();
    public NormalDialog progressDialog;
    public ProgressBar progressBar;
    public ImProgressBarDialog dialog;
    public TextView tmsg;
    private LinearLayout addLayOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainAct = this;
        // Both progress dialogs are created up front; which one is shown on send depends on
        // shareActivity.MainAct.type.
        dialog = new ImProgressBarDialog.Builder(this).create();
        progressDialog = new NormalDialog(this);
        setContentView(R.layout.myhome_share_to);
        // initView must come first, since it binds the header views that initData's bind calls
        // fill.
        initView();
        initData();
    }


    private void initView() {
        RelativeLayout base_title_layout = (RelativeLayout) findViewById(R.id.base_title_layout);
        base_title_layout.setBackgroundColor(UIUtils.getColor(R.color.ffffff));

        back = (ImageButton) findViewById(R.id.back);
        backLl = (LinearLayout) findViewById(R.id.ll_back);

        back.setImageResource(R.mipmap.arrow_left_red);
        back.setBackgroundColor(UIUtils.getColor(R.color.ffffff));
        TextView tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setTextColor(UIUtils.getColor(R.color.new_text_color_red));
        tv_back.setText("返回");

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("分享至");
        title.setTextColor(UIUtils.getColor(R.color.new_text_color_red));
        findViewById(R.id.iv_share_to_send).setOnClickListener(this);

        indexListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        indexListView.getIndexBar().setVisibility(View.GONE);//禁止字母悬浮的view

        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        mSearchView = (EditText) findViewById(R.id.etSearch);
        tvSelectedPeople = (TextView) findViewById(R.id.tv_share_to_selected_people);
        horizontal_scrollview = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        tvSelectedPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Posting defers the scroll until the text view has been laid out with its new
                // text, so the row ends scrolled to the newest appended name.
                horizontal_scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontal_scrollview.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        });

        back.setOnClickListener(this);
        backLl.setOnClickListener(this);
        // Clearing the query goes through the text watcher below, which restores all sections.
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.setText("");
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied query restores all four sections from the full lists; the beans are
                // the same objects, so selections made while filtered are kept.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    indexListView.bindDatas(addressBook);
                    bindStoryView(storyList);
                    bindFamilyView(readList);
                    bindrecentContactsView(contactList);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    // Each call filters one section with the same key: 1 story, 2 family, 3 recent
                    // contacts, 4 address book.
                    search(s.toString(), 1);
                    search(s.toString(), 2);
                    search(s.toString(), 3);
                    search(s.toString(), 4);

                }
            }
        });
        // A transparent ColorDrawable as selector removes the list's default press highlight.
        indexListView.getListView().setSelector(new ColorDrawable(0));
        final View headerView = LayoutInflater.from(this).inflate(R.layout.share_item_header, null);
        // Binds the @Bind fields and @OnClick handlers from the inflated header; familySelect is
        // wired by hand next because its id is not in the @OnClick list.
        ButterKnife.bind(this, headerView);
        familySelect.setOnClickListener(this);
        indexListView.addHeaderView(headerView);

    }

    private void initData() {
        // Each DoublePersonBean row carries R_ fields and optional P_ fields; the R_ relation id
        // decides which of them become story entries and which become readers (type 1). Readers
        // are added only when their status is "1", and each reader's shareNum comes from the
        // "<uid>_share_num" preference.
        List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
        if (mFamilyDoubleList != null) {
            for (int i = 0; i < mFamilyDoubleList.size(); i++) {
                String relationId = mFamilyDoubleList.get(i).getR_relationId();
                // For relation "1" or "2" the R_ person becomes the preselected first story entry,
                // and a named P_ person adds an unselected story plus, with status "1", a reader.
                if ("1".equals(relationId) || "2".equals(relationId)) {

                    if (storyList.size() > 0 && storyList.get(0).getUid().equals(mFamilyDoubleList.get(i).getR_uid())) {
                        //存在传入对象则不处理，保证我只存在一个，并且在第一个位置
                    } else {
                        ShareToBean myStory = new ShareToBean();
                        myStory.setName("我的故事");
                        myStory.setUid(mFamilyDoubleList.get(i).getR_uid());
                        myStory.setSelect(true);
                        myStory.setType(0);
                        myStory.setPhone(mFamilyDoubleList.get(i).getR_telephone());

                        // Inserting at index 0 keeps this entry first even if other story entries
                        // were appended by earlier rows.
                        storyList.add(0, myStory);

                        if (!TextUtils.isEmpty(mFamilyDoubleList.get(i).getP_name())) {
                            ShareToBean partnerStory = new ShareToBean();
                            partnerStory.setName(mFamilyDoubleList.get(i).getP_name() + "的故事");
                            partnerStory.setUid(mFamilyDoubleList.get(i).getP_uid());
                            partnerStory.setType(0);
                            partnerStory.setPhone(mFamilyDoubleList.get(i).getP_telephone());
                            partnerStory.setSelect(false);

                            storyList.add(partnerStory);
                            if ("1".equals(mFamilyDoubleList.get(i).getP_status())) {
                                //配偶阅读人对象添加
                                ShareToBean partnerRead = new ShareToBean();
                                partnerRead.setName(mFamilyDoubleList.get(i).getP_name());
                                partnerRead.setUid(mFamilyDoubleList.get(i).getP_uid());
                                partnerRead.setSelect(true);
                                partnerRead.setPhone(mFamilyDoubleList.get(i).getP_telephone());
                                partnerRead.setType(1);
                                partnerRead.setShareNum(PreferenceUtils.getPrefInt(this, mFamilyDoubleList.get(i).getP_uid() + "_share_num", 0));
                                readList.add(partnerRead);
                            }
                        }
                    }

                } else if ("3".equals(relationId) || "32".equals(relationId) || "4".equals(relationId) || "14".equals(relationId)
                        || "15".equals(relationId) || "5".equals(relationId)) {
                    if (!TextUtils.isEmpty(mFamilyDoubleList.get(i).getR_name())) {
                        ShareToBean rStory = new ShareToBean();
                        rStory.setName(mFamilyDoubleList.get(i).getR_name() + "的故事");
                        rStory.setUid(mFamilyDoubleList.get(i).getR_uid());
                        rStory.setPhone(mFamilyDoubleList.get(i).getR_telephone());
                        rStory.setSelect(false);
                        storyList.add(rStory);

                        if ("1".equals(mFamilyDoubleList.get(i).getR_status())) {
                            //阅读人对象添加
                            ShareToBean partnerRead = new ShareToBean();
                            partnerRead.setName(mFamilyDoubleList.get(i).getR_name());
                            partnerRead.setUid(mFamilyDoubleList.get(i).getR_uid());
                            partnerRead.setSelect(true);
                            partnerRead.setPhone(mFamilyDoubleList.get(i).getR_telephone());
                            partnerRead.setType(1);
                            partnerRead.setShareNum(PreferenceUtils.getPrefInt(this, mFamilyDoubleList.get(i).getR_uid() + "_share_num", 0));
                            readList.add(partnerRead);
                        }
                    }
                    if (!TextUtils.isEmpty(mFamilyDoubleList.get(i).getP_name())) {
                        if ("3".equals(mFamilyDoubleList.get(i).getP_relationId()) || "32".equals(mFamilyDoubleList.get(i).getP_relationId())) {
                            ShareToBean pStory = new ShareToBean();
                            pStory.setName(mFamilyDoubleList.get(i).getP_name() + "的故事");
                            pStory.setUid(mFamilyDoubleList.get(i).getP_uid());
                            pStory.setType(0);
                            pStory.setPhone(mFamilyDoubleList.get(i).getP_telephone());
                            pStory.setSelect(false);
                            storyList.add(pStory);
                        }

                        if ("1".equals(mFamilyDoubleList.get(i).getP_status())) {
                            //配偶阅读人对象添加
                            ShareToBean partnerRead = new ShareToBean();
                            partnerRead.setName(mFamilyDoubleList.get(i).getP_name());
                            partnerRead.setUid(mFamilyDoubleList.get(i).getP_uid());
                            partnerRead.setSelect(true);
                            partnerRead.setPhone(mFamilyDoubleList.get(i).getP_telephone());
                            partnerRead.setType(1);
                            partnerRead.setShareNum(PreferenceUtils.getPrefInt(this, mFamilyDoubleList.get(i).getP_uid() + "_share_num", 0));
                            readList.add(partnerRead);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(mFamilyDoubleList.get(i).getR_name()) && "1".equals(mFamilyDoubleList.get(i).getR_status())) {
                        //阅读人对象添加
                        ShareToBean rRead = new ShareToBean();
                        rRead.setName(mFamilyDoubleList.get(i).getR_name());
                        rRead.setUid(mFamilyDoubleList.get(i).getR_uid());
                        rRead.setSelect(true);
                        rRead.setPhone(mFamilyDoubleList.get(i).getR_telephone());
                        rRead.setType(1);
                        rRead.setShareNum(PreferenceUtils.getPrefInt(this, mFamilyDoubleList.get(i).getR_uid() + "_share_num", 0));

                        readList.add(rRead);
                    }
                    if (!TextUtils.isEmpty(mFamilyDoubleList.get(i).getP_name()) && "1".equals(mFamilyDoubleList.get(i).getP_status())) {
                        //阅读人对象添加
                        ShareToBean pRead = new ShareToBean();
                        pRead.setName(mFamilyDoubleList.get(i).getP_name());
                        pRead.setUid(mFamilyDoubleList.get(i).getP_uid());
                        pRead.setType(1);
                        pRead.setPhone(mFamilyDoubleList.get(i).getP_telephone());
                        pRead.setSelect(true);
                        pRead.setShareNum(PreferenceUtils.getPrefInt(this, mFamilyDoubleList.get(i).getP_uid() + "_share_num", 0));
                        readList.add(pRead);
                    }
                }
            }
        }

        //需要将添加到阅读人列表的对象进行根据分享次数排序
        Comparator<ShareToBean> com1 = new Comparator<ShareToBean>() {
            @Override
            public int compare(ShareToBean o1, ShareToBean o2) {
                if (o1.getShareNum() != o2.getShareNum())
                    return o1.getShareNum() - o2.getShareNum();
                return 0;
            }
        };
        Collections.sort(readList, Collections.reverseOrder(com1));//逆序

        // Contacts without a name are dropped. Contacts already in storyList or readList, by
        // ShareToBean equality, are excluded so nobody is listed twice.
        List<CommentFriendBean> recentContacts = JiaDataUtils.getContactsSearchList();
        List<ShareToBean> list = new ArrayList<>();
        if (recentContacts != null) {
            //取得通讯录列表中前15个最热门的好友在通讯录中头部显示
            for (int i = 0; i < recentContacts.size(); i++) {
                if (!TextUtils.isEmpty(recentContacts.get(i).getName())) {
                    ShareToBean contact = new ShareToBean();
                    contact.setName(recentContacts.get(i).getName());
                    contact.setUid(recentContacts.get(i).getUid());
                    contact.setType(2);
                    contact.setPhone(recentContacts.get(i).getMobile());
                    contact.setShareNum(PreferenceUtils.getPrefInt(this, recentContacts.get(i).getUid() + "_share_num", 0));
                    if (!storyList.contains(contact) && !readList.contains(contact)) {
                        list.add(contact);
                    }
                }
            }
            // After the descending sort, nonzero counts come first. The first 15 of those become
            // preselected recent contacts, and everyone else goes unselected into the address
            // book. Example: 20 contacts with 18 nonzero give 15 recent and 5 address-book
            // entries; 18 contacts with only 4 nonzero give 4 and 14.
            Collections.sort(list, Collections.reverseOrder(com1));

            for (int i = 0; i < list.size(); i++) {
                // Read from the same preference key as above, so it equals the bean's shareNum.
                int shareNum = PreferenceUtils.getPrefInt(this, list.get(i).getUid() + "_share_num", 0);
                if (i < RECENT_CONTACT && shareNum != 0) {
                    list.get(i).setSelect(true);
                    contactList.add(list.get(i));
                } else {
                    list.get(i).setSelect(false);
                    addressBook.add(list.get(i));//初始化的所有联系人
                }
            }

        }

        bindStoryView(storyList);
        bindFamilyView(readList);
        bindrecentContactsView(contactList);
        final ContactsOfShareToAdapter adapter = new ContactsOfShareToAdapter(this);
        indexListView.setAdapter(adapter);
        // Each address-book entry gets the uppercase first pinyin letter as its index key, or "#"
        // for a null or empty name. PinyinComparator then orders the entries for the indexed view.
        if (addressBook.size() > 0) {//非空判断很重要
            for (ShareToBean t : addressBook) {
                if (t.getName() == null || t.getName().length() <= 0) {
                    t.setFirstSpell("#");
                } else {
                    t.setFirstSpell(PinyinUtil.getPingYin(t.getName()).substring(0, 1).toUpperCase());
                }
            }
            Collections.sort(addressBook, new PinyinComparator());
        }

        indexListView.bindDatas(addressBook);
        adapter.setOnMyItemClickListener(new ContactsOfShareToAdapter.OnMyItemClickListener() {
            @Override
            public void OnItemClick(ShareToBean contactsBean) {

                // Toggles the matching address-book bean, found by ShareToBean equality, refreshes
                // the list, then adds or removes its name in the selected-people text.
                addressBook.get(addressBook.indexOf(contactsBean)).setSelect(!contactsBean.isSelect());
                adapter.notifyDataSetChanged();
                setPeopleNames(addressBook.get(addressBook.indexOf(contactsBean)));

            }
        });

        // Builds the initial name text from every preselected entry; it appends to selectNames,
        // which is still empty here because initData runs once from onCreate.
        setPeopleNames();
    }

    /**
     * Shared result list reused by every search call and cleared at the start of each call.
     */
    List<ShareToBean> searchDataList = new ArrayList<>();

    /**
     * Rebuilds the story row from scratch on each call, with one ShareItemRelativeLayout per bean
     * and the activity as click listener; only the first item gets showDivine(false).
     */
    private void bindStoryView(List<ShareToBean> storyList) {
        parentChilds.removeAllViews();
        for (int i = 0; i < storyList.size(); i++) {
            ShareToBean bean = storyList.get(i);
            ShareItemRelativeLayout itemLayout = new ShareItemRelativeLayout(this, R.mipmap.my_story_selected, R.mipmap.story_type_unselected);
            itemLayout.setData(bean);
            itemLayout.setSelect(bean.isSelect());
            itemLayout.setOnItemClickListener(this);
            parentChilds.addView(itemLayout);
            if (i == 0)
                itemLayout.showDivine(false);
        }

    }

    /**
     * Both the initial load and search pass through here. An empty list shows a 95dp placeholder
     * with the section expanded and the select-all icon unselected; a non-empty list starts the
     * section collapsed.
     */
    private void bindFamilyView(List<ShareToBean> readList) {
        if (readList.size() == 0) {
            familySelect.setImageResource(R.mipmap.share_to_family_unselected);
        }
        family.removeAllViews();
        if (readList.size() == 0) {
            View blankPage = LayoutInflater.from(this).inflate(R.layout.jiazuquan_blank_page, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(95));
            params.gravity = Gravity.CENTER;
            family.addView(blankPage, params);
            family.setVisibility(View.VISIBLE);
            jiazuquanIv.setBackgroundResource(R.mipmap.share_to_family_expand);
        } else {
            family.setVisibility(View.GONE);
            jiazuquanIv.setBackgroundResource(R.mipmap.share_to_family_hide);
        }

        // Items are added after the placeholder decision, so family holds either the placeholder
        // or item layouts, never both.
        for (int i = 0; i < readList.size(); i++) {
            ShareToBean bean = readList.get(i);
            ShareItemRelativeLayout itemLayout = new ShareItemRelativeLayout(this, R.mipmap.share_to_family_selected, R.mipmap.share_to_family_unselected);
            itemLayout.setData(bean);
            itemLayout.setOnItemClickListener(this);
            itemLayout.setSelect(bean.isSelect());
            family.addView(itemLayout);
            if (i == 0) itemLayout.showDivine(false);
        }


    }

    /**
     * Same rebuild as the family section but with no placeholder and no collapse; an empty list
     * only resets the select-all icon.
     */
    private void bindrecentContactsView(List<ShareToBean> recentContactsList) {
        if (recentContactsList.size() == 0) {
            recentContactsSelect.setImageResource(R.mipmap.share_to_family_unselected);
        }
        recentContacts.removeAllViews();
        for (int i = 0; i < recentContactsList.size(); i++) {
            ShareToBean bean = recentContactsList.get(i);
            ShareItemRelativeLayout itemLayout = new ShareItemRelativeLayout(this, R.mipmap.share_to_family_selected, R.mipmap.share_to_family_unselected);
            itemLayout.setOnItemClickListener(this);
            itemLayout.setData(bean);
            itemLayout.setSelect(bean.isSelect());
            recentContacts.addView(itemLayout);
            if (i == 0) itemLayout.showDivine(false);
        }
    }

    /**
     * A bean matches when its name contains key or the pinyin of its name starts with key. The
     * result replaces only the shown section; the source lists and their selection flags are
     * untouched.
     */
    private void search(String key, int flag) {
        searchDataList.clear();
        if (flag == 1) {//故事
            for (ShareToBean contact : storyList) {
                if (contact.getName().indexOf(key) != -1 || PinyinUtils.getPingYin(contact.getName()).startsWith(key)) {
                    searchDataList.add(contact);
                }
            }
            bindStoryView(searchDataList);
        } else if (flag == 2) {//亲人
            for (ShareToBean contact : readList) {
                if (contact.getName().indexOf(key) != -1 || PinyinUtils.getPingYin(contact.getName()).startsWith(key)) {
                    searchDataList.add(contact);
                }
            }
            bindFamilyView(searchDataList);
        } else if (flag == 3) {// 近期联系人
            for (ShareToBean contact : contactList) {
                if (contact.getName().indexOf(key) != -1 || PinyinUtils.getPingYin(contact.getName()).startsWith(key)) {
                    searchDataList.add(contact);
                }
            }
            bindrecentContactsView(searchDataList);
        } else {//通讯录
            for (ShareToBean contact : addressBook) {
                if (contact.getName().indexOf(key) != -1 || PinyinUtils.getPingYin(contact.getName()).startsWith(key)) {
                    searchDataList.add(contact);
                }
            }
            indexListView.bindDatas(searchDataList);
        }


    }

    @OnClick({R.id.share_item_parent_child, R.id.share_item_family, R.id.rl_share_item_family_tab,
            R.id.rl_share_item_recent_contacts_tab, R.id.share_item_story, R.id.iv_share_item_recent_contacts_select})
    @Override
    public void onClick(View v) {
        // Handles the @OnClick ids as well as the views given this listener by hand in initView:
        // back, ll_back, the send button and familySelect.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_share_to_send:
                // While C.isTuching is true the send tap is ignored; it is set just below and
                // cleared again in completedSend and finish.
                if (C.isTuching) break;
                getUid();
                // Only storyId and readId are checked, but readId also carries the contact and
                // address-book uids, so a single selection in any section allows sending.
                if (TextUtils.isEmpty(readId.toString()) && TextUtils.isEmpty(storyId.toString())) {
                    showToast("请选择您的分享对象");
                    return;
                }
                if (!C.isTuching) {
                    C.isTuching = true;
                    if (shareActivity.MainAct.type != 3) {
                        showProgressDialog();
                    } else {
                        if (!dialog.isShowing())
                            dialog.show();
                    }
                    // The send call runs on a pool thread with the joined id strings, while the
                    // progress dialog stays up until completedSend dismisses it.
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            shareActivity.MainAct.send2FriendCricle(readId.toString(), storyId.toString());
                        }
                    });
                }
                break;
            case R.id.rl_share_item_family_tab:
                // Toggles the collapsible family section and swaps the arrow background to match.
                if (family.getVisibility() == View.VISIBLE) {
                    family.setVisibility(View.GONE);
                    jiazuquanIv.setBackgroundResource(R.mipmap.share_to_family_hide);
                } else {
                    family.setVisibility(View.VISIBLE);
                    jiazuquanIv.setBackgroundResource(R.mipmap.share_to_family_expand);
                }
                break;
            // Select-all for family sets every item to the opposite of isFamilySelected and syncs
            // its readList bean. The instanceof check skips the placeholder page. setPeopleNames
            // runs only for items whose state changed, so names are not added twice, and
            // isFamilyLooping stops it from resetting isFamilySelected before the flag is flipped
            // after the loop. Example: three selected readers with the flag true become three
            // cleared ones, and the flag becomes false.
            case R.id.iv_share_item_family_select:
                for (int i = 0; i < family.getChildCount(); i++) {
                    if (family.getChildAt(i) instanceof ShareItemRelativeLayout) {
                        ShareItemRelativeLayout item = (ShareItemRelativeLayout) family.getChildAt(i);
                        boolean wasSelected = readList.get(readList.indexOf((ShareToBean) item.getData())).isSelect();
                        item.setSelect(!isFamilySelected);
                        if (item.isSelected()) {
                            readList.get(readList.indexOf((ShareToBean) item.getData())).setSelect(true);
                        } else {
                            readList.get(readList.indexOf((ShareToBean) item.getData())).setSelect(false);
                        }
                        isFamilyLooping = true;
                        if (wasSelected != item.isSelected()) setPeopleNames((ShareToBean) item.getData());
                    }
                }
                isFamilyLooping = false;
                isFamilySelected = !isFamilySelected;

                break;
            case R.id.iv_share_item_recent_contacts_select:
                // Same select-all logic for recent contacts; no instanceof check is used because
                // bindrecentContactsView adds only item layouts to recentContacts.
                for (int i = 0; i < recentContacts.getChildCount(); i++) {
                    ShareItemRelativeLayout item = (ShareItemRelativeLayout) recentContacts.getChildAt(i);
                    boolean wasSelected = contactList.get(contactList.indexOf((ShareToBean) item.getData())).isSelect();
                    item.setSelect(!isRecentContactsSelected);
                    if (item.isSelected()) {
                        contactList.get(contactList.indexOf((ShareToBean) item.getData())).setSelect(true);
                    } else {
                        contactList.get(contactList.indexOf((ShareToBean) item.getData())).setSelect(false);
                    }
                    isRecentContactsLooping = true;
                    if (wasSelected != item.isSelected()) setPeopleNames((ShareToBean) item.getData());
                }
                isRecentContactsLooping = false;
                isRecentContactsSelected = !isRecentContactsSelected;

                break;
            case R.id.btn_share_to_hint:
                if (shartHintDialog != null) {
                    if (shartHintDialog.isShowing()) {
                        shartHintDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh message view on each call and assigns it as progressDialog's content before
     * show. The dialog is then configured with no buttons and no title, a 0.8 width scale and a 15
     * corner radius.
     */
    public void showProgressDialog() {
        addLayOut = (LinearLayout) View.inflate(this, R.layout.lanronix_share_pic_progress_msg_dialog, null);
        tmsg = (TextView) addLayOut.findViewById(R.id.im_progress_dialog_msg);
        tmsg.setText(this.mContext.getText(R.string.message_progress_def));
        progressBar = (ProgressBar) addLayOut.findViewById(R.id.im_progress_dialog_icon);
        addLayOut.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.contentView = addLayOut;
        progressDialog.bgColor(Color.parseColor("#a0000000"));
        progressDialog.widthScale(0.8f);
        progressDialog.btnNum(0)
                .cornerRadius(15.0f).isTitleShow(false)
                .show();
    }

    /**
     * Ends a send: dismisses whichever dialog is showing, clears C.isTuching, sets
     * C.isShareDataChanged and closes the page.
     */
    public void completedSend() {
        if (dialog.isShowing())
            dialog.dismiss();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        C.isTuching = false;
        C.isShareDataChanged = true;
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        C.isTuching = false;
    }


    @Override
    public void onItemClick(boolean isSelect, ShareToBean data) {
        if (isSelect) {//处理选中状态
            if (data.getType() == 0) {
                storyList.get(storyList.indexOf(data)).setSelect(true);
            } else if (data.getType() == 1) {
                readList.get(readList.indexOf(data)).setSelect(true);
            } else {
                contactList.get(contactList.indexOf(data)).setSelect(true);
            }
        } else {//设置不选中的状态
            if (data.getType() == 0) {
                storyList.get(storyList.indexOf(data)).setSelect(false);
            } else if (data.getType() == 1) {
                readList.get(readList.indexOf(data)).setSelect(false);
            } else {
                contactList.get(contactList.indexOf(data)).setSelect(false);
            }
        }

        setPeopleNames(data);

    }

    /**
     * Edits selectNames incrementally: selecting appends ",name", while deselecting splits the
     * text, clears it and re-appends every part not equal to the name; a leading comma is then
     * stripped. Example: "A,B" with B deselected becomes ",A" and then "A"; selecting C then gives
     * "A,C".
     */
    private void setPeopleNames(ShareToBean data) {
        if (data.isSelect()) {
            selectNames.append("," + data.getName());
        } else {
            String[] names = selectNames.toString().split(",");
            if (selectNames.length() >= 1) {
                selectNames.delete(0, selectNames.length());
            }
            for (int j = 0; j < names.length; j++) {
                if (!names[j].equals(data.getName())) {
                    selectNames.append("," + names[j]);
                }

            }

        }
        if (selectNames.indexOf(",") == 0)
            selectNames.delete(0, 1);

        // A section's header icon shows all-selected only when the section is non-empty and every
        // bean is selected. The select-all flag follows that state except while a select-all loop
        // is running.
        int countFamily = 0;
        for (int i = 0; i < readList.size(); i++) {
            if (readList.get(i).isSelect()) {
                countFamily = countFamily + 1;
            }
        }
        if (readList.size() != 0 && readList.size() == countFamily) {
            familySelect.setImageResource(R.mipmap.share_to_family_head_selected);
            if (!isFamilyLooping) isFamilySelected = true;

        } else {
            if (!isFamilyLooping) isFamilySelected = false;
            familySelect.setImageResource(R.mipmap.share_to_family_unselected);
        }

        int countContact = 0;
        for (int i = 0; i < contactList.size(); i++) {
            if (contactList.get(i).isSelect()) {
                countContact = countContact + 1;
            }
        }
        if (contactList.size() != 0 && contactList.size() == countContact) {
            recentContactsSelect.setImageResource(R.mipmap.share_to_family_head_selected);
            if (!isRecentContactsLooping) isRecentContactsSelected = true;
        } else {
            if (!isRecentContactsLooping) isRecentContactsSelected = false;
            recentContactsSelect.setImageResource(R.mipmap.share_to_family_unselected);
        }
        tvSelectedPeople.setText(selectNames.toString());

    }

    /**
     * Builds the first name text from all four lists in the order story, family, recent contacts,
     * address book.
     */
    private void setPeopleNames() {
        if (storyStrings.length() >= 1) {
            storyStrings.delete(0, storyStrings.length());
        }
        if (readStrings.length() > 0) {
            readStrings.delete(0, readStrings.length());
        }
        if (recentContactStrings.length() > 0) {
            recentContactStrings.delete(0, recentContactStrings.length());
        }
        if (addressBookStrings.length() > 0) {
            addressBookStrings.delete(0, addressBookStrings.length());
        }
        int i;
        for (i = 0; i < storyList.size(); i++) {
            if (storyList.get(i).isSelect()) {
                storyStrings.append("," + storyList.get(i).getName());
            }
        }
        for (i = 0; i < readList.size(); i++) {
            if (readList.get(i).isSelect()) {
                readStrings.append("," + readList.get(i).getName());
            }
        }
        for (int m = 0; m < contactList.size(); m++) {
            if (contactList.get(m).isSelect()) {

                recentContactStrings.append("," + contactList.get(m).getName());
            }
        }
        for (int n = 0; n < addressBook.size(); n++) {
            if (addressBook.get(n).isSelect()) {

                addressBookStrings.append("," + addressBook.get(n).getName());
            }
        }
        // Only the first non-empty buffer loses its leading comma, so the later ones keep theirs
        // as separators; e.g. ",S" and ",R1,R2" join to "S,R1,R2". If all are empty, the final
        // delete on an empty buffer changes nothing.
        if (storyStrings.length() > 0) {
            storyStrings.delete(0, 1);
        } else if (readStrings.length() > 0) {

            readStrings.delete(0, 1);
        } else if (recentContactStrings.length() > 0) {
            recentContactStrings.delete(0, 1);

        } else {

            addressBookStrings.delete(0, 1);

        }
        // Appends rather than replaces, relying on selectNames being empty at this point.
        selectNames.append(storyStrings.toString() + readStrings.toString() + recentContactStrings.toString() + addressBookStrings.toString());
        tvSelectedPeople.setText(storyStrings.toString() + readStrings.toString() + recentContactStrings.toString() + addressBookStrings.toString());

    }

    /**
     * Story selections go to storyId, while family, recent-contact and address-book selections all
     * go to readId.
     */
    public void getUid() {
        if (storyId.length() >= 1) storyId.delete(0, storyId.length());
        if (readId.length() >= 1) readId.delete(0, readId.length());
        for (int i = 0; i < storyList.size(); i++) {
            if (storyList.get(i).isSelect()) {
                storyId.append("," + storyList.get(i).getUid());
            }
        }
        for (int i = 0; i < readList.size(); i++) {
            if (readList.get(i).isSelect()) {
                readId.append("," + readList.get(i).getUid());
            }
        }
        for (int i = 0; i < contactList.size(); i++) {
            if (contactList.get(i).isSelect()) {
                readId.append("," + contactList.get(i).getUid());
            }
        }
        for (int i = 0; i < addressBook.size(); i++) {
            if (addressBook.get(i).isSelect()) {
                readId.append("," + addressBook.get(i).getUid());
            }
        }
        // Each id in readId gets 3 added to its stored count before the leading comma is removed,
        // which moves those people up in later sorts; e.g. a stored 6 becomes 9.
        for (int i = 0; i < readId.toString().split(",").length; i++) {
            int count = PreferenceUtils.getPrefInt(this, readId.toString().split(",")[i] + "_share_num", 0);
            PreferenceUtils.setPrefInt(this, readId.toString().split(",")[i] + "_share_num", count + 3);//分享一次权重+3
        }

        // Strips the leading commas so both strings become plain comma-joined uid lists, or stay
        // empty when nothing is selected.
        if (storyId.length() > 0) {
            storyId.delete(0, 1);
        }
        if (readId.length() > 0) {
            readId.delete(0, 1);
        }

    }

}
