/*
 * Turns the imgPath extra into a Uri and decodes the image it points to into iv_image, once, in
 * onCreate.
 */
package com.zenrilia.creator.gui.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenrilia.creator.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image whose Uri string (content:// or file) or plain file path comes as "imgPath".
 */
public class ViewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        String imgPath = getIntent().getStringExtra("imgPath");
        Uri uri = Uri.parse(imgPath);
        // A bare path such as pics/a.png parses to a Uri with no scheme, so it is rebuilt as a
        // file Uri. The content resolver then opens file and content Uris the same way.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(imgPath));
        }
        ImageView imageView = findViewById(R.id.iv_image);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
