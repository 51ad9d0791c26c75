/*
 * Platform settings built on CommonConfig; isSouyue always returns true.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.platform;

//
//  软件平台接口文件
//

public class ConfigApi extends CommonConfig {

    public static boolean isSouyue() {
        return true;
    }

}
