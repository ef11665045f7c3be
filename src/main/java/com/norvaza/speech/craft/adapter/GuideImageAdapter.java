/*
 * Shows one full-screen ImageView per drawable resource id in a ViewPager, and only the last page
 * reacts to a tap. That tap stores the installed version code under "versionCode" in shared
 * preferences. It then opens the login screen when no token is stored, or the main screen
 * otherwise. Finally it finishes the host activity, so pressing back does not return to the guide.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.utils.AppUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;

import java.util.List;

/**
 * 引导页图片适配器：点击最后一页离开引导，记下当前版本号（LaunchActivity 读取的 "versionCode"），
 * 再按 LaunchActivity 的规则进入登录页或主页
 */
public class GuideImageAdapter extends PagerAdapter {

    /**
     * Drawable resource ids in display order, one per page. A null list gives zero pages.
     */
    private List<Integer> mDatas;
    private Activity mActivity;

    public GuideImageAdapter(List<Integer> datas, Activity activity) {
        this.mDatas = datas;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mDatas.get(position));
        // Only the final page gets the handler. For example, with three images only position 2
        // leaves the guide, and with one image that single page is both first and last.
        if (position == getCount() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveGuide();
                }
            });
        }
        // The view must be in the container before it is returned. destroyItem later removes this
        // same object.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 引导已看过：保存版本号，跳转登录页或主页
     */
    private void leaveGuide() {
        // Version code of this app's own package, looked up at the moment the guide is left.
        int versionCode = AppUtils.getAppVersionCode(mActivity, AppUtils.getAppPackageName(mActivity));
        SharePreferenceUtils.putInt(mActivity, "versionCode", versionCode);
        String token = UserRepository.getInstance().getTokenInfo();
        Intent intent = new Intent();
        // A null or empty token means no login is stored, so the user is sent to login first.
        if (TextUtils.isEmpty(token)) {
            intent.setClass(mActivity, LoginRegActivity.class);
        } else {
            intent.setClass(mActivity, MainActivity.class);
        }
        mActivity.startActivity(intent);
        // Finishing drops the guide from the back stack, so the new screen is the only one left.
        mActivity.finish();
    }
}
