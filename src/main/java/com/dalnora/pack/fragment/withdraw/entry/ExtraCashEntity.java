/*
 * Describes a nested, serializable data shape. A top-level object holds code, ecp, message and a
 * DataDTO. The DataDTO holds a DrawDTO, a level, a notice and an ExtractCashDTO that wraps a list
 * of ExtractListDTO entries. Each ExtractListDTO owns a DecDTO that groups a ContentDTO, a TailDTO
 * and a TipDTO. Every class only stores values through plain getters and setters, with no
 * validation, copying or derived state, so each field holds whatever was last set or its Java
 * default (0, 0.0 or null).
 */
package com.dalnora.pack.fragment.withdraw.entry;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes it, and bytes written before the change then fail
 * to read back with InvalidClassException. The same holds for each nested class.
 */
public class ExtraCashEntity implements Serializable {
    private int code;
    /**
     * Stays null until setData is called, so a chain such as
     * getData().getExtract_cash().getExtract_list() needs a null check at each step.
     */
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

    /**
     * Default serialization writes every object reachable from the instance, so each nested type
     * held in a field must itself implement Serializable. If any nested class here dropped the
     * interface, writing the outer object would throw NotSerializableException.
     */
    public static class DataDTO implements Serializable{
        private DrawDTO draw;
        /**
         * The snake_case field name and the matching getExtract_cash/setExtract_cash spelling go
         * together, and renaming the field also changes the serialized form described above.
         */
        private ExtractCashDTO extract_cash;
        private int level;
        private String notice;

        public DrawDTO getDraw() {
            return draw;
        }

        public ExtractCashDTO getExtract_cash() {
            return extract_cash;
        }

        public int getLevel() {
            return level;
        }

        public String getNotice() {
            return notice;
        }

        public void setDraw(DrawDTO draw) {
            this.draw = draw;
        }

        public void setExtract_cash(ExtractCashDTO extract_cash) {
            this.extract_cash = extract_cash;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Holds two strings and three ints with no rule tying limit, status and value together, so
         * any combination, including all zeros, is accepted.
         */
        public static class DrawDTO implements Serializable{
            private String dec;
            private int limit;
            private int status;
            private String title;
            private int value;

            public String getDec() {
                return dec;
            }

            public int getLimit() {
                return limit;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class ExtractCashDTO implements Serializable{
            /**
             * List is an interface that does not extend Serializable, so serialization only
             * succeeds if the list stored here belongs to a serializable class such as ArrayList;
             * a null list serializes without error.
             */
            private List<ExtractListDTO> extract_list;

            public List<ExtractListDTO> getExtract_list() {
                // Returns the stored reference, not a copy, so adding or removing entries through
                // the result changes this object.
                return extract_list;
            }

            public void setExtract_list(List<ExtractListDTO> extract_list) {
                // Stores the given list as is, so later changes the caller makes to that list show
                // up here too.
                this.extract_list = extract_list;
            }

            public static class ExtractListDTO implements Serializable {
                /**
                 * amount is kept as a String while count, limit_count and the other counters are
                 * ints, so any arithmetic on it needs parsing first, and Integer.parseInt or
                 * Double.parseDouble throw on null or non-numeric text.
                 */
                private String amount;
                private int count;
                private DecDTO dec;
                private String extract_type;
                private String id;
                private int limit_count;
                private int remain_ts;
                /**
                 * A raw int with no constants or checks in this class defining which values are
                 * valid.
                 */
                private int status;

                public String getAmount() {
                    return amount;
                }

                public int getCount() {
                    return count;
                }

                public DecDTO getDec() {
                    return dec;
                }

                public String getExtract_type() {
                    return extract_type;
                }

                public String getId() {
                    return id;
                }

                public int getLimit_count() {
                    return limit_count;
                }

                public int getRemain_ts() {
                    return remain_ts;
                }

                public int getStatus() {
                    return status;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setDec(DecDTO dec) {
                    this.dec = dec;
                }

                public void setExtract_type(String extract_type) {
                    this.extract_type = extract_type;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLimit_count(int limit_count) {
                    this.limit_count = limit_count;
                }

                public void setRemain_ts(int remain_ts) {
                    this.remain_ts = remain_ts;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                /**
                 * Groups two strings with three nested objects. content, tail and tip stay null
                 * unless set, so calling getTip().getValue() on a freshly built instance throws
                 * NullPointerException.
                 */
                public static class DecDTO implements Serializable{
                    private ContentDTO content;
                    private String head;
                    private TailDTO tail;
                    private TipDTO tip;
                    private String title;

                    public ContentDTO getContent() {
                        return content;
                    }

                    public String getHead() {
                        return head;
                    }

                    public TailDTO getTail() {
                        return tail;
                    }

                    public TipDTO getTip() {
                        return tip;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setContent(ContentDTO content) {
                        this.content = content;
                    }

                    public void setHead(String head) {
                        this.head = head;
                    }

                    public void setTail(TailDTO tail) {
                        this.tail = tail;
                    }

                    public void setTip(TipDTO tip) {
                        this.tip = tip;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public static class ContentDTO implements Serializable{
                        private double point;
                        /**
                         * Elements are boxed Integers and may be null. Unboxing a null element
                         * into an int throws NullPointerException, so sums or other values
                         * computed from this list must skip or reject nulls.
                         */
                        private List<Integer> point_weight_list;

                        public double getPoint() {
                            return point;
                        }

                        public List<Integer> getPoint_weight_list() {
                            return point_weight_list;
                        }

                        public void setPoint(double point) {
                            this.point = point;
                        }

                        public void setPoint_weight_list(List<Integer> point_weight_list) {
                            this.point_weight_list = point_weight_list;
                        }
                    }
                    /**
                     * Has the same dec, limit, status and value fields as DrawDTO but no title. It
                     * is a separate class, so one cannot be assigned to the other without copying
                     * field by field.
                     */
                    public static class TailDTO implements Serializable{
                        private String dec;
                        private int limit;
                        private int status;
                        private int value;

                        public String getDec() {
                            return dec;
                        }

                        public int getLimit() {
                            return limit;
                        }

                        public int getStatus() {
                            return status;
                        }

                        public int getValue() {
                            return value;
                        }

                        public void setDec(String dec) {
                            this.dec = dec;
                        }

                        public void setLimit(int limit) {
                            this.limit = limit;
                        }

                        public void setStatus(int status) {
                            this.status = status;
                        }

                        public void setValue(int value) {
                            this.value = value;
                        }
                    }
                    public static class TipDTO implements Serializable{
                        private String dec;
                        /**
                         * Here limit is a String and value a double, whereas TailDTO and DrawDTO
                         * keep limit and value as ints. Moving values between these classes needs
                         * explicit conversion, and narrowing a double to int drops the fraction,
                         * e.g. 2.7 becomes 2.
                         */
                        private String limit;
                        private String title;
                        private double value;

                        public String getDec() {
                            return dec;
                        }

                        public String getLimit() {
                            return limit;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public double getValue() {
                            return value;
                        }

                        public void setDec(String dec) {
                            this.dec = dec;
                        }

                        public void setLimit(String limit) {
                            this.limit = limit;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setValue(double value) {
                            this.value = value;
                        }
                    }
                }
            }
        }
    }
}
