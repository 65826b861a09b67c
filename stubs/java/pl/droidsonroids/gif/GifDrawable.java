// Stand-in for android-gif-drawable's GifDrawable (its decoder is a native library that cannot load
// on the JVM): shows the first frame through BitmapFactory and reads the frame delays from the file.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {

    private final int duration;
    private int loopCount;
    private boolean running;

    public GifDrawable(String filePath) throws IOException {
        this(read(new FileInputStream(new File(filePath))));
    }

    GifDrawable(byte[] data) throws IOException {
        super(decode(data));
        duration = sumOfDelays(data);
    }

    private static Bitmap decode(byte[] data) throws IOException {
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF file");
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Walks the GIF blocks and adds the delay (1/100 s) of every graphic control extension. */
    private static int sumOfDelays(byte[] d) {
        int p = 13;
        if ((d[10] & 0x80) != 0) {
            p += 3 * (1 << ((d[10] & 7) + 1));
        }
        int total = 0;
        while (p < d.length) {
            int b = d[p] & 0xff;
            if (b == 0x21) {
                if ((d[p + 1] & 0xff) == 0xf9) {
                    total += ((d[p + 4] & 0xff) | (d[p + 5] & 0xff) << 8) * 10;
                }
                p = skipSubBlocks(d, p + 2);
            } else if (b == 0x2c) {
                int flags = d[p + 9] & 0xff;
                p += 10;
                if ((flags & 0x80) != 0) {
                    p += 3 * (1 << ((flags & 7) + 1));
                }
                p = skipSubBlocks(d, p + 1);
            } else {
                break;
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] d, int p) {
        while (p < d.length && d[p] != 0) {
            p += (d[p] & 0xff) + 1;
        }
        return p + 1;
    }

    public int getDuration() {
        return duration;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
