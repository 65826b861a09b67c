/*
 * Shows up to count of a post's picture URLs as full-width images. Glide loads them, stacked in a
 * scroll view built in code without a layout file. Tapping any image closes the screen.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A post's pictures one below the other, full width; a tap closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static void start(Context context, ArrayList<String> urls, int count) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Only the first count URLs are passed, clamped to the list size: 5 URLs with count 3 send
        // 3, and with count 9 all 5. A negative count makes subList throw. The sublist is copied
        // into an ArrayList because putStringArrayListExtra takes that type.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls.subList(0, Math.min(count, urls.size()))));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        for (String url : getIntent().getStringArrayListExtra("urls")) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setOnClickListener(v -> finish());
            list.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(url).into(image);
        }
        setContentView(scroll);
    }
}
