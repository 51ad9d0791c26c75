// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a failed sign-in or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
