/*
 * Shows a letter-indexed, searchable list of cities and saves the city the user taps. onCreate
 * wires the views and then starts CityTask. CityTask loads city data in the background from the
 * cache, the network or a bundled asset, flattens it with getCitys into mSections and mCityList,
 * and hands both to the adapter. Each edit of the query box cancels any unfinished SearchListTask
 * and starts a new one, which filters the letter groups and swaps the indexed list for a result
 * list. A tap on a non-title row with a nonzero id stores that city and finishes with RESULT_OK.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.FileUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.StringMatcher;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.indexlist.IndexableListView;
import cn.com.peltetix.wejoy.vo.City;
import cn.com.peltetix.wejoy.vo.IndexCity;
import cn.com.peltetix.wejoy.vo.TextIndexCity;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市索引
 */
public class CityIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Static, assigned in onCreate before CityTask starts, because CityTask reads and writes it in
	 * the background.
	 */
	private static ACache mCache;
	//缓存
	private static final String CACHE_KEY = "CityIndexActivity_KEY";
	private IndexableListView mListView;
	private ListView mSearchList;
	private CityAdapter adapter;
	private CityAdapter searchAdapter;
	/**
	 * Filled by getCitys: "热" first, then one upper-cased letter per letter group, in the same
	 * order as the list below.
	 */
	private List<String> mSections = new ArrayList<String>();
	/**
	 * Flat rows: the hot block (a title plus hot cities), then for each letter a title row
	 * followed by that letter's cities.
	 */
	private ArrayList<IndexCity> mCityList = new ArrayList<IndexCity>();
	/**
	 * Only onPostExecute of SearchListTask locks on this, around the visibility swap of the two
	 * lists.
	 */
	private Object searchLock = new Object();
	
	private View mHeadView;
	private TextView tv_city; //头部当前用户所选城市
	private EditText tv_query; // 查询输入框
	private ImageButton clearSearch;//清除编辑的文字
	private TextIndexCity mJsonCity;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_city_index);
		initActionBar("选择城市");
		findViews();
		
		mCache = ACache.get(this);
		 new CityTask().execute();
	}
	
	/**
	 * Returns null when nothing is cached, the text is empty or parsing fails, which sends
	 * CityTask on to the network.
	 */
	private TextIndexCity getTempData(){
		TextIndexCity cityList = null;
		try {
			String json = mCache.getAsString(CACHE_KEY);
			if(!StringHelper.isEmpty(json)){
				cityList = JsonUtil.parseObject(json, TextIndexCity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityList;
	}
	
	/**
	 * Reads the bundled indexcity.txt; any read or parse failure yields null.
	 */
	private TextIndexCity getAssetsCity() {
		TextIndexCity cityVo = null;
		try {
			InputStream input = MainApplication.getInstance().getAssets().open("indexcity.txt");
			String content = FileUtil.readTextFile(input);
			cityVo = JSON.parseObject(content, TextIndexCity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityVo;
	}

	/**
	 * Relies on getCharCity and getAllCityList being parallel: the cities at index i belong to
	 * letter i. With letters ["a","b"] the sections become ["热","A","B"] and the rows become hot
	 * title, hot cities, "A" title, A cities, "B" title, B cities. Any exception, such as
	 * mJsonCity being null, returns -1 and may leave the lists partly filled.
	 */
	private int getCitys() {
		int result = 0;
		try {
			mCityList.clear();
			mSections.clear();
			List<String> chatCityList = mJsonCity.getCharCity();
			Map<Integer,IndexCity> mapCity = new HashMap<Integer,IndexCity>();
			// 构造缀套数据
			mSections.add("热");
			for (int i = 0; i < chatCityList.size(); i++) {
				String index = chatCityList.get(i);
				mSections.add(index.toUpperCase());
				// Title rows carry id 0 and isTitle 1, so onItemClick ignores them.
				mCityList.add(new IndexCity(0, index.toUpperCase(), 1));
				List<IndexCity> cityList = mJsonCity.getAllCityList().get(i);
				mCityList.addAll(cityList);
				for(IndexCity c:cityList){
					// Maps ids to the same objects shown in the letter groups so hot ids can be
					// resolved; for a duplicate id, the last one wins.
					mapCity.put(c.getId(), c);
				}
			}
			List<Integer> hotIdList = mJsonCity.getHotCity();
			List<IndexCity> hotList = new ArrayList<IndexCity>();
			hotList.add(new IndexCity(0,"热门城市",1));
			for(Integer cityId:hotIdList){
				IndexCity c = mapCity.get(cityId);
				// Hot ids that appear in no letter group are dropped silently.
				if(c != null){
					hotList.add(c);
				}
			}
			// The hot block is inserted at the front only after the loop, because the map must
			// hold every city first.
			mCityList.addAll(0, hotList);
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	private void findViews() {
		mListView = (IndexableListView) findViewById(R.id.listview);
		mSearchList = (ListView) findViewById(R.id.search_list);
		mHeadView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_header_index_city, null);
		tv_city = (TextView) mHeadView.findViewById(R.id.tv_city);
		City saveCity = UserStateUtil.getInstace().getCity();
		tv_city.setText(saveCity.getName());
		
		// The header is added here, before setAdapter further down, so it sits at position 0 of
		// the indexed list.
		mListView.addHeaderView(mHeadView);
		tv_query = (EditText) findViewById(R.id.query);
		tv_query.setHint("输入城市名、拼音或简拼搜索");
		//清除输入文字
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_query.getText().clear();
				hideSoftKeyboard(tv_query);
			}
		});
		//输入查询有变化
		tv_query.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 输入完成后，显示清除按钮，
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is upper-cased to match the upper-cased pinyin in SearchListTask;
				// Chinese characters are unaffected.
				searchString = tv_query.getText().toString().trim().toUpperCase();// 转大写
				// A search still running is cancelled, so its onPostExecute does not run and only
				// the latest keyword updates the screen.
				if (curSearchTask != null
						&& curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
					try {
						curSearchTask.cancel(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				curSearchTask = new SearchListTask();
				curSearchTask.execute(searchString);
			}
		});
		adapter = new CityAdapter(CityIndexActivity.this);
		searchAdapter = new CityAdapter(CityIndexActivity.this);;
		mListView.setAdapter(adapter);
		mSearchList.setAdapter(searchAdapter);
		mListView.setFastScrollEnabled(true);
		mSearchList.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IndexCity city = null;
		// The indexed list has the header row at position 0 and the search list does not, so the
		// two lists look rows up through different adapter methods.
		if (parent.getId() == R.id.listview) {
			city = adapter.getSub1Item(position);
		} else if (parent.getId() == R.id.search_list) {
			city = searchAdapter.getMyItem(position);
		}
		//当是点击的title或热字符时，无效点击
		if (city != null) {
			if (city.getIsTitle() != 1) {// 非title
				if (city.getId() != 0) {//保存城市到本地
					UserStateUtil.getInstace().saveCity(city.getId(), city.getName());
					
					setResult(RESULT_OK);
					finish();
				}
			} 
		}
		
	}
	/**
	 * Serves both the indexed list and the search results; the section methods feed the
	 * fast-scroll index.
	 */
	private class CityAdapter extends AdapterBase<IndexCity> implements SectionIndexer{
		
		public static final int VIEW_TYPE_CITY = 0; //城市
        public static final int VIEW_TYPE_TITLE = 1; //索引标题（即首字母）
        private List<String> sections = new ArrayList<String>();
        
		public CityAdapter(Context context) {
			super(context);
			
		}
		public void setSections(List<String> sections){
			this.sections = sections;
		}
		private View getView(int viewType){
			View v = null;
			switch (viewType) {
			case VIEW_TYPE_CITY:
				v = inflater.inflate(R.layout.item_index_city, null);
				break;
			default:
				v = inflater.inflate(R.layout.item_index_title, null);
				break;
			}
			return v;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			IndexCity vo = getMyItem(position);
			// isTitle 1 maps to the title type; other values map to city rows.
			return vo.getIsTitle() == 1 ? VIEW_TYPE_TITLE : VIEW_TYPE_CITY;
		}
		
		@Override
		protected View getExView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			IndexCity vo = getMyItem(position);
			if (convertView == null) {
				holder = new ViewHolder();
				// isTitle doubles as the view type here. Recycled views stay matched to their row
				// kind because getItemViewType gives each kind its own pool.
				convertView = getView(vo.getIsTitle());
				if(vo.getIsTitle() == VIEW_TYPE_CITY){
					holder.tv_city =  (TextView) convertView.findViewById(R.id.tv_city);
				}else{
					holder.tv_title =  (TextView) convertView.findViewById(R.id.tv_title);
				}
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			if(vo.getIsTitle() == VIEW_TYPE_CITY){
				holder.tv_city.setText(vo.getName());
			}else{
				holder.tv_title.setText(vo.getName());
			}
			return convertView;
		}
		
		@Override
		public Object[] getSections() {
			// Empty until CityTask's onPostExecute sets the sections.
			String[] arr= new String[sections.size()];
			for(int i=0;i<sections.size();i++){
				arr[i] = sections.get(i);
			}
			return arr;
		}

		@Override
		public int getPositionForSection(int section) {
			
			// Walks from the requested section back toward 0 and returns the first row whose
			// name's first character StringMatcher matches. Section 0 is tested against the digits
			// 0 to 9. Letters come from the activity's mSections. With sections ["热","A","B"],
			// section 2 returns the "B" title row; if nothing matches at any level, it returns 0.
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < getCount(); j++) {
					System.out.println(getCount());
					if (i == 0) {
						// For numeric section
						for (int k = 0; k <= 9; k++) {
							if (StringMatcher.match((getMyItem(j).getName().substring(0, 1)), String.valueOf(k)))
								return j;
						}
					} else {
						if (StringMatcher.match(getMyItem(j).getName()
								.substring(0, 1), String.valueOf(mSections.get(i))))
							return j;
					}
				}
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}
		
		public final class ViewHolder{
			TextView tv_city; //普通城市
			TextView tv_title; // 索引标题
		}
		
	}

	private String searchString;
	private SearchListTask curSearchTask = null;
	/**
	 * Written by the background filter and read in onPostExecute.
	 */
	boolean inSearchMode = false;
	List<IndexCity> filterList = new ArrayList<IndexCity>();

	private class SearchListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The same list instance is cleared and refilled on every search and passed to
			// refreshToList.
			filterList.clear();
			String keyword = params[0];
			// 执行过滤操作
			inSearchMode = (keyword.length() > 0);
			if (inSearchMode) {
				// Only the letter groups are scanned, so hot cities are not listed twice and title
				// rows never appear in the results.
				for(List<IndexCity> cityList :mJsonCity.getAllCityList()){
					for (IndexCity item : cityList) {
						// The keyword is already upper case, so the pinyin fields are upper-cased
						// to match; for example "BJ" matches a short pinyin of "bj".
						boolean isPinyin = item.getPy().toUpperCase().contains(keyword);
						boolean isSPinyin = item.getSpy().toUpperCase().contains(keyword);
						boolean isChinese = item.getName().contains(keyword);
						if (isSPinyin || isPinyin || isChinese) {
							filterList.add(item);
						}
					}
				}
			}
			// 执行过滤操作,完成
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			synchronized (searchLock) {
				if (inSearchMode){
					searchAdapter.refreshToList(filterList);
					mListView.setVisibility(View.GONE);
					mSearchList.setVisibility(View.VISIBLE);
				}else{		
					mListView.setVisibility(View.VISIBLE);
					mSearchList.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Tries the cache first, then the network (caching the raw response text), then the bundled
	 * asset.
	 */
	class CityTask extends AsyncTask<Void, Void, TextIndexCity> {

		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected TextIndexCity doInBackground(Void... params) {
			
			//先拿本地缓存
			mJsonCity = getTempData();
			if(mJsonCity == null){
				ResponseResult result = DataAccessManager.getInstance().getCityList();
				if(result.issuccess()){
					// 缓存一天（秒）
					mCache.put(CACHE_KEY, result.getText(), 86400);
					mJsonCity = (TextIndexCity)result.getObj();
				}else{
					// 网络访问失败时，用本地JSON
					mJsonCity = getAssetsCity();
				}
			}
			 // Runs off the main thread; the lists it fills are only handed to the adapter in
			 // onPostExecute.
			 getCitys();
			
			 return mJsonCity;
		}

		@Override
		protected void onPostExecute(TextIndexCity result) {
			adapter.setSections(mSections);
			adapter.setList(mCityList);
			// The adapter is set again so the list and its fast-scroll index pick up the sections
			// filled in just above.
			mListView.setAdapter(adapter);
			mListView.setFastScrollEnabled(true);
		}
	}
	
}
