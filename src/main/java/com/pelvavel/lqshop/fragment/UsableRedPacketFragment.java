/*
 * Inflates the usable red packet layout, finds its ListView, and at once starts a request whose
 * response is handled by RedPacketCallback for this fragment.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;

import java.util.HashMap;

public class UsableRedPacketFragment extends BaseFragment{

	private View contentView;
	/**
	 * Looked up in createView and not used elsewhere in this class.
	 */
	private ListView listView;

  

	@Override
	public View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_use_red_packet, null);
        listView=(ListView)contentView.findViewById(R.id.listView1);
        loadPackets();
		return contentView;
	}

    public void loadPackets() {
        // The request takes the application from getActivity() and sends an empty parameter map.
        HttpManager.doPost("", new HashMap(), (BaseApplication) getActivity().getApplication(), new RedPacketCallback(this));
    }
    
}
