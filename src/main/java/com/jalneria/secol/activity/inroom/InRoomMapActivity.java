/*
 * Shows a zoomable plan image for one of several floors or profiles passed in the starting Intent,
 * and opens a sign-in detail dialog when a tap falls inside a marked rectangle. newIntent packs
 * the image list and title, and initData unpacks them. initData then builds one popup entry per
 * image in the same order and shows the first image. selectFloor relies on that shared order, so a
 * popup position indexes straight into mDatas. The cover view is shown while a dialog is open and
 * hidden again from that dialog's cancel callback.
 */
package com.jalneria.secol.activity.inroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalneria.secol.R;
import com.jalneria.secol.activity.BaseActivity;
import com.jalneria.secol.component.PhotoViewer;
import com.jalneria.secol.component.PlanAttendanceSignHandoverDialog;
import com.jalneria.secol.component.UserActualAttendanceSignDialog;
import com.jalneria.secol.model.homeFragment.InroomPointInfo;
import com.jalneria.secol.thirdLibs.util.AnimatorUtil;
import com.jalneria.secol.thirdLibs.util.ImageUtil;
import com.jalneria.secol.thirdLibs.widget.FilterPopupWin;
import com.jalneria.secol.util.LogUtil;

import java.util.ArrayList;

import me.relex.photodraweeview.OnPhotoTapListener;

public class InRoomMapActivity extends BaseActivity {

  /**
   * Compared case-insensitively with the first entry's type in initData; a match hides the floor
   * selector and its divider line.
   */
  public static final String IN_ROOM_PROFILE_TYPE = "PROFILE";
  public static final String IN_ROOM_FLOOR_TYPE = "FLOOR";
  @BindView(R.id.iv_inroom)
  PhotoViewer mPhotoViewer;

  @BindView(R.id.ll_select_floor)
  LinearLayout mLLSelectFloor;
  @BindView(R.id.tv_floor_num)
  TextView mTvFloorNum;

  @BindView(R.id.v_gray_list_mask) View mGrayMask;
  @BindView(R.id.line) View mLine;
  @BindView(R.id.splite_line) View mSpliteLine;
  @BindView(com.jalneria.shanagbanban.R.id.iv_cover) View mIvCover;


  /**
   * Images received through the Intent; index i here matches index i in mFloorList.
   */
  ArrayList<ImageUtil.DrawBitmapData> mDatas;

  /**
   * Popup entries, one per entry in mDatas, filled once in initData and handed to every floor
   * popup.
   */
  private ArrayList<FilterPopupWin.Item> mFloorList = new ArrayList<>();

  /**
   * 构建进入本页面所需的参数
   */
  public static Intent newIntent(ArrayList<ImageUtil.DrawBitmapData> roomPointList, String title) {
    // No target component is set here, so the caller must set the class before starting it. A null
    // list leaves the extra out, which initData then reports with an error toast.
    Intent intent = new Intent();
    intent.putExtra("TITLE", title);
    if (roomPointList != null) {
      intent.putParcelableArrayListExtra("PIC_LOCATIONS", roomPointList);
    }
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_in_room_map;
  }

