package com.cylatra.palabrasfr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The result list: each section's title as a header row, then that section's rows as its own
 * adapter draws them. Headers are not enabled, so a tap on one reaches no click listener.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ROW = 1;

	private final ArrayAdapter<String> headers;
	private final List<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header);
	}

	public void addSection(String title, Adapter adapter) {
		headers.add(title);
		sections.add(adapter);
	}

	@Override
	public int getCount() {
		int count = sections.size();
		for (Adapter section : sections) {
			count += section.getCount();
		}
		return count;
	}

	/**
	 * The section that holds a position, and the row within it: -1 for the section's header.
	 */
	private int[] locate(int position) {
		for (int s = 0; s < sections.size(); s++) {
			if (position <= sections.get(s).getCount()) {
				return new int[] { s, position - 1 };
			}
			position -= sections.get(s).getCount() + 1;
		}
		throw new IndexOutOfBoundsException();
	}

	/** The title on a header, else the section adapter's item. */
	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ROW;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getView(at[0], convertView, parent)
				: sections.get(at[0]).getView(at[1], convertView, parent);
	}
}
