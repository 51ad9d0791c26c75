/*
 * Connects MemberDataActivity's annotated fields to the views of its layout and routes four views'
 * clicks to the activity's onClick. bind looks up each view by id through the ButterKnife Finder,
 * casts it to the field's type and assigns it directly. That direct assignment is why the target's
 * fields are package-private and why this class shares their package. unbind sets those fields
 * back to null, so they must not be used after it runs.
 */
package com.cn.lanronix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.widget.CircleImageView;

/**
 * Typed on T, so the same binder serves MemberDataActivity and any subclass of it.
 */
public class MemberDataActivity$$ViewBinder<T extends MemberDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener acts on its own argument p0 rather than
    // on this variable, so later reassignments do not affect listeners already set.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. A layout missing any of these views stops binding at that point, and views bound
    // earlier stay assigned.
    view = finder.findRequiredView(source, R.id.iv_user_bg, "field 'mIvUserBg'");
    target.mIvUserBg = finder.castView(view, R.id.iv_user_bg, "field 'mIvUserBg'");
    // This view is both stored in a field and given a click listener, which is why its description
    // names the field and the method 'onClick'.
    view = finder.findRequiredView(source, R.id.iv_user_head_photo, "field 'mIvUserHeadPhoto' and method 'onClick'");
    target.mIvUserHeadPhoto = finder.castView(view, R.id.iv_user_head_photo, "field 'mIvUserHeadPhoto'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself. It
    // then calls doClick, which hands the clicked view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_nikename, "field 'mTvUserNikename'");
    target.mTvUserNikename = finder.castView(view, R.id.tv_user_nikename, "field 'mTvUserNikename'");
    view = finder.findRequiredView(source, R.id.tv_user_sign, "field 'mTvUserSign'");
    target.mTvUserSign = finder.castView(view, R.id.tv_user_sign, "field 'mTvUserSign'");
    view = finder.findRequiredView(source, R.id.rl_user_bg, "field 'mRlUserBg'");
    target.mRlUserBg = finder.castView(view, R.id.rl_user_bg, "field 'mRlUserBg'");
    view = finder.findRequiredView(source, R.id.member_icon, "field 'mMemberIcon'");
    target.mMemberIcon = finder.castView(view, R.id.member_icon, "field 'mMemberIcon'");
    view = finder.findRequiredView(source, R.id.tv_jiguan, "field 'mTvJiguan'");
    target.mTvJiguan = finder.castView(view, R.id.tv_jiguan, "field 'mTvJiguan'");
    view = finder.findRequiredView(source, R.id.rl_jiguan, "field 'mRlJiguan'");
    target.mRlJiguan = finder.castView(view, R.id.rl_jiguan, "field 'mRlJiguan'");
    view = finder.findRequiredView(source, R.id.tv_vocation, "field 'mTvVocation'");
    target.mTvVocation = finder.castView(view, R.id.tv_vocation, "field 'mTvVocation'");
    view = finder.findRequiredView(source, R.id.rl_vocation, "field 'mRlVocation'");
    target.mRlVocation = finder.castView(view, R.id.rl_vocation, "field 'mRlVocation'");
    view = finder.findRequiredView(source, R.id.tv_desire, "field 'mTvDesire'");
    target.mTvDesire = finder.castView(view, R.id.tv_desire, "field 'mTvDesire'");
    view = finder.findRequiredView(source, R.id.rl_desire, "field 'mRlDesire'");
    target.mRlDesire = finder.castView(view, R.id.rl_desire, "field 'mRlDesire'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday'");
    target.mRlBirthday = finder.castView(view, R.id.rl_birthday, "field 'mRlBirthday'");
    view = finder.findRequiredView(source, R.id.tv_wedding_day, "field 'mTvWeddingDay'");
    target.mTvWeddingDay = finder.castView(view, R.id.tv_wedding_day, "field 'mTvWeddingDay'");
    view = finder.findRequiredView(source, R.id.rl_wedding_day, "field 'mRlWeddingDay'");
    target.mRlWeddingDay = finder.castView(view, R.id.rl_wedding_day, "field 'mRlWeddingDay'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone'");
    target.mRlPhone = finder.castView(view, R.id.rl_phone, "field 'mRlPhone'");
    view = finder.findRequiredView(source, R.id.tv_look_another_share, "field 'mTvLookAnotherShare' and method 'onClick'");
    target.mTvLookAnotherShare = finder.castView(view, R.id.tv_look_another_share, "field 'mTvLookAnotherShare'");
    // This listener has the same debouncing and forwarding as the head-photo one, and onClick
    // tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_another_jiapu, "field 'mTvLookAnotherJiapu' and method 'onClick'");
    target.mTvLookAnotherJiapu = finder.castView(view, R.id.tv_look_another_jiapu, "field 'mTvLookAnotherJiapu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.family_icon, "field 'mFamilyIcon'");
    target.mFamilyIcon = finder.castView(view, R.id.family_icon, "field 'mFamilyIcon'");
    // The back view gets a listener only. No field keeps it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the 21 fields assigned in bind. The listeners set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mIvUserBg = null;
    target.mIvUserHeadPhoto = null;
    target.mTvUserNikename = null;
    target.mTvUserSign = null;
    target.mRlUserBg = null;
    target.mMemberIcon = null;
    target.mTvJiguan = null;
    target.mRlJiguan = null;
    target.mTvVocation = null;
    target.mRlVocation = null;
    target.mTvDesire = null;
    target.mRlDesire = null;
    target.mTvBirthday = null;
    target.mRlBirthday = null;
    target.mTvWeddingDay = null;
    target.mRlWeddingDay = null;
    target.mTvPhone = null;
    target.mRlPhone = null;
    target.mTvLookAnotherShare = null;
    target.mTvLookAnotherJiapu = null;
    target.mFamilyIcon = null;
  }
}
