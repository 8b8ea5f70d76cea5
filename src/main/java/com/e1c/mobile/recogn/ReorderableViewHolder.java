/*
 * Caches the views of a reorderable page row (thumbnail, attention badge, page number and drag
 * handle), looked up once by id when the holder is created.
 */
package com.e1c.mobile.recogn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1c.mobile.R;

import z1.i1_2;

public final class ReorderableViewHolder extends i1_2 {

	public final ImageView thumbView;
	public final View attentionIconView;
	public final TextView numberView;
	public final ImageButton dragHandle;

	public ReorderableViewHolder(View view)
	{
		super(view);
		thumbView = view.findViewById(R.id.thumbView);
		attentionIconView = view.findViewById(R.id.attentionIconView);
		numberView = view.findViewById(R.id.numberView);
		// Any of these views missing from the layout leaves its field null.
		dragHandle = view.findViewById(R.id.dragHandler);
	}
}
