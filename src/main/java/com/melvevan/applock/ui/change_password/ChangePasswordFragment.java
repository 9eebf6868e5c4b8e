/*
 * One tab page of the change-password screen: a single-column list of lock themes of one type,
 * taken from the hosting ChangePasswordActivity. The type travels in the fragment arguments, so it
 * survives recreation. A tap on a row hands the theme and its index to the activity, which opens
 * the type-change screen.
 */
package com.melvevan.applock.ui.change_password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeSubject;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.base.BaseTheme;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordAdapter.ItfSubjectThemesListener {
    public static final String TYPE_THEME = "typeTheme";

    public RecyclerView mRecyclerView;
    public ChangePasswordAdapter mAdapter;
    public int mTypeTheme;

    public static ChangePasswordFragment newInstance(int typeTheme) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        // The int is boxed to Integer and stored as Serializable; onCreateView casts it back, so
        // both sides must keep the Integer type.
        bundle.putSerializable(TYPE_THEME, typeTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // This requires creation through newInstance: without the TYPE_THEME argument, the lookup
        // or the unboxing fails.
        mTypeTheme = (Integer) getArguments().getSerializable(TYPE_THEME);
        initView(view);
        updateListSubjectThemes();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new ChangePasswordAdapter(getContext(), mTypeTheme);
        mAdapter.setItfSubjectThemesListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Span count 1 and a lookup that always returns 1 give one item per row, laid out like a
        // vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
    }

    private void updateListSubjectThemes() {
        if (mAdapter != null) {
            // context is the inherited field; when the host is not ChangePasswordActivity, the
            // adapter stays empty. A type other than 0 or 1 also leaves it empty but still
            // notifies.
            if (context instanceof ChangePasswordActivity) {
                // type 1 is passcode, type 0 is pattern
                if (mTypeTheme == BaseTheme.TYPE_PASSCODE) {
                    mAdapter.setData(((ChangePasswordActivity) context).getAllPasscodes());
                } else if (mTypeTheme == BaseTheme.TYPE_PATTERN) {
                    mAdapter.setData(((ChangePasswordActivity) context).getAllPatterns());
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onThemeSubjectClick(ThemeSubject themeSubject, int index) {
        ((ChangePasswordActivity) getActivity()).processToChangePass(themeSubject, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
