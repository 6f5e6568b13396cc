/*
 * Fills a RecyclerView with the fixed main-menu tiles. Each tile pairs a title from
 * CustomConstant.titleMain with the drawable at the same index in CustomConstant.titleMainImage.
 * Taps are reported through OnItemClickListener as the tile's position, and the caller maps that
 * position to a menu action.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.reserveCar.data.CustomConstant;
import com.example.tripggroup1.R;

/**
 * Description:汇租车主界面显示adapter
 */

public class CarMainAdapter extends RecyclerView.Adapter<CarMainAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    private Context context;

    public CarMainAdapter(Context context){
        this.context = context;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_car_main_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item count comes from titleMain, so titleMainImage must hold at least as many
        // entries. Otherwise binding the last tiles throws ArrayIndexOutOfBoundsException.
        holder.ShowFont.setText(CustomConstant.titleMain[position]);
        holder.ShowImage.setImageDrawable(ContextCompat.getDrawable(context, CustomConstant.titleMainImage[position]));
    }

    @Override
    public int getItemCount() {
        return CustomConstant.titleMain.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView ShowFont;
        ImageView ShowImage;
        public ViewHolder(View itemView) {
            super(itemView);
            ShowFont = (TextView) itemView.findViewById(R.id.ShowFont);
            ShowImage = (ImageView) itemView.findViewById(R.id.ShowImage);
            // The click listener is set on the whole item view, so v in onClick is the row's root
            // view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is forwarded only when the root view's id is R.id.showLayout. A layout whose
            // root has a different id makes every tap do nothing.
            switch (v.getId()){
                case R.id.showLayout:
                    try{
                        // A listener must be registered through setOnItemClickListener before any
                        // tile is tapped. The layout position is tried first, and if that call
                        // throws, the adapter position is used instead.
                        mListener.onItemClick(getLayoutPosition());
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onItemClick(getAdapterPosition());
                    }
            }
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
