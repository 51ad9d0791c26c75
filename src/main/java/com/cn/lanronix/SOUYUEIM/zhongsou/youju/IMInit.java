/*
 * Builds a User of type "2" from the given id, name, photo, syuid and token, registers it with the
 * SYUserManager singleton, then logs that init ran.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.youju;

import android.util.Log;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;

public class IMInit {
    public static void setUser(long userid,String username,String photo,String utid,String token){
        User user = new User();
        user.userType_$eq("2");
        user.name_$eq(username);
        user.image_$eq(photo);
        user.userId_$eq(userid);
        user.syuid_$eq(utid);
        user.token_$eq(token);
        SYUserManager.getInstance().setUser(user);
        Log.i("Tuita","im init");
    }
}
