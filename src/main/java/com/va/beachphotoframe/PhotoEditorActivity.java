/*
 * Edits the photo in Share.BG_GALLERY by stacking frame, overlay and text views over it inside
 * fl_photo, and applies colour effects by redrawing the photo itself. Each picker button sets
 * Share.clicked_button and installs a fresh ListAdapter that reads it. Picks come back through
 * onItemClick, which routes on the same value. Saving draws fl_photo as it stands, so the JPEG
 * holds exactly what the views show. The file is then handed to FinalScreenActivity through
 * Share.al_my_photos.
 */
package com.va.beachphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.va.beachphotoframe.adapter.GridViewAdapter;
import com.va.beachphotoframe.adapter.ListAdapter;
import com.va.beachphotoframe.model.GridViewModel;
import com.va.beachphotoframe.share.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor: the gallery photo (Share.BG_GALLERY) with a frame, an overlay, an effect and a
 * text picked over it, saved as a JPEG into the pic_file folder.
 */
public class PhotoEditorActivity extends Activity implements ListAdapter.OnItemClickListener {
    /**
     * Colour matrices of the effects, by position: none, grey, sepia, negative.
     */
    private static final float[][] EFFECTS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0},
            {.39f, .77f, .19f, 0, 0, .35f, .69f, .17f, 0, 0, .27f, .53f, .13f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
    };

    private ImageView iv_photo, iv_overlay, iv_frame;
    private TextView tv_text;
    private EditText et_text;
    private RecyclerView rv_list;
    private View ll_text;
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_overlay = (ImageView) findViewById(R.id.iv_overlay);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        tv_text = (TextView) findViewById(R.id.tv_text);
        et_text = (EditText) findViewById(R.id.et_text);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_text = findViewById(R.id.ll_text);
        // Shown as decoded; every effect is later computed again from this same bitmap, never from
        // what the view shows.
        iv_photo.setImageBitmap(Share.BG_GALLERY);

        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // One GridViewModel per font name, in the array's order; the adapter also gets the names
        // and et_text, so a picked font is applied to the text being typed.
        String[] font_array = getResources().getStringArray(R.array.font_array);
        List<GridViewModel> fonts = new ArrayList<>();
        for (String font : font_array) {
            GridViewModel model = new GridViewModel();
            model.setFont_name(font);
            fonts.add(model);
        }
        RecyclerView rv_fonts = (RecyclerView) findViewById(R.id.rv_fonts);
        rv_fonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_fonts.setAdapter(new GridViewAdapter(this, fonts, font_array, et_text));
    }

    /**
     * Frames, Overlay and Effect: each button's tag is the Share.clicked_button value of its list.
     */
    public void onClickPicker(View v) {
        Share.clicked_button = (String) v.getTag();
        // Only the effect list needs this: a 100 by 100 preview per EFFECTS row goes into
        // Share.hash under its index, cleared first so the list holds exactly EFFECTS.length (4)
        // entries.
        if (Share.clicked_button.equals("effect")) {
            Bitmap thumb = Bitmap.createScaledBitmap(Share.BG_GALLERY, 100, 100, true);
            Share.hash.clear();
            for (int i = 0; i < EFFECTS.length; i++) {
                Share.hash.put(i, applyEffect(thumb, i));
            }
        }
        ll_text.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
        // A new adapter each time, since it takes its items from Share.clicked_button as just set.
        adapter = new ListAdapter(this, this);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, int v) {
        // v is the value ListAdapter passes for the item; for frames, 50 comes from the list's
        // last item and removes the frame.
        if (Share.clicked_button.equals("frames")) {
            if (v == 50) {
                iv_frame.setImageDrawable(null);
            } else {
                iv_frame.setImageResource(v);
            }
        } else if (Share.clicked_button.equals("Overlay")) {
            iv_overlay.setImageResource(v);
        } else {
            // Any other mode counts as an effect and position indexes EFFECTS. Redrawing from
            // Share.BG_GALLERY means effects replace one another rather than stack, so position 0
            // restores the plain photo.
            iv_photo.setImageBitmap(applyEffect(Share.BG_GALLERY, position));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws photo onto a new ARGB_8888 bitmap of the same size through the colour matrix at
     * position, leaving photo unchanged. For a pure blue pixel (0, 0, 255), the grey row gives
     * 0.11 × 255 ≈ 28 on each channel, and the negative row gives (255, 255, 0). An index outside
     * 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static Bitmap applyEffect(Bitmap photo, int position) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(EFFECTS[position]));
        new Canvas(result).drawBitmap(photo, 0, 0, paint);
        return result;
    }

    public void onClickText(View v) {
        rv_list.setVisibility(View.GONE);
        ll_text.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the typed text and its current typeface, which the font list may have changed, onto
     * the text shown over the photo.
     */
    public void onClickDone(View v) {
        tv_text.setText(et_text.getText());
        tv_text.setTypeface(et_text.getTypeface());
        ll_text.setVisibility(View.GONE);
    }

    /**
     * Draws the photo with its layers, as shown, into a JPEG in the pic_file folder and opens
     * FinalScreenActivity on it.
     */
    public void onClickSave(View v) {
        View fl_photo = findViewById(R.id.fl_photo);
        // Captures fl_photo at its on-screen size with every layer it holds; before layout its
        // width is 0 and createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(fl_photo.getWidth(), fl_photo.getHeight(), Bitmap.Config.ARGB_8888);
        fl_photo.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(getString(R.string.pic_file));
        // The result is not checked; if the folder can't be made, opening the stream below fails
        // and the toast is shown.
        dir.mkdirs();
        // The millisecond timestamp keeps saves made at different moments from sharing a name.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The final screen then shows only this photo.
        Share.al_my_photos.clear();
        Share.al_my_photos.add(file);
        startActivity(new Intent(this, FinalScreenActivity.class));
    }
}
