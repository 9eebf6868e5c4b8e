/*
 * Shows a numbered list of PermissionInfo entries in a RecyclerView and reports card taps to an
 * optional listener. onCreateViewHolder inflates one item layout per row, and its holder binds
 * widget fields through ButterKnife. onBindViewHolder then fills a row with the entry's name,
 * description, 1-based number and granted state. The holder is an inner class, so a tap reads the
 * adapter's mListener at click time, and a listener set after rows are bound still receives
 * clicks.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.PermissionInfo;

import java.util.ArrayList;

public class PermissionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<PermissionInfo> mList;
    public Context mContext;
    /**
     * May stay null, in which case card taps are ignored.
     */
    public ItfPermissionListener mListener;

    public interface ItfPermissionListener {
        void onPermissionCardClick(PermissionInfo info);
    }

    public PermissionListAdapter(ArrayList<PermissionInfo> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The entry last bound to this row, so a tap on a recycled row reports the entry it
         * currently shows.
         */
        public PermissionInfo mPermissionInfo;
        @BindView(R.id.permission_title)
        public TextView permission_title;
        @BindView(R.id.permission_des)
        public TextView permission_des;
        @BindView(R.id.permission_card)
        public LinearLayout permission_card;
        @BindView(R.id.permission_num)
        public TextView permission_num;
        @BindView(R.id.layout_num)
        public RelativeLayout permission_layout_num;
        @BindView(R.id.img_permission_granted)
        public ImageView img_permission_granted;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(PermissionInfo info, int position) {
            this.mPermissionInfo = info;
            // The 1-based number is turned into a string, because setText with an int would treat
            // it as a resource id; position 0 shows "1".
            permission_num.setText("" + (position + 1));
            // Empty or null text is replaced with "" so that a recycled row never keeps the
            // previous entry's title or description.
            if (!TextUtils.isEmpty(info.permissionName))
                permission_title.setText(info.permissionName);
            else
                permission_title.setText("");
            if (!TextUtils.isEmpty(info.permissionDescription))
                permission_des.setText(info.permissionDescription);
            else
                permission_des.setText("");
            // The granted flag picks both the status icon and the number badge background, so the
            // two always change together.
            if (info.isGranted) {
                img_permission_granted.setImageResource(R.drawable.ic_permission_granted);
                permission_layout_num.setBackgroundResource(R.drawable.ic_permission_num_bg);
            } else {
                img_permission_granted.setImageResource(R.drawable.ic_permission_ungranted);
                permission_layout_num.setBackgroundResource(R.drawable.ic_permission_num_gray_bg);
            }

        }

        @OnClick(R.id.permission_card)
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.permission_card:
                    if (mListener!=null)
                        mListener.onPermissionCardClick(mPermissionInfo);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing.
        if (mList == null)
            return 0;
        else if (mList.size() == 0)
            return 0;
        else
            return mList.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MyViewHolder; a position beyond
     * mList's size would throw from get.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindData(mList.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item gets its layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_permission, parent, false);
        return new MyViewHolder(v);
    }

    public void setItfPermissionListener(ItfPermissionListener mListener) {
        this.mListener = mListener;
    }
}