  @Override
  public void initData() {
    showBack();
    mIvCover.setVisibility(View.GONE);
    mDatas = getIntent().getParcelableArrayListExtra("PIC_LOCATIONS");
    setTitleText(getIntent().getStringExtra("TITLE"));
    // A null or empty list shows a toast and stops setup, so no floor entries, image or tap
    // listener are set.
    if (mDatas == null || mDatas.size() == 0) {
      showToast("数据错误");
      return;
    }
    for(ImageUtil.DrawBitmapData data : mDatas) {
      mFloorList.add(new FilterPopupWin.Item(data.name, false));
    }
    // Only the first entry gets showImg set; the others were created with false, and selectFloor
    // does not change these flags.
    FilterPopupWin.Item item = mFloorList.get(0);
    item.showImg = true;
    mTvFloorNum.setText(item.txt);
    final ImageUtil.DrawBitmapData data = mDatas.get(0);
    if (IN_ROOM_PROFILE_TYPE.equalsIgnoreCase(data.type)) {
        mLLSelectFloor.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }
    mPhotoViewer.setPhotoUri(this, data);
    mPhotoViewer.setOnPhotoTapListener(new OnPhotoTapListener() {
      @Override
      public void onPhotoTap(View view, float x, float y) {
        LogUtil.LogI("onPhotoTap", "x=" + x +"  y="+ y);
        ArrayList<InroomPointInfo> rectList = mPhotoViewer.getmRectList();
        for (InroomPointInfo inroomPointInfo:rectList) {
          LogUtil.LogI("inroomPointInfo", inroomPointInfo.toString());
          // Bounds are inclusive on all four sides, with each edge computed as left + width and
          // top + height. The loop does not stop at a match, so a tap inside two overlapping
          // rectangles opens two dialogs.
          if (x >= inroomPointInfo.getLeft() && x <= inroomPointInfo.getLeft() + inroomPointInfo.getWidth()
                  && y >= inroomPointInfo.getTop() && y <= inroomPointInfo.getTop() + inroomPointInfo.getHeight()) {
            final ImageUtil.BitmapData pointData = inroomPointInfo.getPointData();
            // The match on "true" is exact and case-sensitive: "TRUE", "false" or any other text
            // goes to the plan dialog, while isAbnoraml below is compared ignoring case.
            switch (pointData.isSign) {
              case "true":  //实际签到弹框
                // The cover stays visible until this dialog's cancel callback runs; nothing else
                // in this class hides it.
                mIvCover.setVisibility(View.VISIBLE);
                final UserActualAttendanceSignDialog signDialog = new UserActualAttendanceSignDialog(InRoomMapActivity.this);
                UserActualAttendanceSignDialog.DialogData userActualAttendanceDialogData = new UserActualAttendanceSignDialog.DialogData();
                userActualAttendanceDialogData.createActualSignData(pointData.sentryName, pointData.sentryType, pointData.sentryTime,
                        pointData.isAbnoraml.equalsIgnoreCase("true"), pointData.signTime, pointData.userName, pointData.userRole, pointData.wifiName,
                        pointData.altitude, "");
                // A missing title, or the literal text "null" in any letter case, keeps the
                // dialog's own title.
                if (!TextUtils.isEmpty(pointData.signTitle) && !pointData.signTitle.equalsIgnoreCase("null")) {
                  signDialog.setTitle(pointData.signTitle+"(实际)");
                }
                signDialog.createActualAttendanceSignDialog(userActualAttendanceDialogData);
                signDialog.show();
                signDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                    mIvCover.setVisibility(View.GONE);
                  }
                });

                break;
              default: //计划签到弹框
                mIvCover.setVisibility(View.VISIBLE);
                final PlanAttendanceSignHandoverDialog handoverDialog = new PlanAttendanceSignHandoverDialog(InRoomMapActivity.this);
                PlanAttendanceSignHandoverDialog.DialogData planAttendanceDialogData = new PlanAttendanceSignHandoverDialog.DialogData();
                planAttendanceDialogData.createPlanSignData(pointData.sentryName, pointData.sentryType, pointData.sentryTime,
                        pointData.signNum, pointData.userName, pointData.userRole, pointData.wifiName,
                        pointData.altitude, "");
                // Same title rule as the actual dialog, with a different suffix.
                if (!TextUtils.isEmpty(pointData.signTitle) && !pointData.signTitle.equalsIgnoreCase("null")) {
                  handoverDialog.setTitle(pointData.signTitle+"(计划)");
                }

                handoverDialog.createPlanAttendanceSignHandoverDialog(planAttendanceDialogData);
                handoverDialog.show();
                handoverDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                    mIvCover.setVisibility(View.GONE);
                  }
                });
                break;
            }
          }
        }
      }
    });
  }


  @OnClick(R.id.ll_select_floor)
  public void selectFloor() {
    // The position passed back is used directly as an index into mDatas, which holds because
    // mFloorList was built from mDatas in the same order.
    FilterPopupWin floorPopup = new FilterPopupWin(this, mFloorList, 310, new FilterPopupWin.ClickCallBack() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, FilterPopupWin.Item item, int position) {
        mTvFloorNum.setText(item.txt);
        mPhotoViewer.setPhotoUri(InRoomMapActivity.this, mDatas.get(position));
      }

      @Override
      public void onDismiss() {
        AnimatorUtil.animAlpha(mGrayMask, false, 1.0f, 0.0f, 300);
        AnimatorUtil.animAlpha(mSpliteLine, false, 1.0f, 0.0f, 300);
      }
    });
    // The mask and divider fade in over 300 ms as the popup opens below the divider, and onDismiss
    // fades both back out over the same time.
    AnimatorUtil.animAlpha(mSpliteLine, true, 0f, 1.0f, 300);
    AnimatorUtil.animAlpha(mGrayMask, true, 0f, 1.0f, 300);
    floorPopup.showAsDropDown(mSpliteLine, 0, 0);

  }
}
