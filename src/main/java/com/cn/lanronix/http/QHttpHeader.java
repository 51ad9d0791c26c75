/*
 * Plain mutable name and value pair for one HTTP header.
 */
package com.cn.lanronix.http;

public class QHttpHeader
{
    public String name;
    public String value;
}
