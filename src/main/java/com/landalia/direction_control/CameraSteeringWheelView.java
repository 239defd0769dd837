/*
 * Wraps a direction pad and two zoom buttons into one view and turns presses on them into camera
 * commands for a single registered listener. The constructor reads an orientation attribute, then
 * initView inflates one of two layouts, finds the pad and the zoom images, and hooks them to this
 * class. Pad presses arrive through directionPressListener and zoom touches through onTouch. Each
 * press sends a move or zoom command, each release sends STOP, and every command carries a new
 * four-byte array left at zero. Changing orientation throws away the children and builds them
 * again, but the listener field is kept.
 */
package com.landalia.direction_control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrano.widget_gw_business.R;

import logging.Logger2;

public class CameraSteeringWheelView extends FrameLayout implements View.OnTouchListener {
    /**
     * Kept for initView, which inflates from it again each time the layout is rebuilt.
     */
    public Context context;
    /**
     * Selects the layout: 1 picks one layout and any other value picks the other. It stays 0 when
     * no attributes are given.
     */
    public int orientation;
    public OldDirectionControlView directionControl;
    public ImageView zoomInView;
    public ImageView zoomOutView;
    public DirectionCommandListener directionCallback;
    public LayoutInflater layoutInflater ;
    /**
     * The cmdOption codes equal each constant's declared position, from 0 for TURN_LEFT up to 9.
     */
    public enum CommandOption {
        TURN_LEFT(0),TURN_RIGHT(1),TURN_UP(2),TURN_DOWN(3),
        ZOOM_OUT(4),ZOOM_IN(5),STOP(6),THREE_D_ZOOM_IN(7),
        THREE_D_ZOOM_OUT(8),THREE_D_ZOOM_LOCATE(9);
        public int cmdOption;
        CommandOption(int i){
            this.cmdOption = i;
        }

    }

    /**
     * Only NO_OPERATE and the two ZOOM_ values change images in setWheelBackground. Every other
     * value falls to its default branch.
     */
    public enum OperateType{
        NO_OPERATE(0),MOVE_TOP(1),MOVE_BOTTOM(2),MOVE_LEFT(3)
        ,MOVE_RIGHT(4),ZOOM_BIG_IMAGE(5),ZOOM_SMALL_IMAGE(6),DRAG_DIRECT(7);


        int type;

        OperateType(int i){
            this.type = i;
        }

    }



    /**
     * Gets the command and a payload array; the code here only ever passes four zero bytes.
     */
    public interface DirectionCommandListener{
        void sendCommand(CommandOption option,byte[] cmd);
    }

    public CameraSteeringWheelView(Context context) {
        this(context,null);
    }

    public CameraSteeringWheelView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraSteeringWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    /**
     * With null attrs, as from the one-argument constructor, orientation keeps 0 and the second
     * layout is used. From XML with the attribute left out, the default 1 picks the first layout.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.landalia.res_shared.R.styleable.CameraSteeringWheelView);
            orientation = typedArray.getInt(com.landalia.res_shared.R.styleable.CameraSteeringWheelView_attr7f040778, 1);
            typedArray.recycle();
        }
    }


    public final void initView() {
        layoutInflater = LayoutInflater.from(context);
        Logger2.info("CameraSteeringWheelView","monitorLayoutDirect："+orientation);
        View rootView;
        // For example, orientation 1 inflates layout7f0c050d, and 0 or 2 inflate layout7f0c050b.
        if (orientation == 1) {
            rootView = layoutInflater.inflate(R.layout.layout7f0c050d, null, false);
        }else{
            rootView = layoutInflater.inflate(R.layout.layout7f0c050b, null, false);
        }
        // These lookups and the listener setup below expect both layouts to contain all three ids;
        // a missing one yields null and the setter call after it throws.
        directionControl = (OldDirectionControlView) rootView.findViewById(R.id.m);
        zoomInView = (ImageView) rootView.findViewById(R.id.W2);
        zoomOutView = (ImageView) rootView.findViewById(R.id.X2);
        directionControl.setOnDirectionPressListener(directionPressListener);
        zoomInView.setOnTouchListener(this);
        zoomOutView.setOnTouchListener(this);
        // The layout was inflated without a parent, so its root layout params were dropped;
        // explicit WRAP_CONTENT params are supplied here.
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }



    public OldDirectionControlView.OnDirectionPressListener directionPressListener = new OldDirectionControlView.OnDirectionPressListener() {
        @Override
        public void onDirectionPressed(int direct, int x, int y) {
            // Pad codes map clockwise from the top: 0 up, 1 right, 2 down, 3 left. Any other code
            // sends nothing.
            switch (direct){
                case 0:
                    if (directionCallback != null){
                        directionCallback.sendCommand(CommandOption.TURN_UP,new byte[4]);
                    }
                    break;
                case 2:
                    if (directionCallback != null){
                        directionCallback.sendCommand(CommandOption.TURN_DOWN,new byte[4]);
                    }
                    break;
                case 3:
                    if (directionCallback != null){
                        directionCallback.sendCommand(CommandOption.TURN_LEFT,new byte[4]);
                    }
                    break;
                case 1:
                    if (directionCallback != null){
                        directionCallback.sendCommand(CommandOption.TURN_RIGHT,new byte[4]);
                    }
            }
        }

        @Override
        public void onDirectionReleased(int direction, int x, int y) {
            if (directionCallback != null){
                directionCallback.sendCommand(CommandOption.STOP,new byte[4]);
            }
        }
    };


    /**
     * Replaces any earlier listener. While it is null, presses only change the zoom images and
     * send nothing.
     */
    public void setDirectionCallBack(DirectionCommandListener cb) {
        this.directionCallback = cb;
    }

