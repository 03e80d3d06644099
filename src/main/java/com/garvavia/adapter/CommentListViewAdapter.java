/*
 * Binds comment items to list rows of two kinds. Items whose trimmed file path is non-empty get a
 * voice row with a play area, and the rest get a text row with name, time and content.
 * getItemViewType makes that choice, and getView uses it to pick the layout, fill the row from the
 * bean and load the avatar through the ImageLoader or a default drawable. Voice rows pass their
 * file path to player, which keeps one MediaPlayer field for all rows, so starting a clip releases
 * whatever player was made before. setList swaps the list, context and loader together and redraws
 * the rows.
 */
package com.garvavia.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.PingLunListBean;
import com.garvavia.utils.BitmapUtils;
import com.garvavia.utils.ImageLoader;
import com.garvavia.widget.CircleImageView;

import java.io.IOException;
import java.util.List;

public class CommentListViewAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView read this directly with no null check, so the constructor must
     * receive a non-null list.
     */
    private List<PingLunListBean> list;
    private Context context;
    private ImageLoader load;
    /**
     * Row kinds returned by getItemViewType: TYPE_1 (0) is the voice row and TYPE_2 (1) is the
     * text row.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * The single player for the whole adapter; it is null before the first play and after
     * releasePlayer.
     */
    private MediaPlayer mediaPlayer;
    private int playposition;

    public CommentListViewAdapter(Context context, List<PingLunListBean> list) {
        this.list = list;
        this.context = context;
        this.load = new ImageLoader(context);
    }

    /**
     * A null list is ignored and leaves the old list, context and loader in place; otherwise a new
     * ImageLoader is built for the given context before the rows are redrawn.
     */
    public void setList(Context context, List<PingLunListBean> list) {
        if (list != null) {
            this.list = list;
            this.context = context;
            this.load = new ImageLoader(context);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after setList it follows the position rather than the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // trim() runs before any check, so getFilePath must not return null; a path of only spaces
        // trims to length 0 and gives TYPE_2, while "a.amr" gives TYPE_1.
        String filePath = list.get(position).getFilePath().trim();

        if (filePath != null && filePath != "" && filePath.length() > 0) {
            return TYPE_1;
        }
        return TYPE_2;
    }

    /**
     * Releases the previous MediaPlayer, then builds a new one and stores it in the field.
     * prepareAsync() returns at once and playback starts when the source is ready. If any of the
     * caught exceptions occurs, it is printed, the player is released and nothing plays.
     */
    public void player(final String content, final int position) {
        // Releasing first keeps at most one player alive, so tapping any voice row stops and frees
        // the clip that was playing.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(content);

            mediaPlayer.prepareAsync();// 准备播放

            // On completion the player is stopped but kept, and it is freed only by the next
            // player call.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // 播放完后续操作

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts the callback's own player, which is the one whose source has just
                    // become ready.
                    mp.start();// 开始播放
                }
            });

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            releasePlayer();
        } catch (SecurityException e1) {
            e1.printStackTrace();
            releasePlayer();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            releasePlayer();
        } catch (IOException e1) {
            e1.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * The null check makes repeated calls harmless, because the second call finds the field null
     * and does nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder_yuyin = null;
        // rows are always inflated anew, convertView is not reused
        View view = null;
        // The type decides both the layout to inflate and which holder is filled in the binding
        // switch.
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    holder_yuyin = new ViewHolder1();

                    view = LayoutInflater.from(context).inflate(R.layout.challegeteam, parent, false);
                    holder_yuyin.tv_teamName = (TextView) view.findViewById(R.id.tv_teamName);
                    holder_yuyin.tv_sendTime = (TextView) view.findViewById(R.id.tv_sendTime);
                    holder_yuyin.tv_voiceTime = (TextView) view.findViewById(R.id.tv_voiceTime);
                    holder_yuyin.zanshan = (LinearLayout) view.findViewById(R.id.zanshan);
                    // The like and dislike block is hidden on every voice row.
                    holder_yuyin.zanshan.setVisibility(View.GONE);
                    holder_yuyin.tv_shangNum = (TextView) view.findViewById(R.id.tv_shangNum);
                    holder_yuyin.tv_caiNum = (TextView) view.findViewById(R.id.tv_caiNum);
                    holder_yuyin.ci_headimage = (CircleImageView) view.findViewById(R.id.ci_headimage);
                    holder_yuyin.iv_shang = (ImageView) view.findViewById(R.id.iv_shang);
                    holder_yuyin.iv_cai = (ImageView) view.findViewById(R.id.iv_cai);

                    // 语音播放的按钮
                    holder_yuyin.rl_voiceplay = (RelativeLayout) view.findViewById(R.id.rl_voiceplay);
                    holder_yuyin.pbstyle = (ProgressBar) view.findViewById(R.id.pbstyle);
                    holder_yuyin.img_voiceplay = (ImageView) view.findViewById(R.id.img_voiceplay);
                    // Stores the row's position on the play area.
                    holder_yuyin.rl_voiceplay.setTag(position);
                    holder_yuyin.img_voiceplay.setBackgroundResource(R.drawable.yuyinbofang);
                    view.setTag(holder_yuyin);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.commentlistview_adapter, parent, false);
                    holder.commentCotent = (TextView) view.findViewById(R.id.commentcontent);
                    holder.commentName = (TextView) view.findViewById(R.id.commentname);
                    holder.commentTime = (TextView) view.findViewById(R.id.commentTime);
                    holder.iv_image_1 = (CircleImageView) view.findViewById(R.id.circleImageView1);
                    view.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder_yuyin = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHolder) view.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                // The background is set on each bind, reading the drawable again through
                // BitmapUtils.
                holder_yuyin.rl_voiceplay
                        .setBackgroundDrawable(BitmapUtils.readBitMap2Drawable(context, R.drawable.voicebg));
                holder_yuyin.tv_sendTime.setText(list.get(position).getCommentTime());
                // The duration is trimmed and given a double-prime suffix, so " 12" shows as 12″;
                // getDuration must not return null.
                holder_yuyin.tv_voiceTime.setText(list.get(position).getDuration().trim() + "″");
                holder_yuyin.tv_teamName.setText(list.get(position).getComment_auth().trim());
                // setTextSize(float) takes scaled pixels, so the author name is 18sp.
                holder_yuyin.tv_teamName.setTextSize(18);
                // A non-empty trimmed avatar URL is loaded into the circle view, and an empty one
                // shows the default head image.
                if (list.get(position).getUserImg().trim().length() > 0) {
                    load.DisplayImage(list.get(position).getUserImg().trim(), holder_yuyin.ci_headimage);
                } else {
                    holder_yuyin.ci_headimage.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
                }

                // The listener captures the final position and reads the list field on each click,
                // so after setList it uses whatever item is now at that index.
                holder_yuyin.rl_voiceplay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each branch that passes the path check ends in player with the same
                        // trimmed path; a playing clip is stopped first, and player then releases
                        // that player before making a new one.
                        if (list.get(position).getFilePath().trim() != null
                                && list.get(position).getFilePath().trim() != "") {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    player(list.get(position).getFilePath().trim(), position);
                                } else {
                                    player(list.get(position).getFilePath().trim(), position);
                                }
                            } else {
                                player(list.get(position).getFilePath().trim(), position);
                            }
                        }
                    }
                });
                break;
            case TYPE_2:
                // name
                holder.commentName.setText(list.get(position).getComment_auth().trim());
                // time
                holder.commentTime.setText(list.get(position).getCommentTime());
                // content
                holder.commentCotent.setText(list.get(position).getComment_contents().trim());

                // Same avatar rule as the voice row: the URL from getUserImg when it is non-empty
                // after trim, otherwise the default head image.
                if (list.get(position).getUserImg().trim() != null
                        && list.get(position).getUserImg().trim().length() > 0) {
                    load.DisplayImage(list.get(position).getUserImg().trim(), holder.iv_image_1);
                } else {
                    holder.iv_image_1.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.defalutheadimg));
                }
                break;
        }

        return view;
    }

    /**
     * Caches the voice row's child views and is kept as the row's tag.
     */
    private class ViewHolder1 {
        private CircleImageView ci_headimage;
        private TextView tv_teamName;
        private TextView tv_sendTime;
        private TextView tv_voiceTime;
        private LinearLayout zanshan;
        private TextView tv_shangNum;
        private TextView tv_caiNum;

        private ImageView iv_shang;
        private ImageView iv_cai;

        private RelativeLayout rl_voiceplay;
        private ProgressBar pbstyle;
        private ImageView img_voiceplay;
    }

    /**
     * Caches the text row's avatar and three text views and is kept as the row's tag.
     */
    public class ViewHolder {
        private CircleImageView iv_image_1;
        private TextView commentName;
        private TextView commentTime;
        private TextView commentCotent;

    }

}
