// Stand-in for the Tuita IM SDK's service account entry of a recent conversation (a service's
// or a service category's messages).
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class ServiceMessageRecent implements Serializable {
    private static final long serialVersionUID = 1L;

    private long service_id;
    private Long cate_id;

    public long getService_id() {
        return service_id;
    }

    public void setService_id(long service_id) {
        this.service_id = service_id;
    }

    public Long getCate_id() {
        return cate_id;
    }

    public void setCate_id(Long cate_id) {
        this.cate_id = cate_id;
    }
}
