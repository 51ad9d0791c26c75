package com.cn.lanronix.FriendsCricle.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.FriendsCricle.adapter.NewCommentAdapter;
import com.cn.lanronix.FriendsCricle.bean.NewCommentData;
import com.cn.lanronix.FriendsCricle.db.NewCommentDBManger;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.utils.SPHelper;

import java.util.List;

/**
 * 消息: the new comments and likes on one's posts, newest first. Shown once, they count as read.
 */
public class CommentListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_comment_list);
        findViewById(R.id.tv_comment_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = SPHelper.getValue(this, "user_id");
        List<NewCommentData> comments = new NewCommentDBManger(this).queryAllUnRead(userId);
        ListView list = (ListView) findViewById(R.id.lv_new_comment);
        list.setAdapter(new NewCommentAdapter(this, comments));
        TextView empty = (TextView) findViewById(R.id.tv_new_comment_empty);
        empty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        new NewCommentDBManger(this).updateIsRead();
    }
}
