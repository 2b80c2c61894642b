/*
 * Starts StubServer on port 8765, then registers and logs in a user through LoginService and
 * stores the login in UserInfo. It then builds MainActivity through its full lifecycle and waits
 * for the place name to appear or a toast to be shown. It prints each visible non-empty text on
 * the screen and saves a PNG of the screen.
 */
package com.jalneria.secol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalneria.secol.activity.MainActivity;
import com.jalneria.secol.global.UserInfo;
import com.jalneria.secol.netHelper.ServiceFactory;
import com.jalneria.secol.netHelper.services.LoginService;
import com.jalneria.secol.stub.server.StubServer;
import com.jalneria.secol.util.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server on this machine (ApiConfig's default
 * address), signs a user in through LoginService as a login would, launches MainActivity the way
 * Android does, prints the texts its screen shows and saves a PNG of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(8765);
        // ActivityManager is given a current activity before the first request is made.
        ActivityManager.getInstance().setCurrentActivity(Robolectric.setupActivity(Activity.class));
        LoginService account = ServiceFactory.getLoginService();
        // toBlocking().single() waits for exactly one result, so a failed or empty registration
        // throws and ends the run here.
        account.CommunitySecOLRegistration("123456", "13800000000", "张三", "", "", "", "", "", "").toBlocking().single();
        UserInfo.setLoginInfo(account.CommunitySecOLLogin("123456", "13800000000", "", "", "", "", "", "", "")
                .toBlocking().single());

        // setup runs create, start and resume, so the sign-point request starts here just as it
        // would on a device.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // today's sign points arrive from the server, or its refusal as a toast
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null && !loaded(activity); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server stops once loading has ended or timed out, before the screen is read, so
        // nothing after this point depends on it.
        server.stop();
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the size of the laid-out decor view, and drawing works because the
        // class uses native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    /**
     * The screen counts as loaded once tv_place_name shows any text.
     */
    private static boolean loaded(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_place_name)).getText().length() > 0;
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree, so texts inside
        // hidden or gone parents are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in order, so the output follows the order of the
            // view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
