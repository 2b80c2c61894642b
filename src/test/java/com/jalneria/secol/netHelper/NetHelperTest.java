/*
 * Tests the network layer in two ways. Account calls go through ServiceFactory's LoginService to a
 * StubServer on a local port. AppAuthInterceptor runs inside a bare OkHttpClient whose last
 * interceptor captures the rewritten request and answers with an empty 200 without using the
 * network. MainActivity is launched before the server starts, and BASE_URL is pointed at the
 * server for each test.
 */
package com.jalneria.secol.netHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.jalneria.secol.activity.MainActivity;
import com.jalneria.secol.global.ApiConfig;
import com.jalneria.secol.global.UserInfo;
import com.jalneria.secol.model.LoginBean;
import com.jalneria.secol.netHelper.services.LoginService;
import com.jalneria.secol.netHelper.util.AppAuthInterceptor;
import com.jalneria.secol.stub.server.StubServer;
import com.jalneria.secol.util.NoNetworkException;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {
    private MainActivity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = new StubServer().start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountCallsAgainstTheServer() {
        LoginService service = ServiceFactory.getLoginService();
        String phone = "13800000001";
        // The steps run in order: unregistered, registered, wrong then right password, a
        // verify-code request, wrong then right code, and finally the old password fails and the
        // new one works.
        assertFalse(service.CommunitySecOLWhetherRegister(phone).toBlocking().single().isSuccess());
        assertTrue(service.CommunitySecOLRegistration("pw1", phone, "张三", "imei", "model", "15", "3.0.2", "mac", "sn")
                .toBlocking().single().isSuccess());
        assertTrue(service.CommunitySecOLWhetherRegister(phone).toBlocking().single().isSuccess());

        LoginBean refused = login(service, phone, "bad");
        assertFalse(refused.isSuccess());
        assertEquals("密码错误", refused.getMessage());
        LoginBean bean = login(service, phone, "pw1");
        assertTrue(bean.isSuccess());
        assertNotNull(bean.getSessionID());

        assertTrue(service.communitySecOLGetVerifyPassword(phone).toBlocking().single().isSuccess());
        assertFalse(service.CommunitySecOLChangePasswordByPhone(phone, "pw2", "x").toBlocking().single().isSuccess());
        // lastCode reads the code the stub issued for this phone.
        assertTrue(service.CommunitySecOLChangePasswordByPhone(phone, "pw2", server.lastCode(phone))
                .toBlocking().single().isSuccess());
        assertFalse(login(service, phone, "pw1").isSuccess());
        assertTrue(login(service, phone, "pw2").isSuccess());
    }

    @Test
    public void appAuthInterceptorSignsGetAndPost() throws Exception {
        // Gson parses leniently here, so the unquoted keys and values are accepted.
        UserInfo.setLoginInfo(new Gson().fromJson("{UIdentifyID:u1,SessionID:s1,OIdentifyID:o1,"
                + "DepartmentSpecID:d1,DepartmentGroupID:g1,ProjectID:p1}", LoginBean.class));
        String url = "http://host/x.ashx?Phone=138&IMEI=i";
        RequestBody body = RequestBody.create(null, "a=b");
        for (Request request : new Request[]{new Request.Builder().url(url).build(),
                new Request.Builder().url(url).post(body).build()}) {
            // The same checks run for GET and POST, so a POST is signed through its query string,
            // not its body.
            String query = send(request).url().query();
            // T is taken from the query as the digits between "&T=" and the next "&", and it must
            // be within 60 seconds of the current time in seconds.
            String t = query.replaceAll(".*&T=(\\d+)&.*", "$1");
            assertTrue(Math.abs(Long.parseLong(t) - System.currentTimeMillis() / 1000) < 60);
            // The signed string holds the original and added parameters sorted by name, without
            // Auth, and Auth is its MD5 in lowercase hex. The query itself keeps the original
            // parameters first, then the added ones in a fixed order.
            String signed = "AppName=MyDaily&DepartmentGroupID=g1&DepartmentSpecID=d1&IMEI=i&OIdentifyID=o1"
                    + "&Phone=138&PlatformID=14&ProjectID=p1&SessionID=s1&T=" + t + "&UIdentifyID=u1";
            assertEquals("Phone=138&IMEI=i&AppName=MyDaily&PlatformID=14&T=" + t + "&UIdentifyID=u1&SessionID=s1"
                    + "&OIdentifyID=o1&DepartmentSpecID=d1&DepartmentGroupID=g1&ProjectID=p1&Auth=" + md5(signed), query);
        }
        // A PUT passes through unchanged.
        assertEquals(url, send(new Request.Builder().url(url).put(body).build()).url().toString());

        // With no active network, the interceptor throws NoNetworkException instead of passing the
        // request on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NoNetworkException e = assertThrows(NoNetworkException.class, () -> send(new Request.Builder().url(url).build()));
        assertEquals("无网络，请检查网络", e.getMessage());
    }

    private static LoginBean login(LoginService service, String phone, String password) {
        return service.CommunitySecOLLogin(password, phone, "imei", "model", "15", "3.0.2", "wifi", "mac", "sn")
                .toBlocking().single();
    }

    // Runs the interceptor and returns the request it passes on.
    private static Request send(Request request) throws Exception {
        Request[] seen = new Request[1];
        // The capturing interceptor is added after the one under test, so it sees what that one
        // passes on, and it ends the chain.
        new OkHttpClient.Builder().addInterceptor(new AppAuthInterceptor()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build().newCall(request).execute();
        return seen[0];
    }

    private static String md5(String s) throws Exception {
        // %032x restores the leading zeros that BigInteger drops, so the hex is always 32
        // characters long.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
