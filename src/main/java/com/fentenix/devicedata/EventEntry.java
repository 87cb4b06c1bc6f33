/*
 * Holds one analytics event and serialises it to a single JSON line. The session id and occurrence
 * time are filled in only when toJson runs, so one entry serialised twice gets two timestamps.
 */
package com.fentenix.devicedata;

import android.util.Log;

import com.fentenix.device.DeviceUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据格式
 *
 */
public final class EventEntry {
    public String tag = "";
    public String eventId = "";
    String groupId = "";
    public String extra = "";
    public Map eventData = null;

    public EventEntry(String eventId, String groupId, Map eventData) {
        // A null eventId becomes "" so the "eventId" key is always present; groupId is kept as
        // given, and a null groupId leaves "groupID" out of the output.
        this.eventId = eventId == null ? "" : eventId;
        this.eventData = eventData;
        this.groupId = groupId;
    }

    /**
     * 格式化为Json字符串的方法
     *
     * @return Json格式字符串，失败时为null
     */
    public final String toJson() {
        JSONObject obj = null;
        String retValue = null;
        try {
            obj = new JSONObject();
            obj.put("sessionId", DeviceUtil.getSessionId());
            obj.put("eventId", this.eventId);
            obj.put("groupID", groupId);
            obj.put("occurTime", System.currentTimeMillis());
            if (null != eventData) {
                JSONObject jsonData = new JSONObject();
                Set<Map.Entry> entryset = eventData.entrySet();
                Iterator<Map.Entry> ito = entryset.iterator();
                while (ito.hasNext()) {
                    // Keys are cast to String, so eventData is expected to use String keys; a null
                    // key makes JSONObject.put throw, and the whole method then returns null.
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) ito
                            .next();
                    String key = entry.getKey();
                    jsonData.put(key, entry.getValue());
                }
                obj.put("eventData", jsonData);
            }
            // The trailing newline makes consecutive results one JSON object per line.
            retValue = obj.toString() + "\n";
        } catch (JSONException e) {

            Log.e("EventEntry", "to jason fail why?", e);
            retValue = null;

        }

        return retValue;
    }

}
