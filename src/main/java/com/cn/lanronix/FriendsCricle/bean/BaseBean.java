package com.cn.lanronix.FriendsCricle.bean;

import java.io.Serializable;

/**
 * Empty base class that adds no fields and only makes subclasses Serializable.
 */
public class BaseBean implements Serializable{

}
