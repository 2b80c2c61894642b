/*
 * Intercepts each OkHttp request and refuses it when the current activity reports no network
 * connection. For GET and POST it rebuilds the URL with session parameters and a signature. Auth
 * merges the URL's query parameter names with nine fixed names and sorts them. The fixed names
 * cover a timestamp, an app name, the platform ID and six values read from UserInfo. Auth joins
 * the names and values into one string, passes it to the native TestACCUtil routine, and appends
 * the same values plus the returned Auth value. User values are read when each request runs.
 */
package com.jalneria.secol.netHelper.util;

import com.jalneria.secol.global.PlatformConfig;
import com.jalneria.secol.global.UserInfo;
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


public class AppAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // If this fails, NoNetworkException is thrown before chain.proceed, so the call never
        // reaches the network.
        if (!NetWorkUtil.isConnected(ActivityManager.getInstance().getCurrentActivity())) {
            throw new NoNetworkException("无网络，请检查网络");
        }
        String method = request.method();

        // Only GET and POST are rewritten; any other method is forwarded unchanged. Both branches
        // sign only the URL, so a POST body never enters the signature.
        if (method.equals("GET")) {
            String urlWithParam = Auth(request.url());

            // Headers already on the request are kept; addHeader adds Content-Encoding alongside
            // them.
            request = request.newBuilder().url(urlWithParam).addHeader("Content-Encoding","gzip").build();
        } else if (method.equals("POST")) {
            String urlWithParam = Auth(request.url());

            request = request.newBuilder().url(urlWithParam).addHeader("Content-Encoding","gzip").build();

        }

        return chain.proceed(request);
    }

    // Signs the sorted query and user parameters natively and appends them with the signature to the URL.
    private String Auth(HttpUrl url){
        // Each distinct name appears once, so a repeated query parameter is signed with only its
        // first value, through queryParameter.
        Set<String > paramNames = url.queryParameterNames();
        List<String> list = new ArrayList<>(paramNames);
        // A URL parameter whose name equals one of these ignoring case is signed with the injected
        // value, and an exact match appears twice in the list.
        list.add("T");
        list.add("AppName");
        list.add("PlatformID");
        list.add("UIdentifyID");
        list.add("SessionID");
        list.add("OIdentifyID");
        list.add("DepartmentSpecID");
        list.add("DepartmentGroupID");
        list.add("ProjectID");
        // Natural String order is case-sensitive. With ?Phone=1 the list sorts to AppName,
        // DepartmentGroupID, DepartmentSpecID, OIdentifyID, Phone, PlatformID, ProjectID,
        // SessionID, T, UIdentifyID.
        Collections.sort(list);
        // Seconds since the epoch, computed once so the signed T and the URL's T match.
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
            } else if (paramName.equalsIgnoreCase("UIdentifyID")) {
                param = UserInfo.getUIdentifyID();
            } else if (paramName.equalsIgnoreCase("SessionID")) {
                param = UserInfo.getSessionID();
            } else if (paramName.equalsIgnoreCase("OIdentifyID")) {
                param = UserInfo.getOIdentifyID();
            } else if (paramName.equalsIgnoreCase("DepartmentSpecID")) {
                param = UserInfo.getDepartmentSpecID();
            } else if (paramName.equalsIgnoreCase("DepartmentGroupID")) {
                param = UserInfo.getDepartmentGroupID();
            } else if (paramName.equalsIgnoreCase("ProjectID")) {
                param = UserInfo.getProjectID();
            } else {
                param = url.queryParameter(paramName);
            }
            // A null value, from UserInfo or a valueless query parameter, is appended as the text
            // null, in both the signed string and the URL.
            signString.append(paramName).append("=").append(param).append("&");
        }
        // The list always holds the nine added names, so this test always passes and the trailing
        // & is dropped.
        if (list.size() > 0) {
            signString.deleteCharAt(signString.length() - 1);
        }
        // The native routine receives the whole joined string, and its return value is appended
        // unchanged as Auth.
        String key = TestACCUtil.stringFromJNI(signString.toString());

        // Uses & when the URL already has a query, otherwise starts one with ?. Values are
        // concatenated raw, in a fixed order rather than the sorted signing order, and OkHttp
        // parses the result afterwards.
        String urlWithParam = url.toString() + (paramNames.size() > 0 ? "&" : "?")
                + "AppName=MyDaily"
                + "&PlatformID=" + platformID
                + "&T=" + T
                + "&UIdentifyID=" + UserInfo.getUIdentifyID()
                + "&SessionID=" + UserInfo.getSessionID()
                + "&OIdentifyID=" + UserInfo.getOIdentifyID()
                + "&DepartmentSpecID=" + UserInfo.getDepartmentSpecID()
                + "&DepartmentGroupID=" + UserInfo.getDepartmentGroupID()
                + "&ProjectID=" + UserInfo.getProjectID()
                + "&Auth=" + key;
        // Logs the incoming URL, without the added parameters.
        LogUtil.LogI("appAuthInterceptor", url.toString());
        return urlWithParam;
    }
}
