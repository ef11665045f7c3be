/*
 * Binds each CircleInfo post into a feed row: avatar, name, group label, expandable text, relative
 * time, like state and count, an image grid and a strip of liker avatars. Like and delete clicks
 * are forwarded to OnCircleItemClickListener. Tapping the group label opens the one group directly
 * or a dialog listing several. Share copies the text to the clipboard, then downloads any images
 * not yet stored locally and shares the text with local file URIs once every pending download has
 * completed. Row state such as isExpand and ispriseing is written back into the CircleInfo items,
 * so a recycled row redraws the same way; the context must be an Activity, since the share path
 * casts it.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.WHImgInfo;
import com.norvaza.speech.craft.ui.wechat.activity.FriendGroupActivity;
import com.norvaza.speech.craft.utils.AndroidShare;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.view.DownLoadProgressView;
import com.norvaza.speech.craft.widget.ExpandTextView;
import com.norvaza.speech.craft.widget.LikeView;
import com.norvaza.speech.craft.widget.dialog.CirclesDialog;
import com.norvaza.speech.craft.widget.recyclerView.GridDividerItemDecoration;
import com.norvaza.widget.LoadingDialogUtil;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FriendCircleAdapter extends CommonAdapter<CircleInfo> {

    private OnCircleItemClickListener listener;
    /**
     * Held on the adapter rather than per row, it counts the downloads still pending for a share;
     * it is reset to 0 on each share tap.
     */
    Integer downCount = 0;
    // 是否显示分组标签
    private boolean mIsShowGroup = true;

    /**
     * Without the flag, the group label is shown.
     */
    public FriendCircleAdapter(Activity context, List<CircleInfo> datas) {
        super(context, R.layout.friend_circle_item, datas);
    }

    public FriendCircleAdapter(Activity context, List<CircleInfo> datas, boolean showGroup) {
        super(context, R.layout.friend_circle_item, datas);
        mIsShowGroup = showGroup;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final CircleInfo item, final int position) {
        ImageView ivHeader = viewHolder.getView(R.id.iv_header);
        TextView tvUserName = viewHolder.getView(R.id.tv_user_name);
        TextView tvGroups = viewHolder.getView(R.id.tv_groups);
        ExpandTextView etvContent = viewHolder.getView(R.id.etv_content);
        RecyclerView rvImg = viewHolder.getView(R.id.rv_img);

        TextView tvTime = viewHolder.getView(R.id.tv_time);
        TextView tvDeleteCircle = viewHolder.getView(R.id.tv_delete_circle);
        final LikeView ivPraise = viewHolder.getView(R.id.iv_praise);
        ImageView ivShare = viewHolder.getView(R.id.iv_share);
        RelativeLayout rlPraise = viewHolder.getView(R.id.rl_praise);
        RecyclerView rvPraise = viewHolder.getView(R.id.rv_praise);
        ImageView ivHasPraises = viewHolder.getView(R.id.iv_has_praises);
        TextView tvPraisCount = viewHolder.getView(R.id.tv_praise_count);
        FrameLayout flPraise = viewHolder.getView(R.id.fl_praise);

        ImageLoaderUtils.loadImage(mContext, item.getHeadimgurl(), R.drawable.original_photo, ivHeader, false);
        tvUserName.setText(item.nickname);
        etvContent.setText(item.content);
        // group_name is comma separated: "a,b,c" splits into three parts and shows "a | 2+", a
        // single "a" shows "a", and null or empty shows nothing.
        if (TextUtils.isEmpty(item.group_name)){
            tvGroups.setText("");
        } else {
            String[] split = item.group_name.split(",");
            String temp = split[0];
            if (split.length > 1){
                temp = temp + " | " + (split.length - 1) + "+";
            }
            tvGroups.setText(temp);
        }
        // The expand state lives on the item, and the listener writes it back so the next bind of
        // this post restores it.
        etvContent.setExpandStatus(item.isExpand);
        etvContent.setOnExpandStatusChangeListener(new ExpandTextView.OnExpandStatusChangeListener() {
            @Override
            public void onExpandStatusChange(boolean isExpand) {
                item.isExpand = isExpand;
            }
        });
        // create_date is parsed with the year-to-second format and shown as a difference from now.
        tvTime.setText(DateUtils.getDateDiff(DateUtils.getCurrentTime(item.create_date, DateUtils.FORMAT_YMDHMS)));

        // ispriseing is set locally by the praise click; it is cleared on every bind, so the like
        // animation plays only on the first bind after the server reports isLike, not on later
        // rebinds.
        if (item.isLike) {
            // 服务器判断
            ivPraise.setChecked(true);
            if (item.ispriseing) {
                // 本地判断 还没请求
                ivPraise.startViewMotion();
            }
            item.ispriseing = false;
        } else {
            ivPraise.setChecked(false);
            item.ispriseing = false;
        }

        // The shown count is the size of zanlist, and a null list counts as 0.
        if (item.zanlist == null) {
            tvPraisCount.setText("0");
        } else {
            tvPraisCount.setText("" + item.zanlist.size());
        }

        // INVISIBLE rather than GONE keeps the delete button's space, so the row layout stays the
        // same for own and other posts.
        if (item.own == 1) {
            tvDeleteCircle.setVisibility(View.VISIBLE);
        } else {
            tvDeleteCircle.setVisibility(View.INVISIBLE);
        }

        if (mIsShowGroup){
            tvGroups.setVisibility(View.VISIBLE);
        } else {
            tvGroups.setVisibility(View.INVISIBLE);
        }
        tvDeleteCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onDeleteCircelClick(item);
                }
            }
        });
        flPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the like animation is running. The flag is set after
                // forwarding, so the next bind that sees isLike plays the animation once.
                if (null != listener && !ivPraise.isRunning()) {
                    listener.onPraiseClick(item);
                    item.ispriseing = true;
                }
            }
        });
        tvGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groups must be non-null here; any size other than one, including zero, opens the
                // dialog.
                List<GroupInfo> groups = item.groups;
                // 如果该圈子只有一个分组 点击后进入该分组
                if(groups.size() == 1){
                    Intent intent = new Intent();
                    intent.setClass(mContext, FriendGroupActivity.class);
                    intent.putExtra("circleId",groups.get(0).id);
                    intent.putExtra("circleName",groups.get(0).group_name);
                    mContext.startActivity(intent);
                } else {
                    CirclesDialog circlesDialog = new CirclesDialog(mContext, R.style.MyDialogStyle);
                    circlesDialog.setData(groups);
                    circlesDialog.show();
                }

            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied first on every path, since the share below passes the text
                // and images separately.
                copyToClipboard(item.getContent());
                ToastUtils.show(mContext, "已将文字复制到剪切板，请自行粘贴！");
                if (item.getImages() != null) {
                    // When every image is already on disk the share starts at once with no loading
                    // dialog.
                    if (isAllDownLoad(item.getImages())) {
                        AndroidShare.shareWechatCircle((Activity) mContext, item.getContent(), getAllFileUri(item.getImages()));
                    } else {
                        // Each missing file adds one to downCount before its download starts. With
                        // three images of which two are missing, downCount becomes 2; the first
                        // completion leaves 1, and the second reaches 0, which shares and closes
                        // the dialog.
                        downCount = 0;
                        LoadingDialogUtil.showLoading(((Activity) mContext));
                        for (int i = 0; i < item.getImages().size(); i++) {
                            String path = item.getImages().get(i);
                            boolean isExist = FileDownLoadUtils.checkFileIsExist(path, mContext);
                            if (!isExist) {
                                downCount++;
                                DownLoadProgressView.getInstance(mContext, path, new Subscriber() {
                                    @Override
                                    public void onCompleted() {
                                        downCount--;
                                        if (downCount == 0) {
                                            AndroidShare.shareWechatCircle((Activity) mContext, item.getContent(), getAllFileUri(item.getImages()));
                                            LoadingDialogUtil.disDialog();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // An error only closes the loading dialog: downCount stays
                                        // above zero, so no share follows for this tap.
                                        LoadingDialogUtil.disDialog();
                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                });
                            }
                        }
                    }
                } else {
                    // With no image list, the share goes out with the text and an empty URI list.
                    AndroidShare.shareWechatCircle((Activity) mContext, item.getContent(), new ArrayList<Uri>());
                }
            }
        });

        // The thumbnail list decides the layout, while getWhImgInfos supplies the cells the image
        // adapter draws.
        if (item.getThumbImg_paths() != null) {
            rvImg.setVisibility(View.VISIBLE);
            if (item.getThumbImg_paths().size() == 1) {
                rvImg.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvImg.setAdapter(new FriendCircleImageAdapter(mContext, item.getWhImgInfos()));
            } else if (item.getThumbImg_paths().size() == 4) {
                // 4张图片时插入空位，按两行两列显示
                int count = item.getWhImgInfos().size();
                // The size check stops a rebind from inserting the blanks twice. For [a,b,c,d],
                // inserting at 2 and then at 5 gives [a,b,_,c,d,_], which fills two rows of three
                // with the third column blank.
                if (count == 4) {
                    item.getWhImgInfos().add(2, new WHImgInfo(""));
                    item.getWhImgInfos().add(5, new WHImgInfo(""));
                }
                rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvImg.setAdapter(new FriendCircleImageAdapter(mContext, item.getWhImgInfos()));
            } else {
                rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvImg.setAdapter(new FriendCircleImageAdapter(mContext, item.getWhImgInfos()));
            }
            // add ItemDecoration
            GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(DensityUtil.dip2px(mContext, 5), ContextCompat.getColor(mContext, R.color.white));
            // The tag records the divider already attached to this RecyclerView. Without it, each
            // rebind of a recycled row would stack another decoration and widen the gaps.
            GridDividerItemDecoration tag = (GridDividerItemDecoration) rvImg.getTag();
            if (tag == null) {
                rvImg.addItemDecoration(gridDividerItemDecoration);
                rvImg.setTag(gridDividerItemDecoration);
            }
        } else {
            rvImg.setVisibility(View.GONE);
        }

        // The seven columns match the default cap in FriendCirclePraiseAdapter, so the shown
        // likers fit in one row.
        if (item.getZanlist() != null && !item.getZanlist().isEmpty()) {
            rlPraise.setVisibility(View.VISIBLE);
            ivHasPraises.setVisibility(View.VISIBLE);
            rvPraise.setVisibility(View.VISIBLE);
            rvPraise.setLayoutManager(new GridLayoutManager(mContext, 7));
            rvPraise.setAdapter(new FriendCirclePraiseAdapter(mContext, item.zanlist));
            // add ItemDecoration
            GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(DensityUtil.dip2px(mContext, 2), ContextCompat.getColor(mContext, R.color.white));
            // As for the image grid, the tag keeps recycled rows from adding a second divider.
            GridDividerItemDecoration tag = (GridDividerItemDecoration) rvPraise.getTag();
            if (tag == null) {
                rvPraise.addItemDecoration(gridDividerItemDecoration);
                rvPraise.setTag(gridDividerItemDecoration);
            }
        } else {
            rlPraise.setVisibility(View.GONE);
            ivHasPraises.setVisibility(View.GONE);
            rvPraise.setVisibility(View.GONE);
        }

    }

    public void setOnCircleItemClickListener(OnCircleItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCircleItemClickListener {
        void onPraiseClick(CircleInfo item);

        void onDeleteCircelClick(CircleInfo item);
    }

    /**
     * Checks every path with no early exit and returns true for an empty list.
     */
    private boolean isAllDownLoad(List<String> images) {
        boolean isAllDownLoad = true;
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            boolean isExist = FileDownLoadUtils.checkFileIsExist(path, mContext);
            if (!isExist) {
                isAllDownLoad = false;
            }
        }
        return isAllDownLoad;
    }

    /**
     * Maps each remote path to its local file in the same order as the list, without checking that
     * the file exists.
     */
    private ArrayList<Uri> getAllFileUri(List<String> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int j = 0; j < images.size(); j++) {
            String path = images.get(j);
            File file = new File(FileDownLoadUtils.getLocalFilePath(path, mContext));
            uris.add(Uri.fromFile(file));
        }
        return uris;

    }

    /**
     * Replaces the current primary clip with the post text as plain text.
     */
    private void copyToClipboard(String content) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }
}
