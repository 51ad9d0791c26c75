/*
 * Connects ShareToActivity's header views to its fields and click handler. For each id it looks
 * the view up under source, requiring it to exist, and casts it to the field's type. Where a click
 * is bound, it attaches a DebouncingOnClickListener that forwards to target.onClick.
 * ShareToActivity passes its inflated header view as source through ButterKnife.bind, so every id
 * here must be present in that header. unbind clears the seven fields.
 */
package com.cn.lanronix.myhome.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;

public class ShareToActivity$$ViewBinder<T extends ShareToActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method; findRequiredView and castView use it to
    // describe a missing view or a view of the wrong type.
    view = finder.findRequiredView(source, R.id.share_item_parent_child, "field 'parentChilds' and method 'onClick'");
    target.parentChilds = (LinearLayout) finder.castView(view, R.id.share_item_parent_child, "field 'parentChilds'");
    // Every listener here forwards to the same target.onClick, which tells sources apart by view
    // id, and the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_item_recent_contacts, "field 'recentContacts'");
    target.recentContacts = (LinearLayout) finder.castView(view, R.id.share_item_recent_contacts, "field 'recentContacts'");
    view = finder.findRequiredView(source, R.id.share_item_family, "field 'family' and method 'onClick'");
    target.family = (LinearLayout) finder.castView(view, R.id.share_item_family, "field 'family'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_item_family_tab, "field 'familyTab' and method 'onClick'");
    target.familyTab = (RelativeLayout) finder.castView(view, R.id.rl_share_item_family_tab, "field 'familyTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_item_family_select, "field 'familySelect'");
    target.familySelect = (ImageView) finder.castView(view, R.id.iv_share_item_family_select, "field 'familySelect'");
    view = finder.findRequiredView(source, R.id.iv_share_item_recent_contacts_select, "field 'recentContactsSelect' and method 'onClick'");
    target.recentContactsSelect = (ImageView) finder.castView(view, R.id.iv_share_item_recent_contacts_select, "field 'recentContactsSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jiazuquan, "field 'jiazuquanIv'");
    target.jiazuquanIv = (ImageView) finder.castView(view, R.id.iv_jiazuquan, "field 'jiazuquanIv'");
    // These two ids have no field; they are looked up only so their clicks reach onClick.
    view = finder.findRequiredView(source, R.id.rl_share_item_recent_contacts_tab, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_item_story, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.parentChilds = null;
    target.recentContacts = null;
    target.family = null;
    target.familyTab = null;
    target.familySelect = null;
    target.recentContactsSelect = null;
    target.jiazuquanIv = null;
  }
}
