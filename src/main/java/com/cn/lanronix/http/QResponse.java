package com.cn.lanronix.http;

/**
 * What came back from a request that failed: the HTTP status (0 when no answer arrived) and the
 * body or the error text.
 */
public class QResponse
{
    private int status;
    private String body;

    public QResponse(int status, String body)
    {
        this.status = status;
        this.body = body;
    }

    public int getStatus()
    {
        return status;
    }

    public String getBody()
    {
        return body;
    }

    /**
     * The error text (the body of a failed request).
     */
    public String getErrmsg()
    {
        return body;
    }
}
