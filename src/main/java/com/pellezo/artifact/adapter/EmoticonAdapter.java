/*
 * Shows a list of editable text lines. Each row has a label "第…句" built by
 * ViewUtil.numberToChinese from its 1-based index, and an EditText prefilled with the line. Each
 * edit writes straight back into the texts list, so getTexts returns what the user typed. setTexts
 * swaps in a new list and redraws the rows.
 */
package com.pellezo.artifact.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pellezo.artifact.R;
import com.pellezo.artifact.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class EmoticonAdapter extends BaseAdapter {
	private List<String> texts = new ArrayList<>();
	
	private Context context;
	
	public EmoticonAdapter(Context context) {
		this.context = context;
	}

	public List<String> getTexts() {
		return texts;
	}

	public void setTexts(List<String> texts) {
		// The list is kept by reference, not copied, so the caller's own list is the one the rows
		// edit.
		this.texts = texts;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. Each TextWatcher
		// therefore belongs to one fresh EditText and never writes into another position.
		View view = ViewUtil.inflateView(context, R.layout.list_emoticon_item);
		
		try {
			TextView position_tv = ViewUtil.findViewCached(view, R.id.emoticon_item_position);
			EditText content_et = ViewUtil.findViewCached(view, R.id.emoticon_item_content);
			
			// Position 0 gets a label built from 1.
			position_tv.setText("第" + ViewUtil.numberToChinese(position + 1) + "句");
			content_et.setText(texts.get(position));
			content_et.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int length) {
					
				}
				
				@Override
				public void afterTextChanged(Editable text) {
					// Overwrites the entry at this row's position on each change, so the list size
					// stays the same.
					texts.set(position, text.toString());
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
}
