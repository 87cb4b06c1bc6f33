/*
 * Shows the images of one folder from the host ImageeselectActivity in a grid. setPosition chooses
 * the folder. Each time the fragment becomes visible, onHiddenChanged reads that folder from the
 * activity and either creates the adapter or gives new images to the existing one. Confirm and
 * item clicks go to listener classes that receive this fragment, and the ItemActionCallback given
 * to the constructor is stored for them.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.callback.ItemActionCallback;
import com.pelvavel.lqshop.activity.ImageeselectActivity;
import com.pelvavel.lqshop.adapter.ImageSelectAdapter;
import com.pelvavel.lqshop.model.ImageModel;
import com.pelvavel.lqshop.utils.FilePathList;

public class ImageSelectFragment extends Fragment {
    private GridView gridView;
    private int position;
    FilePathList<ImageModel> images;
    ItemActionCallback listener;
    ImageSelectAdapter adapter;
    ImageeselectActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.image_select_fragment, null);
        // The host must be an ImageeselectActivity; any other host makes this cast throw.
        activity = (ImageeselectActivity) getActivity();
        view.findViewById(R.id.confirm_tv).setOnClickListener(new ImageSelectClickListener(this));
        gridView = (GridView) view.findViewById(R.id.image_gridView);
        gridView.setOnItemClickListener(new ImageSelectItemClickListener(this));
        return view;
    }

    /**
     * fragment隐藏状态改变时被调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // position defaults to 0 until setPosition is called. This line relies on activity and
            // gridView, which are set in onCreateView.
            images = activity.getFolderList().get(position);
            if (adapter != null) {
                // The adapter is reused once created, so switching folders only swaps its images.
                adapter.setImages(images);
            } else {
                adapter = new ImageSelectAdapter(activity, images);
                gridView.setAdapter(adapter);
            }
        }
        super.onHiddenChanged(hidden);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A fragment recreated by the system through the no-argument constructor has a null listener.
     */
    public ImageSelectFragment(ItemActionCallback listener) {
        this.listener = listener;
    }

    /** For the system, which recreates a fragment with no arguments. */
    public ImageSelectFragment() {
    }

    public interface OnImageSelectedListener {

        public void onImageSelected(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a("ImageSelectFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("ImageSelectFragment");
    }
}
