/*
 * Carries six user profile strings given at construction and turns them into a flat JSON object
 * with the same key names on demand.
 */
package com.fentenix.devicedata;

import android.util.Log;

import org.json.JSONObject;

/**
 * 用户个人信息
 */
public final class UserInfo {
    private String userId = "";
    private String age = "";
    private String gender = "";
    private String level = "";
    private String role = "";
    private String server = "";

    public UserInfo(String userId, String userAge, String gender, String level, String role,
                    String server) {
        // Values are stored as passed; a null argument replaces the "" default, and its key is
        // then left out of toJson's output.
        this.userId = userId;
        age = userAge;
        this.gender = gender;
        this.level = level;
        this.role = role;
        this.server = server;
    }

    /**
     * 格式化为Json对象的方法
     *
     * @return Json对象，失败时为null
     */
    public final JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("age", age);
            obj.put("gender", gender);
            obj.put("level", level);
            obj.put("role", role);
            obj.put("server", server);
        } catch (Exception e) {
            Log.e("UserInfo", "to jason fail why?", e);
            obj = null;
        }
        return obj;
    }

}
