package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Photo gallery of WndPhotoShow (layout uiphotoshow, @id/gallery).
 */
public class MyGalleryView extends Gallery {
	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
