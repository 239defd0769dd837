/*
 * Guide step that inflates a layout holding a GIF image and keeps its drawable, so the host can
 * restart the animation with startAnimation.
 */
package com.landalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import p.a.a.GifDrawable;

import pl.droidsonroids.gif.GifImageView;

public class SendSoundWaveGuideFrag1 extends BaseFragment {

	public GifImageView iv_sound;
	public GifDrawable gifDrawable;

	private void initUI(View view) {
		iv_sound = (GifImageView) view.findViewById(R.id.iv_sound);
		// Cast expects the layout to put a GifDrawable on the image; a null drawable leaves the
		// field null.
		gifDrawable = (GifDrawable) iv_sound.getDrawable();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_send_sound_wave_guide_frag1,container,false);
		initUI(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * reset starts the GIF over from its first frame. The null check covers calls made before
	 * onCreateView has bound the drawable.
	 */
	public void startAnimation(){
		if(gifDrawable!=null){
			gifDrawable.reset();
		}
	}

}
