/*
 * Binds a list of dates to RecyclerView cells showing month/day. One selected position is
 * highlighted, and the other cells are styled by the transparent-background flag. setList replaces
 * the data and reports a position to the DateSelectListener, but does not call
 * notifyDataSetChanged itself. setSelectPosition and setMarkList do refresh the view. A click on a
 * cell is forwarded to the listener with its position and whether selectView is visible. Each
 * cell's width is computed in the view holder from the screen width.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.ruler.R$drawable;
import com.vallavel.ruler.R$id;
import com.vallavel.ruler.R$layout;
import com.landalia.res_shared.R$color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.DateSelectListener;

import viewutil.DisplayUtils2;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.DateViewHolder>{
    /**
     * setList copies the caller's entries into this adapter-owned list, so later changes to the
     * caller's list are not seen here.
     */
    private List<Date> list=new ArrayList<>();
    /**
     * This defaults to 0, so the first cell is drawn as selected until setSelectPosition is
     * called.
     */
    private int selectPosition;

    private DateSelectListener listener;
    private Context context;
    private DateViewHolder holder;
    private List<String> markList=new ArrayList<>();
    private boolean transparentBg=false;
    /**
     * Chooses drawable a over c for the selected cell's background.
     */
    private boolean mGold;
    public void setDateType(boolean gold){
        mGold=gold;
    }
    /**
     * Returns true only when some non-empty entry equals currentDate exactly. A null or empty
     * markList, or an empty currentDate, gives false.
     */
    private boolean isMarkDate(String currentDate){
        if(markList==null||markList.isEmpty()){
            return false;
        }
        for (String date:markList) {
            if(TextUtils.isEmpty(date)||TextUtils.isEmpty(currentDate)){
                continue;
            }
            if(date.equals(currentDate)){
                return true;
            }
        }
        return false;
    }
    /**
     * position goes only to onListChanged and does not change selectPosition.
     */
    public void setList(List<Date> list,int position){
        this.list.clear();
        this.list.addAll(list);
        if(listener!=null){
            listener.onListChanged(position);
        }
    }
    public void setSelectPosition(int position){
        this.selectPosition=position;
        notifyDataSetChanged();
    }
    public void setOnListChangedListener(DateSelectListener listener){
         this.listener=listener;
    }
    public void setTransparentBg(boolean needBlank){
        this.transparentBg=needBlank;
    }
    public void setMarkList(List<String> markList){
        this.markList=markList;
        notifyDataSetChanged();
    }
    public int getSelectPosition(){
        return selectPosition;
    }
    public DateSelectAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, final int position) {
        Log.d("DateSelectAdapter", "selectionPosition："+selectPosition + ",position:" + position);
        // Holders are reused, so selectView is reset to INVISIBLE on every bind.
        holder.selectView.setVisibility(View.INVISIBLE);
        Date date = list.get(position);
        // A null entry is drawn as a blank filler cell with the F1 color.
        if(date==null){
            holder.dateText.setBackgroundResource(R$color.F1);
            holder.dateText.setText("");
            return;
        }
        // SimpleDateFormat uses the default locale and time zone. A date formatted as yyyy-MM-dd
        // splits into three parts, so month 03 and day 05 show as "03/05".
        String dateSelect = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String[] splitDaye=dateSelect.split("-");
        if(splitDaye.length<3){
            holder.dateText.setText("");
            return;
        }
        holder.dateText.setText(splitDaye[1]+"/"+splitDaye[2]);
        if(selectPosition==position){
           if(mGold){
               holder.dateText.setBackgroundResource(R$drawable.a);
           }else{
               holder.dateText.setBackgroundResource(R$drawable.c);
           }
            holder.dateText.setTextColor(Color.parseColor(""));
        }else{
            if(!TextUtils.isEmpty(holder.dateText.getText().toString())) {
                if(transparentBg){
                    holder.dateText.setBackgroundColor( 0x00000000);
                }else{
                    holder.dateText.setBackgroundResource(R$drawable.b);
                }
                holder.dateText.setTextColor(Color.parseColor(""));
            }else{
                holder.dateText.setBackgroundResource(R$color.F1);
            }
        }
        // COMPLEX_UNIT_DIP ignores the user's font scale, so any scaled setting gets a fixed 12dp
        // text that keeps month/day within the narrow cell.
        Configuration configuration = context.getResources().getConfiguration();
        // 判断手机设置字体是否改变
        if (configuration.fontScale != 1) {
            holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        }
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a null check, so setOnListChangedListener must be
                // called before cells can be clicked.
                listener.onListClick(position,holder.selectView.getVisibility()==View.VISIBLE);
            }
        });

    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In onBindViewHolder the parameter named holder shadows this field, so clicks use the
        // bound holder.
        holder = new DateViewHolder(View.inflate(context, R$layout.a,null));
        return holder;
    }

    public  class DateViewHolder extends RecyclerView.ViewHolder{
        public TextView dateText;
        public View selectView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText=itemView.findViewById(R$id.a);
            selectView=itemView.findViewById(R$id.k);
            // The cast requires dateText's parent in layout a to be a LinearLayout. Width is
            // (screen width − 84dp) / 7 with integer division. For example, a 1080px screen at
            // density 3 gives (1080 − 252) / 7 = 118px.
            LinearLayout.LayoutParams dateParams= (LinearLayout.LayoutParams) dateText.getLayoutParams();
            dateParams.width=(DisplayUtils2.getScreenWidth(context)-DisplayUtils2.dpToPx(context,84))/7;
            dateParams.height=DisplayUtils2.dpToPx(context,20);
            dateText.setLayoutParams(dateParams);
        }
    }
}
