/*
 * Shows one movie's details for a venue and leads on to seat selection. onCreate reads placeId,
 * binds the views and starts QueryMovieDetails with placeId and movieId from the intent. On
 * success the JSON is parsed into movies, and setData fills the text views and poster. When there
 * are recommendations, it also fills a grid whose items reopen this screen for another movie at
 * the same venue. click passes the loaded movie's id and name, with placeId, to
 * ChooseRoomActivity. The screen registers with EventBus and closes itself when an EventOrderPayOk
 * is posted.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.RecommendMovieAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.MovieDetails;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MovieDetailsActivity extends BaseSwipeBackActivity {

    @Bind(R.id.tvTitleMovieDetails)
    TextView tvName;
    @Bind(R.id.tvActor)
    TextView tvActor;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.tvDirector)
    TextView tvDirector;
    @Bind(R.id.tvCountry)
    TextView tvCountry;
    @Bind(R.id.tvLanguage)
    TextView tvLanguage;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.ivMoviePreview)
    ImageView ivMoviePreview;
    @Bind(R.id.gvRecommendMovie)
    GridViewNotScroll gvRecommendMovie;
    @Bind(R.id.tvRecommendMovie)
    TextView tvRecommendMovie;
    RecommendMovieAdapter gvAdapter;
    /**
     * Starts as an empty object so click has something to read before the query finishes;
     * onPostExecute replaces it with the parsed result.
     */
    MovieDetails movies = new MovieDetails();
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.view3)
    View view3;

    /**
     * Read once in onCreate with a default of 0 and used only by click; refresh and the grid
     * listener read the intent extra again.
     */
    private int placeId;
    private int movieId;
    /**
     * Kept so onDestroy can cancel the query.
     */
    private QueryMovieDetails queryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_movie_details);
        super.initActionBar("影片详情");
        // Registered here and unregistered in onDestroy; EventBus finds onEventMainThread by its
        // name.
        EventBus.getDefault().register(this);
        placeId = getIntent().getIntExtra("placeId", 0);
        ButterKnife.bind(this);
        setLoadingTips();
        refresh();
    }

    private void setData(final MovieDetails movies) {
        final List<MovieDetails.MovieRecommend> recommendMovies = movies.getRecomMovieList();
        tvName.setText(movies.getName());
        tvDuration.setText("时长:" + movies.getRunTime() + "分钟");
        tvDirector.setText("导演:" + movies.getDirectors());
        tvActor.setText("演员:" + movies.getActors());
        tvCountry.setText("国家/地区:" + movies.getProdNation());
        tvLanguage.setText("语言:" + movies.getLang());
        tvDesc.setText(movies.getMovieDesc());
        ImageLoaderUtil.getInstance().displayMoiveImage(movies.getPreviewPoster(), ivMoviePreview);

        // The grid, its header and view1 to view3 are shown only for a non-null, non-empty list.
        // The adapter and listener setup below sit inside this same block, so with no
        // recommendations this call gives the grid no adapter.
        if (recommendMovies != null && recommendMovies.size() > 0) {
            tvRecommendMovie.setVisibility(View.VISIBLE);
            tvRecommendMovie.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            gvRecommendMovie.setVisibility(View.VISIBLE);

        gvAdapter = new RecommendMovieAdapter(MovieDetailsActivity.this);
        gvAdapter.refreshToList(recommendMovies);
        gvRecommendMovie.setFocusable(false);
        gvRecommendMovie.setAdapter(gvAdapter);
        gvRecommendMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts a new instance of this activity instead of reloading this one, passing
                // the same placeId and the tapped recommendation's id as movieId.
                startActivity(new Intent(MovieDetailsActivity.this, MovieDetailsActivity.class).putExtra("placeId", MovieDetailsActivity.this.getIntent().getIntExtra("placeId", 0)).putExtra("movieId", recommendMovies.get(position).getId()));
            }
        });
    }
    }

    private void refresh() {
        // Both extras default to 0 when absent.
        queryTask = new QueryMovieDetails(getIntent().getIntExtra("placeId", 0), getIntent().getIntExtra("movieId", 0));
        queryTask.execute();
    }

    @OnClick(R.id.tvSelectSeat)
    public void click() {
        Intent intent = new Intent(MovieDetailsActivity.this, ChooseRoomActivity.class);
        intent.putExtra("movieId", movies.getId());
        intent.putExtra("placeId", placeId);
        intent.putExtra("movie_name",movies.getName());
        startActivity(intent);
    }

    /**
     * Called on the main thread for every posted EventOrderPayOk, closing this screen once an
     * order is paid.
     */
    public void onEventMainThread(EventOrderPayOk eventOrderPayOk){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queryTask != null) {
            // cancel(false) does not interrupt a running request, but it makes AsyncTask skip
            // onPostExecute, so setData never runs against unbound views.
            queryTask.cancel(false);
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The String parameters are unused; the ids come in through the constructor.
     */
    public class QueryMovieDetails extends AsyncTask<String, Void, ResponseResult> {
        private int placeId;
        private int movieId;

        public QueryMovieDetails(int placeId, int movieId) {
            this.placeId = placeId;
            this.movieId = movieId;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().queryMovieDetail(placeId, movieId);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {
                // The parsed object replaces movies, which both setData and click use. On failure
                // only the server message is shown, and the previous object stays in place.
                movies = JsonUtil.parseObject(result.getText(), MovieDetails.class);
                setData(movies);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

}
