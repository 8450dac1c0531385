/*
 * Shows one news item passed in as a serialized News under the "news_obj" extra. The heading is
 * also the window title, the date and author share one line, and Glide loads the picture over a
 * placeholder.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

/** A news item: picture, heading, date and author, and the full text (extra "news_obj"). */
public class NewsDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The caller must put a News under this key; the screen has no other source for its
        // content.
        News news = (News) getIntent().getSerializableExtra("news_obj");
        setTitle(news.getNewsHeading());
        ((TextView) findViewById(R.id.tv_title)).setText(news.getNewsHeading());
        ((TextView) findViewById(R.id.tv_date)).setText(news.getCreatedDate() + " | " + news.getCreatedBy());
        ((TextView) findViewById(R.id.tv_description)).setText(news.getNewsLargeDescription());
        Glide.with(this).load(news.getNewsImage()).placeholder(R.drawable.logoblur).into((ImageView) findViewById(R.id.image_news));
    }
}
