/*
 * Declares an abstract generic holder type and a nested RecyclerView.ViewHolder subclass whose
 * constructor takes an item view, passed to the superclass, and a BaseRvVH.
 */
package com.landalia.lib_base_architecture.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRvVH<T> {



    public static class DefaultVH extends RecyclerView.ViewHolder{
        @NonNull
        private BaseRvVH mBaseRvVH;

        public DefaultVH(@NonNull View itemView, @NonNull BaseRvVH baseRvVH) {
            super(itemView);
        }

        @NonNull
        public BaseRvVH getBaseRvVH() {
            return null;
        }
    }

}
