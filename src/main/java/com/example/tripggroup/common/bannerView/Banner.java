/*
 * Fetches banner entries from a given URL. When the response has Code "1", it turns each item of
 * the Result array into an HMAdviceInfo and collects that item's imgRoute into a parallel list of
 * image URLs. Both lists go to the caller through BannerBack.sendResponse. Results live in one
 * static list that every successful call clears and refills, so a list the caller got earlier
 * changes on the next load. Failed requests and other codes never reach the callback.
 */
package com.example.tripggroup.common.bannerView;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner {
    /**
     * Shared by all calls: the same instance goes to every callback, so a caller that keeps it
     * sees its contents replaced by the next successful load.
     */
    private static ArrayList<HMAdviceInfo> adviceList = new ArrayList<>();

    public interface BannerBack {
        void sendResponse(ArrayList<HMAdviceInfo> arrayList, ArrayList<String> imgUrlArrays);
    }

    /**
     * 获取滚动图
     */
    public static void initBannerData(Context context,String img_url, final BannerBack bannerBack) {
        Log.e("Banner---imgUrl",img_url);
        HttpUtil.sendGetRequest(context, img_url, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                JSONObject jsonObject;
                JSONArray resultArr;
                // Built fresh for each response, and entry i matches adviceList entry i; for
                // example, a Result of 3 items yields 3 URLs in the same order.
                ArrayList<String> imgUrlArr = new ArrayList<>();
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("Code");
                    // Any other code, including a missing one, ends here without calling
                    // bannerBack.
                    if (code != null && code.equals("1")) {
                        // optJSONArray returns null when Result is missing or not an array, and
                        // that case is treated as an empty list.
                        resultArr = jsonObject.optJSONArray("Result");
                        if (resultArr == null)
                            resultArr = new JSONArray();
                        adviceList.clear();
                        for (int i = 0; i < resultArr.length(); i++) {
                            HMAdviceInfo bean = new HMAdviceInfo();
                            JSONObject object = resultArr.optJSONObject(i);
                            bean.setId(object.optString("id"));
                            bean.setImgRoute(object.optString("imgRoute"));
                            imgUrlArr.add(object.optString("imgRoute"));
                            String url = object.optString("url");
                            if (url == null)
                                url = "";
                            bean.setUrl(url);
                            bean.setType(object.optString("type"));
                            // The same url string feeds both url and next_url.
                            bean.setNext_url(url);
                            String title = object.optString("title");
                            if (title == null || "null".equals(title))
                                title = "";
                            bean.setTitleName(title);
                            adviceList.add(bean);
                        }
                        bannerBack.sendResponse(adviceList,imgUrlArr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String error) {
            }
        });
    }
}
