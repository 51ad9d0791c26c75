/*
 * Shows a family table as a strip of radio-button tabs above a pager of relative fragments, chosen
 * by a stored gender value. On view creation it reads name_p and gender through SPHelper,
 * registers a broadcast receiver, binds the views, builds the page list, attaches the pager
 * adapter and last wires the tabs. The page list must exist before the adapter reads it, and the
 * tabs reach the pager only through the listener that fillData installs. Gender "2" gives father,
 * mother, gongGong and popo pages, and gender "1" gives father, mother, yueFu and yueMu, each tab
 * mapping to pager index 0 to 3. The receiver refreshes the tabs when the family parse action
 * arrives, and onDestroyView unregisters it and empties the page list.
 */
package com.cn.lanronix.jia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.BaseFragment;
import com.cn.lanronix.ui.activity.view.ContentViewPager;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * jiapubiao 家谱表
 */
public class JiaPuTuFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup radioGroup_jipubiao;
    private ContentViewPager viewpager_jialubiao;
    private RadioButton rb_father;
    private RadioButton rb_mother;
    private RadioButton rb_gongong;
    private RadioButton rb_popo;
    private RadioButton rb_yuefu;
    private RadioButton rb_yuemu;
    /**
     * Pages behind the pager adapter, which getItem and getCount read through this field on every
     * call; filled only by BooleanSexAndMarry and emptied in onDestroyView, so the pager's count
     * follows the list's current size.
     */
    private List<BaseFragment> content_list = null;
    /**
     * Text colour given to the checked tab; mColor_9b9b9b is given to every other tab the listener
     * recolours.
     */
    private int mColor_de3031;
    private int mColor_9b9b9b;
    private String mName_p;
    public RelativeLayout mRl_group;
    private boolean isMarry = false;
    /**
     * Resource id of the last selected tab, starting at rb_father; the receiver checks it again
     * after resetting tab visibility.
     */
    private int checkedTable;
    /**
     * Read only in onCreateView. Only "1" and "2" select pages and a tab listener, so any other
     * value, null included, leaves an empty pager and no listener.
     */
    private String gender;
    public static final String TAG = JiaPuTuFragment.class.getSimpleName();
    /**
     * Page fragments created on first use in BooleanSexAndMarry and kept in these fields, so a
     * rebuilt view reuses the same instances.
     */
    BaseFragment fatherFragment, motherFragment, gongGongFragment, popoFragment, yueFuFragment, yueMuFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both values are read again on every view creation, so a recreated view picks up whatever
        // is stored at that time.
        mName_p = SPHelper.getValue(getContext(), "name_p");
        L.debug(TAG, "name_p:::" + mName_p);
        gender = SPHelper.getValue(getContext(), "gender");

        IntentFilter filterHomePage = new IntentFilter();
        filterHomePage.addAction("AddInfoActivity");
        filterHomePage.addAction("cn.com.lanronix.whoaddme");
        filterHomePage.addAction("cn.com.lanronix.ui.activity.parse.family");
        // Registered on the host activity once per view creation and matched by the unregister in
        // onDestroyView.
        getActivity().registerReceiver(myReceiver, filterHomePage);
        // Inflated with a null parent, so no container-based layout parameters are applied to the
        // root.
        View view = inflater.inflate(R.layout.jia_act_jiapubiao, null);
        initView(view);
        if (!StringUtils.isEmpty(mName_p)) {
            isMarry = true;
        } else {
            isMarry = false;
        }
        // Must run before adapterViewPager, because the adapter's getCount and getItem read
        // content_list directly; fillData comes last because it installs the listener that moves
        // the pager.
        BooleanSexAndMarry();
        adapterViewPager();
        fillData();

        return view;
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view first, because initData, the colour lookups and the initial check all use
     * these fields.
     */
    private void initView(View view) {
        mRl_group = (RelativeLayout) view.findViewById(R.id.rl_group);
        rb_father = (RadioButton) view.findViewById(R.id.rb_father);
        rb_mother = (RadioButton) view.findViewById(R.id.rb_mother);
        rb_gongong = (RadioButton) view.findViewById(R.id.rb_gongong);
        rb_popo = (RadioButton) view.findViewById(R.id.rb_popo);
        rb_yuefu = (RadioButton) view.findViewById(R.id.rb_yuefu);
        rb_yuemu = (RadioButton) view.findViewById(R.id.rb_yuemu);
        radioGroup_jipubiao = (RadioGroup) view.findViewById(R.id.radioGroup_jipubiao);
        viewpager_jialubiao = (ContentViewPager) view.findViewById(R.id.viewpager_jialubiao);
        // Placed after the four optional tabs are bound; calling it earlier would dereference null
        // fields.
        initData();
        mColor_de3031 = getResources().getColor(R.color.new_text_color_red);
        mColor_9b9b9b = getResources().getColor(R.color.new_text_color_light);
        // No checked-change listener is set yet (fillData sets it later), so this first check
        // neither moves the pager nor recolours the buttons; the tab is recorded here instead.
        radioGroup_jipubiao.check(R.id.rb_father);
        checkedTable = R.id.rb_father;

    }

    /**
     * Makes the gongong, popo, yuefu and yuemu tabs visible; fillData then hides the pair that has
     * no page for the gender, so the two must run in this order for the right tabs to show.
     */
    private void initData() {

        rb_popo.setVisibility(View.VISIBLE);
        rb_gongong.setVisibility(View.VISIBLE);
        rb_yuefu.setVisibility(View.VISIBLE);
        rb_yuemu.setVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a list that was never built; clearing drops the adapter's count to
        // zero while the fragments stay in their fields for reuse.
        if (content_list != null) {
            content_list.clear();
        }
        // Pairs with the registration in onCreateView so the activity stops delivering these
        // actions to this fragment once its view is gone.
        getActivity().unregisterReceiver(myReceiver);
    }


    /**
     * Only the family parse action does work: the AddInfoActivity action is just logged and the
     * whoaddme action is ignored.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("AddInfoActivity".equals(intent.getAction())) {
                L.debug(TAG, "家谱表界面收到广播了");
            } else if ("cn.com.lanronix.whoaddme".equals(intent.getAction())) {
            } else if ("cn.com.lanronix.ui.activity.parse.family".equals(intent.getAction())) {
                //回传数据
                mName_p = SPHelper.getValue(getContext(), "name_p");
                // Restores all four optional tabs before fillData hides the unmatched pair again;
                // gender and content_list are not read again here, so the page set stays as it was
                // built.
                initData();
                // This runs before fillData replaces the listener, so any resulting change event
                // is handled by the listener that is already set.
                radioGroup_jipubiao.check(checkedTable);
                if (!StringUtils.isEmpty(mName_p)) {
                    isMarry = true;
                } else {
                    isMarry = false;
                }
                fillData();
            }


        }

    };


    /**
     * Rebuilds content_list in tab order, reusing the list and the page fragments. Example: gender
     * "1" yields father, mother, yueFu, yueMu, so pager index 2 is yueFuFragment, matching the
     * rb_yuefu case in fillData. Any gender other than "1" or "2" leaves the list empty.
     */
    private void BooleanSexAndMarry() {
        if (content_list == null) {
            content_list = new ArrayList<BaseFragment>();
        } else {
            content_list.clear();
        }
        if (fatherFragment == null) {
            fatherFragment = new FatherFragment();
        }
        if (motherFragment == null) {
            motherFragment = new MotherFragment();
        }
        if (gongGongFragment == null) {
            gongGongFragment = new GongGongFragment();
        }
        if (popoFragment == null) {
            popoFragment = new PopoFragment();
        }
        if (yueMuFragment == null) {
            yueMuFragment = new YueMuFragment();
        }
        if (yueFuFragment == null) {
            yueFuFragment = new YueFuFragment();
        }
        if ("2".equals(gender)) {
            content_list.add(fatherFragment);
            content_list.add(motherFragment);
            content_list.add(gongGongFragment);
            content_list.add(popoFragment);
        } else if ("1".equals(gender)) {
            content_list.add(fatherFragment);
            content_list.add(motherFragment);
            content_list.add(yueFuFragment);
            content_list.add(yueMuFragment);
        }
    }


    /**
     * The anonymous adapter reads the content_list field, not a copy, so later clears and rebuilds
     * change what it reports; FragmentPagerAdapter asks getItem only for positions its manager
     * holds no fragment for yet.
     */
    private void adapterViewPager() {
        // The adapter is built on this fragment's own child manager.
        viewpager_jialubiao.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to getCount minus one, matching the tab indexes 0 to 3 when
                // four pages are present.
                return content_list.get(position);
            }

            @Override
            public int getCount() {
                return content_list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }


        });

    }

    /**
     * Hides the two tabs with no page for this gender and installs a listener that maps each
     * visible tab to a pager index and recolours the tabs; each call replaces the previous
     * listener, so one stays active. With any other gender nothing is hidden and no listener is
     * set.
     */
    private void fillData() {
        if ("2".equals(gender)) {

            rb_yuefu.setVisibility(View.GONE);
            rb_yuemu.setVisibility(View.GONE);
            radioGroup_jipubiao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Before switching pages, closes the share popup of shareSDK, a field this
                    // class does not declare, if it is showing; each null check stops the chain at
                    // the first missing link.
                    if (shareSDK != null) {
                        if (shareSDK.shareSvc != null) {
                            if (shareSDK.shareSvc.pw_share != null) {
                                if (shareSDK.shareSvc.pw_share.isShowing()) {
                                    shareSDK.closePopWindow();
                                }
                            }
                        }
                    }
                    switch (checkedId) {
                        case R.id.rb_father:
                            // checkedTable is updated first so the receiver can restore this tab
                            // later; passing false to setCurrentItem jumps without a scroll
                            // animation.
                            checkedTable = R.id.rb_father;
                            viewpager_jialubiao.setCurrentItem(0, false);
                            rb_father.setTextColor(mColor_de3031);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_gongong.setTextColor(mColor_9b9b9b);
                            rb_popo.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_mother:
                            checkedTable = R.id.rb_mother;
                            viewpager_jialubiao.setCurrentItem(1, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_de3031);
                            rb_gongong.setTextColor(mColor_9b9b9b);
                            rb_popo.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_gongong:
                            checkedTable = R.id.rb_gongong;
                            viewpager_jialubiao.setCurrentItem(2, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_gongong.setTextColor(mColor_de3031);
                            rb_popo.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_popo:
                            checkedTable = R.id.rb_popo;
                            viewpager_jialubiao.setCurrentItem(3, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_gongong.setTextColor(mColor_9b9b9b);
                            rb_popo.setTextColor(mColor_de3031);
                            break;
                        // Any other id, including the yuefu and yuemu tabs hidden for this gender,
                        // changes nothing.
                        default:
                            break;
                    }
                }
            });

        } else if ("1".equals(gender)) {
            // The visible pair mirrors content_list for gender "1", where indexes 2 and 3 hold
            // yueFu and yueMu.
            rb_popo.setVisibility(View.GONE);
            rb_gongong.setVisibility(View.GONE);

            radioGroup_jipubiao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (shareSDK != null) {
                        if (shareSDK.shareSvc != null) {
                            if (shareSDK.shareSvc.pw_share != null) {
                                if (shareSDK.shareSvc.pw_share.isShowing()) {
                                    shareSDK.closePopWindow();
                                }
                            }
                        }
                    }
                    switch (checkedId) {
                        case R.id.rb_father:
                            checkedTable = R.id.rb_father;
                            viewpager_jialubiao.setCurrentItem(0, false);
                            rb_father.setTextColor(mColor_de3031);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_yuefu.setTextColor(mColor_9b9b9b);
                            rb_yuemu.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_mother:
                            checkedTable = R.id.rb_mother;
                            viewpager_jialubiao.setCurrentItem(1, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_de3031);
                            rb_yuefu.setTextColor(mColor_9b9b9b);
                            rb_yuemu.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_yuefu:
                            checkedTable = R.id.rb_yuefu;
                            // Example: tapping rb_yuefu stores its id, moves to index 2, which
                            // BooleanSexAndMarry filled with yueFuFragment, and colours only this
                            // tab with mColor_de3031.
                            viewpager_jialubiao.setCurrentItem(2, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_yuefu.setTextColor(mColor_de3031);
                            rb_yuemu.setTextColor(mColor_9b9b9b);
                            break;
                        case R.id.rb_yuemu:
                            checkedTable = R.id.rb_yuemu;
                            viewpager_jialubiao.setCurrentItem(3, false);

                            rb_father.setTextColor(mColor_9b9b9b);
                            rb_mother.setTextColor(mColor_9b9b9b);
                            rb_yuefu.setTextColor(mColor_9b9b9b);
                            rb_yuemu.setTextColor(mColor_de3031);
                            break;
                        // The gongong and popo tab ids, hidden for this gender, fall through here
                        // with no effect.
                        default:
                            break;
                    }
                }
            });

        }


    }


    /**
     * Returns the group layout bound in initView; until the view has been created the field is
     * still null.
     */
    public View getRelativeLayoutGroup() {
        return mRl_group;
    }


}
