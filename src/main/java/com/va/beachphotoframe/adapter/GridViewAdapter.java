/*
 * RecyclerView adapter that shows the word "Hello" once per list entry, each drawn in that entry's
 * font, loaded from assets as the lowercased name plus ".ttf". Tapping an item stores the matching
 * font_array name in Share.FONT_EFFECT and applies that font to the EditText passed to the
 * constructor.
 */
package com.va.beachphotoframe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.va.beachphotoframe.R;
import com.va.beachphotoframe.model.GridViewModel;
import com.va.beachphotoframe.share.Share;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.MyViewHolder> {
    Context context;
    List<GridViewModel> list = new ArrayList<GridViewModel>();
    EditText et_text;
    String font_array[];


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView font_name;

        public MyViewHolder(View view) {
            super(view);
            font_name = (TextView) view.findViewById(R.id.tv_name);

        }
    }


    public GridViewAdapter(Context context, List<GridViewModel> list, String font_array[], EditText et_text) {

        this.context = context;
        this.list = list;
        this.et_text = et_text;
        this.font_array = font_array;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Share.FONT_STYLE is overwritten on every bind, so afterwards it holds the font of the
        // item bound last, not the selected one.
        Share.FONT_STYLE = list.get(position).getFont_name();
        // apply the tapped font to the edit text
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap reads font_array, not list, at the same position, so both must be in the
                // same order and font_array must be at least as long as list. Example: "Roboto"
                // loads "roboto.ttf".
                Share.FONT_EFFECT = font_array[position].toLowerCase();
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font_array[position].toLowerCase() + ".ttf");
                et_text.setTypeface(tf);
            }
        });
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Share.FONT_STYLE.toLowerCase() + ".ttf");
        holder.font_name.setText("Hello");
        holder.font_name.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
