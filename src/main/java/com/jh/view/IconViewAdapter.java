/*
 * RecyclerView adapter that shows a fixed list of prebuilt Views, each placed inside a fresh
 * RelativeLayout container. getItemViewType returns the position, so each position has its own
 * view type and a holder is only reused for the position it was made for. Binding moves the item
 * view from any earlier parent into the holder's container.
 */
package com.jh.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads3.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IconViewAdapter extends RecyclerView.Adapter<IconViewAdapter.ViewHolder>  {

    /**
     * The constructor replaces this default with the caller's own list object, so getItemCount
     * follows later changes to that list.
     */
    private List<View> itemViews = new ArrayList<>();

    public IconViewAdapter(List<View> views){
        itemViews = views;
    }


    private void log(String msg) {
        LogUtil.LogDByDebug("IconViewAdapter " + msg);
    }


    @Override
    public int getItemCount() {
        return itemViews.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
           View itemView = itemViews.get(position);
            // A View can have only one parent, and addView throws IllegalStateException if it
            // still has one, so it is first removed from its old container.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            ((RelativeLayout)holder.itemView).addView(itemView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout container = new RelativeLayout(parent.getContext());
        return new ViewHolder(container);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
