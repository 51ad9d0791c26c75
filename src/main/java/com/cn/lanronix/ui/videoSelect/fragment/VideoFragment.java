/*
 * Lists the device's external videos, newest first, in a grid and lets the user pick one,
 * returning its path to the caller. onCreate inflates the layout and runs the MediaStore query
 * before setting it as content. setAdapter copies every path into a MediaModel so the cursor can
 * be closed at once. A tap checks the shared MediaChooserConstants size and count limits, toggles
 * the item, then finishes with result 0x300 and the selected paths under "videoList". A long press
 * opens the file in an external video player.
 */
package com.cn.lanronix.ui.videoSelect.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.videoSelect.Utilities.MediaChooserConstants;
import com.cn.lanronix.ui.videoSelect.Utilities.MediaModel;
import com.cn.lanronix.ui.videoSelect.adapter.GridViewAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideoFragment extends BaseActivity implements AbsListView.OnScrollListener {
	private GridView mVideoGridView;
	private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private final String MEDIA_DATA = MediaStore.Video.Media.DATA;
	private Cursor mCursor;
	private int mDataColumnIndex;
	private ArrayList<MediaModel> mGalleryModelList;
	private GridViewAdapter mVideoAdapter;
	private View mView;
	private TextView tx_nodata;
	private ArrayList<String> mSelectedItems = new ArrayList<String>();
	/**
	 * The previously tapped model, cleared when another tap arrives so at most one earlier pick
	 * stays selected.
	 */
	private MediaModel lastGalleryModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = View.inflate(this, R.layout.view_grid_layout_media_chooser, null);
		getWindow().setBackgroundDrawable(null);
		mVideoGridView = (GridView) mView.findViewById(R.id.gridViewFromMediaChooser);
		tx_nodata = (TextView) mView.findViewById(R.id.tx_nodata);
		initVideos();
		setContentView(mView);
	}

	public void initVideos() {
		try {
			String[] proj = { MEDIA_DATA, MediaStore.Images.Media._ID };
			// Sorting by date taken, descending, puts the newest videos first.
			mCursor = getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

			setAdapter();
			// Closing here is possible because setAdapter has already copied every path out of the
			// cursor.
			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAdapter() {
		int count = mCursor.getCount();
		if (count > 0) {
			tx_nodata.setVisibility(View.GONE);
			mVideoGridView.setVisibility(View.VISIBLE);
			// Paths are read from the DATA column, one per row, in the query's date order.
			mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
			mCursor.moveToFirst();
			mGalleryModelList = new ArrayList<MediaModel>();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				String uri = mCursor.getString(mDataColumnIndex);
				mGalleryModelList.add(new MediaModel(uri, false));
			}
			mVideoAdapter = new GridViewAdapter(this, mGalleryModelList, true);
			// The adapter receives a back-reference to this screen.
			mVideoAdapter.videoFragment = this;
			mVideoGridView.setAdapter(mVideoAdapter);
			mVideoGridView.setOnScrollListener(this);
		} else {
			tx_nodata.setVisibility(View.VISIBLE);
			mVideoGridView.setVisibility(View.GONE);
		}

		// Listeners are attached even when no videos were found; with no adapter, no item events
		// arrive.
		mVideoGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				GridViewAdapter adapter = (GridViewAdapter) parent.getAdapter();
				MediaModel galleryModel = adapter.getItem(position);
				File file = new File(galleryModel.url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "video/*");
				startActivity(intent);
				// Returning true consumes the long press, so the item gets no click on
				// release.
				return true;
			}
		});

		mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				GridViewAdapter adapter = (GridViewAdapter) parent.getAdapter();
				MediaModel galleryModel = adapter.getItem(position);

				// The earlier pick is deselected and its path removed before the new tap is
				// handled. Tapping the same item again clears it here, and it is then selected
				// again below.
				if (lastGalleryModel == null) {
					lastGalleryModel = galleryModel;
				} else {
					lastGalleryModel.status = false;
					mSelectedItems.remove(lastGalleryModel.url.toString().trim());
					lastGalleryModel = galleryModel;
				}
				if (!galleryModel.status) {

					// Any non-zero result from ChekcMediaFileSize blocks selection and shows the
					// size-limit toast.
					if (MediaChooserConstants.ChekcMediaFileSize(new File(galleryModel.url.toString()),true) != 0) {
						Toast.makeText(VideoFragment.this,
								getResources().getString(R.string.file_size_exceed) + "  " + MediaChooserConstants.SELECTED_VIDEO_SIZE_IN_MB + " " + getResources().getString(R.string.mb), Toast.LENGTH_SHORT).show();
						return;
					}

					// Selection is blocked once the shared count equals MAX_MEDIA_LIMIT. A count
					// below 2 uses the singular string, e.g. "... 1 file".
					if (MediaChooserConstants.MAX_MEDIA_LIMIT == MediaChooserConstants.SELECTED_MEDIA_COUNT) {
						if (MediaChooserConstants.SELECTED_MEDIA_COUNT < 2) {
							Toast.makeText(VideoFragment.this,
									getResources().getString(R.string.max_limit_file) + "  " + MediaChooserConstants.SELECTED_MEDIA_COUNT + " " + getResources().getString(R.string.file),
									Toast.LENGTH_SHORT).show();

							return;
						}

						Toast.makeText(VideoFragment.this,
								getResources().getString(R.string.max_limit_file) + "  " + MediaChooserConstants.SELECTED_MEDIA_COUNT + " " + getResources().getString(R.string.files),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Limits apply only to selecting; a deselect always reaches this toggle.
				galleryModel.status = !galleryModel.status;
				adapter.notifyDataSetChanged();
				if (galleryModel.status) {
					mSelectedItems.add(galleryModel.url.toString());
					// The static counter is shared across screens and moves in step with
					// mSelectedItems.
					MediaChooserConstants.SELECTED_MEDIA_COUNT++;
				} else {
					mSelectedItems.remove(galleryModel.url.toString().trim());
					MediaChooserConstants.SELECTED_MEDIA_COUNT--;
				}

				// Every tap that passes the checks, deselects included, posts the current list and
				// closes the screen.
				Intent intent = new Intent();
				intent.putStringArrayListExtra("videoList", mSelectedItems);
				setResult(0x300, intent);
				finish();
			}
		});
	}

	public GridViewAdapter getAdapter() {
		// Null when no videos were found, since the adapter is only built for a non-empty cursor.
		return (mVideoAdapter != null) ? mVideoAdapter : null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The grid refreshes whenever scrolling stops or follows a touch, but not during a fling.
		// mVideoAdapter is non-null here because this listener is registered only after the
		// adapter is built.
		if (view == mVideoGridView) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			default:
				mVideoAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
