/*
 * Guide screen for enabling a floating window, listing six phone brands. Tapping one collects that
 * brand's step images as resource ids and opens ExplainActivity with them under the "resIds"
 * extra. One click listener serves the back button and all brand labels, choosing its action by
 * the clicked view's id.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseActivity;

import java.util.ArrayList;

public class ExplainListActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_xiaomi)
    TextView tvXiaoMi;
    @BindView(R.id.tv_chuizi)
    TextView tvChuizi;
    @BindView(R.id.tv_huawei)
    TextView tvHuawei;
    @BindView(R.id.tv_meizu)
    TextView tvMeiZu;
    @BindView(R.id.tv_oppo)
    TextView tvOppo;
    @BindView(R.id.tv_vivo)
    TextView tvVivo;

    /**
     * One list is reused across clicks and rebuilt on each one.
     */
    private ArrayList<Integer> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.explain_list_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        tvTitle.setText("悬浮窗开启引导");
        // Hides the right-hand title button, which this screen does not use.
        btnRight.setVisibility(View.GONE);
        tvXiaoMi.setOnClickListener(this);
        tvChuizi.setOnClickListener(this);
        tvHuawei.setOnClickListener(this);
        tvMeiZu.setOnClickListener(this);
        tvOppo.setOnClickListener(this);
        tvVivo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The list is cleared first so a second tap, on the same brand or another, does not add to
        // the previous brand's images; the back button clears it too, which does no harm.
        mDatas.clear();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The number of images differs by entry, from three to five, and each list keeps the
            // steps in the order they are added.
            case R.id.tv_chuizi:
                mDatas.add(R.mipmap.chuizi1);
                mDatas.add(R.mipmap.chuizi2);
                mDatas.add(R.mipmap.chuizi3);
                mDatas.add(R.mipmap.chuizi4);
                mDatas.add(R.mipmap.chuizi5);
                loadToExplainActivity(mDatas);
                break;
            case R.id.tv_huawei:
                mDatas.add(R.mipmap.huawei1);
                mDatas.add(R.mipmap.huawei2);
                mDatas.add(R.mipmap.huawei3);
                mDatas.add(R.mipmap.huawei4);
                loadToExplainActivity(mDatas);
                break;
            case R.id.tv_meizu:
                mDatas.add(R.mipmap.meizu1);
                mDatas.add(R.mipmap.meizu2);
                mDatas.add(R.mipmap.meizu3);
                mDatas.add(R.mipmap.meizu4);
                mDatas.add(R.mipmap.meizu5);
                loadToExplainActivity(mDatas);
                break;
            case R.id.tv_oppo:
                mDatas.add(R.mipmap.oppo1);
                mDatas.add(R.mipmap.oppo2);
                mDatas.add(R.mipmap.oppo3);
                loadToExplainActivity(mDatas);
                break;
            case R.id.tv_vivo:
                mDatas.add(R.mipmap.vivo1);
                mDatas.add(R.mipmap.vivo2);
                mDatas.add(R.mipmap.vivo3);
                mDatas.add(R.mipmap.vivo4);
                mDatas.add(R.mipmap.vivo5);
                loadToExplainActivity(mDatas);
                break;
            case R.id.tv_xiaomi:
                mDatas.add(R.mipmap.xiaomi1);
                mDatas.add(R.mipmap.xiaomi2);
                mDatas.add(R.mipmap.xiaomi3);
                mDatas.add(R.mipmap.xiaomi4);
                mDatas.add(R.mipmap.xiaomi5);
                loadToExplainActivity(mDatas);
                break;
        }
    }

    /**
     * Takes a raw ArrayList; putIntegerArrayListExtra expects Integer elements, which every caller
     * supplies as resource ids.
     */
    private void loadToExplainActivity(ArrayList mDatas) {
        Intent intent = new Intent();
        intent.setClass(this, ExplainActivity.class);
        intent.putIntegerArrayListExtra("resIds",mDatas);
        // The receiving screen must read the same "resIds" key.
        startActivity(intent);
    }
}
