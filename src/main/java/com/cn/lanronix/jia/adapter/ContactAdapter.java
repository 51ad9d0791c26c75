/*
 * Builds the rows of an index-bar contact list: a section title view and one row per ContactBean
 * that shows only the bean's name. onCreateViewHolder creates a ContactsViewHolder, and
 * onBindViewHolder casts the holder back to that type, so the two methods must stay paired. Both
 * methods inflate their layouts with the activity passed to the constructor.
 */
package com.cn.lanronix.jia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.act.ContactActivity;
import com.yokeyword.indexablelistview.IndexBarAdapter;

public class ContactAdapter extends IndexBarAdapter<ContactBean>{
	private ContactActivity context;
	
	public ContactAdapter(ContactActivity context){
		this.context = context;
	}
	
	@Override
	protected TextView onCreateTitleViewHolder(ViewGroup parent) {
		// Only the view with id tv_title is returned, not the inflated root. The root is inflated
		// against parent with attachToRoot false, so it takes parent's layout params without being
		// added to it.
		return (TextView) LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact,parent,false).findViewById(R.id.tv_title);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.jia_contact_item, parent, false);
        return new ContactsViewHolder(view);
	}
	
	class ContactsViewHolder extends ViewHolder{
        public TextView tv_name;
        public View rootView;

        public ContactsViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        }
    }
	

	 @Override
     protected void onBindViewHolder(ViewHolder holder, ContactBean contactBean) {
		 // This cast holds only while onCreateViewHolder builds every row as a ContactsViewHolder.
		 final ContactsViewHolder myHolder = (ContactsViewHolder) holder;
		 myHolder.tv_name.setText(contactBean.name);
	 }
	
	
}
