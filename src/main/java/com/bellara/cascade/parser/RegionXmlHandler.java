package com.bellara.cascade.parser;

import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.DistrictModel;
import com.bellara.cascade.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a province, city and district tree from SAX events. The order of start and end tags
 * defines the nesting.
 */
public class RegionXmlHandler extends DefaultHandler
{

	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

	ProvinceModel currentProvince = new ProvinceModel();

	CityModel currentCity = new CityModel();

	DistrictModel currentDistrict = new DistrictModel();

	public List<ProvinceModel> getProvinces()
	{
		return provinces;
	}

	@Override
	public void startDocument() throws SAXException
	{
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (qName.equals("province"))
		{
			currentProvince = new ProvinceModel();
			// The name comes from the first attribute by position, not by name, so attribute order
			// in the XML matters.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		}
		else if (qName.equals("city"))
		{
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		}
		else if (qName.equals("district"))
		{
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			// A district needs a second attribute, which is read as the zip code.
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("district"))
		{
			// On its end tag, a district joins the city opened last. A district outside any city
			// lands in the placeholder city created with the handler.
			currentCity.getDistrictList().add(currentDistrict);
		}
		else if (qName.equals("city"))
		{
			currentProvince.getCityList().add(currentCity);
		}
		else if (qName.equals("province"))
		{
			// A province is added only when its end tag arrives.
			provinces.add(currentProvince);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
	}
}
