/*
 * Loads a province and city table once from the bundled asset "area.txt", parsed as JSON into a
 * District, and answers lookups over it. A lazily created singleton fills four static structures
 * in its constructor: provinces by id, province ids in read order, cities by id, and each
 * province's city ids in read order. The lookup methods build fresh lists from those ids. getValue
 * and getArea turn a province or city into an id string and a display name, and a province type
 * other than 1 means only the province name is used.
 */
package cn.com.peltetix.wejoy.cache;

import android.util.SparseArray;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.utils.FileUtil;
import cn.com.peltetix.wejoy.vo.City;
import cn.com.peltetix.wejoy.vo.District;
import cn.com.peltetix.wejoy.vo.Province;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class DistrictCache {

	public final String TAG = getClass().getSimpleName();

	private static DistrictCache instance;

	/**
	 * 保存所有城市id和对象的映射关系
	 */
	private static SparseArray<City> citySparseArray;
	/**
	 * 保存所有省份id和对象的映射关系
	 */
	private static SparseArray<Province> provinceSparseArray;
	/**
	 * 按读取顺序保存省份Id
	 */
	private static List<Integer> listIdProvince;

	/**
	 * 保存省份和市ID的关系，一个省份对应多个城市
	 */
	private static SparseArray<List<Integer>> cityIdSparseArray;

	/**
	 * Every collection is created before the asset is opened, so when reading fails with an
	 * IOException the stack trace is printed and the cache stays empty rather than holding null
	 * fields.
	 */
	private DistrictCache() {
		try {
			citySparseArray = new SparseArray<City>();
			provinceSparseArray = new SparseArray<Province>();
			listIdProvince = new LinkedList<Integer>();
			cityIdSparseArray = new SparseArray<List<Integer>>();
			InputStream input = MainApplication.getInstance().getAssets().open("area.txt");
			String content = FileUtil.readTextFile(input);
			District dis = JSON.parseObject(content, District.class);
			List<Province> listProvince = dis.getProvinces();
			// Ids also go into the order list because SparseArray keeps its keys sorted, and
			// getListProvince must return provinces in file order.
			for (Province p : listProvince) {
				provinceSparseArray.put(p.getId(), p);
				listIdProvince.add(p.getId());
			}
			List<City> citys = dis.getCitys();
			// Groups city ids under their province id and creates the list the first time a
			// province is seen; cities 101 and 102 with province 1 give cityIdSparseArray[1] =
			// [101, 102] in file order.
			for (City c : citys) {
				List<Integer> cityList = cityIdSparseArray.get(c.getProvinceId());
				if (cityList == null) {
					cityList = new LinkedList<Integer>();
					cityIdSparseArray.put(c.getProvinceId(), cityList);
				}
				cityList.add(c.getId());
				citySparseArray.put(c.getId(), c);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call creates the instance, which reads and parses the asset on the calling thread;
	 * later calls return that same instance.
	 */
	public static DistrictCache getInstance() {
		if (instance == null) {
			synchronized (DistrictCache.class) {
				instance = new DistrictCache();
			}
		}
		return instance;
	}

	/**
	 * Get城市对象
	 * 
	 * @param cityId
	 * @return
	 */
	public City getCityById(Integer cityId) {
		return citySparseArray.get(cityId);
	}

	/**
	 * 获取所有省
	 * 
	 * @return
	 */
	public List<Province> getListProvince() {
		// A new list is built on each call, so callers can add or remove entries without changing
		// the cache, though the Province objects are the cached ones.
		List<Province> newList = new LinkedList<Province>();
		for (Integer id : listIdProvince) {
			newList.add(provinceSparseArray.get(id));
		}
		return newList;
	}

	/**
	 * 根据省份获取对应的城市列表
	 * 
	 * @return
	 */
	public List<City> getCityByProvince(Integer provinceId) {
		// An unknown province id falls back to an empty list, so the result is empty, not null.
		List<Integer> cityIds = cityIdSparseArray.get(provinceId, new LinkedList<Integer>());
		List<City> newList = new LinkedList<City>();
		for (Integer id : cityIds) {
			newList.add(citySparseArray.get(id));
		}
		return newList;
	}
	
	/**
	 * 根据城市id获取城市所在的省份对象
	 * 
	 * @return
	 */
	public Province getProvinceByCityId(Integer cityId){
		// cityId must belong to a loaded city, because the lookup result is used directly.
		Integer provinceId = citySparseArray.get(cityId).getProvinceId();
		return provinceSparseArray.get(provinceId);
	}

	/**
	 * Returns {id, name}. For a Province 3 of type 2 with cities [7, 8] it gives {"3-7", province
	 * name}, and for a City 12 in such a province it gives {"3-12", province name}. With a type 1
	 * province, City 12 gives {"3-12", province name + city name} with no separator, and the
	 * Province itself gives {"3", province name}. A non-type-1 province with no cities also ends
	 * in that last form. Any obj that is not a Province is cast to City.
	 */
	public String[] getValue(Object obj) {
		Province p;
		City c = null;
		if (obj instanceof Province) {
			p = (Province) obj;
			// 类型不为1时，取该省第一个城市的id，名称只返回省份
			if (p.getType() != 1) {
				List<Integer> cityList = cityIdSparseArray.get(p.getId());
				if (cityList != null && cityList.size() > 0) {
					return new String[] { p.getId() + "-" + cityList.get(0), p.getName() };
				}
			}
		} else {
			c = (City) obj;
			p = provinceSparseArray.get(c.getProvinceId());
			// 类型不为1时，名称只返回省份
			if (p.getType() != 1) {
				return new String[] { p.getId() + "-" + c.getId(), p.getName() };
			}
		}
		String id = p.getId() + "";
		String name = "";
		if (p != null)
			name = p.getName();
		// A city id of 0 keeps only the province part of both id and name.
		if ((c != null) && c.getId() != 0) {
			id += "-" + c.getId();
			name += c.getName();
		}
		return new String[] { id, name };
	}

	public String[] getValue(Integer cityId) {
		City city = citySparseArray.get(cityId);
		return getValue(city);
	}

	/**
	 * Returns an empty string when either id is null or the province is unknown, and only the
	 * province name when its type is not 1. Otherwise it returns the province name, then a space
	 * and the city name if the city is found.
	 */
	public String getArea(Integer provinceId, Integer cityId) {
		StringBuffer sb = new StringBuffer();
		if (provinceId == null || cityId == null) {
			return sb.toString();
		}
		Province province = provinceSparseArray.get(provinceId);
		City city = citySparseArray.get(cityId);

		if (province == null) {
			return sb.toString();
		} else {
			sb.append(province.getName());
		}

		if (province.getType() != 1) {
			return sb.toString();
		}
		if (city != null) {
			sb.append(" " + city.getName());
		}
		return sb.toString();
	}

	/**
	 * 根据city的id寻找city 在传进来的listCity的集合中的位置
	 * 
	 * @param cityId
	 * @param listCity
	 * @return
	 */
	public int getCityIndex(int cityId, List<City> listCity) {
		// If no city matches, the loop runs to the end and the result equals listCity.size(); a
		// null list gives 0.
		int index = 0;
		if (listCity != null) {
			for (City c : listCity) {
				if (c.getId() == cityId)
					break;
				index++;
			}
		}
		return index;
	}

	/**
	 * 根据provinceId寻找在listProvince中的位置
	 * 
	 * @param provinceId
	 * @return
	 */
	public int getProvinceIndex(Integer provinceId) {
		// Returns -1 when the province id was not loaded.
		return listIdProvince.indexOf(provinceId);
	}
}
