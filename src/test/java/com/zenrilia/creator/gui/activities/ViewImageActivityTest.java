package com.zenrilia.creator.gui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.zenrilia.creator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {

    /**
     * Writes a PNG of that width and a height of 2 at that path under the app's files folder.
     */
    public static File png(String path, int width) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Opens the viewer on imgPath and returns the width of the image it shows.
     */
    public static int shownWidth(String imgPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("imgPath", imgPath);
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        return ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable().getIntrinsicWidth();
    }

    @Test
    public void showsTheImageOfAPathOrAFileUri() throws IOException {
        File file = png("pics/seven.png", 7);
        assertEquals(7, shownWidth(file.getPath()));
        assertEquals(7, shownWidth("file://" + file.getPath()));
    }
}
