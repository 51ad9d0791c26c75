/*
 * Collects a new user's name, sex and optional head picture and sends them to
 * "user/createPersonInfo", starting from the name and head url stored on the phone. Finish checks
 * that the name is filled and a sex is chosen; a picked picture is first uploaded on a pool thread
 * and its url becomes headIcon, else the stored headIcon is sent as it is. Both paths end in
 * createInfo, and onFinish handles the reply: result "0" stores name, sex and head on the phone
 * and opens MainActivity, any other result shows the server's message. personInfo is static and
 * builds the request from its arguments and stored values alone.
 */
package com.cn.lanronix.RegisterAndLogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.Utils;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.upyun.UploadTask;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The new user's profile step: name, sex and head picture, sent as the person info; then the
 * family tree.
 */
public class AddPersonInfoActivity extends BaseActivity implements QHttpClient.RequestHandler {
    private static final int PICK_HEAD = 1;
    private EditText et_name;
    private RadioGroup rg_sex;
    private ImageView iv_head;
    /**
     * Set only by a successful pick; while it is null, finish skips the upload.
     */
    private File headFile;
    /**
     * The stored head url at start, replaced by the uploaded url only once an upload succeeds.
     */
    private String headIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_person_info);
        et_name = (EditText) findViewById(R.id.et_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name.setText(SPHelper.getValue(this, "user_name"));
        headIcon = SPHelper.getValue(this, "user_headicon");
        iv_head.setOnClickListener(this);
        findViewById(R.id.bt_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_HEAD);
                break;
            case R.id.bt_finish:
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请填写姓名");
                } else if (rg_sex.getCheckedRadioButtonId() == -1) {
                    showToast("请选择性别");
                } else if (headFile != null) {
                    uploadHead();
                } else {
                    createInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no uri keeps the earlier choice.
        if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = Utils.getPicPathFromUri(data.getData(), this);
            if (path != null) {
                headFile = new File(path);
                // Only a preview; nothing is uploaded until finish is pressed.
                iv_head.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    private void uploadHead() {
        final UploadTask uploadTask = new UploadTask();
        uploadTask.SOURCE_FILE = headFile.getPath();
        uploadTask.file = headFile;
        uploadTask.JU_API_KEY = "UPYUN_PIC_API_KEY_PLACEHOLDER";
        uploadTask.BUCKET = "im-pic";
        uploadTask.SPACE_URL = "http://im-pic.b0.upaiyun.com";
        uploadTask.setResultListener(new UploadTask.OnResultListener() {
            @Override
            public void success(String path, String sourcefile) {
                // The uploaded url is the space's base followed by the returned path; the failure
                // branch leaves headFile set, so the next finish tries the upload again.
                headIcon = uploadTask.SPACE_URL + path;
                createInfo();
            }

            @Override
            public void fail(String msg, File failfile) {
                showToast("头像上传失败");
            }

            @Override
            public void upProgress(long current, long total, float progress, long speed) {
            }
        });
        ThreadPoolFactory.getNormalPool().execute(uploadTask);
    }

    //创建个人信息
    private void createInfo() {
        // The trimmed name is sent; this activity gets the reply in onFinish or onFail.
        NetTask.executeRequestByPost(this, "user/createPersonInfo",
                personInfo(this, et_name.getText().toString().trim(), headIcon, sex()), this);
    }

    /**
     * The person info (act 3) with the name, head and sex given and the nickname, signature and
     * 籍贯 stored on the phone; the 籍贯 only once one is chosen, as the sign-in doesn't store it.
     */
    public static Map<String, String> personInfo(Context context, String name, String headIcon, String gender) {
        Map<String, String> maps = new HashMap<>();
        maps.put("act", "3");
        maps.put("uid", SPHelper.getValue(context, "user_id"));
        maps.put("appkey", StringUtils.getAppkey(SPHelper.getValue(context, "token")));
        maps.put("name", name);
        maps.put("nickname", SPHelper.getValue(context, "user_nikename"));
        maps.put("headIcon", headIcon);
        maps.put("gender", gender);
        // Birthday and vocation always go out empty.
        maps.put("birthday", "");
        maps.put("selfSignature", SPHelper.getValue(context, "sign"));
        String cityid = SPHelper.getValue(context, "cityid");
        // Without a stored city the key is left out rather than sent empty.
        if (!StringUtils.isEmpty(cityid)) {
            maps.put("nativePlaceId", cityid);
        }
        maps.put("vocation", "");
        maps.put("type", "1");
        return maps;
    }

    /** "1" for a man, "2" for a woman */
    private String sex() {
        // Any checked button other than rb_male counts as "2"; called only after the check that
        // some button is checked.
        return rg_sex.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2";
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        // "0" is success; the profile is stored only then, so a refused request leaves the stored
        // values unchanged.
        if ("0".equals(resut.getResult())) {
            SPHelper.putValue(this, "user_name", et_name.getText().toString().trim());
            SPHelper.putValue(this, "gender", sex());
            SPHelper.putValue(this, "user_headicon", headIcon);
            Intent intent = new Intent(this, MainActivity.class);
            // The extra is read by MainActivity; finish keeps this step off the back stack.
            intent.putExtra("into_jiapu", true);
            startActivity(intent);
            finish();
        } else {
            showToast(resut.getMsg());
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {
        showToast("网络不佳");
    }
}
