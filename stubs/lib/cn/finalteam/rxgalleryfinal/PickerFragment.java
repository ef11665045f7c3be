// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.utils.MediaFiles;

/**
 * 没有界面的 Fragment：打开系统的图片选择器，收到结果后把本地路径交给回调，然后移除自己
 */
public class PickerFragment extends Fragment {
    private static final int REQUEST_PICK = 1;
    private static final String TAG = "rxgalleryfinal_picker";

    interface Callback {
        void onPicked(List<String> paths);
    }

    private boolean mMulti;
    private int mMaxSize;
    private Callback mCallback;

    static void pick(Activity activity, boolean multi, int maxSize, Callback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.mMulti = multi;
        fragment.mMaxSize = maxSize;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMulti) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可用的相册", Toast.LENGTH_SHORT).show();
            remove();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && mCallback != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < uris.size() && paths.size() < mMaxSize; i++) {
                String path = MediaFiles.toLocalPath(getActivity(), uris.get(i), i);
                if (path != null) {
                    paths.add(path);
                }
            }
            if (!paths.isEmpty()) {
                mCallback.onPicked(paths);
            }
        }
        remove();
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
