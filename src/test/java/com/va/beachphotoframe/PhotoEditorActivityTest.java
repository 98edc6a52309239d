/*
 * Drives the editor on a 200 by 200 pure blue Share.BG_GALLERY and checks each picker through the
 * state it leaves. That state is the drawables on the layer views, the selections ListAdapter
 * stores in Share, and the pixels of the photo and of the saved JPEG. openList and pick tap as a
 * user would, idling the main looper after each tap so the RecyclerView lays out and click
 * handlers run. Native graphics mode makes colour filters and view drawing produce real pixels.
 */
package com.va.beachphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.va.beachphotoframe.adapter.ListAdapter;
import com.va.beachphotoframe.share.Share;
import com.va.beachphotoframe.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    private PhotoEditorActivity editor;

    @Before
    public void openEditorOnABluePhoto() {
        // The launcher records the screen width that sizes the list items.
        Robolectric.setupActivity(SplashActivity.class);
        // Set before the editor is built, since onCreate shows it at once.
        Share.BG_GALLERY = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Share.BG_GALLERY.eraseColor(Color.BLUE);
        editor = Robolectric.setupActivity(PhotoEditorActivity.class);
    }

    private RecyclerView openList(int button) {
        // The click runs onClickPicker, which sets Share.clicked_button and a new adapter; idling
        // then lays the list out.
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) editor.findViewById(R.id.rv_list);
    }

    private static void pick(RecyclerView list, int position) {
        // Scrolling first makes sure a holder exists, since findViewHolderForAdapterPosition
        // returns null for rows not laid out, such as item 12 of the 13 frames.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        Activity home = Robolectric.setupActivity(SplashHomeActivity.class);
        // Without the permission, the click must only request it, write first.
        home.findViewById(R.id.btn_new_photo).performClick();
        ShadowActivity shadow = shadowOf(home);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that the activity read after the result can only be one started from here on.
        shadow.clearNextStartedActivities();

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called directly with request code 2 and a granted result, as the system would after the
        // dialog.
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(SharedPrefs.getBoolean(home, "allow_readwrite", false));

        // A 30 by 20 PNG is served for the picked Uri; the editor must open on a bitmap of exactly
        // that size.
        Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(PhotoEditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, Share.BG_GALLERY.getWidth());
        assertEquals(20, Share.BG_GALLERY.getHeight());
    }

    @Test
    public void framePickedShowsOverThePhotoAndTheLastItemRemovesIt() {
        ImageView frame = (ImageView) editor.findViewById(R.id.iv_frame);
        RecyclerView list = openList(R.id.btn_frames);
        assertEquals("frames", Share.clicked_button);

        // Item 2 shows a frame and is stored in Share.position.
        pick(list, 2);
        assertNotNull(frame.getDrawable());
        assertEquals(2, Share.position);

        // Item 12, the last of 13, passes 50 and clears the frame.
        pick(list, 12);
        assertNull(frame.getDrawable());
        assertEquals(12, Share.position);
    }

    @Test
    public void overlayShowsOverThePhotoAndAnEffectRedrawsIt() {
        pick(openList(R.id.btn_overlay), 3);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_overlay)).getDrawable());
        assertEquals(3, Share.sel_overlay);

        RecyclerView effects = openList(R.id.btn_effect);
        // One preview per EFFECTS row, and the list shows one item per preview.
        assertEquals(4, Share.hash.size());
        assertEquals(4, effects.getAdapter().getItemCount());
        pick(effects, 1);
        // Grey turns blue (0, 0, 255) into equal channels of about 28, hence red above 0 and all
        // three equal.
        int grey = photo().getPixel(100, 100);
        assertTrue(Color.red(grey) > 0 && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        pick(effects, 0);
        // Effect 0 is the identity matrix drawn from the untouched original, so the pixel is pure
        // blue again, not grey.
        assertEquals(Color.BLUE, photo().getPixel(100, 100));
    }

    @Test
    public void textShowsOnThePhotoInThePickedFont() {
        editor.findViewById(R.id.btn_text).performClick();
        EditText text = (EditText) editor.findViewById(R.id.et_text);
        text.setText("Sunny day");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.rv_fonts);
        // Three entries come from the font_array resource; picking item 1 stores its name in
        // Share.FONT_EFFECT.
        assertEquals(3, fonts.getAdapter().getItemCount());
        pick(fonts, 1);
        assertEquals("dejavuserif", Share.FONT_EFFECT);

        editor.findViewById(R.id.btn_done).performClick();
        TextView shown = (TextView) editor.findViewById(R.id.tv_text);
        assertEquals("Sunny day", shown.getText().toString());
        // The same Typeface object, not merely an equal one, and not the default, so the pick
        // reached et_text before Done copied it.
        assertSame(text.getTypeface(), shown.getTypeface());
        assertNotSame(Typeface.DEFAULT, shown.getTypeface());
    }

    @Test
    public void saveWritesThePhotoWithItsLayersAsJpegAndOpensTheFinalScreen() throws Exception {
        // Frame item 0 adds a frame whose edge must come out redder than blue in the JPEG.
        pick(openList(R.id.btn_frames), 0);
        editor.findViewById(R.id.btn_save).performClick();

        File dir = Environment.getExternalStoragePublicDirectory("Beach Photo Frames");
        assertEquals(1, Share.al_my_photos.size());
        File saved = Share.al_my_photos.get(0);
        assertEquals(dir, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // Decoding fills options.outMimeType with the format actually written.
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // Pixel (2, 2) lies on the frame and the centre on the blue photo, so the JPEG holds every
        // layer as drawn.
        int edge = jpeg.getPixel(2, 2), middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertTrue(Color.red(edge) > Color.blue(edge));
        assertTrue(Color.blue(middle) > Color.red(middle));
        assertEquals(FinalScreenActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listAdapterItemsAndValuesPerMode() {
        List<int[]> clicks = new ArrayList<>();
        // The listener records each click's position and value, so the values ListAdapter passes
        // can be checked per mode.
        ListAdapter adapter = new ListAdapter(editor, (view, position, v) -> clicks.add(new int[]{position, v}));
        FrameLayout parent = new FrameLayout(editor);
        // Mixed-case names check that ListAdapter matches modes regardless of case; an unknown
        // mode has no items.
        String[] modes = {"Frames", "overlay", "EFFECT", "other"};
        int[] counts = {13, 25, Share.hash.size(), 0};
        for (int i = 0; i < modes.length; i++) {
            Share.clicked_button = modes[i];
            assertEquals(modes[i], counts[i], adapter.getItemCount());
        }
        // Entries 0 and 1 in Share.hash give the effect mode items to bind.
        Share.hash.put(0, Share.BG_GALLERY);
        Share.hash.put(1, Share.BG_GALLERY);
        // Pairs of mode index and position: frame 0, frame 12, overlay 24 and effect 1.
        int[][] picks = {{0, 0}, {0, 12}, {1, 24}, {2, 1}};
        for (int[] p : picks) {
            Share.clicked_button = modes[p[0]];
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, p[1]);
            adapter.onBindViewHolder(holder, p[1]);
            holder.itemView.performClick();
        }
        // Frame 0 passes frame_1's resource id and frame 12 passes 50. Overlay 24 passes
        // overlays_15's id. Effect 1 passes 0 as its value and 1 as its position.
        assertEquals(R.drawable.frame_1, clicks.get(0)[1]);
        assertEquals(50, clicks.get(1)[1]);
        assertEquals(R.drawable.overlays_15, clicks.get(2)[1]);
        assertEquals(0, clicks.get(3)[1]);
        assertEquals(1, clicks.get(3)[0]);
        // Each pick also stores its position in the mode's own Share field.
        assertEquals(12, Share.position);
        assertEquals(24, Share.sel_overlay);
        assertEquals(1, Share.sel_effect);
    }
}
