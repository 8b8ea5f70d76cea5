/*
 * Holds the thumbnail, selection mark and attention badge views of a small gallery item, and makes
 * the whole item clickable.
 */
package com.e1c.mobile.recogn;

import android.view.View;
import android.widget.ImageView;

import handlers.ClickHandler;

import com.e1c.mobile.R;

import z1.i1_2;

public final class GalleryViewHolder extends i1_2 {

	public final GalleryAdapter2 adapter;
	public final ImageView thumbView;
	public final ImageView selectionView;
	public final View attentionIconView;

	public GalleryViewHolder(GalleryAdapter2 adapter, final View view)
	{
		super(view);
		this.adapter = adapter;
		thumbView = view.findViewById(R.id.thumbView);
		selectionView = view.findViewById(R.id.selectionView);
		attentionIconView = view.findViewById(R.id.attentionIconView);
		// ClickHandler gets selector 1 and this holder, through which adapter is reachable.
		view.setOnClickListener(new ClickHandler(1, this));
	}

}
