/*
 * Binds eight story-type image fields and eight clickable rows on a MyStoryActivity, looking every
 * view up in the source that bind is given. bind first resolves each ImageView by id, casts it and
 * stores it in the matching target field. It then finds each row container and attaches a click
 * listener that forwards the clicked view to target.onClick, which tells the rows apart by view
 * id. The activity calls bind with its inflated list header as source, so all sixteen ids must
 * exist in that header.
 */
package com.cn.lanronix.myhome.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;

public class MyStoryActivity$$ViewBinder<T extends MyStoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted field or
   * method text names the binding that failed. A layout missing any of the sixteen ids stops
   * binding at that point and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_story_type_default, "field 'mIvStoryTypeDefault'");
    target.mIvStoryTypeDefault = finder.castView(view, R.id.iv_story_type_default, "field 'mIvStoryTypeDefault'");
    view = finder.findRequiredView(source, R.id.iv_story_type_lives, "field 'mIvStoryTypeLives'");
    target.mIvStoryTypeLives = finder.castView(view, R.id.iv_story_type_lives, "field 'mIvStoryTypeLives'");
    view = finder.findRequiredView(source, R.id.iv_story_type_trip, "field 'mIvStoryTypeTrip'");
    target.mIvStoryTypeTrip = finder.castView(view, R.id.iv_story_type_trip, "field 'mIvStoryTypeTrip'");
    view = finder.findRequiredView(source, R.id.iv_story_type_interest, "field 'mIvStoryTypeInterest'");
    target.mIvStoryTypeInterest = finder.castView(view, R.id.iv_story_type_interest, "field 'mIvStoryTypeInterest'");
    view = finder.findRequiredView(source, R.id.iv_story_type_family, "field 'mIvStoryTypeFamily'");
    target.mIvStoryTypeFamily = finder.castView(view, R.id.iv_story_type_family, "field 'mIvStoryTypeFamily'");
    view = finder.findRequiredView(source, R.id.iv_story_type_childs, "field 'mIvStoryTypeChilds'");
    target.mIvStoryTypeChilds = finder.castView(view, R.id.iv_story_type_childs, "field 'mIvStoryTypeChilds'");
    view = finder.findRequiredView(source, R.id.iv_story_type_experience, "field 'mIvStoryTypeExperience'");
    target.mIvStoryTypeExperience = finder.castView(view, R.id.iv_story_type_experience, "field 'mIvStoryTypeExperience'");
    view = finder.findRequiredView(source, R.id.iv_story_type_memory, "field 'mIvStoryTypeMemory'");
    target.mIvStoryTypeMemory = finder.castView(view, R.id.iv_story_type_memory, "field 'mIvStoryTypeMemory'");
    // All eight rows below share one handler. DebouncingOnClickListener ignores a repeat click
    // that arrives before the main thread has come back around after the first one, and doClick
    // passes the row itself so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.ll_story_type_default, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_lives, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_trip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_interest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_family, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_childs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_experience, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_story_type_memory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the eight image fields so the target no longer holds them. The click listeners set
   * in bind stay on their row views.
   */
  @Override public void unbind(T target) {
    target.mIvStoryTypeDefault = null;
    target.mIvStoryTypeLives = null;
    target.mIvStoryTypeTrip = null;
    target.mIvStoryTypeInterest = null;
    target.mIvStoryTypeFamily = null;
    target.mIvStoryTypeChilds = null;
    target.mIvStoryTypeExperience = null;
    target.mIvStoryTypeMemory = null;
  }
}
