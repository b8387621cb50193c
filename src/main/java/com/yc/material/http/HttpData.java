/*
 * Provides three static calls, each of which POSTs an id plus a page number and parses the JSON
 * reply into a list of entities. Results arrive asynchronously: the list goes to listener.success,
 * and failures show a toast and call listener.error. The text-list call reads its array from
 * info.data, while the audio and video calls read data at the top level. Only the text call passes
 * the server's message to error; the other two pass an empty string.
 */
package com.yc.material.http;

import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.entity.AudioEntity;
import com.yc.material.entity.DataEntity;
import com.yc.material.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {
    
    /**
     * Fetches one page of text items under parent pid, mapping "id" to id, "title" to value and
     * "url" to photo.
     */
    public static void wenanList(String pid, int page, final BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("pid", pid);
        body.add("page", page);
        
        OkhttpManager.getInstance().post("http://app.example/api/v1/wenan-list", body.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                // If either info or data is missing, the call throws JSONException out of success
                // instead of reaching the listener.
                JSONArray jsonArray = object.getJSONObject("info").getJSONArray("data");
                List<DataEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DataEntity dataEntity = new DataEntity();
                    dataEntity.id = DataUtils.getInt(jsonObject, "id");
                    dataEntity.value = DataUtils.getString(jsonObject, "title");
                    dataEntity.photo = DataUtils.getString(jsonObject, "url");
                    list.add(dataEntity);
                }
                // An empty data array yields an empty list rather than an error, and collect stays
                // false for every item.
                listener.success(list);
            }
            
            @Override
            public void failure(String code, String msg) {
                // The server's own message is both shown to the user and forwarded to the caller.
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }
    
    /**
     * Fetches one page of sound effects for class_id, mapping "title" to name and "url" to url.
     */
    public static void yinpingList(String class_id, int page, final BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("class_id", class_id);
        body.add("page", page);
        
        OkhttpManager.getInstance().post("http://app.example/api/v1/yinping-list", body.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                // The array is read from the top level here, unlike in wenanList.
                JSONArray jsonArray = object.getJSONArray("data");
                List<AudioEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AudioEntity entity = new AudioEntity();
                    entity.name = DataUtils.getString(jsonObject, "title");
                    entity.url = DataUtils.getString(jsonObject, "url");
                    list.add(entity);
                }
                listener.success(list);
            }
            
            @Override
            public void failure(String code, String msg) {
                // A fixed message replaces the server's reason, and the listener receives an empty
                // string, so callers cannot tell why the request failed.
                Toaster.toast("获取音效数据错误");
                listener.error("");
            }
        });
    }
    
    /**
     * Fetches one page of video clips for class_id, mapping "title" to name, "url" to url and
     * "image" to photo.
     */
    public static void videoFootageList(String class_id, int page, final BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("class_id", class_id);
        body.add("page", page);
        
        OkhttpManager.getInstance().post("http://app.example/api/v1/video-footage-list", body.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.getJSONArray("data");
                List<VideoEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    VideoEntity entity = new VideoEntity();
                    entity.name = DataUtils.getString(jsonObject, "title");
                    entity.url = DataUtils.getString(jsonObject, "url");
                    entity.photo = DataUtils.getString(jsonObject, "image");
                    list.add(entity);
                }
                // The listener receives a List<VideoEntity>, so the caller must cast it to that
                // element type.
                listener.success(list);
            }
            
            @Override
            public void failure(String code, String msg) {
                Toaster.toast("获取视频数据错误");
                listener.error("");
            }
        });
    }
}
