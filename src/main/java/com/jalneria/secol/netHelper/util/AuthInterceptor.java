/*
 * Rejects each OkHttp request when the current activity reports no connection. For GET and POST it
 * replaces the URL with one carrying T, AppName, PlatformID and an Auth value from the native
 * TestACCUtil routine. Unlike AppAuthInterceptor it reads nothing from UserInfo, so the signature
 * covers only the URL's own query parameters and those three names.
 */
package com.jalneria.secol.netHelper.util;

import com.jalneria.secol.global.PlatformConfig;
import com.jalneria.secol.thirdLibs.util.NetWorkUtil;
import com.jalneria.secol.util.ActivityManager;
import com.jalneria.secol.util.LogUtil;
import com.jalneria.secol.util.NoNetworkException;
import com.jalneria.secol.util.TestACCUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The connection is checked before the request is even read, so an offline call fails
        // without building anything.
        if (!NetWorkUtil.isConnected(ActivityManager.getInstance().getCurrentActivity())) {
            throw new NoNetworkException("无网络，请检查网络");
        }
        Request request = chain.request();
        String method = request.method();

        if (method.equals("GET")) {
            String urlWithParam = Auth(request.url());
            request = request.newBuilder().url(urlWithParam).addHeader("Content-Encoding", "gzip").build();
        } else if (method.equals("POST")) {
            String urlWithParam = Auth(request.url());
            request = request.newBuilder().url(urlWithParam).addHeader("Content-Encoding", "gzip").build();
        }
        return chain.proceed(request);
    }

    // Signs the sorted query parameters natively and appends them with the signature to the URL.
    private String Auth(HttpUrl url) {
        // Each distinct name appears once; a repeated parameter contributes only its first value.
        Set<String> paramNames = url.queryParameterNames();
        List<String> list = new ArrayList<>(paramNames);
        list.add("T");
        list.add("AppName");
        list.add("PlatformID");
        // With ?Phone=1 the signed text becomes AppName=...&Phone=1&PlatformID=<id>&T=<seconds>,
        // since uppercase sorts case-sensitively and "Ph" precedes "Pl".
        Collections.sort(list);
        // Taken once so the signed and appended T are the same second.
        String T = String.valueOf(System.currentTimeMillis() / 1000);
        String platformID = PlatformConfig.PLATFROM_ID;
        StringBuilder signString = new StringBuilder();
        for (String paramName : list) {
            String param;
            if (paramName.equalsIgnoreCase("T")) {
                param = T;
            } else if (paramName.equalsIgnoreCase("AppName")) {
                param = "MyDaily";
            } else if (paramName.equalsIgnoreCase("PlatformID")) {
                param = platformID;
            } else {
                param = url.queryParameter(paramName);
            }
            signString.append(paramName).append("=").append(param).append("&");
        }
        // The three added names guarantee a non-empty list, so the trailing & is always removed.
        if (list.size() > 0) {
            signString.deleteCharAt(signString.length() - 1);
        }
        String key = TestACCUtil.stringFromJNI(signString.toString());
        // Adds & or ? depending on whether the URL already had query parameters.
        String urlWithParam = url.toString() + (paramNames.size() > 0 ? "&" : "?") + "AppName=MyDaily"
                + "&PlatformID=" + platformID + "&T=" + T + "&Auth=" + key;
        // Unlike AppAuthInterceptor, this logs the final URL including Auth.
        LogUtil.LogI("url", urlWithParam);
        return urlWithParam;
    }
}
