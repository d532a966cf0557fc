// Stand-in for the yuyh image selector (not served): lists the pictures of the Pictures folder; a tap returns its path in the "result" list.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the yuyh picker, which gathers images from the whole device's media, this one lists only
 * the top-level files in the public Pictures folder whose names end in an image extension, sorted
 * by path, one row each with a 48dp thumbnail.
 */
public class ImgSelActivity extends Activity {
    private static ImgSelConfig config;

    public static void startActivity(Fragment fragment, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int px = (int) (48 * getResources().getDisplayMetrics().density);

        TextView titleBar = new TextView(this);
        titleBar.setText(config.title);
        titleBar.setTextColor(config.titleColor);
        titleBar.setBackgroundColor(config.titleBgColor);
        titleBar.setCompoundDrawablesWithIntrinsicBounds(config.backResId, 0, 0, 0);
        titleBar.setOnClickListener(v -> finish());

        List<File> pictures = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".+\\.(jpe?g|png|gif|bmp|webp)")) pictures.add(f);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                TextView name = new TextView(getContext());
                name.setText(getItem(position).getName());
                row.addView(thumb, px, px);
                row.addView(name);
                config.loader.displayImage(getContext(), getItem(position).getPath(), thumb);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> result = new ArrayList<>();
            result.add(pictures.get(position).getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, px);
        root.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }
}
