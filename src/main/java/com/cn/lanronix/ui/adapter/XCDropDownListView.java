/*
 * A text field with a clear button, plus a popup list below it that shows map search suggestions.
 * The constructor inflates the field and builds the popup once. Callers then pass suggestion lists
 * to showPopWindow, which creates or refreshes the inner adapter and drops the popup below this
 * view. Tapping a row copies its key into the field, closes the popup, sets isSelected and sends
 * an app-local broadcast with the name and coordinates. Clicking the field clears isSelected.
 */
package com.cn.lanronix.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.cn.lanronix.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class XCDropDownListView extends LinearLayout {
	public EditText editText;
	public ImageView ivDeleteText;
	private ListView listView;
	private PopupWindow popupWindow = null;
	private XCDropDownListAdapter mListAdapter;
	/**
	 * True only after a suggestion row was tapped, and reset to false when the text field is
	 * clicked, so callers can tell a picked suggestion from typed text.
	 */
	public boolean isSelected = false;

	public XCDropDownListView(Context context) {
		this(context, null);
	}

	public XCDropDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors chain here, so every instance inflates its layout before the
	 * popup is built. showPopWindow and closePopWindow rely on listView and popupWindow being set
	 * here.
	 */
	public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initPopWindow();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dropdownlist_view, this, true);

		editText = (EditText) findViewById(R.id.text);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);

		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isSelected = false;
			}
		});

		ivDeleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editText.setText("");
			}
		});
	}

	public void initPopWindow() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dropdownlist_popupwindow, null, false);
		listView = (ListView) contentView.findViewById(R.id.listView);

		// The popup matches the parent's width, and its height wraps the list rows.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		// Touches outside the popup do not dismiss it; it closes through closePopWindow, which is
		// called when a row is tapped.
		popupWindow.setOutsideTouchable(false);

	}

	public void setItemsData(ArrayList<String> pois) {

		
	}

	/**
	 * The first call builds the adapter and binds it to the list, and later calls replace its data
	 * and notify the list. The popup is shown only if it is not already visible, so repeated calls
	 * just refresh its contents.
	 */
	public void showPopWindow(ArrayList<SuggestionInfo> pois) {
		if (mListAdapter == null) {
			mListAdapter = new XCDropDownListAdapter(getContext(),pois);
			listView.setAdapter(mListAdapter);
		} else {
			mListAdapter.setData(pois);
			mListAdapter.notifyDataSetChanged();
		}
		if (!popupWindow.isShowing())
			
			popupWindow.showAsDropDown(this);
	}

	public void closePopWindow() {
		popupWindow.dismiss();
	}

	class XCDropDownListAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		ArrayList<SuggestionInfo> mData;


		public XCDropDownListAdapter(Context ctx, ArrayList<SuggestionInfo> data) {
			this.mContext = ctx;
			this.mData = data;
			inflater = LayoutInflater.from(mContext);
		}
		
		public void setData(ArrayList<SuggestionInfo> data) {
			mData = data;
		}
	   
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mViewHolder; 
			final SuggestionInfo info = mData.get(position);
			// Rows are recycled. A view is inflated and its holder stored as the tag only when
			// none is passed in, and the address line is hidden once, at inflation.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_business_adress_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mViewHolder.tv_adress = (TextView) convertView
						.findViewById(R.id.tv_adress);
				mViewHolder.tv_adress.setVisibility(View.GONE);
				mViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			final String text = info.key;
			mViewHolder.tv_name.setText(info.key);
			
		
			// The listener is set again on every bind, so a recycled row acts on the suggestion it
			// currently shows.
			mViewHolder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText.setText(text);
					closePopWindow();
					isSelected = true;
					// Broadcast the chosen suggestion with its coordinates
                    Intent intent = new Intent();
                    intent.putExtra("business_name", info.key);
                    // The extra named user_X carries the latitude, and user_Y carries the
                    // longitude.
                    intent.putExtra("user_X", info.pt.latitude);
                    intent.putExtra("user_Y", info.pt.longitude);
					intent.setAction("BUSINESS_ADRESS_SELECTED");
					// Setting the package keeps the broadcast inside this app.
					intent.setPackage(mContext.getPackageName());
					mContext.sendBroadcast(intent);
				}
			});
			return convertView;
		}

	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_adress;
		LinearLayout layout;
	}

}
