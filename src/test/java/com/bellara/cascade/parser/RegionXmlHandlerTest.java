/*
 * Checks that RegionXmlHandler, driven by a plain SAX parser, builds the province, city and
 * district tree: once from the app's bundled province file and once from a tiny inline document.
 */
package com.bellara.cascade.parser;

import static org.junit.Assert.assertEquals;

import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.ProvinceModel;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class RegionXmlHandlerTest {

    /**
     * Runs the handler over the whole stream and returns the provinces it collected. The handler
     * holds its results until getProvinces is called.
     */
    private static List<ProvinceModel> parse(InputStream in) throws Exception {
        RegionXmlHandler handler = new RegionXmlHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        return handler.getProvinces();
    }

    @Test
    public void theShippedProvinceFileNestsDistrictsInCities() throws Exception {
        // The path is relative to the working directory, so the test expects to run from the
        // module root.
        List<ProvinceModel> provinces = parse(new FileInputStream("src/main/assets/province_data.xml"));
        assertEquals(3, provinces.size());
        ProvinceModel guangdong = provinces.get(1);
        assertEquals("广东省", guangdong.getName());
        assertEquals(2, guangdong.getCityList().size());
        CityModel shenzhen = guangdong.getCityList().get(1);
        assertEquals("深圳市", shenzhen.getName());
        assertEquals("南山区", shenzhen.getDistrictList().get(1).getName());
        assertEquals("518051", shenzhen.getDistrictList().get(1).getZipcode());
    }

    @Test
    public void attributesAreReadByPositionNotByName() throws Exception {
        // The attribute names here are deliberately unusual. The district's first attribute must
        // become its name and the second its zipcode, whatever they are called.
        String xml = "<r><province n=\"P\"><city a=\"C\"><district zip=\"D\" z=\"123\"/></city></province></r>";
        List<ProvinceModel> provinces = parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("D", provinces.get(0).getCityList().get(0).getDistrictList().get(0).getName());
        assertEquals("123", provinces.get(0).getCityList().get(0).getDistrictList().get(0).getZipcode());
    }
}
