/*
 * Search screen for speeches, with a search box, tags for past keywords and a result list. Each
 * non-empty text change sends the presenter a request holding the text and pageSize, and records
 * the text as a keyword. An empty box hides both the list and the no-data text. The presenter
 * answers through onSearchSpeechListSuccess or onSearchSpeechListFails, and the success path
 * refills the adapter's backing list in place.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.SpeechAdapter;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.home.contact.SpeechSearchContact;
import com.norvaza.speech.craft.ui.home.presenter.SpeechSearchPresenter;
import com.norvaza.speech.craft.utils.SearchCacheUtils;
import com.norvaza.speech.craft.widget.SearchLayout;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagAdapter;
import com.norvaza.widget.flowlayout.TagFlowLayout;
import com.norvaza.widget.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

public class SpeechSearchActivity extends BaseActivity<SpeechSearchPresenter>
        implements SpeechSearchContact.View{


    @BindView(R.id.fl_search)
    SearchLayout flSearch;

    @BindView(R.id.tfl_search_history)
    TagFlowLayout tflSearchHistory;

    @BindView(R.id.rv_speech)
    RecyclerView rvSpeech;
    SpeechAdapter mSpeechAdapter;

    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * This same list instance is handed to SpeechAdapter, so results must be copied into it rather
     * than assigned to the field.
     */
    private List<SpeechInfo> speechInfos = new ArrayList<>();

    /**
     * Loaded once in initView; keywords saved later in this session are not added to the tags
     * shown on this screen.
     */
    private List<String> mSearchHistory;

    /**
     * Sent with every search request; this screen never asks for a further page.
     */
    private Integer pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.speech_search_fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; mPresenter is assigned only in setPresenter, and the
        // text listener in initView calls it.
        new SpeechSearchPresenter(this);
        initView();
    }


    private void initView(){
        mSearchHistory = SearchCacheUtils.getKeywords(this);
        tflSearchHistory.setAdapter(new TagAdapter<String>(mSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                View view = LayoutInflater.from(SpeechSearchActivity.this).inflate(R.layout.speech_search_tag_item, null);
                TextView tvKey = (TextView)view.findViewById(R.id.tv_key);
                tvKey.setText(key);
                return view;
            }
        });

        tflSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(TagView view, int position, FlowLayout parent) {
                // The tag's checked state is read after the tap, so only a tap that leaves the tag
                // checked fills the search box; false is returned either way.
                if (view.isChecked()){
                    flSearch.setText(mSearchHistory.get(position));
                }
                return false;
            }
        });

        flSearch.addTextChangedListener(new SearchLayout.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Each non-empty change both searches and calls addKeyword once, so every change
                // the search box reports becomes a request and a stored keyword.
                if (!TextUtils.isEmpty(text)){
                    mPresenter.searchSpeechList(new SearchSpeechRequest(text,pageSize));
                    SearchCacheUtils.addKeyword(text,SpeechSearchActivity.this);
                } else {
                    rvSpeech.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelClick(String text) {
                finish();
            }
        });

        mSpeechAdapter = new SpeechAdapter(this,speechInfos);
        rvSpeech.setLayoutManager(new LinearLayoutManager(this));
        rvSpeech.setAdapter(mSpeechAdapter);
    }


    @Override
    public void setPresenter(SpeechSearchContact.Presenter presenter) {
        mPresenter = (SpeechSearchPresenter) presenter;
    }

    @Override
    public void onSearchSpeechListSuccess(List<SpeechInfo> speechInfos) {
        // The parameter shadows the field. Clearing and refilling the field keeps the list that
        // the adapter holds current before the adapter is told to redraw.
        this.speechInfos.clear();
        this.speechInfos.addAll(speechInfos);
        mSpeechAdapter.notifyDataSetChanged();

        // An empty result shows the no-data text in place of the list; the adapter has already
        // been refreshed by this point in either case.
        if (speechInfos == null || speechInfos.isEmpty()){
            tvNodata.setVisibility(View.VISIBLE);
            rvSpeech.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            rvSpeech.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On failure the message is shown; the screen is otherwise left as it was.
     */
    @Override
    public void onSearchSpeechListFails(String message, Integer code) {
        ToastUtils.show(this, message);
    }
}