    /**
     * Only DOWN, UP and CANCEL are consumed, with CANCEL handled as a release. Other actions,
     * including MOVE, return false and send nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming DOWN is what makes Android deliver the later UP or CANCEL of the same gesture
        // to this listener.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            handleWheelPressed(v);
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            handleWheelReleased(v);
            return true;
        }
       return false;
    }

    /**
     * The image is swapped before the command goes out, so the pressed look shows even with no
     * listener set.
     */
    public final void handleWheelPressed(View v) {
        if (R.id.W2 == v.getId()){
            setWheelBackground(OperateType.ZOOM_BIG_IMAGE);
            if (directionCallback != null){
                directionCallback.sendCommand(CommandOption.ZOOM_IN, new byte[4]);
            }

        }else if (R.id.X2 == v.getId()){
            setWheelBackground(OperateType.ZOOM_SMALL_IMAGE);
            if (directionCallback != null){
                directionCallback.sendCommand(CommandOption.ZOOM_OUT,new byte[4]);
            }
        }
    }

    public final void handleWheelReleased(View v) {
        // Only the two zoom views are matched, so a touch from any other view sends no STOP.
        if (R.id.W2 == v.getId() || R.id.X2 == v.getId()){
            setWheelBackground(OperateType.NO_OPERATE);
            if (directionCallback != null){
                directionCallback.sendCommand(CommandOption.STOP,new byte[4]);
            }
        }
    }

    /**
     * A zoom press changes only that button's image. The default branch resets both images, so a
     * release restores both at once.
     */
    private void setWheelBackground(OperateType type) {
        Logger2.info("CameraSteeringWheelView","type："+type);
        switch (type){
            case ZOOM_BIG_IMAGE:
                zoomInView.setImageResource(com.landalia.res_shared.R.drawable.u4);
                break;
            case ZOOM_SMALL_IMAGE:
                zoomOutView.setImageResource(com.landalia.res_shared.R.drawable.v4);
                break;
            case MOVE_TOP:
            case MOVE_BOTTOM:
            case NO_OPERATE:
            default:{
                zoomInView.setImageResource(com.landalia.res_shared.R.drawable.E6);
                zoomOutView.setImageResource(com.landalia.res_shared.R.drawable.F6);
                break;
            }
        }
    }

    /**
     * Rebuilds the child views. The enabled state from setViewEnable is not reapplied to the new
     * children.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        removeAllViews();
        initView();
    }

    /**
     * Does the same as setOrientation.
     */
    public void setDirection(int orientation) {
        this.orientation = orientation;
        removeAllViews();
        initView();
    }

    /**
     * Assumes initView has run so that the three child fields are set.
     */
    public void setViewEnable(boolean enable){
        setEnabled(enable);
        directionControl.setViewEnable(enable);
        zoomInView.setEnabled(enable);
        zoomOutView.setEnabled(enable);
    }

}
