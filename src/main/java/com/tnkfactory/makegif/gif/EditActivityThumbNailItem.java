/*
 * A LinearLayout that fills itself from the edit_activity_thumbnail_item layout. Both constructors
 * call init to inflate that layout and store the context.
 */
package com.tnkfactory.makegif.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tnkfactory.makegif.R;

public class EditActivityThumbNailItem extends LinearLayout {

    Context context;

    public EditActivityThumbNailItem(Context context) {
        super(context);
        init(context);
    }

    public EditActivityThumbNailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context field is set only here.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views directly as children of this LinearLayout. The
        // inflater comes from getContext(), not from the context parameter.
        inflater.inflate(R.layout.edit_activity_thumbnail_item, this, true);

        this.context = context;
    }
}
