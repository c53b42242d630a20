/*
 * Holds a response-shaped object with an int code, an ecp int, a message string and a DataDTO
 * payload, each behind plain getters and setters with no validation. The payload carries a task
 * list, a task status and a user attribute object. Every nested type is a static, Serializable
 * class, so the whole tree can go through Java serialization together.
 */
package com.dalnora.pack.fragment.task.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization walks data, user_attr and every element of task_list, so each nested
 * class must stay Serializable and the List stored in task_list must be a serializable
 * implementation, or writing this object throws NotSerializableException.
 */
public class TaskEntity implements Serializable {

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

    public static class DataDTO implements Serializable {
        /**
         * Getters return the stored references as they are, so task_list and user_attr are null
         * until set, and changes made through a returned list show up in this object.
         */
        private List<TaskListDTO> task_list;
        private int task_status;
        private UserAttrDTO user_attr;

        public List<TaskListDTO> getTask_list() {
            return task_list;
        }

        public int getTask_status() {
            return task_status;
        }

        public UserAttrDTO getUser_attr() {
            return user_attr;
        }

        public void setTask_list(List<TaskListDTO> task_list) {
            this.task_list = task_list;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public void setUser_attr(UserAttrDTO user_attr) {
            this.user_attr = user_attr;
        }

        public static class UserAttrDTO implements Serializable{

            /**
             * This count is separate from the win_game_count held on each TaskListDTO; no code
             * here links the two.
             */
            private int win_game_count;

            public int getWin_game_count() {
                return win_game_count;
            }

            public void setWin_game_count(int win_game_count) {
                this.win_game_count = win_game_count;
            }
        }

        public static class TaskListDTO implements Serializable{

            private int task_id;
            private String title;
            /**
             * Stored as text, not a number, so it reaches callers exactly as it was set, with no
             * parsing or formatting.
             */
            private String video_cash;
            private int win_game_count;

            public int getTask_id() {
                return task_id;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_cash() {
                return video_cash;
            }

            public int getWin_game_count() {
                return win_game_count;
            }

            public void setTask_id(int task_id) {
                this.task_id = task_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo_cash(String video_cash) {
                this.video_cash = video_cash;
            }

            public void setWin_game_count(int win_game_count) {
                this.win_game_count = win_game_count;
            }
        }
    }
}
