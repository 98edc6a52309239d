package com.va.beachphotoframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.va.beachphotoframe.R;
import com.va.beachphotoframe.model.MoreApp;

import java.util.List;

/**
 * The more-apps rows: each MoreApp's icon, name and short description. Tapping a row opens the
 * app's store page by its package name.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {
    Context context;
    /**
     * Every element must be a MoreApp, as onBindViewHolder casts it. The list is kept, not copied,
     * so later changes show once the adapter is notified.
     */
    List<Object> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_app_name, tv_description;

        public MyViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
        }
    }

    public MoreAppsAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MoreApp app = (MoreApp) list.get(position);
        holder.tv_app_name.setText(app.getName());
        holder.tv_description.setText(app.getShort_description());
        // Picasso loads the icon URL off the main thread and sets it when it arrives.
        Picasso.with(context).load(app.getIcon()).into(holder.iv_icon);
        // Set on every bind, so a recycled row opens the app it now shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.getPackage_name())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
