/*
 * Models another serializable data shape with the same top-level code, ecp, message and data
 * fields as ExtraCashEntity, though the two classes are not related by type. Its DataDTO holds two
 * doubles, two booleans, a string and an AutoExtractDTO, all set and read through plain accessors
 * with no checks.
 */
package com.dalnora.pack.fragment.withdraw.entry;

import java.io.Serializable;

public class PublicRewardEntry implements Serializable {
    private int code;
    private DataDTO data;
    private int ecp;
    private String message;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public int getEcp() {
        return ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setEcp(int ecp) {
        this.ecp = ecp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO implements Serializable{
        /**
         * Stays null until setAuto_extract is called. Once an AutoExtractDTO is created, can_do
         * defaults to false and cash to null.
         */
        private AutoExtractDTO auto_extract;
        /**
         * cash is a double here but AutoExtractDTO.cash is a String, so comparing the two needs
         * parsing. A double also cannot hold most decimal fractions exactly, e.g. 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double cash;
        /**
         * The boolean fields use isX getters (isExtract_cash_guide, isForced_video) rather than
         * getX, following the JavaBeans convention for primitive booleans; both default to false.
         */
        private boolean extract_cash_guide;
        private String forced_msg;
        private boolean forced_video;
        private double next_cash;

        public AutoExtractDTO getAuto_extract() {
            return auto_extract;
        }

        public double getCash() {
            return cash;
        }

        public String getForced_msg() {
            return forced_msg;
        }

        public double getNext_cash() {
            return next_cash;
        }

        public boolean isExtract_cash_guide() {
            return extract_cash_guide;
        }

        public boolean isForced_video() {
            return forced_video;
        }

        public void setAuto_extract(AutoExtractDTO auto_extract) {
            this.auto_extract = auto_extract;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setExtract_cash_guide(boolean extract_cash_guide) {
            this.extract_cash_guide = extract_cash_guide;
        }

        public void setForced_msg(String forced_msg) {
            this.forced_msg = forced_msg;
        }

        public void setForced_video(boolean forced_video) {
            this.forced_video = forced_video;
        }

        public void setNext_cash(double next_cash) {
            this.next_cash = next_cash;
        }

        public static class AutoExtractDTO implements Serializable{
            private boolean can_do;
            private String cash;

            public String getCash() {
                return cash;
            }

            public boolean isCan_do() {
                return can_do;
            }

            public void setCan_do(boolean can_do) {
                this.can_do = can_do;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }
        }
    }
}
