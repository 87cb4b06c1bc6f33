/*
 * Shows a form for adding or editing a delivery address, fills it from intent extras, and posts it
 * to the server. The title extra sets the mode. The add title hides the delete icon, and the edit
 * title sends the save request to the edit endpoint instead of add. init reads the extras before
 * initViews so the title is known when the views are bound, then fills the fields. Saving checks
 * the input in order and posts through HttpManager with AddressSubmitCallback. Deleting asks for
 * confirmation through a TextPopupWindow built on first use, whose listener leads to
 * deleteAddress.
 */
package com.pelvavel.lqshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.http.HttpManager;
import com.umeng.a.g;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.CityPickerPopup;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.HashMap;

/**
 * 独立展示添加地址页面的Activity
 *
 */
@SuppressLint("InflateParams")
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    String title; // 标题
    LoadingDialog waitDialog; // 加载对话框
    private PopupWindow cityPopup; // popup窗口
    private TextView titleText; // 标题
    private EditText linkmanEdit; // 联系人
    private EditText phoneEdit; // 联系电话
    private EditText addressEdit; // 收获地址
    private Button saveButton; // 保存按钮
    private TextView areaText; // 收货地址
    private ImageView deleteIcon; // 删除按钮
    private EditText postalCodeEdit; // 邮政编码
    private LinearLayout areaLayout; // 省市联动界面
    /**
     * Address id from the uaid extra. -1 means none was passed, and then no uaid is sent on save.
     */
    private int uaid; // 记录地址ID
    private TextPopupWindow deleteDialog; // 确认删除对话框

    @Override
    public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_address);
        waitDialog = new LoadingDialog(AddAddressActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("titletext");
            String name = intent.getStringExtra("name");
            String mobile = intent.getStringExtra("phone");

            String address = intent.getStringExtra("address");
            String area = intent.getStringExtra("area");
            String postalCode = intent.getStringExtra("postalcode");
            uaid = intent.getIntExtra("uaid", -1);
            // Views are bound only inside this branch and after title is read, because initViews
            // uses title for the heading and to decide whether deletion is offered.
            initViews();
            if (name != null)
                linkmanEdit.setText(name);
            if (phoneEdit != null)
                phoneEdit.setText(mobile);
            if (area != null)
                areaText.setText(area);
            if (address != null)
                addressEdit.setText(address);
            if (postalCode != null)
                postalCodeEdit.setText(postalCode);
        }
    }

    /**
     * 加载视图控件
     */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText(title);

		linkmanEdit = (EditText) findViewById(R.id.et_linkman);
		deleteIcon = (ImageView) findViewById(R.id.delete_iv);
		// Only an exact match on the add title hides the delete icon and leaves it without a
		// listener. Any other title, including null, keeps it clickable.
		if ("新增收货地址".equals(title)) {
			deleteIcon.setVisibility(View.GONE);
		} else {
			deleteIcon.setOnClickListener(this);
		}
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		postalCodeEdit = (EditText) findViewById(R.id.et_ems);
		areaLayout = (LinearLayout) findViewById(R.id.area_lly);
		areaLayout.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.tv_area);
		areaText.setOnClickListener(this);

		addressEdit = (EditText) findViewById(R.id.et_address);
		saveButton = (Button) findViewById(R.id.save);
		// Tapping the form title closes the page through the form_title case in onClick.
		findViewById(R.id.form_title).setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        g.a("AddAddressFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        g.b("AddAddressFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.form_title:
                finish();
                break;
            case R.id.delete_iv:
                // The confirm dialog is built on the first tap and reused after that, so its title
                // is set only once.
                if (deleteDialog == null) {
                    deleteDialog = new TextPopupWindow(this, new AddressDeleteConfirmListener(this));
                    deleteDialog.setTitle("是否删除?");
                }
                deleteDialog.show();
                break;
            case R.id.area_lly:
                showCityPopup();
                break;
            // Tapping the area text first hides the soft keyboard opened for the address field,
            // then opens the same picker as the surrounding layout.
            case R.id.tv_area:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                showCityPopup();
                break;
            case R.id.save:
                submitAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出城市选择窗口
     */
    private void showCityPopup() {
        // A new picker is inflated on every tap. areaText is passed both as its display view and
        // as the anchor, and the picker is shown at the bottom of the window that holds it.
        View addPopView = LayoutInflater.from(getContext()).inflate(R.layout.view_city_pop, null);
        CityPickerPopup cityPop = new CityPickerPopup(addPopView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true, this.getContext());
        cityPop.setDisplayView(areaText);
        cityPop.setAnimationStyle(R.style.pop_anim_style);
        cityPop.showAtLocation(areaText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交添加地址表单
     */
    private void submitAddress() {
        // Only the contact name and phone are trimmed. The first failed check shows its toast and
        // stops, so an empty name with a bad phone reports only the name.
        String linkman = linkmanEdit.getText().toString().trim();
        String mobile = phoneEdit.getText().toString().trim();
        String postalCode = postalCodeEdit.getText().toString();

        String address = addressEdit.getText().toString();
        String area = areaText.getText().toString();
        if (TextUtils.isEmpty(linkman)) {
            showToast("联系人不能为空");
        } else if (!DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(area)) {
            showToast("所在地区不能为空");
        } else if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空");
        } else {
            // The wait dialog is shown only once every check has passed.
            waitDialog.show();
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("linkman", linkman);
            parameters.put("phone", mobile);
            parameters.put("address", address);
            parameters.put("scope", area);
            // uaid is sent only when one came in with the intent, and postCode only when the field
            // is not empty.
            if (uaid != -1) {
                parameters.put("uaid", String.valueOf(uaid));
            }
            BaseApplication application = ((BaseApplication) getApplication());
            if (!TextUtils.isEmpty(postalCode)) {
                parameters.put("postCode", postalCode);
            }
            String url = "http://203.0.113.1:8081/api/v2/address/add";
            // Only the exact edit title switches to the edit endpoint. Every other title posts to
            // add.
            if ("编辑地址".equals(title)) {
                url = "http://203.0.113.1:8081/api/v2/address/edit";
            }
            HttpManager.doPost(url, parameters, application, new AddressSubmitCallback(
                    this));

        }

    }

    /**
     * 请求删除地址
     */
    public void deleteAddress() {
        // Posts the uaid as received from the intent and hands the reply to AddressDeleteCallback.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("uaid", String.valueOf(uaid));
        String url = "http://203.0.113.1:8081/api/v2/address/delete";
        HttpManager.doPost(url, parameters, ((BaseApplication) getApplication()),
                new AddressDeleteCallback(this));
    }

}
