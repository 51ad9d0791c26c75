/*
 * Binds the activity's four annotated fields to views looked up in the source, and sends clicks on
 * confirm, back and cancel to the activity's onClick. bind has to run before any of those fields
 * are read. Each findRequiredView call fails when the id is absent from the layout, and castView
 * fails when the view has the wrong type. unbind clears only the fields; the click listeners stay
 * on the views and keep their reference to the target.
 */
package com.cn.lanronix.myhome.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.widget.CircleImageView;

public class FamilyMergeSuccessActivity$$ViewBinder<T extends FamilyMergeSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.relation_people_icon, "field 'mRelationPeopleIcon'");
        target.mRelationPeopleIcon = (CircleImageView) finder.castView(view, R.id.relation_people_icon, "field 'mRelationPeopleIcon'");
        view = (View) finder.findRequiredView(source, R.id.relation_people_name_tv, "field 'mRelationPeopleNameTv'");
        target.mRelationPeopleNameTv = (TextView) finder.castView(view, R.id.relation_people_name_tv, "field 'mRelationPeopleNameTv'");
        view = (View) finder.findRequiredView(source, R.id.relation_people_tv, "field 'mRelationPeopleTv'");
        target.mRelationPeopleTv = (TextView) finder.castView(view, R.id.relation_people_tv, "field 'mRelationPeopleTv'");
        // Confirm is both a field and a click source, so one lookup serves both, and the
        // description string names both uses for the error message.
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
        // DebouncingOnClickListener ignores a click that arrives before its reset on the next
        // frame, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRelationPeopleIcon = null;
        target.mRelationPeopleNameTv = null;
        target.mRelationPeopleTv = null;
        target.confirm = null;
    }
}
