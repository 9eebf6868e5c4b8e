/*
 * Shows the vault's private video albums in a list and lets the user open an album or start adding
 * videos. onCreate creates the presenter, attaches this screen to it and hands it a
 * PrivateVideoHelper, which does the loading. onResume asks for a fresh load each time, and the
 * result comes back through loadPrivateAlbumVideos or emptyPrivateVideo. Both replace the contents
 * of mPairAlbums, the list the adapter was built with. The add button goes through the presenter,
 * which calls back addNewPrivateVideos to open the gallery picker. onDestroy cancels any pending
 * load before detaching from the presenter.
 */
package com.melvevan.applock.ui.main.media.video.vault_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;
import com.melvevan.applock.ui.main.media.video.GalleryVideoActivity;
import com.melvevan.applock.ui.main.media.video.GalleryVideoAdapter;
import com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album.DetailAlbumVideoInVaultActivity;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class PrivateVideoActivity extends BaseActivity implements PrivateVideoMvpView,
        CustomViewToolbar.ItfToolbarClickListener, GalleryVideoAdapter.ItfGalleryVideoListener {

    /**
     * The three bound fields stay null until ButterKnife.bind runs in initViews.
     */
    @BindView(R.id.activity_private_video)
    public View viewRoot;
    @BindView(R.id.rv_vault)
    public EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    public CustomViewToolbar mToolbar;
    /**
     * The adapter is built with this same list, and the code changes it in place with clear and
     * addAll rather than assigning a new list.
     */
    public ArrayList<MediaAlbum> mPairAlbums;
    public GalleryVideoAdapter mAdapter;
    public PrivateVideoPresenter mVideoPresenter;
    public PrivateVideoHelper mVideoHelper;

    /**
     * The add button does not open the picker directly; the presenter decides and calls back
     * addNewPrivateVideos.
     */
    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            mVideoPresenter.addNewPrivateVideoFromGallery();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);

        // The presenter is attached to this view before the helper is set, because
        // setPrivateVideoHelper registers the presenter as the helper's result receiver.
        mVideoPresenter = new PrivateVideoPresenter();
        mVideoPresenter.attachView(this);

        mVideoHelper = new PrivateVideoHelper(this);
        mVideoPresenter.setPrivateVideoHelper(mVideoHelper);

        // Views and the adapter are ready here, before onResume starts the first load that fills
        // them.
        initViews();

        // On first run, highlight the add button
        if (PreferenceHelper.isFirstRun()) {
            // Only tapping the target clears the first-run flag; dismissing it leaves the flag
            // set, so the highlight shows again on the next creation.
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.btn_add), "This is add button",
                            "Click this to add video into vault")
                            .cancelable(true)
                            .transparentTarget(true)
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);

                            PreferenceHelper.setIsFirstRun(false);
                            mVideoPresenter.addNewPrivateVideoFromGallery();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the listeners so the adapter and toolbar no longer call back into this finished
        // activity.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);

        // Cancels before detaching so a running load does not report to a presenter that has lost
        // its view.
        mVideoPresenter.onCancelTask();
        mVideoPresenter.detachView();
    }

    private void initViews() {
        // Must run first, because the lines below use viewRoot, rvPhotoVault and emptyView.
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_private_video));
        // The right image is hidden, and onClickImgRight does nothing.
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        this.mPairAlbums = new ArrayList<>();
        this.mAdapter = new GalleryVideoAdapter(this, this.mPairAlbums);
        this.mAdapter.setItfGalleryVideoListener(this);
        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so videos added in the gallery screen appear on return; no
        // banner is inflated while the first-run flag is still set.
        mVideoPresenter.getPrivateVideos();
        if (!PreferenceHelper.isFirstRun()) {
            AdUtils.inflateSmartBannerAds(this,
                    findViewById(R.id.view_banner_ads_bottom),
                    AdSize.SMART_BANNER, AdsId.bannerAds);
        }
    }

    @Override
    public void addNewPrivateVideos() {
        startActivityNow(GalleryVideoActivity.class);
    }

    @Override
    public void emptyPrivateVideo() {
        // Clears the list so albums shown earlier disappear when a reload finds nothing.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        emptyView.setTextTop(getString(R.string.title_no_video_yet_1));
    }

    @Override
    public void loadPrivateAlbumVideos(ArrayList<MediaAlbum> albums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumClick(MediaAlbum item) {
        Intent intent = new Intent(this, DetailAlbumVideoInVaultActivity.class);
        // The tapped album is passed to the detail screen as an extra under the VIDEO_ALBUM key.
        intent.putExtra(IntentConstants.VIDEO_ALBUM, item);
        startActivity(intent);
    }
}
