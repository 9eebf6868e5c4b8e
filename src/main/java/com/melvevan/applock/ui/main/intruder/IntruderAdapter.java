/*
 * Shows intruder photos as a list of item views and keeps a multi-selection of adapter positions.
 * A long press adds a position to the selection. While the selection is non-empty, plain taps
 * toggle membership instead of opening the photo. Every change to the set is reported through
 * onSelectedChanged before the row is redrawn. The host reads the selected positions back to pick
 * photos from its own list, so the positions always index the list last passed to updateData.
 */
package com.melvevan.applock.ui.main.intruder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MediaUtils;

import java.util.HashSet;
import java.util.Vector;

import timber.log.Timber;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.ViewHolder> {
    public Vector<MediaObj> mListPhotos = new Vector<>();
    /**
     * Selection is stored as positions, not photos; an empty set is what isSelectMode treats as
     * "not selecting".
     */
    public HashSet<Integer> mSelectedPos = new HashSet<>();
    public OnItemClickListener mListener;

    public HashSet<Integer> getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Runs after every add, remove or clear so the host can show or hide its action bar; with no
     * listener set the change is silent.
     */
    private void notifyListener() {
        if (mListener != null)
            mListener.onSelectedChanged();
    }

    private void addToSelectedPos(int pos) {
        mSelectedPos.add(pos);
        notifyListener();
    }

    private void removeFromSelectedPos(int pos) {
        mSelectedPos.remove(pos);
        notifyListener();
    }

    /**
     * Rebinds every row because any of them may have shown a visible checkbox, not just the last
     * one changed.
     */
    public void clearSelectedPos() {
        mSelectedPos.clear();
        notifyListener();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return !mSelectedPos.isEmpty();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void updateData(Vector<MediaObj> listPhotos) {
        Timber.d("IntruderAdapter updateData" + listPhotos.size());
        // Selection is cleared before the swap because old positions would otherwise point at
        // different photos in the new list.
        clearSelectedPos();
        this.mListPhotos = listPhotos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intruder_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindPhoto(position);
    }

    @Override
    public int getItemCount() {
        return mListPhotos.size();
    }

    public interface OnItemClickListener {
        void onClickViewImage(int position);

        void onSelectedChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.checkbox)
        public CheckBox checkbox;
        public final View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }

        /**
         * The click handlers capture the position given at bind time. The checkbox is never
         * toggled by the user here; it is only shown for selected positions and hidden with GONE
         * otherwise.
         */
        public void bindPhoto(int position) {
            MediaObj item = mListPhotos.get(position);
            Context context = imageView.getContext();
            MediaUtils.loadPhotoFitXyCache(context, item.getUri(), imageView);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });

            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClick(position);
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire and undo the selection.
                    return true;
                }
            });

            checkbox.setVisibility(mSelectedPos.contains(position) ? View.VISIBLE : View.GONE);
        }

        /**
         * Example: with {2} selected, tapping 2 removes it and leaves an empty set, which ends
         * select mode and lets the listener hide its bar; tapping 5 instead gives {2, 5}. With
         * nothing selected the tap only asks the listener to open the image.
         */
        private void onItemClick(int position) {
            if (isSelectMode()) {
                if (!mSelectedPos.contains(position)) {
                    addToSelectedPos(position);
                } else {
                    removeFromSelectedPos(position);
                }
                notifyItemChanged(position);
            } else {
                if (mListener != null)
                    mListener.onClickViewImage(position);
            }
        }

        /**
         * A long press only adds; on an already selected item the set is unchanged, but the
         * listener is still notified and the row redrawn.
         */
        private void onItemLongClick(int position) {
            addToSelectedPos(position);
            notifyItemChanged(position);
        }

    }
}
