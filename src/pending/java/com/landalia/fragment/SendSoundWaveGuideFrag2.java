/*
 * Guide step with two text views and a GIF that starts paused on its first frame. The host later
 * calls startAnimation to play it, or setSendSoundWaveUI to swap in a different tip. Both methods
 * rely on onCreateView having run first, because that is where the views and the drawable get
 * bound.
 */
package com.landalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import p.a.a.GifDrawable;

import pl.droidsonroids.gif.GifImageView;

public class SendSoundWaveGuideFrag2 extends BaseFragment {

	public GifImageView iv_send_sound_wave;
    public TextView tx_send_sound_wave1,tx_send_sound_wave2;
    public Context context;
    public GifDrawable gifDrawable;

	private void initUI(View view) {
		tx_send_sound_wave1 = (TextView) view.findViewById(R.id.tx_send_sound_wave1);
		tx_send_sound_wave2 = (TextView) view.findViewById(R.id.tx_send_sound_wave2);

		iv_send_sound_wave = (GifImageView) view.findViewById(R.id.iv_send_sound_wave);
		gifDrawable = (GifDrawable) iv_send_sound_wave.getDrawable();
		// Rewinding to frame 0 and stopping holds the GIF still until startAnimation is called.
		gifDrawable.setFrame(0);
		gifDrawable.stop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_send_sound_wave_guide_frag2,container,false);
        context = getActivity();
		initUI(view);
		return view;
	}

    public void setSendSoundWaveUI(){
        // isAdded guards getResources(), which needs an attached host; when the fragment is
        // detached nothing changes. INVISIBLE rather than GONE keeps the second line's layout
        // space.
        if(isAdded()) {
            tx_send_sound_wave1.setText(getResources().getString(R.string.send_sound_wave_tips_3));
            tx_send_sound_wave2.setVisibility(View.INVISIBLE);
        }
    }


   /**
    * reset plays the GIF from its start, even though initUI left it stopped.
    */
   public void startAnimation(){
        if(gifDrawable!=null){
            gifDrawable.reset();
        }
   }


}
