/*
 * Popup with three linked wheels for province, city and district, filled from a bundled XML asset.
 * That asset is parsed into name arrays and into maps keyed by name. Each constructor first finds
 * the wheels, then adds listeners, then loads data and fills the wheels. Moving the province wheel
 * rebuilds cities and districts, moving the city wheel rebuilds districts, and moving the district
 * wheel picks a name and its zip code. After every move, the selected province, city and district
 * are written, separated by spaces, into the display view.
 */
package com.pelvavel.lqshop.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.DistrictModel;
import com.bellara.cascade.model.ProvinceModel;
import com.bellara.cascade.parser.RegionXmlHandler;
import com.pelvavel.lqshop.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CityPickerPopup extends PopupWindow implements OnWheelChangedListener {
	
	/**省*/
	protected String[] provinceNames;
	/**当前省选择的值*/
	protected String selectedProvince;
	/**市*/
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/**当前市选择的值*/
	protected String selectedCity;
	/**区*/
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/**邮编*/
	protected Map<String, String> zipcodeMap = new HashMap<String, String>();
	/**当前区选择的值*/
	protected String selectedDistrict = "";
	/**当前选择的邮编*/
	protected String selectedZipcode = "";
	/**
	 * The item index of the city and district wheels indexes whatever array is currently stored
	 * for the selected province or city.
	 */
	private WheelView provinceWheel, cityWheel, districtWheel;
	private Context context;
	private View contentView;
	private TextView displayView;
	
	/**
	 * The wheels must be found before listeners and adapters are attached, so the three setup
	 * calls keep this order.
	 */
	public CityPickerPopup(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.view_city_pop, null);
		setContentView(contentView);
		bindWheels();
		addListeners();
		initWheels();
	}
	
	/**
	 * Uses the caller's content view, which must contain the three wheel ids, and also sets a
	 * touchable drawable background.
	 */
	public CityPickerPopup(View contentView, int width, int height, boolean focusable, Context context) {
		super(contentView, width, height, focusable);
		this.context = context;
		this.contentView = contentView;
		setContentView(contentView);
		setTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.comment_background));
		bindWheels();
		addListeners();
		initWheels();
	}
	
	private void bindWheels() {
		provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
		districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
	}
	
	private void addListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}
	
    /**
     * Province data has to be loaded before the province adapter is built from provinceNames.
     * updateCities then fills the city and district wheels for the current province item.
     */
    private void initWheels() {
        loadProvinceData();
        // 设置省份滚轮适配器
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinceNames));
        // 设置可见条目数量
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
	}
    /**
     * 更新城市滚轮
     */
	private void updateCities(){
		// If the province wheel is on item 2, selectedProvince becomes provinceNames[2], and that
		// name is used to look up the city array.
		int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cityNames = cityMap.get(selectedProvince);
        // A missing or empty city list becomes one blank entry, so the wheel still has an item 0
        // for updateDistricts to read.
        if (cityNames == null || cityNames.length == 0) {
            cityNames = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cityNames));
        // The city wheel resets to its first entry whenever the province changes, and districts
        // are rebuilt for that city.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }
	/**
	 * 更新地区滚轮
	 */
	private void updateDistricts(){
        int pCurrent = cityWheel.getCurrentItem();
        // Cities are read through selectedProvince, so updateCities must have set it first.
        String[] cities = cityMap.get(selectedProvince);
        selectedCity = cities == null || cities.length == 0 ? "" : cities[pCurrent];
        String[] areas = districtMap.get(selectedCity);
        // A blank city, or a city with no districts, gets one blank district, which leaves
        // selectedDistrict as an empty string.
        if (areas == null || areas.length == 0) {
        	areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, areas));
        districtWheel.setCurrentItem(0);
        selectedDistrict = areas[0];
	}
	/**
	 * 加载省数据
	 */
	protected void loadProvinceData() {
		AssetManager assetManager = context.getAssets();
		try {
			// Open the bundled region data
			InputStream input = assetManager.open("province_data.xml");
			// Create a new SAX parser
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			// Parse the input
			RegionXmlHandler handler = new RegionXmlHandler();
			parser.parse(input, handler);
			input.close();
			// Get the parsed data
			List<ProvinceModel> provinceList = handler.getProvinces();

			// The default selection is the first province, its first city and that city's first
			// district, including the district's zip code.
			if (provinceList != null && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0).getDistrictList();
					selectedDistrict = districtList.get(0).getName();
					selectedZipcode = districtList.get(0).getZipcode();

				}
			}
			// provinceNames keeps the parse order, so wheel index i is province i of the parsed
			// list.
			provinceNames = new String[provinceList.size()];
			// * 遍历所有省的数据
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				// * 遍历省下面的所有市的数据
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] districtNameArray = new String[districtList.size()];
					DistrictModel[] districtArray = new DistrictModel[districtList.size()];
					// * 遍历市下面所有区/县的数据
					for (int k = 0; k < districtList.size(); k++) {
						// * 区/县对于的邮编，保存到zipcodeMap
						DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
								.get(k).getZipcode());
						// Zip codes are keyed by district name alone, so when a name repeats, the
						// zip code parsed last wins.
						zipcodeMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						districtArray[k] = districtModel;
						districtNameArray[k] = districtModel.getName();
					}
					// * 市-区/县的数据，保存到districtMap
					districtMap.put(cityNames[j], districtNameArray);
				}
				// * 省-市的数据，保存到cityMap
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			// Any read or parse error is only printed. Whatever was stored before the error stays
			// in place, and setup carries on.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The moved wheel is identified by reference. For a district move, newValue indexes the
		// district array of selectedCity, and the zip code is looked up by the chosen name.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			selectedDistrict = districtMap.get(selectedCity)[newValue];
			selectedZipcode = zipcodeMap.get(selectedDistrict);
		}
		// The label refreshes after every change, whichever wheel moved.
		updateText();
	}
	
	/**
	 * setDisplayView must be called before any wheel change. A null province prints as "null".
	 */
	public void updateText() {
		displayView.setText(selectedProvince + " " + selectedCity + " " + selectedDistrict);
	}
	
	public void setDisplayView(TextView displayView) {
		this.displayView = displayView;
	}
}
