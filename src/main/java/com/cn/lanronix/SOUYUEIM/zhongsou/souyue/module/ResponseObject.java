/*
 * Serializable base type with no members, extended by response models such as SRP.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module;

import java.io.Serializable;

public abstract class ResponseObject implements Serializable{
}
