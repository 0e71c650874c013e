/*
 * Fetches a remote ad on/off flag over HTTP and caches it as "ad" in the "data" preferences, which
 * the consent screens read through getAd. Any failure stores false.
 */
package com.zentaro.yxtools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpUtil {

    public static String CHANNEL = "oppo";

    public static void  getAdFlag(Context context){
        String url = "http://www.appconfig.example/set?p=com.zentaro.yxtools&c="+CHANNEL+"&v=2331";

        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            // execute() blocks the calling thread until the response arrives; on Android's main
            // thread the network call throws, which the catch turns into a stored false.
            Response response = httpClient.newCall(request).execute();
            String flag = response.body().string();

            // Only a body that parses to exactly 1 enables ads: "1" gives true, "0" gives false,
            // and "1\n" or an empty body throws NumberFormatException and ends up false in the
            // catch.
            if(Integer.parseInt(flag) == 1){
                saveAd(context,true);
            }else{
                saveAd(context,false);
            }

            Log.e("====","flag:"+flag);
        } catch (Exception e) {
            e.printStackTrace();
            saveAd(context,false);
        }
    }

    public static void saveAd(Context context,boolean flag){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ad", flag);
        editor.commit();
    }

    public static boolean getAd(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to false when getAdFlag or saveAd has never stored a value.
        return sharedPref.getBoolean("ad",false);
    }
}
