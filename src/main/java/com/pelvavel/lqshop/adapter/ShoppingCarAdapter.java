/*
 * Backs the shopping-cart list. Each row wraps an inflated item layout in a SlideView and keeps
 * its views and listeners in a ViewHolder. getView rebinds that holder to the current model on
 * every call, so recycled rows act on the line they now show. Quantity buttons, long presses, the
 * count field and the toggle that sets the count to everything left all change the model's count
 * and is_end. Count changes pass through CountWatcher, which clamps them and recomputes totals.
 * The running totalPrice and checkedCount are shared with RemoveCallback and pushed to the
 * CartListener; removal posts the line's gid and finishes in RemoveCallback.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ShoppingCarModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.utils.LongPressTimer;
import com.pelvavel.lqshop.view.SlideView;

import java.util.HashMap;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
    /**
     * Host activity, used for inflation, Glide, starting ProductActivity, and by RemoveCallback
     * for toasts and the badge.
     */
    MainActivity activity;
    /**
     * Cart lines in display order; RemoveCallback removes from this same list by position, so a
     * list handed in through setCartList or the constructor is changed in place.
     */
    List<ShoppingCarModel> items;

    /**
     * The one row currently slid open, tracked by SlideListener so that opening another row closes
     * it.
     */
    SlideView openSlide;
    /**
     * Created in the constructor; RemoveClickListener shows it and RemoveCallback dismisses it.
     */
    LoadingDialog loadingDialog;

    /**
     * Receives cart-wide state: the price and checked-count totals, whether every line is checked,
     * and clear() once a removal empties the cart.
     */
    public static interface CartListener {
        void update(int price, int count);

        void setAllChecked(boolean allChecked);

        void clear();
    }

    /**
     * Running sum of price × count over checked lines, with checkedCount holding the number of
     * checked lines; listeners adjust them step by step and recalcTotals rebuilds both from items.
     */
    int totalPrice;
    int checkedCount;

    CartListener listener;
    /**
     * Time of the latest ACTION_DOWN on any add or reduce button; handed to the timer together
     * with its target.
     */
    private long lastPressTime;


    /**
     * Swaps the list and zeroes checkedCount but leaves totalPrice as it was; callers can set both
     * through setTotal.
     */
    public void setCartList(List<ShoppingCarModel> items) {
        this.items = items;
        checkedCount = 0;
        super.notifyDataSetChanged();
    }

    public ShoppingCarAdapter(MainActivity activity, List<ShoppingCarModel> items) {
        loadingDialog = new LoadingDialog(activity);
        this.activity = activity;
        this.items = items;
    }

    public void setCartListener(CartListener cartListener) {
        this.listener = cartListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a line above is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SlideView slideView;
        final ShoppingCarModel item = items.get(position);
        ViewHolder holder;
        // A new row builds its ViewHolder and one instance of each listener and attaches them
        // once. Later calls, including those on recycled rows, only rebind them, so the count
        // field never gets a second watcher.
        if (convertView == null) {
            View itemView = View.inflate(activity, R.layout.shoppingcar_fragment_item, null);
            // Each row gets its own SlideListener, and all of them share this adapter's openSlide.
            slideView = new SlideView(activity, new SlideListener(this));
            holder = new ViewHolder(itemView);
            holder.selectListener = new CheckListener();
            holder.selectListener.bind(item, holder.selectView);
            holder.selectView.setOnClickListener(holder.selectListener);

            holder.productListener = new ProductClickListener();
            holder.productListener.bind(item);
            holder.goodsImage.setOnClickListener(holder.productListener);

            holder.endToggleListener = new ToggleEndListener();
            holder.endToggleListener.bind(item, holder.countEdit, holder.endView);
            holder.endView.setOnClickListener(holder.endToggleListener);

            holder.reduceListener = new ReduceListener();
            holder.reduceListener.bind(item, holder.countEdit, holder.endView);
            holder.reduceView.setOnClickListener(holder.reduceListener);

            holder.addListener = new AddListener();
            holder.addListener.bind(item, holder.countEdit, holder.endView);
            holder.addView.setOnClickListener(holder.addListener);

            holder.countWatcher = new CountWatcher();
            holder.countWatcher.bind(item, holder.countEdit, holder.endView);
            holder.countEdit.addTextChangedListener(holder.countWatcher);

            // The delete area belongs to the SlideView rather than the inflated item layout, so it
            // is looked up on slideView.
            holder.holder = (ViewGroup) slideView.findViewById(R.id.holder);

            holder.removeListener = new RemoveClickListener();
            holder.removeListener.bind(item.gid, position);
            holder.holder.setOnClickListener(holder.removeListener);


            // These touch listeners sit on the same buttons as the click listeners; they return
            // false, so a short tap still reaches AddListener or ReduceListener.
            holder.addTouchListener = new LongPressTouchListener();
            holder.addTouchListener.bind(item, holder.countEdit, holder.endView, lastPressTime, true, position);
            holder.addView.setOnTouchListener(holder.addTouchListener);

            holder.reduceTouchListener = new LongPressTouchListener();
            holder.reduceTouchListener.bind(item, holder.countEdit, holder.endView, lastPressTime, false, position);
            holder.reduceView.setOnTouchListener(holder.reduceTouchListener);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            itemView.setLayoutParams(params);

            slideView.setContentView(itemView);
            slideView.setTag(holder);
        } else {
            slideView = (SlideView) convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on every call points a recycled row's listeners at the model and position it
        // now shows; for a new row this repeats the bindings just made.
        holder.selectListener.bind(item, holder.selectView);

        holder.endToggleListener.bind(item, holder.countEdit, holder.endView);

        holder.removeListener.bind(item.gid, position);

        holder.reduceListener.bind(item, holder.countEdit, holder.endView);

        holder.addListener.bind(item, holder.countEdit, holder.endView);

        // Must be bound to this item before countEdit.setText below, because that call fires the
        // watcher and it writes into the bound model.
        holder.countWatcher.bind(item, holder.countEdit, holder.endView);

        holder.productListener.bind(item);

        holder.reduceTouchListener.bind(item, holder.countEdit, holder.endView, lastPressTime, false, position);

        holder.addTouchListener.bind(item, holder.countEdit, holder.endView, lastPressTime, true, position);

        // Lets other code reach the row showing this model; shrink runs on every bind, so a
        // recycled row does not show the slide state of a different line.
        item.slideView = slideView;
        item.slideView.shrink();


        Glide.with(activity).load(item.goodsImage).asBitmap()
                .centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(holder.goodsImage);

        // First display of an item: preset the count to at most 10
        if (item.initialize) {
            // For example, leftAmount 25 presets count 10 and leftAmount 4 presets 4.
            if (item.leftAmount >= 10) {
                item.count = 10;
            } else {
                item.count = item.leftAmount;
            }
            item.initialize = false;
        }

        if (item.checkbox) {
            Glide.with(activity).load(R.drawable.checkbox_true).asBitmap().centerCrop().into(holder.selectView);
        } else {
            Glide.with(activity).load(R.drawable.checkbox_false).asBitmap().centerCrop().into(holder.selectView);
        }

        holder.nameView.setText("第" + item.period + "期 " + item.name);
        holder.leftAmountView.setText(String.valueOf(item.leftAmount));

        // The listeners set is_end to 1 when count reaches leftAmount; such lines draw the button
        // white on corners_bg, all others grey.
        if (item.is_end != 1) {
            holder.endView.setTextColor(Color.GRAY);
            holder.endView.setBackgroundResource(R.drawable.corners_bg_grey);
        } else {
            holder.endView.setBackgroundResource(R.drawable.corners_bg);
            holder.endView.setTextColor(Color.WHITE);
        }
        // Fires CountWatcher, which clamps the count to leftAmount, recomputes totals and reports
        // them when a listener is set.
        holder.countEdit.setText(String.valueOf(item.count));
        holder.expectedView.setText(String.valueOf(item.expected));

        return slideView;
    }

    /**
     * Example: checked lines of price 2 × count 3 and price 5 × count 1, plus one unchecked line,
     * give totalPrice 11 and checkedCount 2.
     */
    public void recalcTotals() {
        totalPrice = 0;
        checkedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ShoppingCarModel item = items.get(i);
            if (item.checkbox) {
                totalPrice += item.price * item.count;
                checkedCount++;
            }
        }
    }

    /**
     * Caches a row's views and the listener instances attached to them; stored as the SlideView's
     * tag.
     */
    private static class ViewHolder {
        public ImageView selectView;
        public EditText countEdit;
        public TextView reduceView;
        public TextView endView;
        public TextView nameView;
        public TextView addView;
        public TextView leftAmountView;
        public TextView expectedView;
        public ImageView goodsImage;

        public CheckListener selectListener;
        public ToggleEndListener endToggleListener;
        public RemoveClickListener removeListener;
        public ReduceListener reduceListener;
        public AddListener addListener;
        public CountWatcher countWatcher;
        public ProductClickListener productListener;
        public ViewGroup holder;
        public LongPressTouchListener addTouchListener;
        public LongPressTouchListener reduceTouchListener;

        ViewHolder(View view) {
            selectView = (ImageView) view.findViewById(R.id.select);
            countEdit = (EditText) view.findViewById(R.id.number_edit);
            reduceView = (TextView) view.findViewById(R.id.reduce);
            endView = (TextView) view.findViewById(R.id.is_end);
            nameView = (TextView) view.findViewById(R.id.shopping_name);
            addView = (TextView) view.findViewById(R.id.add);
            leftAmountView = (TextView) view.findViewById(R.id.leftAmount);
            expectedView = (TextView) view.findViewById(R.id.expected);
            goodsImage = (ImageView) view.findViewById(R.id.goodsImage);
        }
    }

    /**
     * Raises the count by one, undoing the step when it would pass leftAmount; for example, count
     * 7 with 7 left stays 7.
     */
    public class AddListener implements View.OnClickListener {
        private ShoppingCarModel model;
        private EditText countEdit;
        private TextView statusView;

        public void bind(ShoppingCarModel model, EditText countEdit, TextView statusView) {
            this.model = model;
            this.countEdit = countEdit;
            this.statusView = statusView;
        }

        @Override
        public void onClick(View v) {
            model.count++;
            if (model.count > model.leftAmount) {
                model.count--;
            } else {
                // This direct adjustment is followed by the setText below, whose CountWatcher then
                // recomputes totals from the whole list when a listener is set.
                if (model.checkbox) {
                    totalPrice += model.price;
                }
                // Reaching leftAmount marks the line as taking everything left; any lower count
                // clears that mark.
                if (model.count == model.leftAmount) {
                    model.is_end = 1;
                    statusView.setTextColor(Color.WHITE);
                    statusView.setBackgroundResource(R.drawable.corners_bg);
                } else {
                    model.is_end = -1;
                    statusView.setBackgroundResource(R.drawable.corners_bg_grey);
                    statusView.setTextColor(Color.GRAY);
                }
                countEdit.setText(String.valueOf(model.count));
            }
        }
    }

    /**
     * Lowers the count by one but never below 1: count 1 would become 0 and is put back.
     */
    public class ReduceListener implements View.OnClickListener {
        private ShoppingCarModel model;
        private EditText countEdit;
        private TextView statusView;

        public void bind(ShoppingCarModel model, EditText countEdit, TextView statusView) {
            this.model = model;
            this.countEdit = countEdit;
            this.statusView = statusView;
        }

        @Override
        public void onClick(View v) {
            model.count--;
            if (model.count <= 0) {
                model.count++;
            } else {
                if (model.checkbox) {
                    totalPrice -= model.price;
                }
                if (model.count == model.leftAmount) {
                    model.is_end = 1;
                    statusView.setTextColor(Color.WHITE);
                    statusView.setBackgroundResource(R.drawable.corners_bg);
                } else {
                    model.is_end = -1;
                    statusView.setBackgroundResource(R.drawable.corners_bg_grey);
                    statusView.setTextColor(Color.GRAY);
                }
                countEdit.setText(String.valueOf(model.count));
            }
        }
    }

    /**
     * Flips the line's checked state, moves checkedCount and totalPrice by the line's
     * getGoodsmoney(), redraws the checkbox, then reports whether every line is now checked.
     */
    public class CheckListener implements View.OnClickListener {
        private ShoppingCarModel model;
        private ImageView selectView;

        public void bind(ShoppingCarModel model, ImageView selectView) {
            this.model = model;
            this.selectView = selectView;
        }

        @Override
        public void onClick(View v) {
            boolean allChecked = false;
            if (!model.checkbox) {
                model.checkbox = !model.checkbox;
                checkedCount++;
                totalPrice += model.getGoodsmoney();
                Glide.with(activity).load(R.drawable.checkbox_true).asBitmap().centerCrop().into(selectView);
            } else {
                model.checkbox = !model.checkbox;
                checkedCount--;
                totalPrice -= model.getGoodsmoney();
                Glide.with(activity).load(R.drawable.checkbox_false).asBitmap().centerCrop().into(selectView);
            }

            allChecked = true;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!items.get(i).checkbox) {
                    allChecked = false;
                    break;
                }
            }
            // With a listener set, recalcTotals replaces the step-by-step totals with values
            // rebuilt from the list before they are reported; without one, only the step-by-step
            // values remain.
            if (listener != null) {
                recalcTotals();
                listener.update(totalPrice, checkedCount);
                listener.setAllChecked(allChecked);
            }
        }
    }

    /**
     * Switches a line between taking everything left and its earlier count. Example: count 3 with
     * 8 left becomes 8 and saves 3; the next tap restores 3.
     */
    public class ToggleEndListener implements View.OnClickListener {
        private ShoppingCarModel model;
        private EditText countEdit;
        private int savedCount;
        private TextView statusView;

        public void bind(ShoppingCarModel model, EditText countEdit, TextView statusView) {
            // A row bound to another line restores that line's own count.
            if (this.model != model) {
                savedCount = model.count;
            }
            this.model = model;
            this.countEdit = countEdit;
            this.statusView = statusView;
        }

        @Override
        public void onClick(View v) {
            // Setting countEdit in either branch also runs CountWatcher, which recomputes totals
            // and sets is_end from the new count.
            if (model.is_end != 1) {
                model.is_end = 1;
                savedCount = model.count;
                model.count = model.leftAmount;
                countEdit.setText(String.valueOf(model.count));
                statusView.setBackgroundResource(R.drawable.corners_bg);
                statusView.setTextColor(Color.WHITE);
            } else {
                model.is_end = -1;
                model.count = savedCount;
                countEdit.setText(String.valueOf(model.count));
                statusView.setTextColor(Color.GRAY);
                statusView.setBackgroundResource(R.drawable.corners_bg_grey);
            }
        }
    }

    /**
     * Holds the gid and position of the row's line; the click shows the loading dialog, which
     * stays up until RemoveCallback dismisses it.
     */
    public class RemoveClickListener implements View.OnClickListener {
        private int gid;
        private int position;

        public void bind(int gid, int position) {
            this.position = position;
            this.gid = gid;
        }

        @Override
        public void onClick(View v) {
            loadingDialog.show();
            removeItem(gid, position);
        }
    }

    /**
     * Returns false, so the long click is not consumed.
     */
    class EmptyLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Drives repeated add or reduce steps while a button is held, through a LongPressTimer that
     * gets the row's target on each press.
     */
    class LongPressTouchListener implements View.OnTouchListener {
        private ShoppingCarModel model;
        private EditText countEdit;
        private long pressTime;
        private boolean isAdd;
        private int position;
        private LongPressTimer timer;
        private TextView statusView;
        private int startX = -1 ,startY = -1;

        public void bind(ShoppingCarModel model, EditText countEdit, TextView statusView, long pressTime, boolean isAdd, int position) {
            this.model = model;
            this.countEdit = countEdit;
            this.statusView = statusView;
            this.pressTime = pressTime;
            this.isAdd = isAdd;
            this.position = position;
            // The timer is created once per listener and reused across rebinds; only its target
            // changes, on each press.
            if (timer == null) {
                timer = new LongPressTimer(Long.MAX_VALUE, 100);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                // Records where the finger went down, so later moves are measured from this point.
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    lastPressTime = System.currentTimeMillis();
                    timer.setTarget(model, countEdit, statusView, lastPressTime, isAdd, position);
                    timer.start();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Falls back to the first move as the origin when no down position was
                    // recorded.
                    if (startX == -1 || startY ==-1){
                        startX = (int)event.getX();
                        startY = (int) event.getY();
                    }

                    int verticalMinDistance = 4;  //定义手指滑动的最小距离
                    int endXLine = (int)event.getX() - startX;
                    int endYLine = (int)event.getY() - startY;

                    // Only a rightward or downward displacement above 4 pixels cancels the timer;
                    // for example, a start at (10,10) and a move to (16,10) give 6 and cancel it.
                    if (endXLine > verticalMinDistance || endYLine > verticalMinDistance ){
                        timer.cancel();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch stops the repeats.
                case MotionEvent.ACTION_UP:
                    timer.cancel();
                    break;
            }
            // Returning false leaves the event to the view, so clicks still fire.
            return false;
        }
    }

    /**
     * Keeps model.count in step with the typed text: it clamps the count to leftAmount, sets
     * is_end and reports recomputed totals.
     */
    public class CountWatcher implements TextWatcher {
        private EditText countEdit;
        private ShoppingCarModel model;
        private TextView statusView;

        public void bind(ShoppingCarModel model, EditText countEdit, TextView statusView) {
            this.countEdit = countEdit;
            this.model = model;
            this.statusView = statusView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String value = s.toString().trim();
            // An empty field sets count 0 and clears is_end, keeping the field blank rather than
            // writing a number into it.
            if (TextUtils.isEmpty(value)) {
                // The watcher removes itself before each setText in this method, so its own edits
                // do not re-enter afterTextChanged, and adds itself back afterwards.
                countEdit.removeTextChangedListener(this);
                model.count = 0;
                model.is_end = -1;
                statusView.setBackgroundResource(R.drawable.corners_bg_grey);
                statusView.setTextColor(Color.GRAY);
                countEdit.setText("");
                countEdit.addTextChangedListener(this);
                if (listener != null) {
                    recalcTotals();
                    listener.update(totalPrice, checkedCount);
                }
            } else {
                countEdit.removeTextChangedListener(this);
                int tempCount;
                try {
                    tempCount = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // more digits than an int holds: more than are left
                    tempCount = model.leftAmount;
                }
                // Example with 5 left: typing 12 rewrites the field to 5, sets count 5 and is_end
                // 1; typing 3 keeps count 3 and clears is_end.
                if (tempCount >= model.leftAmount) {
                    countEdit.setText(String.valueOf(model.leftAmount));
                    model.count = model.leftAmount;
                    model.is_end = 1;
                    statusView.setTextColor(Color.WHITE);
                    statusView.setBackgroundResource(R.drawable.corners_bg);
                } else {
                    model.count = tempCount;
                    if (model.count < model.leftAmount) {
                        model.is_end = -1;
                        statusView.setBackgroundResource(R.drawable.corners_bg_grey);
                        statusView.setTextColor(Color.GRAY);
                    }
                }
                countEdit.addTextChangedListener(this);
                if (listener != null) {
                    recalcTotals();
                    listener.update(totalPrice, checkedCount);
                }
            }
        }
    }

    /**
     * Opens ProductActivity for the line, passing its gid and gsid as extras.
     */
    public class ProductClickListener implements View.OnClickListener {
        private ShoppingCarModel model;

        public void bind(ShoppingCarModel item) {
            this.model = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProductActivity.class);
            intent.putExtra("gid", model.gid);
            intent.putExtra("gsid", model.gsid);
            activity.startActivity(intent);
        }
    }

    /**
     * Posts the line's gid as a form parameter; RemoveCallback, given the position, applies the
     * reply to this adapter.
     */
    private void removeItem(int gid, final int position) {
        HashMap<String, String> params = new HashMap<String, String>();

        BaseApplication app = (BaseApplication) activity.getApplication();

        params.put("gid", gid + "");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/remove", params, app, new RemoveCallback(this, position));
    }

    /**
     * Lets the owner seed the running totals, for example after setCartList, which resets only
     * checkedCount.
     */
    public void setTotal(int totalPrice, int checkCount) {
        this.totalPrice = totalPrice;
        this.checkedCount = checkCount;
    }
}
