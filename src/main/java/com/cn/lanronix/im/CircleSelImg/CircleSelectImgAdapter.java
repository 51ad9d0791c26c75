/*
 * Backs a grid of local image paths where each cell shows a thumbnail and a checkbox for picking
 * up to picLen images. Checked state is kept per position in a map and the picked paths in a list.
 * Taps on the check area update both, then trigger a rebind that redraws the checkbox from the
 * map, and the new count goes to the OnChangeListener. Tapping a thumbnail opens
 * ImagePagerActivity over the whole list, passing a bitmap cache that the first tap fills.
 */
package com.cn.lanronix.im.CircleSelImg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class CircleSelectImgAdapter extends BaseAdapter {
    private ArrayList<String> selectedPicList;
    /**
     * Last measured size of any cell's image, written by every holder's measure listener and given
     * to the loader as target size; it stays 0 by 0 until a cell is measured.
     */
    private Point mPoint = new Point(0, 0);//用来封装ImageView的宽和高的对象
    private GridView mGridView;
    /**
     * Checked state by list position; a missing key counts as unchecked.
     */
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
    /**
     * Picked paths in the order they were picked; getPath returns this same list, and its size is
     * what the listener receives.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Bitmaps by path, passed to the pager along with the paths.
     */
    ArrayMap<String, Bitmap> smallbitmaparray = new ArrayMap<String, Bitmap>();
    private List<String> list;
    private Context mcontext;
    /**
     * Maximum number of images that can be picked.
     */
    private int picLen;
    protected LayoutInflater mInflater;

    //通知接口
    private OnChangeListener listener;
    public void setListener(OnChangeListener l) {
        this.listener = l;
    }

    public CircleSelectImgAdapter(Context context, List<String> list, GridView mGridView, int plen) {
        this.list = list;
        this.mGridView = mGridView;
        mcontext = context;
        picLen = plen;
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * selectedPicList must be non-null, since addAll is called on it. Each list position whose
     * path equals a given path is marked checked; for list [a, b, c] and selection [c], only
     * position 2 is marked.
     */
    public void setSelectedPicList(ArrayList<String> selectedPicList) {
        this.selectedPicList = selectedPicList;
        listPath.addAll(selectedPicList);
        for (int i = 0; i < list.size(); i++) {
            for (String pic :listPath) {
                if (pic.equals(list.get(i)))
                    mSelectMap.put(i, true);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<String> getPath(){
        return listPath;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String path = list.get(position);
        final ViewHolder holder;
        // A new cell inflates its views once and keeps them in a holder on the tag, so recycled
        // cells skip the findViewById lookups.
        if(convertView == null)
        {
            convertView = mInflater.inflate(R.layout.circle_sel_img_grid_child_item, null);
            holder = new ViewHolder();
            holder.mImageView = (CircleImageView) convertView.findViewById(R.id.child_image);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            holder.mCheckboxClick = (ImageView)convertView.findViewById(R.id.child_checkbox_click);
            holder.mImageView.setOnMeasureListener(new CircleImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The path tag lets the async load callback find the cell with findViewWithTag; a recycled
        // cell gets its new path, so a bitmap arriving for its old path no longer matches it.
        holder.mImageView.setTag(path);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the cache is empty, each path in the list is requested from the loader,
                // and each callback stores its bitmap under that path.
                if (smallbitmaparray.size() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CircleNativeImageLoader.getInstance().loadNativeImage(list.get(i), mPoint,
                                new CircleNativeImageLoader.NativeImageCallBack() {
                            @Override
                            public void onImageLoader(Bitmap bitmap, String path) {
                                smallbitmaparray.put(path, bitmap);
                            }
                        });
                    }
                }
                L.debug("sssssfff", "点击图片");
                ImagePagerActivity.ImageSize mIm = new ImagePagerActivity.ImageSize(
                        view.getMeasuredWidth(), view.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(mcontext, list, mIm, position,
                        smallbitmaparray, true);
            }
        });

        holder.mCheckboxClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop animation plays only when the position is currently unchecked, that is,
                // when this tap is picking it.
                if (!mSelectMap.containsKey(position) || !mSelectMap.get(position)) {
                    addAnimation(holder.mCheckBox);
                }
                // The map gets the inverse of the checkbox's current state; the checkbox is
                // redrawn from the map by notifyDataSetChanged below, not toggled here.
                mSelectMap.put(position, !holder.mCheckBox.isChecked());
                // Picking is refused once listPath already holds picLen paths, while unpicking is
                // always allowed. With picLen 9 and 9 picked, tapping an unchecked cell shows the
                // toast and resets its map entry to false.
                if (listPath.size() >= picLen && !holder.mCheckBox.isChecked()) {
                    Toast.makeText(mcontext, "最多选择" + picLen + "张图片",
                            Toast.LENGTH_SHORT).show();
                    mSelectMap.put(position, false);
                } else {
                    // A checked box means this tap unpicks the path.
                    if (holder.mCheckBox.isChecked()) {
                        listPath.remove(list.get(position));
                    } else {
                        listPath.add(list.get(position));
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChange(listPath.size());
                    }
                }
            }
        });

        // Binds the checkbox from the map, treating an absent position as unchecked.
        holder.mCheckBox.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);
        // A bitmap the loader can return at once is used directly. Otherwise the callback later
        // sets it on whichever view still carries this path as its tag and makes that cell's
        // parent clickable.
        Bitmap bitmap = CircleNativeImageLoader.getInstance().loadNativeImage(path, mPoint,
                new CircleNativeImageLoader.NativeImageCallBack() {
            @Override
            public void onImageLoader(Bitmap bitmap, String path) {
                ImageView mImageView = (ImageView) mGridView.findViewWithTag(path);
                if (bitmap != null && mImageView != null) {
                    mImageView.setImageBitmap(bitmap);
                    ((View) holder.mImageView.getParent()).setClickable(true);
                }
            }
        });
        if (bitmap != null) {
            holder.mImageView.setImageBitmap(bitmap);
        } else {
            // Placeholder shown while loading, with the parent made unclickable until the bitmap
            // arrives.
            holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
            ((View) holder.mImageView.getParent()).setClickable(false);
        }
        return convertView;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void addAnimation(View view) {
        // Scale keyframes grow from half size past 1.3 and settle back to 1.0, played on both axes
        // together over 150 ms.
        float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f,
                1.2f, 1.15f, 1.1f, 1.0f };
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150);
        set.start();
    }

    /**
     * Views of one grid cell, kept on the cell's tag for reuse.
     */
    public static class ViewHolder {
        public CircleImageView mImageView;
        public CheckBox mCheckBox;
        public ImageView mCheckboxClick;
    }
}
