/*
 * Reuses the earn list's row binding for spent points and changes only the point text, so a
 * pnt_amt of 150 shows "-150 P".
 */
package adapter;

import android.content.Context;

import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

/**
 * The redemption list: rows like the earn list's, with the points spent.
 */
public class CoinOutListAdapter extends CoinListAdapter {

	public CoinOutListAdapter(Context context, LifecycleController helper) {
		super(context, helper);
	}

	@Override
	protected String pointText(ValueObject row) {
		return "-" + row.getLong("pnt_amt") + " P";
	}
}
