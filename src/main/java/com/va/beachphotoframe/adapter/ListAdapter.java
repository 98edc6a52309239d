/*
 * One adapter serves three menus, chosen by the text of Share.clicked_button, matched ignoring
 * case. Frames shows the mframes drawables plus a trailing delete item, effect shows bitmaps from
 * Share.hash, and overlay shows the moverlay drawables. The selected item gets a black border and
 * the rest white, tracked in Share.position, Share.sel_effect and Share.sel_overlay. A tap updates
 * the matching index and passes a drawable id to the listener. Thumbnails are sized from
 * Share.width.
 */
package com.va.beachphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.va.beachphotoframe.R;
import com.va.beachphotoframe.custom.SelectableRoundedImageView;
import com.va.beachphotoframe.share.Share;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public ListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mOnItemClickListener = onItemClickListener;

    }

    /**
     * Nine frames and three shadows, 12 entries, so the frames menu has 13 items and index 12 is
     * the delete item.
     */
    public Integer[] mframes = {R.drawable.frame_1,

            R.drawable.frame_2,
            R.drawable.frame_3,
            R.drawable.frame_4,
            R.drawable.frame_5,
            R.drawable.frame_6,
            R.drawable.frame_7,
            R.drawable.frame_8,
            R.drawable.frame_9,
            R.drawable.shadow_1,
            R.drawable.shadow_2,
            R.drawable.shadow_3,


    };


    /**
     * One texture, nine overlay and fifteen overlays drawables, 25 entries, which is also the
     * overlay item count.
     */
    public Integer[] moverlay = {R.drawable.texture_1,
            R.drawable.overlay_1,
            R.drawable.overlay_2,
            R.drawable.overlay_3,
            R.drawable.overlay_4,
            R.drawable.overlay_5,
            R.drawable.overlay_6,
            R.drawable.overlay_7,
            R.drawable.overlay_8,
            R.drawable.overlay_9,

            R.drawable.overlays_1,
            R.drawable.overlays_2,
            R.drawable.overlays_3,
            R.drawable.overlays_4,
            R.drawable.overlays_5,
            R.drawable.overlays_6,
            R.drawable.overlays_7,
            R.drawable.overlays_8,
            R.drawable.overlays_9,
            R.drawable.overlays_10,
            R.drawable.overlays_11,
            R.drawable.overlays_12,
            R.drawable.overlays_13,
            R.drawable.overlays_14,
            R.drawable.overlays_15,

    };

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so holders are never
        // reused across positions.
        return position;
    }

    public interface OnItemClickListener {

        /**
         * v carries a drawable id, the fixed value 50 for the frame delete item, or 0 for effects.
         */
        public void onItemClick(View view, int position, int v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_item_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.e("TAG", "onBindViewHolder==>");

        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;

        // Later branches overwrite this border whenever clicked_button names one of the three
        // menus.
        if (position == 0) {
            menuItemViewHolder.img_back.setBorderColor(Color.BLACK);
        }

        if (Share.clicked_button.equalsIgnoreCase("frames")) {
            if (Share.position == position) {

                menuItemViewHolder.img_back.setBorderColor(Color.BLACK);
            } else {
                menuItemViewHolder.img_back.setBorderColor(Color.WHITE);
            }
        }


        if (Share.clicked_button.equalsIgnoreCase("effect")) {
            if (Share.sel_effect == position) {

                menuItemViewHolder.img_back.setBorderColor(Color.BLACK);
            } else {
                menuItemViewHolder.img_back.setBorderColor(Color.WHITE);
            }
        }


        if (Share.clicked_button.equalsIgnoreCase("Overlay")) {
            if (Share.sel_overlay == position) {

                menuItemViewHolder.img_back.setBorderColor(Color.BLACK);
            } else {
                menuItemViewHolder.img_back.setBorderColor(Color.WHITE);
            }
        }

        if (Share.clicked_button.equalsIgnoreCase("frames")) {

            // The guard keeps the delete position, which equals mframes.length, from indexing past
            // the array.
            if (position < mframes.length) {
                if (mframes[position] != null) {

                    menuItemViewHolder.progress.setVisibility(View.GONE);
                    try {
                        // Picasso scales the drawable to 100x100 and sets the bg_select background
                        // once loading succeeds. An OutOfMemoryError is swallowed and leaves the
                        // item blank.
                        Picasso.with(context).load(mframes[position])
                                .resize(100, 100)
                                .into(menuItemViewHolder.img_back, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        menuItemViewHolder.img_back.setBackground(context.getResources().getDrawable(R.drawable.bg_select));
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } catch (OutOfMemoryError oex) {


                    }

                }
            }


            // the extra last item removes the frame
            if (position == mframes.length) {

                menuItemViewHolder.img_back.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete_frame));
                menuItemViewHolder.img_back.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (Share.clicked_button.equalsIgnoreCase("effect")) {

            menuItemViewHolder.img_back.setScaleType(ImageView.ScaleType.FIT_XY);
            // Effect thumbnails are bitmaps taken from Share.hash at this position, stretched to
            // fill the view.
            menuItemViewHolder.img_back.setImageBitmap(Share.hash.get(position));

        } else {

            try {
                if (Share.sel_overlay == position) {
                    menuItemViewHolder.img_back.setBorderColor(Color.BLACK);
                } else {
                    menuItemViewHolder.img_back.setBorderColor(Color.WHITE);
                }

                menuItemViewHolder.progress.setVisibility(View.GONE);

                // moverlay is not bounds-checked here, because in overlay mode getItemCount equals
                // moverlay.length.
                Picasso.with(context).load(moverlay[position])
                        .resize(100, 100)
                        .into(menuItemViewHolder.img_back, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } catch (OutOfMemoryError e) {
            }
        }


        // Both image views are made square at a tenth of the screen width: 1080 px gives 108 px.
        menuItemViewHolder.img_back.getLayoutParams().height = (int) (Share.width * 0.1);
        menuItemViewHolder.img_back.getLayoutParams().width = (int) (Share.width * 0.1);
        menuItemViewHolder.img_back_back.getLayoutParams().height = (int) (Share.width * 0.1);
        menuItemViewHolder.img_back_back.getLayoutParams().width = (int) (Share.width * 0.1);


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Share.clicked_button.equalsIgnoreCase("Overlay")) {
                    Share.sel_overlay = position;

                    // The selected overlay index is stored before the listener receives that
                    // overlay's drawable id.
                    mOnItemClickListener.onItemClick(v, position, moverlay[position]);

                } else if (Share.clicked_button.equalsIgnoreCase("Frames")) {

                    Share.position = position;
                    int frame = 50;
                    // Only the delete item (position 12) fails this check and keeps 50.
                    if (mframes.length > position)
                        frame = mframes[position];
                    mOnItemClickListener.onItemClick(v, position, frame);


                } else if (Share.clicked_button.equalsIgnoreCase("effect")) {

                    Share.sel_effect = position;
                    // Effects pass 0, so the listener must rely on the position.
                    mOnItemClickListener.onItemClick(v, position, 0);
                }

            }

        });

    }

    @Override
    public int getItemCount() {

        // Overlay gives 25 items, Frames 13, effect the size of Share.hash, and any other value 0,
        // which leaves the list empty.
        if (Share.clicked_button.equalsIgnoreCase("Overlay")) {
            return moverlay.length;
        } else if (Share.clicked_button.equalsIgnoreCase("Frames")) {
            return mframes.length + 1;
        } else if (Share.clicked_button.equalsIgnoreCase("effect")) {
            return Share.hash.size();
        }
        return 0;
    }

    /**
     * Binds the thumbnail view, a second image view sized to match it, and a progress bar that is
     * hidden once a thumbnail load starts.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public SelectableRoundedImageView img_back;
        public SelectableRoundedImageView img_back_back;
        public ProgressBar progress;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            img_back = (SelectableRoundedImageView) itemView.findViewById(R.id.img_back);
            img_back.setScaleType(ImageView.ScaleType.FIT_XY);
            img_back_back = (SelectableRoundedImageView) itemView.findViewById(R.id.img_back_back);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

}
