/*
 * Drives video playback controls bound by ButterKnife from a root view. It keeps a playing flag
 * and a stored position, swaps the pause button icon, and reports clicks and seek-bar drags to one
 * listener that does the actual playback work. anchorVideoView must run before any seek-bar use,
 * and the click handlers also read the anchored VideoView. resumeVideoPlaying starts a
 * self-reposting runnable that refreshes the seek bar every 10 ms until removeThreadUpdateSeekBar
 * cancels it.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.TimeSpan;

import timber.log.Timber;

public class CustomMediaControllerView {
    @BindView(R.id.btn_pause)
    public ImageView btnPause;
    @BindView(R.id.btn_ffwd)
    public ImageView btnFfwd;
    @BindView(R.id.btn_rew)
    public ImageView btnRew;
    @BindView(R.id.btn_next_video)
    public ImageView btnNext;
    @BindView(R.id.btn_prev_video)
    public ImageView btnPrev;
    @BindView(R.id.time_progress)
    public SeekBar mProgress;

    /**
     * Seek step in seconds, passed through TimeSpan.fromSeconds before it is added to or taken
     * from the stored position.
     */
    public final int TIME_STEP_REW_FW = 15;
    /**
     * Delay in milliseconds between seek bar refreshes, used by postDelayed in
     * updateSeekBarRunnable.
     */
    public final int CYCLE_TIME_UPDATE_SEEK_BAR = 10;

    public Context mContext;
    public View mViewRoot;
    public ItfMediaControllerListener mListener;
    public VideoView mVideoView;
    public boolean isVideoPlaying = true;
    /**
     * Starting point for forward and rewind. It is read from the VideoView only on pause clicks,
     * and is otherwise changed by setCurrentPosition, the step buttons, or finishPlayVideo.
     */
    public int mCurrentPosition;
    /**
     * Set when a drag starts so that the first progress change seeks the video. onProgressChanged
     * clears it, so later moves in the same drag do not seek until release.
     */
    public boolean isUserTouchSeekBar;

    public CustomMediaControllerView(Context context, View rootView) {
        mContext = context;
        mViewRoot = rootView;
        // Fills the @BindView fields and wires the @OnClick method, so every bound id must exist
        // under rootView.
        ButterKnife.bind(this, rootView);
    }

    public void anchorVideoView(VideoView videoView) {
        mVideoView = videoView;
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isUserTouchSeekBar) {
                    mVideoView.seekTo(progress);
                    isUserTouchSeekBar = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserTouchSeekBar = true;
                if (mListener != null) {
                    mListener.onUserTouchInProgressBar(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking again on release covers any drag movement made after the first progress
                // change cleared the flag.
                mVideoView.seekTo(seekBar.getProgress());
                if (mListener != null) {
                    mListener.onUserTouchInProgressBar(true);
                }
            }
        });
    }

    /**
     * Called once when playback really ends. Resets the stored position to 0 so a later forward
     * or rewind starts from the beginning, and tells the listener.
     */
    public void finishPlayVideo() {
        isVideoPlaying = false;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_circle_outline_black_24dp));
        mCurrentPosition = 0;
        if (mListener != null)
            mListener.finishPlayingVideo();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @OnClick({R.id.btn_pause, R.id.btn_ffwd, R.id.btn_rew, R.id.btn_next_video, R.id.btn_prev_video, R.id.media_controller})
    public void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        // The media_controller container matches no case, so clicking it only plays the click
        // animation.
        switch (view.getId()) {
            case R.id.btn_pause:
                isVideoPlaying = !isVideoPlaying;
                // Captures where playback stands so the next forward or rewind steps from here.
                mCurrentPosition = mVideoView.getCurrentPosition();
                if (isVideoPlaying) {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_circle_outline_black_24dp));
                } else {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_circle_outline_black_24dp));
                }

                if (mListener != null) {
                    mListener.onPauseBtnClick(isVideoPlaying);
                }
                break;
            case R.id.btn_ffwd:
                mCurrentPosition += TimeSpan.fromSeconds(TIME_STEP_REW_FW);
                Timber.d("getDuration: " + mVideoView.getDuration());
                // Clamped to the duration so the listener never gets a position past the end.
                if (mCurrentPosition > mVideoView.getDuration()) {
                    mCurrentPosition = mVideoView.getDuration();
                }
                mListener.onFfwdBtnClick(mCurrentPosition);
                break;

            case R.id.btn_rew:
                mCurrentPosition -= TimeSpan.fromSeconds(TIME_STEP_REW_FW);
                // Clamped at 0, so rewinding near the start lands exactly at the beginning.
                if (mCurrentPosition < 0) {
                    mCurrentPosition = 0;
                }
                mListener.onRewBtnClick(mCurrentPosition);
                break;

            case R.id.btn_next_video:
                if (mListener != null) {
                    mListener.onNextBtnClick();
                }
                break;

            case R.id.btn_prev_video:
                if (mListener != null) {
                    mListener.onPrevBtnClick();
                }
                break;
        }
    }

    public void removeThreadUpdateSeekBar() {
        mProgress.removeCallbacks(updateSeekBarRunnable);
    }

    public void resumeVideoPlaying() {
        isVideoPlaying = true;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_circle_outline_black_24dp));
        // Progress is set before max, so it may be clipped to the old max until the next refresh
        // tick, 10 ms later, rewrites it.
        mProgress.setProgress(mVideoView.getCurrentPosition());
        mProgress.setMax(mVideoView.getDuration());
        // Each call posts another copy of the loop, so a second resume without
        // removeThreadUpdateSeekBar leaves two loops running.
        mProgress.post(updateSeekBarRunnable);
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public void setItfMediaControllerListener(ItfMediaControllerListener listener) {
        mListener = listener;
    }

    /**
     * Reposts itself on every run, so it keeps going until removeThreadUpdateSeekBar removes the
     * pending callback.
     */
    public Runnable updateSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgress != null) {
                mProgress.setProgress(mVideoView.getCurrentPosition());
            }
            mProgress.postDelayed(updateSeekBarRunnable, CYCLE_TIME_UPDATE_SEEK_BAR);
        }
    };

    /**
     * Implemented by the host to carry out playback. The positions passed to the forward and
     * rewind callbacks have already been clamped.
     */
    public interface ItfMediaControllerListener {
        void onPauseBtnClick(boolean isPlaying);

        void onFfwdBtnClick(int currentPosition);

        void onRewBtnClick(int currentPosition);

        void onPrevBtnClick();

        void onNextBtnClick();

        void finishPlayingVideo();

        void onUserTouchInProgressBar(boolean isTouching);
    }
}
