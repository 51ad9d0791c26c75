/*
 * Holds one parsed gateway answer. The parsing constructor reads the JSON body once and keeps the
 * raw text beside the result code, message and data member, while the no-argument constructor and
 * the setters let a caller fill one in by hand.
 */
package com.cn.lanronix.data;

import org.json.JSONObject;

/**
 * The gateway's answer: {"result":"0","msg":"...","data":{...}}. getData() is the "data" member
 * as JSON text, getBody() the whole answer.
 */
public class QResult {
    private String result;
    private String msg;
    private String data;
    private String body;

    public QResult() {
    }

    public QResult(String body) throws org.json.JSONException {
        JSONObject jo = new JSONObject(body);
        this.body = body;
        // optString gives "" rather than null when the member is absent.
        this.result = jo.optString("result");
        this.msg = jo.optString("msg");
        Object d = jo.opt("data");
        // A missing "data" or a JSON null becomes Java null, and an object or array is kept as its
        // JSON text.
        this.data = d == null || d == JSONObject.NULL ? null : d.toString();
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return body;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
