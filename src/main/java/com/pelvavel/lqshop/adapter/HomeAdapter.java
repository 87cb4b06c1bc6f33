/*
 * Shows the home page as a vertical list of sections, each a titled grid of hot products built
 * from one TaggedArrayList. Every row owns a nested HomeGridAdapter and two listeners, all kept in
 * its view holder. When a row is recycled, these are rebound to the section now at that position
 * rather than recreated. Tapping a grid cell opens ProductActivity for that product, and tapping
 * the more link opens GoodListActivity for the section's category.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.GoodListActivity;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.utils.TaggedArrayList;
import com.pelvavel.lqshop.view.NoScrollGridView;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    /**
     * Each element is one section: its label gives the title and its entries fill the grid.
     */
    private List<TaggedArrayList<HomeModel.HotListEntity>> items;
    private MainActivity activity;

    public HomeAdapter(MainActivity activity, List<TaggedArrayList<HomeModel.HotListEntity>> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the sections and refreshes the visible rows, which then rebind their grids in
     * getView.
     */
    public void setItems(List<TaggedArrayList<HomeModel.HotListEntity>> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero sections.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HomeViewHolder holder = null;
        TaggedArrayList<HomeModel.HotListEntity> hotList = items.get(i);
        if (convertView == null) {
            holder = new HomeViewHolder();
            convertView = View.inflate(activity, R.layout.hoem_fragment__item, null);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.home_gridView);
            // The grid adapter and listeners are created once per inflated row and live in the
            // holder, so a recycled row reuses them.
            holder.gridAdapter = new HomeGridAdapter(activity, hotList);
            holder.gridView.setAdapter(holder.gridAdapter);
            holder.itemClickListener = new HotItemClickListener();
            holder.itemClickListener.setItem(hotList);
            holder.gridView.setOnItemClickListener(holder.itemClickListener);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.moreView = (TextView) convertView.findViewById(R.id.more_tv);
            holder.moreClickListener = new MoreClickListener();
            holder.moreClickListener.setPosition(i);
            holder.moreView.setOnClickListener(holder.moreClickListener);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        // Rebinding on every call, including the first, keeps a recycled row from showing or
        // opening the previous section's products.
        holder.moreClickListener.setPosition(i);
        holder.itemClickListener.setItem(hotList);
        holder.gridAdapter.setHotList(hotList);
        holder.titleView.setText(hotList.label);
        return convertView;
    }

    class HomeViewHolder {
        NoScrollGridView gridView;
        TextView titleView;
        HotItemClickListener itemClickListener;
        HomeGridAdapter gridAdapter;
        MoreClickListener moreClickListener;
        TextView moreView;
    }

    /**
     * Maps a grid position back to the entry in the section's list. This works because the grid
     * adapter shows the same list in the same order.
     */
    class HotItemClickListener implements AdapterView.OnItemClickListener {
        private TaggedArrayList<HomeModel.HotListEntity> item;

        public void setItem(TaggedArrayList<HomeModel.HotListEntity> item) {
            this.item = item;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, ProductActivity.class);
            // The position comes from the grid, so tapping the third cell reads item.get(2).
            HomeModel.HotListEntity entity = item.get(position);
            intent.putExtra("gid", entity.gid);
            intent.putExtra("gsid", entity.gsid);
            activity.startActivity(intent);
        }
    }

    /**
     * Stores only the section index and looks the section up at click time, so it follows items
     * replaced through setItems.
     */
    class MoreClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            TaggedArrayList<HomeModel.HotListEntity> list = items.get(position);
            Intent intent = new Intent(activity, GoodListActivity.class);
            // The title and category id come from the first entry, so the section must not be
            // empty. The value 2 is passed as the type extra unchanged.
            intent.putExtra("title", list.get(0).typeName);
            intent.putExtra("type", 2);
            intent.putExtra("gtid", list.get(0).gtid);
            activity.startActivity(intent);
        }
    }
}
