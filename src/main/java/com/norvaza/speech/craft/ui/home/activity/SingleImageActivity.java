/*
 * Full-screen viewer for one image whose path or URL comes in the IMAGE_PATH extra. Glide loads it
 * into a zoomable PhotoView. A tap on the photo, a tap beside it, or the back text each close the
 * screen.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageActivity extends BaseActivity {
    /**
     * Intent extra key that callers must use for the image location.
     */
    public static final  String IMAGE_PATH = "image_path";

    PhotoView photoview;

    TextView tvBack;

    private String mPath;

    @Override
    protected int getLayoutId() {
        return R.layout.single_image_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        mPath = getIntent().getStringExtra(IMAGE_PATH);
        tvBack = (TextView)findViewById(R.id.tv_back);
        photoview = (PhotoView) findViewById(R.id.photoview);


        // DiskCacheStrategy.ALL keeps both the original data and the resized result on disk, so
        // reopening the same path can be served from the cache.
        Glide.with(this).load(mPath)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoview);

        // Both tap callbacks call finish, so any single tap dismisses the viewer; pinch and drag
        // stay with PhotoView.
        photoview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });


        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public boolean isFitSystemWindows() {
        return false;
    }
}
