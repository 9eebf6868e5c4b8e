/*
 * Shows a RecyclerView list that mixes single app rows and group header rows, choosing the row
 * type by whether an AppEntity carries GroupAppInfo. Each holder rereads its AppEntity from the
 * shared apps list on bind and forwards taps to the ItfAppsAdapterListener the host sets. App rows
 * open ClickAppActionDialog on a card tap and toggle locking directly from the lock icon. Group
 * headers report taps so the host can expand or collapse the group. Icons come from the entity,
 * from the phone app info, or from a Picasso instance that has an AppIconRequestHandler added.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.PriorityAppHelper;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.GroupAppInfo;
import com.melvevan.applock.ui.custom.dialog.ClickAppActionDialog;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final String TAG = "InstalledAppsAdapter";

  private static final int APP_ITEM_VIEW = 0;

  private static final int GROUP_APP_ITEM_VIEW = 1;

  public Context mContext;

  public Picasso mPicasso;

  /**
   * Held by reference, so the host changes this list and then notifies the adapter.
   */
  public List<AppEntity> apps;

  /**
   * Picks which hide flag rows follow: isHideInLockList when true, isHideInAllList otherwise.
   */
  public boolean mIsLockAppScreen;

  public ItfAppsAdapterListener listener;

  public InstalledAppsAdapter(Context context, List<AppEntity> apps, boolean isLockScreen) {
    this.mContext = context;
    this.apps = apps;
    Picasso.Builder builder = new Picasso.Builder(context);
    builder.addRequestHandler(new AppIconRequestHandler(context));
    mPicasso = builder.build();

    this.mIsLockAppScreen = isLockScreen;
  }

  @Override
  public int getItemCount() {
    // A null list shows zero rows.
    return (apps == null) ? 0 : apps.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Rows with GroupAppInfo become group headers; all others are app rows.
    return (apps.get(position).getGroupAppInfo() == null) ? APP_ITEM_VIEW : GROUP_APP_ITEM_VIEW;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AppViewHolder) {
      ((AppViewHolder) holder).binData(position);
    } else if (holder instanceof GroupAppViewHolder) {
      ((GroupAppViewHolder) holder).binData(position);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    if (viewType == APP_ITEM_VIEW) {
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_app_installed, parent, false);
      return new AppViewHolder(view);
    } else {
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_group_app_info, parent, false);
      return new GroupAppViewHolder(view);
    }
  }

  public void setItfAppsAdapterListener(ItfAppsAdapterListener listener) {
    this.listener = listener;
  }

  public interface ItfAppsAdapterListener {
    void handleLockApps(AppEntity appEntity);

    void onGroupAppClick(GroupAppInfo groupAppInfo);

    void openThisApp(String packageName);
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cv_container)
    public CardView cvContainer;
    @BindView(R.id.imv_thumbnail)
    public ImageView imvThumbnail;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.img_lock)
    public ImageView imvLock;
    @BindView(R.id.view_banner_ads)
    public FrameLayout viewBannerAds;
    @BindView(R.id.container_ads)
    public View viewContainerAds;

    /**
     * Reset on every bind because recycled holders are reused for other positions.
     */
    public AppEntity mCurrApp;

    public AppViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.cv_container, R.id.img_lock, R.id.container_ads})
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.cv_container:
          // A card tap opens the action dialog instead of toggling the lock.
          actionWithApp(mCurrApp, imvLock);
          break;
        case R.id.img_lock:
          // The lock tap is ignored while no listener is set.
          if (listener != null) {
            listener.handleLockApps(mCurrApp);
          }
          break;
      }
    }

    private void actionWithApp(AppEntity appEntity, ImageView lockedView) {
      ClickAppActionDialog dialog =
          ClickAppActionDialog.newInstance(appEntity.getPackageName(), appEntity.isNeedLock());
      dialog.setItfClickAppListener(new ClickAppActionDialog.ItfClickAppListener() {
        @Override
        public void openThisApp(String packageName) {
          if (listener != null) {
            listener.openThisApp(packageName);
          }
          dialog.dismiss();
        }

        @Override
        public void onLockUnlockApp(String packageName) {
          // Forwards only when the dialog's package matches this row's app, so a dialog opened for
          // one app cannot lock another.
          if (appEntity.getPackageName().equals(packageName)) {
            listener.handleLockApps(appEntity);
          }
        }
      });

      DialogUtils.showDialogFragment(mContext, dialog, "ClickAppActionDialog");
    }

    private void binData(int position) {
      mCurrApp = apps.get(position);
      // Hidden rows stay in the list but take no space.
      isHideItemApp(
          mIsLockAppScreen ? mCurrApp.isHideInLockList() : mCurrApp.isHideInAllList());

      tvName.setText(mCurrApp.getName());
      tvNote.setText(AppUtils.description(mContext, mCurrApp));
      loadIconApp(mCurrApp);
      setImvLock(imvLock, mCurrApp.isNeedLock());
      // The ad container is hidden on every bind.
      viewContainerAds.setVisibility(View.GONE);
    }

    private void isHideItemApp(boolean isHide) {
      if (isHide) {
        cvContainer.setVisibility(View.GONE);
        // Setting 0 by 0 layout params along with GONE keeps the hidden row from taking space;
        // visible rows get back MATCH_PARENT width and WRAP_CONTENT height.
        cvContainer.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
      } else {
        cvContainer.setVisibility(View.VISIBLE);
        cvContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }

    private void loadIconApp(AppEntity appEntity) {
      // An icon already on the entity wins; phone apps take the icon from PriorityAppHelper; other
      // apps load through Picasso with a URI built by AppIconRequestHandler.
      if (appEntity.getIcon() != null) {
        setImageDrawable(imvThumbnail, appEntity.getIcon());
      } else if (PriorityAppHelper.isPhoneApp(appEntity.getPackageName())) {
        Drawable phoneIcon =
            PriorityAppHelper.getAppPhoneInfo(mContext.getPackageManager()).getIcon();
        setImageDrawable(imvThumbnail, phoneIcon);
      } else {
        mPicasso.load(AppIconRequestHandler.getUri(appEntity.getPackageName()))
                .into(imvThumbnail);
      }
    }

    private void setImageDrawable(ImageView view, Drawable drawable){
      view.setImageDrawable(drawable);
    }

    private void setImvLock(ImageView imageView, boolean isLock) {
      imageView.setImageResource(isLock ? R.drawable.ic_lock_outline_black_24dp : R.drawable.ic_lock_open_black_24dp);
    }
  }

  public class GroupAppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.imv_close)
    public ImageView imvClose;

    public GroupAppInfo mCurrInfo;

    public GroupAppViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private void binData(int position) {
      mCurrInfo = apps.get(position).getGroupAppInfo();
      // For example, a group named Social with 4 apps shows "Social (4)".
      String titleGroup = mCurrInfo.getName() + " (" + mCurrInfo.getSize() + ")";
      tvName.setText(titleGroup);
      // Up arrow while the group's apps are shown, down arrow when collapsed.
      imvClose.setImageResource(mCurrInfo.isShowApps() ? R.drawable.ic_arrow_up_black_24dp
          : R.drawable.ic_arrow_down_black_24dp);
    }

    @OnClick(R.id.cv_container)
    public void onGroupItemClick() {
      if (listener != null) {
        // Passes the header's GroupAppInfo so the host can toggle that group.
        listener.onGroupAppClick(mCurrInfo);
      }
    }

  }

}
