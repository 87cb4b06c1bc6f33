/*
 * Shows the image-select activity's folders in a list and hands taps to
 * DirSelectItemClickListener, which receives this fragment.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ImageeselectActivity;
import com.pelvavel.lqshop.adapter.DirectoryAdapter;
import com.pelvavel.lqshop.callback.ItemActionCallback;

/**
 * 相册文件夹列表, 点击文件夹显示其中的图片
 */
public class DirSelectFragment extends Fragment {
    ItemActionCallback listener;

    /**
     * The listener goes into a package-visible field. When the system recreates the fragment
     * through the no-argument constructor, it stays null.
     */
    public DirSelectFragment(ItemActionCallback listener) {
        this.listener = listener;
    }

    /** For the system, which recreates a fragment with no arguments. */
    public DirSelectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dir_select_fragment, null);
        // The cast requires the host to be ImageeselectActivity, which supplies the folder list;
        // any other host throws ClassCastException.
        ImageeselectActivity activity = (ImageeselectActivity) getActivity();
        ListView listView = (ListView) view.findViewById(R.id.dir_listview);
        listView.setAdapter(new DirectoryAdapter(activity, activity.getFolderList()));
        listView.setOnItemClickListener(new DirSelectItemClickListener(this));
        return view;
    }
}
