/*
 * Holds one RecyclerView row's views, finding each by its resource id once when the holder is
 * built so that binding code can reuse the public fields instead of searching the layout again.
 */
package com.dradenia.chinacomponent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.chinacomponent.R;


public class CustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public RelativeLayout rel_three;
    public TextView title;
    public ViewGroup container;


    public CustomViewHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.img_one);
        rel_three = itemView.findViewById(R.id.rel_three);
        title = itemView.findViewById(R.id.title);
        container = itemView.findViewById(R.id.native_ad_container);
    }
}
