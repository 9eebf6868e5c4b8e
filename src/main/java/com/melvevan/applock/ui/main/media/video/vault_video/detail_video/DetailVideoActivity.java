/*
 * Plays one video from a vault album, with controls for deleting it, moving it out of the vault,
 * sharing it and showing its file details. Button and controller events go to
 * DetailVideoPresenter, and results come back through the DetailVideoMvpView callbacks this
 * activity implements. The current position is kept in the media controller so that onPause and
 * onResume can restore playback. A CountDownTimer hides the toolbar, bottom tabs and controller
 * after four idle seconds. After a removal or unlock, the activity records a result code and an
 * intent, and returns them when the user presses back.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import app.util.text.TextMathHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.CustomMediaControllerView;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.MyTextUtils;
import com.melvevan.applock.utils.TimeSpan;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailVideoActivity extends BaseActivity implements DetailVideoMvpView,
        CustomViewToolbar.ItfToolbarClickListener, CustomMediaControllerView.ItfMediaControllerListener {

    /**
     * Used both as the result code sent back to the caller and as the marker value stored in
     * mReturnActivityOnResult.
     */
    public static final int REMOVE_VIDEO_AND_REFRESH_IN_VAULT = 2324;
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.bottom_tabs)
    public View viewBottomTabs;
    @BindView(R.id.media_controller)
    public View mediaControllerLayout;
    public CustomViewToolbar mToolbar;
    public DetailVideoHelper mVideoDetailHelper;
    public DetailVideoPresenter mVideoDetailPresenter;
    public CustomMediaControllerView mVideoControllerView;
    public CountDownTimer mFullScreenDownTimer;
    public Vector<MediaObj> mVideos;
    public MediaObj mCurrentVideo;
    public AlertDialog mConfirmActionDialog;
    public Intent mBackIntent;
    /**
     * Starts at 0, which equals Activity.RESULT_CANCELED, so leaving without a removal or unlock
     * reports a cancel.
     */
    public int mReturnActivityOnResult;

    /**
     * Nulls the field after cancelling so repeated calls do nothing, and a new timer can be built
     * without two running at once.
     */
    private void cancelTimerHideMediaController() {
        if (mFullScreenDownTimer != null) {
            mFullScreenDownTimer.cancel();
            mFullScreenDownTimer = null;
        }
    }

    /**
     * ButterKnife.bind must run first, because the toolbar and controller are built from the bound
     * viewRoot and mediaControllerLayout views.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mToolbar.setItfToolbarClickListener(this);
        mVideos = new Vector<>();
        mVideoControllerView = new CustomMediaControllerView(this, mediaControllerLayout);
        mVideoControllerView.setItfMediaControllerListener(this);
        mVideoControllerView.anchorVideoView(videoView);
    }

    /**
     * Needs mCurrentVideo to be set, which displayVideos does before calling this. It resets the
     * controller position to 0 so that a later onResume seeks to the start of the new video and
     * not to the old one's position.
     */
    private void playCurrentVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView.setVideoPath(mCurrentVideo.getUri());
        videoView.start();
        mVideoControllerView.setCurrentPosition(0);

        // Hands control to the controller once the player is ready, so the controller's playing
        // state matches the video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoControllerView.resumeVideoPlaying();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoControllerView.finishPlayVideo();
            }
        });
        // Each new video restarts the four-second countdown, so the controls show briefly and then
        // hide.
        showTimerHideMediaController();
    }

    // Switches to full screen after four seconds without interaction
    private void showTimerHideMediaController() {
        cancelTimerHideMediaController();
        // The interval equals the total time, so onTick does no useful work, and only onFinish
        // matters.
        mFullScreenDownTimer = new CountDownTimer(TimeSpan.fromSeconds(4), TimeSpan.fromSeconds(4)) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                mVideoDetailPresenter.showVideoFullScreen();
            }
        };
        mFullScreenDownTimer.start();
    }

    @Override
    public void confirmRemoveCurrVideo() {
        {
            // Only one dialog is tracked in mConfirmActionDialog, so any visible one is closed
            // before a new one replaces it.
            if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
                mConfirmActionDialog.dismiss();
                mConfirmActionDialog = null;
            }
            // Set to not cancelable, so only the two buttons can close it. Deleting works on
            // mCurrentVideo as it is when the button is pressed.
            mConfirmActionDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_delete))
                    .setMessage(getString(R.string.msg_confirm_delete_video_action))
                    .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            mVideoDetailPresenter.removeVideo(mCurrentVideo);
                        }
                    })
                    .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).setCancelable(false).show();
        }
    }

    @Override
    public void confirmUnlockCurrVideo() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Same pattern as the delete prompt, but the positive button asks the presenter to move
        // the current video out of the vault.
        mConfirmActionDialog = new AlertDialog.Builder(DetailVideoActivity.this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mVideoDetailPresenter.unlockVideo(mCurrentVideo);
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void displayVideos(Vector<MediaObj> mediaObjs, int idFocus) {
        // idFocus must be a valid index into mediaObjs, or Vector.get throws. For example, a list
        // of 3 with idFocus 2 plays the last video.
        if (mVideos == null) {
            mVideos = new Vector<>();
        }
        mVideos.clear();
        mVideos.addAll(mediaObjs);
        mCurrentVideo = mVideos.get(idFocus);
        mToolbar.showTextTitle(mCurrentVideo.getRealName());
        playCurrentVideo();
    }

    @Override
    public void emptyVideo() {
        // Reports RESULT_OK straight away, unlike onBackPressed, which reports the stored result
        // code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finishPlayingVideo() {
        // Stops the auto-hide and shows all controls, so they stay on screen after playback ends.
        cancelTimerHideMediaController();
        AppUtils.setVisibility(View.VISIBLE, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());
    }

    @Override
    public void loadDetailInfoVideo(MediaObj mediaObj) {
        // Closes any open confirmation, because this dialog reuses the same field.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        String realPath = getString(R.string.info_photo_detail_2);

        // The format string takes the file size in readable units, a line break followed by the
        // path label, and the formatted last-modified date. This dialog is cancelable, unlike the
        // confirmation prompts.
        String infoDetail = MyTextUtils.format(
                getString(R.string.info_photo_detail_1)
                , MyFileUtils.readableFileSize(mediaObj.getSize())
                , TextMathHelper.text("\n").append(realPath).toString()
                , TimeSpan.formatDate(mediaObj.getLastModifyDated()));

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(mediaObj.getRealName())
                .setMessage(infoDetail)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // After a removal or unlock, the caller gets code 2324 and an intent holding the affected
        // URI. Otherwise it gets whatever the field holds, which is 0 unless something changed it.
        if (mReturnActivityOnResult == REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
            setResult(REMOVE_VIDEO_AND_REFRESH_IN_VAULT, mBackIntent);
        } else {
            setResult(mReturnActivityOnResult);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.img_trash, R.id.img_unlock, R.id.img_share, R.id.img_detail, R.id.container_video_view})
    public void onClick(View view) {
        // Each tap is handed to the presenter, which decides what happens. The generated binding
        // connects these ids through debounced listeners.
        switch (view.getId()) {
            case R.id.container_video_view:
                mVideoDetailPresenter.showVideoFullScreen();
                break;
            case R.id.img_detail:
                mVideoDetailPresenter.loadDetailVideo(mCurrentVideo);
                break;
            case R.id.img_unlock:
                mVideoDetailPresenter.confirmUnlockCurrVideo();
                break;
            case R.id.img_share:
                mVideoDetailPresenter.shareVideoViaSocialApps();
                break;
            case R.id.img_trash:
                mVideoDetailPresenter.confirmForRemoveCurrVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the presenter gets its view and helper before initViews, and the
        // intent is read last, so the toolbar and video view already exist when videos are
        // displayed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        mVideoDetailPresenter = new DetailVideoPresenter();
        mVideoDetailPresenter.attachView(DetailVideoActivity.this);
        mVideoDetailHelper = new DetailVideoHelper(this);
        mVideoDetailPresenter.setDetailVideoHelper(mVideoDetailHelper);
        initViews();
        mVideoDetailPresenter.getAlbumAndVideoFocus(getIntent());
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here avoids leaking its window after the activity is gone. The
        // controller's seek-bar updater and the presenter's tasks are stopped before detaching, so
        // no callback reaches a dead view.
        super.onDestroy();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mToolbar.setItfToolbarClickListener(null);
        cancelTimerHideMediaController();
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        mVideoControllerView.removeThreadUpdateSeekBar();
        mVideoDetailPresenter.cancelAllTask();
        mVideoDetailPresenter.detachView();
    }

    @Override
    public void onFfwdBtnClick(int millisecond) {
        // The controller passes an absolute target position in milliseconds. Presses are ignored
        // while the video is paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(millisecond);
        }
    }

    @Override
    public void onNextBtnClick() {
        mVideoDetailPresenter.playNextVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position before pausing. For example, a pause at 12,000 ms stores 12,000, and
        // onResume then seeks back to 12,000 and restarts.
        mVideoControllerView.setCurrentPosition(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPauseBtnClick(boolean isPlaying) {
        // true starts playback and false pauses it. The null checks guard the bound VideoView.
        if (isPlaying) {
            if (videoView != null) {
                videoView.start();
            }
        } else {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onPrevBtnClick() {
        mVideoDetailPresenter.playPrevVideo();
    }

    @Override
    public void onResume() {
        // Runs on first start too. Playback then begins from the controller's stored position,
        // which is 0 for a new video.
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(mVideoControllerView.getCurrentPosition());
            videoView.start();
        }
    }

    @Override
    public void onRewBtnClick(int millisecond) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(millisecond);
        }
    }

    @Override
    public void onUserTouchInProgressBar(boolean isTouching) {
        // The controller passes false when a touch starts and true when it ends, so touching the
        // bar cancels the auto-hide timer and releasing it starts the timer again.
        if (!isTouching) {
            cancelTimerHideMediaController();
        } else {
            showTimerHideMediaController();
        }
    }

    @Override
    public void removeVideoSuccess(MediaObj mediaObj) {
        // Only records the outcome for onBackPressed. The screen stays open, and the removed video
        // is not taken out of mVideos here.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", mediaObj.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void shareCurrVideoViaOtherApps() {
        // Returns early on a rapid second tap so that two choosers do not open.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // Converts the stored file path to a Uri, and grants read permission so the receiving app
        // can open it.
        Uri uri = UtilsLib.getUriFromPath(this, mCurrentVideo.getUri());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.title_share)));
    }

    @Override
    public void showVideoFullScreen(boolean isShow) {
        // true hides the toolbar, tabs and controller and stops the timer. false shows them and
        // restarts the four-second countdown.
        AppUtils.setVisibility(isShow ? View.GONE : View.VISIBLE,
                viewBottomTabs,
                mediaControllerLayout,
                mToolbar.getToolbar());
        if (!isShow) {
            showTimerHideMediaController();
        } else {
            cancelTimerHideMediaController();
        }
    }

    @Override
    public void unlockVideoSuccess(MediaObj mediaObj) {
        // Uses the same extra key and result code as removal, so the caller handles an unlocked
        // video like a deleted one.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", mediaObj.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }
}
