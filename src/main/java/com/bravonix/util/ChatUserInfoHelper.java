/*
 * Caches chat user profiles as a JSON array under one key of a given ACache, and reads the user's
 * own profile from a separate key. getInstance returns one shared instance and doesn't use its
 * Context argument. Each writing method reads the whole array, changes it and writes it all back.
 */
package com.bravonix.util;

import android.content.Context;

import com.bravonix.onekit.ACache;
import com.bravonix.onekit.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatUserInfoHelper {
    public static String cacheKey = "CHATUSERINFO";
    public static String myInfoCacheKey = "MYCHATUSERINFO";
    private Context context;

    public static ChatUserInfoHelper getInstance(Context context){
        // The instance is created once, when the nested holder class is first loaded.
        return ChatUserInfoHelperHolder.INSTANCE;
    }

    private static class ChatUserInfoHelperHolder{
        private static final ChatUserInfoHelper INSTANCE = new ChatUserInfoHelper();
    }

    /**
     * Appends without checking chatId, so the same user can be stored more than once.
     */
    public void addObject(ACache appInstance, JSONObject obj){
        JSONArray all = appInstance.getAsJSONArray(cacheKey);
        if (all == null) {
            all = new JSONArray();
        }
        all.put(obj);
        appInstance.put(cacheKey, all);
    }

    public void updateUserInfoWith( ACache appInstance,JSONObject jsonObject){
        JSONArray all = appInstance.getAsJSONArray(cacheKey);
        // With no array or an empty one, there is nothing to replace, so the object is just
        // appended.
        if(all == null || all.length()<1){
            if(all == null){
                all = new JSONArray();
            }
            all.put(jsonObject);
            appInstance.put(cacheKey, all);
        }else {
            // Finds the first entry with the same chatId. The array JSON.remove returns for that
            // index gets the new object appended and is written back.
            int index = -1;
            for(int i = 0; i<all.length();i++){
                JSONObject tmp = all.optJSONObject(i);
                if(tmp.optString("chatId").equals(jsonObject.optString("chatId"))){
                    index = i;
                    break;
                }
            }
            all = JSON.remove(index,all);
            all.put(jsonObject);
            appInstance.put(cacheKey, all);
        }
    }

    public  ChatUserInfo getChatUserInfo(ACache appInstance,String chatId){
        ChatUserInfo info = null;
        // Returns null when JSON.find finds no entry for chatId, so callers must check.
        JSONObject data = JSON.find(appInstance.getAsJSONArray(cacheKey),chatId,"chatId");
        if(data ==null){
            return info;
        }else {
            info = new ChatUserInfo();
            info.setData(data);
        }
        return info;
    }

    public ChatUserInfo getMyChatInfo(ACache appInstance){
        ChatUserInfo info = null;
        // The user's own profile is a single object under its own key, not part of the array.
        JSONObject data = appInstance.getAsJSONObject(myInfoCacheKey);
        if(data == null){
            return info;
        }else {
            info = new ChatUserInfo();
            info.setData(data);
        }
        return info;
    }
}
