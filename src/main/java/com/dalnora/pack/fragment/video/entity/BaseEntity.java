/*
 * Serializable data holder that groups three nested beans and an int ts, with only getters and
 * setters and no checks. GameBean nests a DrawBean of text and int fields, and TaskBean holds
 * strings and a double. Each nested bean stays null until set, and numeric fields default to 0.
 */
package com.dalnora.pack.fragment.video.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing members makes instances serialized before the change unreadable.
 */
public class BaseEntity implements Serializable {
    private BehaviorsBean behaviors;
    private GameBean game;
    private TaskBean task;
    private int ts;

    public BehaviorsBean getBehaviors() {
        return behaviors;
    }

    public GameBean getGame() {
        return game;
    }

    public TaskBean getTask() {
        return task;
    }

    public int getTs() {
        return ts;
    }

    public void setBehaviors(BehaviorsBean behaviors) {
        this.behaviors = behaviors;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    /**
     * Has no fields, so serializing it carries only whether the object is present or null.
     */
    public static class BehaviorsBean implements Serializable {

    }

    /**
     * Every nested class implements Serializable because Java serialization of BaseEntity needs
     * every non-transient field type to be serializable; otherwise it throws
     * NotSerializableException.
     */
    public static class GameBean implements Serializable {
        private String cash_round_pattern;
        private DrawBean draw;
        private String extract_dec;

        public String getCash_round_pattern() {
            return cash_round_pattern;
        }

        public DrawBean getDraw() {
            return draw;
        }

        public String getExtract_dec() {
            return extract_dec;
        }

        public void setCash_round_pattern(String cash_round_pattern) {
            this.cash_round_pattern = cash_round_pattern;
        }

        public void setDraw(DrawBean draw) {
            this.draw = draw;
        }

        public void setExtract_dec(String extract_dec) {
            this.extract_dec = extract_dec;
        }

        public static class DrawBean implements Serializable {
            private String dec;
            private String fail_dec;
            /**
             * An int here, while TaskBean's limit is a String, so the two cannot be compared
             * without conversion.
             */
            private int limit;
            private int status;
            private String title;
            private int value;

            public String getDec() {
                return dec;
            }

            public String getFail_dec() {
                return fail_dec;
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

            public void setFail_dec(String fail_dec) {
                this.fail_dec = fail_dec;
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
    }

    public static class TaskBean implements Serializable {
        private String finish_amount;
        private String limit;
        /**
         * A double, unlike the String amounts around it, so it may not print as those strings do.
         */
        private double point;
        private String task_cash_text;

        public String getFinish_amount() {
            return finish_amount;
        }

        public String getLimit() {
            return limit;
        }

        public double getPoint() {
            return point;
        }

        public String getTask_cash_text() {
            return task_cash_text;
        }

        public void setFinish_amount(String finish_amount) {
            this.finish_amount = finish_amount;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public void setTask_cash_text(String task_cash_text) {
            this.task_cash_text = task_cash_text;
        }
    }
}
