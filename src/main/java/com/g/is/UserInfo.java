/*
 * Serializable user profile whose fields are added to reported events. It converts to and from a
 * JSON object with the keys user_id, gender, create_time, yid, is_travel and age. toString writes
 * the same keys that fromJson reads, so fromJson(info.toString()) restores every field.
 */
package com.g.is;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
    /**
     * String fields default to empty so that an unset user sends empty values rather than null;
     * isTravel defaults to false.
     */
    private String userId = "";
    private String gender = "";
    private String createTime = "";
    private String yid = "";
    private boolean isTravel;
    private String age = "";

    /**
     * Missing keys become empty strings through optString, or false through optBoolean. If the
     * text does not parse as a JSON object, the exception is printed and the defaults are kept, so
     * this method never returns null.
     */
    public static UserInfo fromJson(String json) {
        UserInfo ret= new UserInfo();
        try{
        JSONObject jsonInfo = new JSONObject(json);
        ret.setUserId( jsonInfo.optString("user_id"));
        ret.setGender(jsonInfo.optString("gender"));
        ret.setCreateTime(jsonInfo.optString("create_time"));
        ret.setYid(jsonInfo.optString("yid"));
        ret.setIsTravel(jsonInfo.optBoolean("is_travel"));
        ret.setAge(jsonInfo.optString("age"));

        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getYid() {
        return yid;
    }

    public boolean getIsTravel() {
        return isTravel;
    }

    public String getAge() {
        return age;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public void setIsTravel(boolean isTravel) {
        this.isTravel = isTravel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // If a put throws, the exception is printed and the keys already added are still
        // serialized.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", getUserId());
            json.put("gender", getGender());
            json.put("create_time", getCreateTime());
            json.put("yid", getYid());
            json.put("is_travel", isTravel);
            json.put("age", getAge());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
