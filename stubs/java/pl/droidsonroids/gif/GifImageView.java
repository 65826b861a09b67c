// Stand-in for android-gif-drawable's GifImageView: an ImageView that turns a GIF src set in XML
// into a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, "src", 0);
        if (src != 0) {
            try {
                setImageDrawable(new GifDrawable(GifDrawable.read(context.getResources().openRawResource(src))));
            } catch (IOException | RuntimeException notAGif) {
                // keep the plain image the ImageView already set
            }
        }
    }
}
