/*
 * Shows another member's profile. The id from the memberid extra is posted with act "31", and the
 * reply is parsed into a MemnerInfo held in memberInfo. setMemberData then fills the bound views,
 * resolving the native-place id against a city list read from the assets and formatting two
 * second-based timestamps as dates. A click on the head photo opens the full image in
 * ImagePagerActivity once Glide has loaded it, and the share link opens MyShareActivity for the
 * same member. onClick checks memberInfo for null because a click can arrive before the reply
 * does.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn.lanronix.Bean.CityData;
import com.cn.lanronix.Bean.MemnerInfo;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.myhome.Utils.JsonUtil;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDataActivity extends BaseActivity implements QHttpClient.RequestHandler {
    /**
     * These fields are assigned by the ViewBinder during ButterKnife.bind, so they stay
     * package-private and are null until onCreate binds them.
     */
    @Bind(R.id.iv_user_bg)
    ImageView mIvUserBg;
    @Bind(R.id.iv_user_head_photo)
    CircleImageView mIvUserHeadPhoto;
    @Bind(R.id.tv_user_nikename)
    TextView mTvUserNikename;
    @Bind(R.id.tv_user_sign)
    TextView mTvUserSign;
    @Bind(R.id.rl_user_bg)
    RelativeLayout mRlUserBg;
    @Bind(R.id.member_icon)
    ImageView mMemberIcon;
    @Bind(R.id.tv_jiguan)
    TextView mTvJiguan;
    @Bind(R.id.rl_jiguan)
    RelativeLayout mRlJiguan;
    @Bind(R.id.tv_vocation)
    TextView mTvVocation;
    @Bind(R.id.rl_vocation)
    RelativeLayout mRlVocation;
    @Bind(R.id.tv_desire)
    TextView mTvDesire;
    @Bind(R.id.rl_desire)
    RelativeLayout mRlDesire;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @Bind(R.id.tv_wedding_day)
    TextView mTvWeddingDay;
    @Bind(R.id.rl_wedding_day)
    RelativeLayout mRlWeddingDay;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @Bind(R.id.tv_look_another_share)
    TextView mTvLookAnotherShare;
    @Bind(R.id.tv_look_another_jiapu)
    TextView mTvLookAnotherJiapu;
    @Bind(R.id.family_icon)
    ImageView mFamilyIcon;
    /**
     * Stays null when the extra is absent or empty. In that case the request and the
     * MyShareActivity intent both carry null.
     */
    private String memberid;
    /**
     * Null until a successful reply arrives.
     */
    private MemnerInfo memberInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanronix_member_data);

        // Binding must come before any use of the annotated fields.
        ButterKnife.bind(this);
        if(!StringUtils.isEmpty(getIntent().getStringExtra("memberid"))) {
            memberid = getIntent().getStringExtra("memberid");
        }
        // The request is sent on every onCreate, so a recreated activity fetches the profile
        // again.
        getMemberInfoTask();
    }

    private void getMemberInfoTask(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("act", "31");
        params.put("uid", SPHelper.getValue(this, "user_id"));
        params.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        params.put("toUid", memberid);
        NetTask.executeRequestByPost(this, "req_get_personal_info", params, this);
    }


    @Override
    public void onFinish(QResult resut, String reqId) {
         // Here "0" marks success, unlike the login reply. Any other result, and a failed request
         // through onFail, leaves the views unchanged.
         if (resut.getResult().equals("0") && reqId.equals("req_get_personal_info")){
              memberInfo = JsonUtil.parseJsonToBean(resut.getData(), MemnerInfo.class);
             setMemberData();
        }
    }

    private void setMemberData() {
        // The assets file is read only when a native-place id is present. A JSONException from its
        // contents is printed, and the native-place label is left unset.
        if (!TextUtils.isEmpty(memberInfo.getNativePlaceId()))
        {
            String json = Utils.getFromAssets(this,"home_native_place.json");
            try {
                JSONObject s = new JSONObject(json);
                setNative(s.getString("RECORDS"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The literal text "null" is treated like an empty wish, so the label keeps its prior
        // text.
        if (!TextUtils.isEmpty(memberInfo.getWish())&&!"null".equals(memberInfo.getWish())){
            mTvDesire.setText(memberInfo.getWish());}
        // A "0" or empty timestamp becomes an empty string, which clears the label.
        mTvWeddingDay.setText(timestampToDate(memberInfo.getWeddingDay()));
        // Without a head-icon URL, a default image is shown instead of loading one from the
        // network.
        if(!StringUtils.isEmpty(memberInfo.getHeadIcon()))
           ImageLoader.getInstance().displayImage(memberInfo.getHeadIcon(), mIvUserHeadPhoto, UJApplication.getInstance().userBgoptions, mReleaseBitmap);
        else
            mIvUserHeadPhoto.setImageResource(R.mipmap.default_header);

        // The nickname is shown first. The real name is used only when the nickname is empty.
        if(StringUtils.isEmpty(memberInfo.getNickname()))
            mTvUserNikename.setText(memberInfo.getName());
        else
            mTvUserNikename.setText(memberInfo.getNickname());
        if (!TextUtils.isEmpty(memberInfo.getSelfSignature()))
             mTvUserSign.setText(memberInfo.getSelfSignature());
        mTvVocation.setText(memberInfo.getVocation());
        mTvBirthday.setText(timestampToDate(memberInfo.getBirthday()));
        mTvPhone.setText(memberInfo.getMobile());
        // The banner view is left untouched when there is no banner URL.
        if(!StringUtils.isEmpty(memberInfo.getFamilyBanner()))
            ImageLoader.getInstance().displayImage(memberInfo.getFamilyBanner(), mIvUserBg, UJApplication.getInstance().userBgoptions, mReleaseBitmap);
    }

    private void setNative(String data)
    {
        // RECORDS is parsed as a list of CityData and scanned for an entry whose id equals the
        // member's native-place id.
        List<CityData> mCityDatas = (List<CityData>) JsonUtil.parseJsonToList(data, new TypeToken<List<CityData>>(){}.getType());
        String cityid = memberInfo.getNativePlaceId();
        String cityname;
        if (!StringUtils.isEmpty(cityid))
        {
            // The loop does not stop at a match, so if several entries share the id, the last
            // one's name is shown. If none matches, the label is unchanged.
            for (int i = 0; i < mCityDatas.size(); i++) {
                if (cityid.equals(mCityDatas.get(i).getId())) {
                    cityname = mCityDatas.get(i).getName();
                      mTvJiguan.setText(cityname);
                }
            }
        }
    }

    /**
     * Converts a Unix time in seconds to a date in the default time zone. For example,
     * "1000000000" becomes 1000000000000 ms and is formatted as 2001年09月09日 in UTC or UTC+8. "0",
     * null and empty all give "", and any other non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    public String timestampToDate(String beginDate) {
        String string;
        if (!"0".equals(beginDate) && !TextUtils.isEmpty(beginDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            string = sdf.format(new Date(Long.parseLong(beginDate) * 1000L));
        } else {
            string = "";
        }
        return string;
    }
    @Override
    public void onFail(QResponse response, String reqId) {

    }

    @Override
    @OnClick({R.id.back,R.id.iv_user_head_photo,R.id.tv_look_another_share,R.id.tv_look_another_jiapu})
    public void onClick(final View view)

    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.iv_user_head_photo:
                // Clicks are ignored until the profile has loaded and has a head-icon URL.
                if(memberInfo != null && !TextUtils.isEmpty(memberInfo.getHeadIcon()))
                {
                    final String imgUrl = memberInfo.getHeadIcon();
                    final List<String> photos = new ArrayList();
                    photos.add(imgUrl);
                    // The clicked view's measured size is handed to the pager as the image size.
                    final ImagePagerActivity.ImageSize imageSize =new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

                    // The pager is started only from onResourceReady, so nothing opens if the load
                    // fails. It gets a one-photo list, start index 0, and the loaded bitmap keyed
                    // by its URL.
                    Glide.with(this).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ArrayMap<String, Bitmap> smallbitmaparray = new ArrayMap<String, Bitmap>();
                            smallbitmaparray.put(imgUrl, resource);
                            ImagePagerActivity.startImagePagerActivity(MemberDataActivity.this, photos, imageSize, 0, smallbitmaparray, true);
                        }
                    });
                }
                break;
            case R.id.tv_look_another_share:
                Intent intent=new Intent();
                intent.putExtra("memberid",memberid);
                // The nickname is null when the profile has not loaded yet.
                intent.putExtra("nickname",memberInfo != null ? memberInfo.getNickname() : null);
                intent.setClass(mContext,MyShareActivity.class);
                mContext.startActivity(intent);
                break;

            default:break;
        }
    }
}
