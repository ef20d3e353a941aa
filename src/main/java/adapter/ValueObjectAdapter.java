/*
 * Keeps one ValueObject of rows as the list's data. addList replaces it and tells the list to
 * redraw, and subclasses read rows by position through getItemAsVO while inflate and setText
 * recycle views and fill in text.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * A list adapter over the rows of a ValueObject; addList shows the given rows.
 */
public abstract class ValueObjectAdapter extends BaseAdapter {
	protected final ValueObject rows = new ValueObject();

	/**
	 * Replaces the rows instead of appending, so calling this twice with three rows leaves three,
	 * not six.
	 */
	public void addList(ValueObject list) {
		rows.clear();
		rows.addAll(list);
		notifyDataSetChanged();
	}

	public ValueObject getItemAsVO(int position) {
		return rows.getRowAsVo(position);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected static View inflate(int layout, View convertView, ViewGroup parent) {
		return convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
	}

	/**
	 * A null value shows as empty text instead of "null".
	 */
	protected static void setText(View row, int id, Object value) {
		((TextView) row.findViewById(id)).setText(value == null ? "" : value.toString());
	}
}
