/*
 * Shows a screen with a list of records backed by RecordBrowserAdapter and a back button. onCreate
 * sets the layout, then initComponent wires the views, and onClick closes the screen when back is
 * pressed.
 */
package com.landalia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.landalia.adapter.RecordBrowserAdapter;
import com.prinodex.R;

import java.io.File;

public class RecordBrowser extends BaseActivity implements View.OnClickListener {

	ListView list;
	ImageView back;
	RecordBrowserAdapter adapter;
	File[] files;
	int length;
	Context context;
	int selectedItem;
	private AlertDialog mDeleteDialog;	
	Bitmap mTempBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_app_record);
		context = this;
		// A new activity instance starts with files as null, so this replaces it with an empty
		// array before the views are set up.
		if (files == null) {
			files = new File[0];
		}
		initComponent();

	}

	public void initComponent() {
		list = (ListView) findViewById(R.id.list_app_record);
		back = (ImageView) findViewById(R.id.back_btn);
		DisplayMetrics dm = new DisplayMetrics();
		// The adapter gets only the activity as its context and is attached to the list before the
		// click listener is set.
		adapter = new RecordBrowserAdapter(RecordBrowser.this);
		list.setAdapter(adapter);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; clicks from any other view fall through and do nothing.
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	public int getActivityCode() {

		return 59;
	}
}
