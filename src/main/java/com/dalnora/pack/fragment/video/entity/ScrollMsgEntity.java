/*
 * Serializable holder for a response-style object: boxed code and ecp, a message, and a list of
 * DataBean items, each carrying dec and head strings.
 */
package com.dalnora.pack.fragment.video.entity;

import java.io.Serializable;
import java.util.List;

public class ScrollMsgEntity implements Serializable {
    /**
     * Integer rather than int, so the value can be null; unboxing an unset code or ecp into an int
     * throws NullPointerException.
     */
    private Integer code;
    /**
     * May be null when never set, so callers should check it before iterating.
     */
    private List<DataBean> data;
    private Integer ecp;
    private String message;

    public Integer getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public Integer getEcp() {
        return ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEcp(Integer ecp) {
        this.ecp = ecp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {
        private String dec;
        private String head;

        public String getDec() {
            return dec;
        }

        public String getHead() {
            return head;
        }

        public void setDec(String dec) {
            this.dec = dec;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
