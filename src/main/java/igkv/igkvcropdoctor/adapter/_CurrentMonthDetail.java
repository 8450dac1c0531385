/*
 * Shows a flat list of month entries with section headings mixed in. Entries are appended in
 * display order through addItem or addSectionHeaderItem. Each heading's index is recorded, so
 * getItemViewType can tell the two kinds apart and the ListView recycles each kind separately.
 * Each entry's text is rendered as HTML.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class _CurrentMonthDetail extends BaseAdapter {
	private ArrayList<String> mData = new ArrayList<String>();
	private LayoutInflater mInflater;
	/**
	 * Indexes in mData of heading entries. They stay valid only because items are appended and
	 * never removed or inserted.
	 */
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;



	public _CurrentMonthDetail(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(final String item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(final String item) {
		mData.add(item);
		// The index is the last one after the append. For example, appending a heading to a list
		// of three items records index 3.
		sectionHeader.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Kept in line with getViewTypeCount. The ListView only passes back a convertView of the
		// same type, so the holder read from its tag belongs to the matching layout.
		return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Both type constants, 0 and 1, must stay below this count, as ListView requires.
		return 2;
	}

	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// Heading rows use list_header and body rows use list_body. Only body rows fill the
		// serial-number field of the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.list_body, null);
					holder.textView = (TextView) convertView
							.findViewById(R.id.text);
					holder.txtsno = (TextView) convertView
							.findViewById(R.id.txtSno);

					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.list_header, null);
					holder.textView = (TextView) convertView
							.findViewById(R.id.textSeparator);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String editText = mData.get(position);
		// Entries may carry HTML markup. Html.fromHtml turns it into styled text, and plain text
		// passes through unchanged.
		holder.textView.setText(Html.fromHtml(editText));

		return convertView;
	}



	public static class ViewHolder {
		public TextView textView;
		public TextView txtsno;

	}

}
