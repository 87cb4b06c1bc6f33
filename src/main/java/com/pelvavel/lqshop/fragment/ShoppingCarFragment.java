/*
 * Shows the signed-in user's cart with totals, select-all and order submission. loadCart asks for
 * the list only when a user is set, and ShoppingCarListCallback handles the response. The adapter
 * reports back through the CartListener methods setAllChecked, update and clear. On submit,
 * buildGoodsJson turns the checked rows into a JSON array, and submitOrder posts it with the money
 * text to the pay endpoint. onHiddenChanged decides whether to reload by reading flags held on
 * BaseApplication.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.ShoppingCarAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.PaymentModel;
import com.pelvavel.lqshop.model.ShoppingCarModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCarFragment extends BaseFragment implements ShoppingCarAdapter.CartListener {

    RefreshListView listView;
    TextView totalMoney;
    TextView totalCount;
    View emptyView;
    LoadingDialog progressDialog;
    ShoppingCarAdapter adapter;
    /**
     * Its size decides in onHiddenChanged whether a reload is needed, and buildGoodsJson reads the
     * checked rows from it.
     */
    ArrayList<ShoppingCarModel> cartList = new ArrayList<ShoppingCarModel>();
    ImageView selectAllButton;
    /**
     * Used by buildGoodsJson to serialise each PaymentModel, so it must be assigned before that
     * method runs.
     */
    Gson gson;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        progressDialog= new LoadingDialog(this);
        View view = View.inflate(getMainActivity(),
                R.layout.shoppingcar_fragment, null);
        emptyView=view.findViewById(R.id.emptylayout);
        emptyView.findViewById(R.id.shopping_tv).setOnClickListener(new ShoppingCarBackListener(this));
        listView=(RefreshListView)view.findViewById(R.id.shopping_list);
        listView.setRefreshCallback(new ShoppingCarRefreshListener(this));
        totalMoney=(TextView)view.findViewById(R.id.amountmoney);
        totalCount=(TextView)view.findViewById(R.id.number);
        selectAllButton=(ImageView)view.findViewById(R.id.allselect);
        ((TextView)view.findViewById(R.id.Submit)).setOnClickListener(new ShoppingCarSubmitListener(this));
        selectAllButton.setOnClickListener(new ShoppingCarSelectAllListener(this));
        // The first load shows no progress dialog, unlike the reloads in onHiddenChanged.
        loadCart();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // When signed out, only the empty view is shown and no request is sent.
            if(!isLoggedIn()){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                if(cartList.size()<1){
                    progressDialog.show();
                    loadCart();
                }else {
                    // The isPushEnabled flag forces a reload and is then set back to false, so it
                    // triggers only one reload.
                    if (isAllChecked()) {
                        progressDialog.show();
                        loadCart();
                        ((BaseApplication) getMainActivity().getApplication()).setPushEnabled(false);
                    } else {
                        if (hasCartChanged()) {
                            progressDialog.show();
                            loadCart();
                        }
                    }
                }
            }
        }
    }

    public boolean isAllChecked() {
        return ((BaseApplication) getMainActivity().getApplication()).isPushEnabled();
    }

    public boolean hasCartChanged() {
        return ((BaseApplication) getMainActivity().getApplication()).isAutoRefresh();
    }

    /**
     * Sends whatever totalMoney currently shows, so update must have run for the current
     * selection.
     */
    void submitOrder(StringBuffer goodsListJson) {

        progressDialog.show();
        Map<String ,String> map=new HashMap<String ,String>();
        BaseApplication application= (BaseApplication) getMainActivity().getApplication();
        map.put("money", totalMoney.getText().toString().trim());
        // The buffer is turned into text by string concatenation.
        map.put("goodsList", goodsListJson + "");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/pay/add", map, application,
                new ShoppingCarOrderCallback(this));

    }

    final void loadCart(){
        Map<String ,String> map=new HashMap<String ,String>();
        BaseApplication application= (BaseApplication) getMainActivity().getApplication();
        // With no current user, no request is sent and no callback runs.
        if(application.currentUser!=null){
            HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/list", map, application,
                    new ShoppingCarListCallback(this));
        }
    }

    final StringBuffer buildGoodsJson(){
        StringBuffer goodsListJson=new StringBuffer("[");
        int size=cartList.size();
        int count=0;
        for(int i=0;i<size;i++){
            ShoppingCarModel cartModel=cartList.get(i);
            // Skips rows that are unchecked or whose count is zero or less.
            if(!cartModel.checkbox||cartModel.count<=0)
                continue;
            ShoppingCarModel selectedModel=cartList.get(i);
            PaymentModel order=new PaymentModel();
            order.gsid=selectedModel.gsid;
            order.is_end=selectedModel.is_end;
            order.count=selectedModel.count;
            String singleJson=gson.toJson(order);
            // A comma goes only before the second and later entries. For example, rows checked
            // with count 2, unchecked, and checked with count 1 give two objects: "[a,b]".
            goodsListJson.append((count>0?",":"")+singleJson);
            count++;
        }
        // With nothing selected, a toast is shown and null is returned before the closing bracket
        // is added.
        if(count==0){
            Toast.makeText(getMainActivity(),"商品数量不能为0",Toast.LENGTH_SHORT).show();
            return null;
        }
        goodsListJson.append("]");
        return  goodsListJson;
    }

    /**
     * Mirrors the select-all icon state set by the adapter.
     */
    boolean allSelected=true;
    int selectedCount;
    @Override
    public void setAllChecked(boolean selected) {
        if(selected)
            selectAllButton.setImageResource(R.drawable.checkbox_true);
        else
            selectAllButton.setImageResource(R.drawable.checkbox_false);
        allSelected=selected;
    }
    @Override
    public void update(int count,int money) {
        // selectedCount keeps the count the adapter reported.
        selectedCount=count;
        totalMoney.setText(String.valueOf(count));
        totalCount.setText(String.valueOf(money));
    }
    @Override
    public void clear() {
        // Called by the adapter; this method only shows the empty view and leaves cartList
        // untouched.
        emptyView.setVisibility(View.VISIBLE);
    }
}
