/*
 * One listener class serves all three buttons of the constellation gift dialog and switches on the
 * kind fixed at construction. Close dismisses the dialog, allowing state loss. Share opens a
 * chooser for a plain-text message. Any kind other than 0 or 1 draws the gift drawable into a
 * square bitmap, writes it as a PNG, and then toasts either the saved path or the IOException's
 * message.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.coloring.book.paint.by.number.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The constellation gift dialog's buttons: 0 close, 1 share, 2 download the gift picture. */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Edge length in pixels of the saved picture, so the file is always 512 by 512.
     */
    static final int GIFT_SIZE = 512;

    private final ConstellationFinishDialog dialog;
    private final int kind;

    public DialogClickListener(ConstellationFinishDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = dialog.requireActivity();
        switch (kind) {
            case 0:
                // Allowing state loss lets the close button work even after the activity has saved
                // its state.
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.constellation_gift_share_text));
                context.startActivity(Intent.createChooser(send, null));
                return;
            default:
                // The gift picture is the dialog's image, saved as a PNG in the app's Pictures folder.
                Drawable gift = ContextCompat.getDrawable(context, R.drawable.img_constellation_gift);
                Bitmap bitmap = Bitmap.createBitmap(GIFT_SIZE, GIFT_SIZE, Bitmap.Config.ARGB_8888);
                gift.setBounds(0, 0, GIFT_SIZE, GIFT_SIZE);
                gift.draw(new Canvas(bitmap));
                // The file name is fixed, so each download replaces the previous file.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "constellation_gift.png");
                String text;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    text = context.getString(R.string.constellation_gift_saved, file.getPath());
                } catch (IOException e) {
                    text = e.getMessage();
                }
                ToastFactory.fromText(context, text, 0, 0).show();
        }
    }
}
