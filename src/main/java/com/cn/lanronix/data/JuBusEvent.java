/*
 * Event payload holding a single int id that can only be set.
 */
package com.cn.lanronix.data;

public class JuBusEvent {
    private int id;
    public void setId(int id)
    {
        this.id = id;
    }
}
