/*
 * Shows each name in a list as one fixed-height image row, loading the picture from folder + "/" +
 * name. Every path goes through the overridable loadImage, which reads from the app's assets by
 * default. A subclass can read images from somewhere else and still keep the same row layout.
 */
package Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import utils.Constants;
import utils.Utility;

public class StickerAdapter extends ArrayAdapter<String> {
    private final String folder;

    public StickerAdapter(Context context, List<String> names) {
        this(context, Constants.folderStickers, names);
    }

    public StickerAdapter(Context context, String folder, List<String> names) {
        super(context, 0, names);
        this.folder = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is never reused. Each row is as
        // wide as its parent and 240 pixels tall.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        imageView.setImageDrawable(loadImage(folder + "/" + getItem(position)));
        return imageView;
    }

    /**
     * Returns null when the asset cannot be opened, and the row is then left blank.
     */
    protected Drawable loadImage(String path) {
        return Utility.loadDrawableFromAssets(getContext(), path);
    }
}
