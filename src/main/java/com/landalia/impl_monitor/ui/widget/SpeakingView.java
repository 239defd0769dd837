/*
 * Animates thirteen bar images as a speaking indicator. Each bar spins endlessly about the X axis
 * with its own random start angle and period, so the bars move out of step. startSpeaking starts
 * all of them and stopSpeaking clears their animations. The views are found once in initViews,
 * right after the layout is inflated into this layout.
 */
package com.landalia.impl_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

import app.app.AppBuildInfo;

import java.util.Random;

import app.utils.DensityUtils;

public class SpeakingView extends LinearLayout {

    public ImageView waveView1;
    public ImageView waveView2;
    public ImageView waveView3;
    public ImageView waveView4;
    public ImageView waveView5;
    public ImageView waveView6;
    public ImageView waveView7;
    public ImageView waveView8;
    public ImageView waveView9;
    public ImageView waveView10;
    public ImageView waveView11;
    public ImageView waveView12;
    public ImageView waveView13;

    /**
     * Only attribute-taking constructors exist, so the view is built from XML or with an explicit
     * attribute set.
     */
    public SpeakingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * clearAnimation drops the endless rotation, and the view draws untransformed again.
     */
    public final void stopWaveAnimation( ImageView waveView) {
        waveView.clearAnimation();
    }

    public final void initViews(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.layout7f0c0320,this);
        waveView1 = findViewById(R.id.id7f0906d2);
        waveView2 = findViewById(R.id.id7f0906d7);
        waveView3 = findViewById(R.id.id7f0906d8);
        waveView4 = findViewById(R.id.id7f0906d9);
        waveView5 = findViewById(R.id.id7f0906da);
        waveView6 = findViewById(R.id.id7f0906db);
        waveView7 = findViewById(R.id.id7f0906dc);
        waveView8 = findViewById(R.id.id7f0906dd);
        waveView9 = findViewById(R.id.id7f0906de);
        waveView10 = findViewById(R.id.id7f0906d3);
        waveView11 = findViewById(R.id.id7f0906d4);
        waveView12 = findViewById(R.id.id7f0906d5);
        waveView13 = findViewById(R.id.id7f0906d6);
    }

    /**
     * The pivot is half of 2 dp across and half of 16 dp down, converted through the application
     * context. Depth 0 means no movement along the depth axis, so the reverse flag has no visible
     * effect. The angle covers a full 360 degrees from startAngle, and a repeat count of -1
     * repeats it forever.
     */
    public final void startWaveAnimation( ImageView waveView , int startAngle,int duration) {
        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(
                startAngle,startAngle + 360,
                DensityUtils.dp2px(AppBuildInfo.application, 2.0F) / 2f,
                DensityUtils.dp2px(AppBuildInfo.application, 16.0F) / 2f,0, Rotate3dAnimation.AXIS_X,true
        );
        rotate3dAnimation.setDuration(duration);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setRepeatCount(-1);
        waveView.startAnimation(rotate3dAnimation);
    }

    public final int randomStartAngle(){
        // nextDouble is in [0, 1), so the result runs from 0 to 359; 0.5 gives 180.
        double random = new Random().nextDouble();
        return Double.valueOf( random * 360 ).intValue();
    }

    public final int randomDuration(){
        double random = new Random().nextDouble();
        // Gives 400 to 999 ms; 0.25 gives 400 + 150 = 550.
        return Double.valueOf( 400 + random * 600 ).intValue();
    }

    /**
     * Calling again replaces each view's running animation with a new random one.
     */
    public void startSpeaking(){
        startWaveAnimation(waveView1,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView2,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView3,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView4,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView5,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView6,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView7,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView8,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView9,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView10,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView11,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView12,randomStartAngle(),randomDuration());
        startWaveAnimation(waveView13,randomStartAngle(),randomDuration());
    }

    public void stopSpeaking(){
        stopWaveAnimation(waveView1);
        stopWaveAnimation(waveView2);
        stopWaveAnimation(waveView3);
        stopWaveAnimation(waveView4);
        stopWaveAnimation(waveView5);
        stopWaveAnimation(waveView6);
        stopWaveAnimation(waveView7);
        stopWaveAnimation(waveView8);
        stopWaveAnimation(waveView9);
        stopWaveAnimation(waveView10);
        stopWaveAnimation(waveView11);
        stopWaveAnimation(waveView12);
        stopWaveAnimation(waveView13);
    }

}
