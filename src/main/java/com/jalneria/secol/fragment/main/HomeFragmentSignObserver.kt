/*
 * Reacts to the result of a sign submission; BaseObserver is given the activity and a progress
 * text. Success opens SignSucessActivity, turns off canSigned on mNearestPlace and reloads through
 * loadData. An error opens ScanFailActivity in QR_CODE mode, matched case-insensitively. In other
 * modes it shows the message as a toast while the fragment has an activity.
 */
package com.jalneria.secol.fragment.main

import androidx.fragment.app.FragmentActivity
import com.jalneria.secol.activity.ScanFailActivity
import com.jalneria.secol.activity.SignSucessActivity
import com.jalneria.secol.model.BaseBean
import com.jalneria.secol.netHelper.util.BaseObserver
import com.jalneria.secol.thirdLibs.util.ActivityUtil
import com.jalneria.secol.thirdLibs.util.ToastUtil

class HomeFragmentSignObserver(private val fragment: HomeFragment, private val signMode: String, activity: FragmentActivity) : BaseObserver<BaseBean>(activity, "正在提交...") {
    override fun onHandleSuccess(data: BaseBean, msg: String) {
        ActivityUtil.showActivity(fragment.activity, SignSucessActivity::class.java)
        // 外勤需要在这里禁用打卡按钮
        fragment.mNearestPlace?.canSigned = false
        // Reloading happens after canSigned is cleared.
        fragment.loadData()
    }

    override fun onHandleError(msg: String) {
        // 外勤只有扫码打卡失败的时候需要跳转到打卡失败页面
        if (signMode.equals("QR_CODE", ignoreCase = true)) {
            ActivityUtil.showActivity(fragment.activity, ScanFailActivity::class.java)
        } else if (fragment.activity != null) {
            ToastUtil(fragment.activity!!, msg).show()
        }
    }
}
