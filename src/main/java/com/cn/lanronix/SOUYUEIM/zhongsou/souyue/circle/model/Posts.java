/*
 * Serializable class with no fields or methods of its own.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.circle.model;

import java.io.Serializable;

public class Posts implements Serializable {
}
