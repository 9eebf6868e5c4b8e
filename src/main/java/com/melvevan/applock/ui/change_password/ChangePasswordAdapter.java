/*
 * Feeds a RecyclerView with theme previews of one lock type and reports taps to a listener.
 * setData copies the given list into the adapter's own mList, so the caller must call
 * notifyDataSetChanged afterwards. Later changes to the caller's list are not seen until setData
 * runs again. Each row holder remembers its bound theme and loads its preview with Picasso, using
 * a drawable resource when the theme is default or has no thumbnail.
 */
package com.melvevan.applock.ui.change_password;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeSubject;
import com.melvevan.applock.data.model.theme.ThemeSubjectHelper;
import com.melvevan.applock.utils.MediaUtils;
import com.melvevan.applock.utils.MyTextUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChangePasswordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ThemeSubject> mList = new ArrayList<>();
    public Context mContext;
    public ItfSubjectThemesListener mListener;
    public int mTypeTheme;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type_password, viewGroup, false);
        return new MyViewHolder(view);
    }

    public ChangePasswordAdapter(Context context, int typeTheme) {
        mContext = context;
        mTypeTheme = typeTheme;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).binData(this.mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 if mList has been set to null.
        return mList != null ? mList.size() : 0;
    }

    public void setData(ArrayList<ThemeSubject> list) {
        // Clearing before addAll replaces the contents: an empty list gives zero rows, and a null
        // list makes addAll throw.
        mList.clear();
        mList.addAll(list);
    }

    public void setItfSubjectThemesListener(ItfSubjectThemesListener listener) {
        mListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item_theme_preview)
        public ImageView imgPreview;
        @BindView(R.id.img_item_them_check)
        public ImageView imgCheck;
        @BindView(R.id.tv_subject)
        public TextView tvName;
        /**
         * The bound theme is kept at bind time, so the click handler reports the theme the row
         * currently shows after recycling rebinds it.
         */
        public ThemeSubject mCurThemeSubject;


        public MyViewHolder(View themeView) {
            super(themeView);
            ButterKnife.bind(this, themeView);
        }

        private void binData(ThemeSubject themeSubject) {
            mCurThemeSubject = themeSubject;

            // Default themes and themes with an empty thumbnail both show the bundled drawable.
            // Only other themes load the thumbnail path, with the theme's resource drawable as
            // placeholder.
            if (themeSubject.isThemeDefault()) {
                loadImageFromDrawId(imgPreview, themeSubject);
                return;
            }
            if (MyTextUtils.isEmpty(themeSubject.getThumbnail())) {
                loadImageFromDrawId(imgPreview, themeSubject);
                return;
            } else {
                MediaUtils.loadPhotoWithPicasso(mContext, themeSubject.getThumbnail(), imgPreview, ThemeSubjectHelper.getInstance().getDrawIdByIdTheme(themeSubject));
            }
        }

        /**
         * Looks up the theme's placeholder resource and loads the theme's thumbnail drawable into
         * the view through Picasso.
         */
        private void loadImageFromDrawId(ImageView imageView, ThemeSubject themeSubject) {
            int drawIdByIdTheme = ThemeSubjectHelper.getInstance().getDrawIdByIdTheme(themeSubject);

            loadImageFromDrawId(imageView, themeSubject.getThumbDrawId(), drawIdByIdTheme);
            Picasso.with(mContext)
                    .load(themeSubject.getThumbDrawId())
                    .placeholder(drawIdByIdTheme)
                    .into(imageView);
        }

        private void loadImageFromDrawId(ImageView imageView, int id, int idPlaceHolder) {
            Picasso.with(mContext)
                    .load(id)
                    .placeholder(idPlaceHolder)
                    .into(imageView);
        }

        @OnClick(R.id.view_container)
        public void onClick(View v) {
            if (v.getId() == R.id.view_container) {
                if (mListener != null) {
                    // The reported index comes from mList.indexOf, the first element equal to the
                    // bound theme. It differs from the adapter position when equal entries repeat.
                    mListener.onThemeSubjectClick(mCurThemeSubject, mList.indexOf(mCurThemeSubject));
                }
            }
        }
    }

    public interface ItfSubjectThemesListener {
        /**
         * index receives the list index from onClick, not an id stored in the theme.
         */
        void onThemeSubjectClick(ThemeSubject themeSubject, int index);
    }
}
