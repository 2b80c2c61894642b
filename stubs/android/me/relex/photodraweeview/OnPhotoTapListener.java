// Stand-in for the one interface of the PhotoDraweeView library that the app uses (the library is
// not served): a tap on a shown photo, x and y as fractions of the photo's width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
