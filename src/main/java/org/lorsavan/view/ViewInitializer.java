/*
 * Callback that RatioImageView and VideoThumbnailView, through their static setters, apply to each
 * new instance during construction.
 */
package org.lorsavan.view;

import android.content.Context;
import android.view.View;

public interface ViewInitializer {

    void initialize(Context context, View view);

}
