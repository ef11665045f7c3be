/*
 * Fragment that shows one image: the factory stores a resource id under "resId", and initView
 * loads it into the ImageView.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;

public class ExplainFragment extends BaseFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    private int resId;

    public static ExplainFragment getInstance(int resId) {
        ExplainFragment fragment = new ExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resId", resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.explain_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resId = bundle.getInt("resId");
        }
        // Runs even without arguments. In that case resId is still its default 0, and that value
        // is passed to setImageResource.
        ivImage.setImageResource(resId);
    }
}
