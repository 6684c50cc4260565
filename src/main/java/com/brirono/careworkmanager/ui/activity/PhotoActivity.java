/*
 * Lists the image files at the top level of the public Pictures folder and returns the tapped
 * file's absolute path to the listener given to start. initView attaches an adapter bound to the
 * photos list, and initData fills that list and refreshes the adapter. Whichever answer comes
 * first, a tap or back, clears the static listener before calling it, so the caller hears at most
 * one answer.
 */
package com.brirono.careworkmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 *    desc   : 选择图片：列出相册（Pictures 目录）里的图片，点一张返回它的路径
 *
 * One picker is open at a time, so the caller's listener is kept in a static field until the
 * screen answers: a tap gives onSelected with that file's absolute path, back gives onCancel.
 */
public final class PhotoActivity extends MyActivity {

    /**
     * Matched against the lowercase file name, so "IMG.JPG" also counts as an image.
     */
    private static final List<String> IMAGE_SUFFIXES =
            Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");

    /**
     * A second start replaces the first caller's listener, so that caller then receives no answer.
     */
    private static OnPhotoSelectListener sListener;

    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    @BindView(R.id.tv_photo_empty)
    TextView tv_photo_empty;

    private final List<File> photos = new ArrayList<>();

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        sListener = listener;
        activity.startActivity(new Intent(activity, PhotoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        rv_photo_list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<File, BaseViewHolder> adapter =
                new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_photo) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, File item) {
                        helper.setText(R.id.tv_photo_name, item.getName());
                    }
                };
        rv_photo_list.setAdapter(adapter);
        // The adapter holds the photos list itself, so filling the list in initData and calling
        // notifyDataSetChanged is enough to show it, and a click position indexes the same list.
        adapter.setNewInstance(photos);
        adapter.setOnItemClickListener((a, view, position) -> {
            OnPhotoSelectListener listener = sListener;
            sListener = null;
            if (listener != null) {
                // The answer is a list with exactly one path.
                List<String> data = new ArrayList<>();
                data.add(photos.get(position).getAbsolutePath());
                listener.onSelected(data);
            }
            finish();
        });
    }

    @Override
    protected void initData() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the empty hint is shown.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped and not searched.
                if (file.isFile() && isImage(file.getName())) {
                    photos.add(file);
                }
            }
        }
        // By name; camera files are named by their date.
        Collections.sort(photos, (f1, f2) -> f1.getName().compareTo(f2.getName()));
        // Relies on initView having set the adapter; otherwise getAdapter() returns null.
        rv_photo_list.getAdapter().notifyDataSetChanged();
        tv_photo_empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean isImage(String name) {
        // Locale.ROOT keeps lowercasing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        OnPhotoSelectListener listener = sListener;
        sListener = null;
        // Back with no pending listener, for example after a selection already answered, just
        // closes the screen.
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }

    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);

        void onCancel();
    }
}
