/*
 * Builds AMap overlay options and runs distance checks. Marker builders inflate a layout, fill in
 * the icon and label, and snapshot the view into the marker icon. Overloads taking string
 * coordinates return null when either is empty; otherwise they delegate to the double-based
 * builder with white text and no background. Polygon helpers wrap a point list with stroke and
 * fill settings. The two out-of checks report whether a point lies beyond an allowed distance from
 * every given polygon or line.
 */
package com.jalneria.secol.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.jalneria.secol.R;
import com.jalneria.secol.thirdLibs.util.CommonUtil;
import com.jalneria.secol.thirdLibs.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MapUtil {

	/**
	 * 自定义地图图标
	 * @param context
	 * @param id
	 * @param txt
	 * @param show_txt			是否显示文字
	 * @param lat
	 * @param lng
	 * @param bgId				外框的背景图,0為沒有
	 * @param color
	 */
	public static MarkerOptions getCustomMarkerOptions(Context context,int id,String txt,boolean show_txt,double lat,
														double lng,int bgId,int color){

		// The view is rendered into the icon by fromView at the end, so every setting must be made
		// before that call.
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory
				.inflate(R.layout.item_map_info_window, null);
		TextView tv_content = ((TextView) view.findViewById(R.id.txt));
		((ImageView) view.findViewById(R.id.iv_sign)).setImageResource(id);
		tv_content.setText(txt);
		tv_content.setTextColor(color);
		if(show_txt){
			tv_content.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the label's space, so the rendered icon has the
			// same size whether or not text shows.
			tv_content.setVisibility(View.INVISIBLE);
		}
		// A bgId of 0 leaves the layout's own background on the label.
		if(bgId != 0){
			tv_content.setBackgroundResource(bgId);
		}
		
		final LatLng latLng = new LatLng(lat, lng);
		// Raises the label above its sibling icon in the drawing order before the snapshot is
		// taken.
		tv_content.bringToFront();
		MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromView(view));
		return markerOptions;
	}

		/**
		 * 自定義人員地圖圖標
		 * @param context
		 * @param signUrl
		 * @param name
		 * @param time
		 * @param lat
		 * @param lng
		 * @return
		 */
	public static MarkerOptions getCustomPersonMarkerOptions(Context context,String signUrl,String name,
														String time,String lat,String lng){
		// Empty coordinates yield null, and non-numeric ones make parseDouble throw
		// NumberFormatException.
		if(CommonUtil.isEmpty(lat)|| CommonUtil.isEmpty(lng)){
			return null;
		}
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory
				.inflate(R.layout.item_map_person_window, null);
		View contentView = view.findViewById(R.id.ll_content);
		ImageView signView = (ImageView)view.findViewById(R.id.iv_sign);
		SimpleDraweeView headerImage = (SimpleDraweeView) view.findViewById(R.id.header);
		TextView timeText = (TextView) view.findViewById(R.id.time);
		TextView nameText = (TextView) view.findViewById(R.id.name);
		// The header image is requested only for a non-empty URL; otherwise the layout's default
		// stays.
		if(signUrl!=null && signUrl.length()>0) {
			ImageUtil.loadImg(headerImage, signUrl);
		}

		timeText.setText(time);
		nameText.setText(name);
		
		final LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
		contentView.bringToFront();
		MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromView(view));
		return markerOptions;
	}
	
	/**
	 * 自定义地图图标
	 * @param context
	 * @param id
	 * @param txt
	 * @param show_txt			是否显示文字
	 * @param lat
	 * @param lng
	 * @param bgId				外框的背景图,0為沒有
	 */
	public static MarkerOptions getCustomMarkerOptions(Context context,int id,String txt,boolean show_txt,double lat,
			double lng,int bgId){
		return getCustomMarkerOptions(context, id, txt, show_txt, lat, lng, bgId, Color.WHITE);
	}
	public static MarkerOptions getCustomMarkerOptions(Context context,int id,String txt,boolean show_txt,String lat,
			String lng){
		if(CommonUtil.isEmpty(lat)|| CommonUtil.isEmpty(lng)){
			return null;
		}else{
			// Empty coordinates return null instead of options, so callers must check before
			// adding a marker.
			return getCustomMarkerOptions(context, id, txt, show_txt, Double.parseDouble(lat), Double.parseDouble(lng), 0,Color.WHITE);
		}
	}
	public static MarkerOptions getCustomMarkerOptions(Context context,int id,int bg_id,String txt,boolean show_txt,String lat,
			String lng){
		if(CommonUtil.isEmpty(lat)|| CommonUtil.isEmpty(lng)){
			return null;
		}else{
			return getCustomMarkerOptions(context, id, txt, show_txt, Double.parseDouble(lat), Double.parseDouble(lng), bg_id,Color.WHITE);
		}
	}
	public static MarkerOptions getCustomMarkerOptions(Context context,int id,String lat,
			String lng){
		if(CommonUtil.isEmpty(lat)|| CommonUtil.isEmpty(lng)){
			return null;
		}else{
			// Builds an icon-only marker with an empty hidden label, no background and white text.
			return getCustomMarkerOptions(context, id, "", false, Double.parseDouble(lat), Double.parseDouble(lng), 0,Color.WHITE);
		}
	}
	
	/**
	 * 自定义地图图标
	 * @param icon_id
	 * @param title
	 * @param showInfo
	 * @param latLng
	 * @return
	 */
	public static MarkerOptions getOriginalMarkerOptions(int icon_id,String title,boolean showInfo,LatLng latLng){
		//自定义覆蓋物
		MarkerOptions markerOptions = new MarkerOptions();
		// Unlike the builders above, this uses a drawable resource directly as the icon and the
		// map's own title info window, not a rendered view.
		markerOptions.infoWindowEnable(showInfo);//是否顯示infowindow
		markerOptions.icon(BitmapDescriptorFactory.fromResource(icon_id));
		markerOptions.title(title);
		markerOptions.position(latLng);
		return markerOptions;

	}
	
	/**
	 * 制作多边形覆盖物选项
	 * @param pointList
	 * @param strokeColor
	 * @param fillColor
	 * @return
	 */
	public static PolygonOptions makePloygonOptions(ArrayList<LatLng> pointList,int strokeColor,int fillColor){
		// Defaults the stroke width to 1.
		return makePloygonOptions(pointList, 1, strokeColor, fillColor);
	}
	
	/**
	 * 制作多边形覆盖物选项
	 * @param pointList
	 * @param strokeWidth
	 * @param strokeColor
	 * @param fillColor
	 * @return
	 */
	public static PolygonOptions makePloygonOptions(ArrayList<LatLng> pointList,int strokeWidth,int strokeColor,int fillColor){
		PolygonOptions polygonOptions = new PolygonOptions();
		polygonOptions.addAll(pointList);
		polygonOptions.strokeWidth(strokeWidth);
		polygonOptions.strokeColor(strokeColor);
		polygonOptions.fillColor(fillColor);
		return polygonOptions;
	}

	/**
	 * 点在所有多边形之外且距离都超出允许范围时返回true
	 */
	public static boolean outOfPloygons(ArrayList<Polygon> polygons, int allowedDistance,LatLng latLng) {
		// Stays false for an empty list, so having no polygons never counts as out.
		boolean out = false;
		for (Polygon polygon:polygons) {
			if (polygon.contains(latLng)) {
				return false;
			}
			// The pair's second element is taken as the point on the polygon's points closest to
			// latLng. calculateLineDistance returns metres between the two points.
			LatLng nearest = SpatialRelationUtil.calShortestDistancePoint(polygon.getPoints(), latLng).second;
			float distance = AMapUtils.calculateLineDistance(nearest, latLng);
			// Any polygon within allowedDistance ends the check with false, and a NaN distance
			// also lands here because the test is negated. Example: with 100 allowed, distances
			// 150 then 80 return false at the second polygon, while 150 and 120 return true.
			if (!(distance > allowedDistance)) {
				return false;
			}
			out = true;
		}
		return out;
	}

	/**
	 * 点与所有线的距离都超出允许范围时返回true
	 */
	public static boolean outOfLines(ArrayList<Polyline> lineArray, int allowedDistance, LatLng latLng) {
		// Follows the same rule as outOfPloygons but without a containment test. An empty list
		// gives false, and any line within allowedDistance metres gives false.
		boolean out = false;
		for (Polyline line:lineArray) {
			LatLng nearest = SpatialRelationUtil.calShortestDistancePoint(line.getPoints(), latLng).second;
			float distance = AMapUtils.calculateLineDistance(nearest, latLng);
			if (!(distance > allowedDistance)) {
				return false;
			}
			out = true;
		}
		return out;
	}
}
