package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.R;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

/**
 * Someone's shares: the friends circle's feed of one member (memberid; the user's own when null),
 * as MyShareActivity shows it. The posts come as type "2" with the member as toUid; under one's own
 * posts the list tells who liked them and whom they went to.
 */
public class MyShareFriendsCricleFragment extends FriendsCricleFragment {
    public boolean enableClick = true;
    public String memberid;
    public String nickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter.enableClick = enableClick;
        leftBut.setVisibility(View.VISIBLE);
        leftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (!isMyShare && nickname != null) {
            tx_title.setText(nickname + "的分享");
        }
        if (!isShowHeader) {
            // no invite or publish buttons over someone's shares
            v.findViewById(R.id.ib_fenxiang).setVisibility(View.GONE);
            v.findViewById(R.id.tv_share).setVisibility(View.GONE);
        }
        // pulling down reloads this member's posts only (no photo header, no tab marks here)
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postRefresh();
            }
        });
        return v;
    }

    @Override
    public void postRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mAdapter.getCirclePresenter().loadData(1, page, pageSize, type, memberid);
                recyclerView.setRefreshing(false);
            }
        }, 200);
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        super.update2loadData(loadType, datas);
        // the new-comments header belongs to the circle's tab
        mAdapter.showCommentHeader = false;
        mAdapter.showHeader = false;
        mAdapter.notifyDataSetChanged();
        if (datas.size() >= pageSize) {
            // the next pages are this member's too
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            mAdapter.getCirclePresenter().loadData(2, page, pageSize, type, memberid);
                        }
                    }, 200);
                }
            }, 1);
        }
    }
}
