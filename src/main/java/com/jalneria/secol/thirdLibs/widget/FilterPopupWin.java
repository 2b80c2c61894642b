/*
 * A full-width popup that shows a list of items, each with a text and a check mark, at a height
 * given in dp. Tapping a row moves the check mark to that row and reports the item to the
 * callback. The popup then closes, and its dismiss listener reports onDismiss as well. The check
 * state is stored on the caller's Item objects, so a popup built later from the same list shows
 * the last choice.
 */
package com.jalneria.secol.thirdLibs.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalneria.secol.R;

import java.util.ArrayList;

/**
 * Drop-down list of choices; the chosen one is marked, a tap picks an item and closes the list.
 */
public class FilterPopupWin extends PopupWindow {

    /**
     * After a pick, onItemClick runs first, then onDismiss from the dismissal. A tap outside the
     * popup calls only onDismiss.
     */
    public interface ClickCallBack {
        void onItemClick(AdapterView<?> parent, View view, Item item, int position);

        void onDismiss();
    }

    /**
     * showImg is the only selection state, so the popup does not keep its own index.
     */
    public static class Item {
        public String txt;
        /**
         * 是否显示选中标记
         */
        public boolean showImg;

        public Item(String txt, boolean showImg) {
            this.txt = txt;
            this.showImg = showImg;
        }
    }

    /**
     * The height in dp is turned into pixels with the screen density and truncated by the cast;
     * for example, 200 dp at density 2.0 gives 400 px.
     */
    public FilterPopupWin(final Activity activity, final ArrayList<Item> items, int heightDp, final ClickCallBack callBack) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * activity.getResources().getDisplayMetrics().density));
        ListView listView = new ListView(activity);
        // The list is painted opaque white because the popup's own background is transparent.
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so each call must reset both the text and the mark.
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_filter_popup, parent, false);
                }
                Item item = items.get(position);
                ((TextView) convertView.findViewById(R.id.tv_filter_txt)).setText(item.txt);
                // INVISIBLE keeps the mark's space in the row, so the text stays in place whether
                // or not the row is checked.
                convertView.findViewById(R.id.iv_filter_check).setVisibility(item.showImg ? View.VISIBLE : View.INVISIBLE);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item is cleared before the tapped one is set, so exactly one item stays
                // checked after a pick.
                for (Item item : items) {
                    item.showImg = false;
                }
                items.get(position).showImg = true;
                callBack.onItemClick(parent, view, items.get(position), position);
                dismiss();
            }
        });
        setContentView(listView);
        // Focus, outside touches and a background drawable together let a tap outside the list
        // close the popup, and the drawable is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, whether it comes from a pick or from an outside
                // tap.
                callBack.onDismiss();
            }
        });
    }
}
