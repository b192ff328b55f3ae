/*
 * Keeps one Volley RequestQueue for the app behind a singleton. init binds the queue to a Context
 * and builds a fresh one, and addRequestToQueue gives each request a retry policy before
 * enqueueing it. init must first succeed with a non-null Context, or addRequestToQueue logs and
 * drops the request. A later init cancels and stops the queue built before it.
 */
package com.jallabex.android.store.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jallabex.android.store.utils.LogUtils;

import java.util.concurrent.TimeUnit;

public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * Created when the class loads, so getInstance returns this instance and its null branch does
     * not build another.
     */
    private static HttpClient mInstance = new HttpClient();  
    private RequestQueue mRequestQueue;  
    private Context mContext;  
  
    public static synchronized HttpClient getInstance() {  
        if (mInstance == null) {  
            mInstance = new HttpClient();  
        }  
        return mInstance;  
    }  
      
    public boolean init(Context content) {  
        boolean res = true;  
        if (content == null) {  
            LogUtils.i(TAG, "init error content=null");  
            res = false;  
        } else {  
            mContext = content;  
            if (mRequestQueue != null) {
                // A queue of an earlier init delivers nothing more.
                mRequestQueue.cancelAll(request -> true);
                mRequestQueue.stop();
            }
            mRequestQueue = Volley.newRequestQueue(mContext); 
        }  
        return res;  
    }  
    
    private HttpClient() {  
    }  
      
    public void addRequestToQueue(Request gsonRequest) {  
        if (gsonRequest == null) {  
        	LogUtils.i(TAG, "GsonRequest=null");  
            return;  
        }  
  
        // The lazy init reuses the stored mContext; while none has been stored, init returns false
        // and the request is dropped.
        if (mRequestQueue == null) {  
            boolean res = init(mContext);  
            if (!res) {  
                LogUtils.i(TAG, "mRequestQueue==null");  
                return;  
            }  
        }  
        
        //关闭Keep-Alive模式
    	System.setProperty("http.keepAlive", "false");

        //设置超时定长10秒
        gsonRequest.setRetryPolicy(new CustomRetryPolicy((int)TimeUnit.SECONDS.toMillis(10), 0,1.0f));//单位为毫秒
        mRequestQueue.add(gsonRequest);
    }

	/**
	 * Returns null until init has succeeded once.
	 */
	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
    
}
