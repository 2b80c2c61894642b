package com.jalneria.secol.thirdLibs.widget;

import android.app.Activity;
import android.content.Intent;

import com.jalneria.secol.global.GlobalValue;

/**
 * Takes the photo results handed back to the screen and keeps the photo's address for the page.
 */
public class TakePicPopupWin {
    public void onActivityResultProc(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            GlobalValue.TAKE_PHOTO_DAKAR_RESULT = data.getData().toString();
        }
    }
}
