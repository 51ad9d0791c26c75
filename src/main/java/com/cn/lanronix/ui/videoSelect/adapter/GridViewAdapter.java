/*
 * Fills a GridView with one cell per MediaModel, reusing recycled cells. Each cell shows a
 * centre-cropped thumbnail loaded by Glide from the file at model.url, with a grey placeholder
 * until it arrives. A selection mark appears when model.status is true. A video badge appears on
 * every cell when the adapter was built for videos.
 */
package com.cn.lanronix.ui.videoSelect.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.videoSelect.Utilities.MediaModel;
import com.cn.lanronix.ui.videoSelect.fragment.VideoFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's grid: a thumbnail a video (or picture), with a mark on the picked ones.
 */
public class GridViewAdapter extends BaseAdapter {
    public VideoFragment videoFragment;
    private final Context mContext;
    private final ArrayList<MediaModel> mGalleryModelList;
    private final boolean mIsFromVideo;

    /**
     * categories is kept as given, not copied, so adding to or removing from the caller's list
     * changes the grid once notifyDataSetChanged is called.
     */
    public GridViewAdapter(Context context, ArrayList<MediaModel> categories, boolean isFromVideo) {
        mContext = context;
        mGalleryModelList = categories;
        mIsFromVideo = isFromVideo;
    }

    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public MediaModel getItem(int position) {
        return mGalleryModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds the previous item's state; that is why both marks below are
        // set to VISIBLE or GONE every time, never left as they were.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_grid_item_media_chooser, parent, false);
        }
        MediaModel model = getItem(position);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
        // Glide draws a frame of a video file as its thumbnail
        Glide.with(mContext).load(Uri.fromFile(new File(model.url))).centerCrop().placeholder(R.color.DDDDDD).into(thumbnail);
        convertView.findViewById(R.id.iv_media_selected).setVisibility(model.status ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_media_video).setVisibility(mIsFromVideo ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
