/*
 * The home screen loads today's sign points when its view is created. It keeps the iBeacon points
 * and the place point nearest the last known GPS fix, and enables the sign button from that
 * place's canSigned flag. A tap clears mIbeaconDevs, opens a progress dialog and starts a scan
 * with HomeFragmentScanCallback, which fills mIbeaconDevs and calls ibeaconSign when a beacon
 * matches. ibeaconSign closes the dialog and submits the sign, and HomeFragmentSignObserver
 * handles the result, calling loadData again on success. The public fields are the state these
 * helpers share with the fragment.
 */
package com.jalneria.secol.fragment.main

import android.app.ProgressDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalneria.secol.R
import com.jalneria.secol.model.IBeaconClass.iBeacon
import com.jalneria.secol.model.homeFragment.PlacePoint
import com.jalneria.secol.model.homeFragment.PointIbeacon
import com.jalneria.secol.model.homeFragment.SignPointsBean
import com.jalneria.secol.netHelper.ServiceFactory
import com.jalneria.secol.netHelper.services.SignService
import com.jalneria.secol.netHelper.util.BaseObserver
import com.jalneria.secol.thirdLibs.util.ToastUtil
import com.jalneria.secol.util.IBeaconSignUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The home screen: the place's name, today's sign points and the iBeacon sign button.
 */
class HomeFragment : Fragment() {
    /**
     * 本次扫描到的ibeacon设备
     */
    val mIbeaconDevs: MutableList<iBeacon> = ArrayList()
    /**
     * 今日的ibeacon打卡点，加载前为null
     */
    var mMyPointIbeaconDatas: List<PointIbeacon>? = null
    /**
     * 离设备最后已知位置最近的地点打卡点，位置未知时为null
     */
    var mNearestPlace: PlacePoint? = null
    private lateinit var mTvPlaceName: TextView
    private lateinit var mBtnSign: Button
    private var mSignDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireViewById throws if an id is missing. The click listener is set before loadData,
        // so the button works even while points are loading.
        mTvPlaceName = view.requireViewById(R.id.tv_place_name)
        mBtnSign = view.requireViewById(R.id.btn_sign)
        mBtnSign.setOnClickListener { clickIbeacon() }
        loadData()
    }

    /**
     * 加载今日打卡点（地点打卡点和ibeacon打卡点）
     */
    fun loadData() {
        // The button is updated before the request, using the current mNearestPlace. After a
        // successful sign the observer has already set canSigned to false, so the button stays
        // disabled while the reload runs.
        updateSignButton()
        ServiceFactory.createService(SignService::class.java).getTodaySignPoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<SignPointsBean>(requireActivity(), "正在加载...") {
                    override fun onHandleSuccess(data: SignPointsBean, msg: String) {
                        mTvPlaceName.text = data.placeName
                        // Server entries are turned into PointIbeacon objects, so the scan
                        // callback can compare ids and the canSigned flag.
                        mMyPointIbeaconDatas = data.ibeaconPoints.map {
                            PointIbeacon(it.IbeaconID, it.IbeaconName, it.Address, it.Longitude, it.Latitude, it.RouteID, it.CanSigned)
                        }
                        // The nearest place is worked out once per load, so moving later does not
                        // change it until loadData runs again.
                        mNearestPlace = nearest(data.placePoints.map {
                            PlacePoint(it.Lat, it.Lng, it.RouteID, it.SignMaxDistance, it.QRCode, it.CanSigned)
                        })
                        updateSignButton()
                    }

                    override fun onHandleError(msg: String) {
                        ToastUtil(activity, msg).show()
                    }
                })
    }

    // 最近的地点已不能打卡时禁用打卡按钮
    private fun updateSignButton() {
        // The button is enabled when no nearest place is known or when its canSigned is true, and
        // disabled only when canSigned is false.
        mBtnSign.isEnabled = mNearestPlace?.canSigned != false
    }

    private fun nearest(places: List<PlacePoint>): PlacePoint? {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without location permission the call throws SecurityException, and with no GPS fix it
        // returns null; both make the nearest place unknown.
        val here = (try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: SecurityException) {
            null
        }) ?: return null
        val distance = FloatArray(1)
        // One reused array receives each distance in metres. With points 100 m and 250 m away, the
        // first is returned, and an empty list gives null.
        return places.minByOrNull {
            Location.distanceBetween(here.latitude, here.longitude, it.lat.toDouble(), it.lng.toDouble(), distance)
            distance[0]
        }
    }

    private fun clickIbeacon() {
        // Sightings from the previous scan are cleared so they cannot match in this one.
        mIbeaconDevs.clear()
        showSignDialog(true)
        IBeaconSignUtil.startScan(requireActivity(), HomeFragmentScanCallback(this))
    }

    /**
     * 显示或关闭扫描ibeacon的进度框
     */
    fun showSignDialog(show: Boolean) {
        if (show) {
            // The dialog is kept so that the scan callback, or ibeaconSign, can dismiss it later.
            mSignDialog = ProgressDialog.show(requireActivity(), null, "正在扫描ibeacon设备...")
        } else {
            // Nothing happens if no dialog was ever shown.
            mSignDialog?.dismiss()
        }
    }

    /**
     * 关闭扫描框并提交打卡
     */
    fun ibeaconSign(signMode: String, placeName: String, qrCode: String, address: String, longitude: String, latitude: String, routeID: Int) {
        showSignDialog(false)
        // The arguments follow the service's order, with routeID second, not the order of this
        // method's parameters.
        ServiceFactory.createService(SignService::class.java)
                .pointSign(signMode, routeID, qrCode, placeName, address, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragmentSignObserver(this, signMode, requireActivity()))
    }
}
