/*
 * Shows a top-ten movie list and, when a row is tapped, switches to a detail panel for that film.
 * The list comes from the main controller's topTenController, and the details come from its
 * movieDetailController, which is filled on a worker thread and then drawn on the UI thread. Two
 * overlapping RelativeLayouts are swapped: first_view holds the list and second_view the details.
 * The static toptenflag records that the detail panel is showing, so back returns to the list
 * instead of leaving. From the detail panel, the trailer button opens TrailerView and the share
 * button opens a Facebook feed dialog built from the same controller data; nested listeners handle
 * the dialog and request replies.
 */
package selvilin.android.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selvilin.android.Constants;
import selvilin.android.R;
import selvilin.android.adapter.TopTenCinemaAdapter;
import selvilin.android.controller.MovieDetailController;
import selvilin.android.model.Movie;
import selvilin.android.model.facebook.AsyncFacebookRunner;
import selvilin.android.model.facebook.BaseDialogListener;
import selvilin.android.model.facebook.BaseRequestListener;
import selvilin.android.model.facebook.Facebook;
import selvilin.android.model.facebook.FacebookError;
import selvilin.android.model.facebook.SessionEvents;
import selvilin.android.model.facebook.SessionStore;
import selvilin.android.model.facebook.Util;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class TopTen extends Activity {
	
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Same list object the adapter displays, so a clicked row position indexes it directly.
	 */
	ArrayList<Movie> movies;
	ProgressBar progress;
	private RelativeLayout first_view;
	private RelativeLayout second_view;
	/**
	 * Assigned only on filmInfo's worker thread; the trailer and share click handlers read it, so
	 * they depend on a film having been opened first.
	 */
	private MovieDetailController controller;
	private Button trailer;
	private Movie selectedMovie;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	private ImageView imageview;
	private LinearLayout agelayout;
	private TextView filmname;
	private TextView filmtime;
	private LinearLayout textlayout;
	private Button delen;
	/**
	 * Static, so its value is shared by every instance and outlives a single activity; onCreate
	 * resets it to false.
	 */
	private static boolean toptenflag = false;
	
	
	@Override
	public void onBackPressed() { 
	// While the detail panel is showing, back brings the list panel forward, hides the details and
	// clears the flag; otherwise the default back handling runs.
	if(toptenflag){
		first_view.setVisibility(View.VISIBLE);
		first_view.bringToFront();
		second_view.setVisibility(View.GONE);
		toptenflag = false;
	}else{
		super.onBackPressed();
	}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
				
		super.onCreate(savedInstanceState);
		// Reset here because the static field may still be true from an earlier instance.
		toptenflag = false;
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarVisibility(true);
	    setContentView(R.layout.topten_list);
        
        final ListView listview = (ListView) findViewById(R.id.cinema_list_top_ten);
        
        first_view = (RelativeLayout)findViewById(R.id.top_ten_view1);
        second_view = (RelativeLayout)findViewById(R.id.top_ten_view2);
        imageview = (ImageView)findViewById(R.id.top_ten_imageview);
        agelayout = (LinearLayout)findViewById(R.id.top_ten_agelayout);
        filmname = (TextView)findViewById(R.id.top_ten_filmtittle);
        filmtime = (TextView)findViewById(R.id.top_ten_filmtime);
        textlayout = (LinearLayout)findViewById(R.id.top_ten_textlayout);
        trailer = (Button)findViewById(R.id.top_ten_trailer_button);
        delen = (Button)findViewById(R.id.top_ten_delen_button);
        progress = (ProgressBar)findViewById(R.id.top_ten_progress_film);
        // Facebook related.
        mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
        SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(new SampleAuthListener());
		SessionEvents.addLogoutListener(new SampleLogoutListener());
        
        trailer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The trailer code goes in the "trailercode" extra, which TrailerView reads in its
				// onStart.
				System.out.println("Youtube trailer = "+controller.getTrailer() );
				Intent i = new Intent(TopTen.this, TrailerView.class);
		        i.putExtra("trailercode",controller.getTrailer());
		        startActivity(i);			
			}
		});
        
        delen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the flag so that back after the dialog still returns to the list; the
				// shared link is the watch URL built from the trailer code.
				toptenflag = true;
				String url = "http://youtube.com/watch?v="+controller.getTrailer();
				postMessageToTheWall(APP_ID,url,controller.getImageUrl(),controller.getSynopsis(), controller.getName());
			}
		});
        
        // Top ten movies
        movies = MoviesTop10NLList();
        
        listview.setOnItemClickListener(filmClickListener);
        
        listview.setAdapter(new TopTenCinemaAdapter (this, R.layout.topten_row, movies));
	}
	
	protected void onStart()
	{
	 super.onStart();
	 // Each onStart opens a Flurry session, and the matching onStop closes it.
	 FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
	}
	protected void onStop()
	{
	 super.onStop();
	 FlurryAgent.onEndSession(this);
	}
	
	AdapterView.OnItemClickListener filmClickListener = new AdapterView.OnItemClickListener() { 
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	// The row position indexes the same list the adapter was built from.
        	selectedMovie = movies.get(position);
        	filmInfo(selectedMovie);
        	
        } 
    }; 
	
	/**
	 * The thread runs filmInit and the image download, then posts to the UI queue, so all view
	 * changes run on the UI thread.
	 */
	private void filmInfo(final Movie movie){
		
		// The flag and spinner are set on the UI thread before the worker starts, so the spinner
		// shows during the network work.
		toptenflag = true;
		progress.setVisibility(View.VISIBLE);
		progress.bringToFront();
	
		new Thread(new Runnable() {
	        public void run() {
	        	// filmInit must run before the next line, because it fills the
	        	// movieDetailController that is read right after it.
	        	Main.MAINCONTROLLER.filmInit(movie);
	        	controller =  Main.MAINCONTROLLER.movieDetailController;
	        	// The request URL is the controller's image URL with a fixed suffix appended;
	        	// loadBitmap blocks here on the worker thread and may return null.
	        	final Bitmap bmp = loadBitmap(controller.getImageUrl()+"_large.jpg&x=320&y=320");
	            // post queues the runnable on the UI thread's message queue, so it runs after the
	            // worker has finished loading.
	            progress.post(new Runnable() {
	                public void run() {
	                	
	                	first_view.setVisibility(View.GONE);
	                	second_view.setVisibility(View.VISIBLE);
	                	second_view.bringToFront();
	                	progress.setVisibility(View.GONE);
	                	// Clears the previous film's age icons and text rows; without it, the
	                	// views added below would pile up on each tap.
	                	release();
	                	filmname.setText(controller.getName());
	                	//starttimes
	                	String result = "";
	                	// Start times are one string: a leading separator character, then
	                	// "_"-separated entries of the form dateTtime. Only entries with the same
	                	// date as the first entry are kept, and the last three characters of each
	                	// time are dropped. Example: "_D1T20:30:00_D1T22:45:00_D2T19:00:00" gives
	                	// "20:30 - 22:45 - ", and the trailing three characters are then cut.
	                	// Entry 0 always matches its own date.
	                	if(!controller.getStartTimes().equals("")){
		                	String tmp = controller.getStartTimes().substring(1);
		                	String[] parse = tmp.trim().split("_");
		                	for (int i = 0; i < parse.length; i++) {
		                		if(parse[i].split("T")[0].equals(parse[0].split("T")[0])){
		                			String time = parse[i].split("T")[1];		                			
		                			result+= time.substring(0, time.length()-3)+" - ";
		                		}
		                	}
		                	result = result.substring(0, result.length()-3);
	                	}
	                	filmtime.setText(result);
	                	// A null bitmap leaves the no-image background set by release in view.
	            		if(bmp!=null){
	            			imageview.setImageBitmap(bmp);
	            		}
	                	// At most one number icon is added. "16" is tested before "6" because a
	                	// rating containing "16" also contains "6".
	                	if(!controller.getAge().equals("")){
	                		if(controller.getAge().contains("12")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_12);
	                			agelayout.addView(im);
	                		}else if(controller.getAge().contains("16")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_16);
	                			agelayout.addView(im);
	                		}else if(controller.getAge().contains("6")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_6);
	                			agelayout.addView(im);
	                		}else if(controller.getAge().contains("9")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_9);
	                			agelayout.addView(im);
	                		}
	                		
	                		// The content icons are checked independently, so several can be added
	                		// after the number icon.
	                		if(controller.getAge().contains("angst")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_angst);
	                			agelayout.addView(im);
	                		}
	                		if(controller.getAge().contains("discriminatie")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_discriminatie);
	                			agelayout.addView(im);
	                		}
	                		if(controller.getAge().contains("drugs")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_drugs);
	                			agelayout.addView(im);
	                		}
	                		if(controller.getAge().contains("sex")){
	                			ImageView im = new ImageView(getBaseContext());
	                			im.setBackgroundResource(R.drawable.kijkwijzer_seks);
	                			agelayout.addView(im);
	                		}
	                		
	                	}
	                	
	                	// lp is shared by every label and value row; lp_synopsis differs only by
	                	// its larger bottom margin. Sections are appended in the order cast,
	                	// director, synopsis, length, genre.
	                	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	                		    LinearLayout.LayoutParams.FILL_PARENT,
	                		    LinearLayout.LayoutParams.WRAP_CONTENT);
	                		lp.setMargins(10, 0, 0, 10);
	                	
	                	LinearLayout.LayoutParams lp_synopsis = new LinearLayout.LayoutParams(
                		    LinearLayout.LayoutParams.FILL_PARENT,
                		    LinearLayout.LayoutParams.WRAP_CONTENT);
                		lp_synopsis.setMargins(10, 0, 0, 20);
	                	// A section (label plus white value text) is added only when the field is
	                	// neither empty nor "_null".
	                	if(!controller.getCast().equals("") && !controller.getCast().equals("_null")){
	                        TextView tmp3 = new TextView(getBaseContext());    
	                        tmp3.setText("Acteurs:");
	                        tmp3.setLayoutParams(lp);
	                        textlayout.addView(tmp3);
	                		TextView tmp4 = new TextView(getBaseContext());    
	                		String cast = "";
	                		// Same encoding as the start times: drop the first character, split on
	                		// "_", join with ", ". Example: "_A_B" builds "A, B, " (length 6);
	                		// trim gives "A, B,", and substring(0, 6-2) keeps "A, B".
	                		String[] t2 = controller.getCast().substring(1).trim().split("_");
	                        for (int i = 0; i < t2.length; i++) {
	                                cast += t2[i]+", ";
	                        }
	                        cast = cast.trim().substring(0, cast.length()-2);
	                		tmp4.setText(cast);
	                		tmp4.setTextColor(Color.WHITE);
	                		tmp4.setLayoutParams(lp);
	                		textlayout.addView(tmp4); 
	                	}
                		
	                	if(!controller.getDirector().equals("") && !controller.getDirector().equals("_null")){
	                        TextView tmp1 = new TextView(getBaseContext());    
	                        tmp1.setText("Regiseur:");
	                        tmp1.setLayoutParams(lp);
	                		textlayout.addView(tmp1);
	                		TextView tmp2 = new TextView(getBaseContext());    
	                		String director = "";
	                        String[] t1 = controller.getDirector().substring(1).trim().split("_");
	                        for (int i = 0; i < t1.length; i++) {
	                                director += t1[i]+", ";
	                        }
	                        director = director.trim().substring(0, director.length()-2);
	                		tmp2.setText(director);
	                		tmp2.setTextColor(Color.WHITE);
	                		tmp2.setLayoutParams(lp);
	                		textlayout.addView(tmp2);
	                	}
                		

	                	if(!controller.getSynopsis().equals("") && !controller.getSynopsis().equals("_null")){
                            TextView tmp5 = new TextView(getBaseContext());    
                            tmp5.setText("Synopsis:");
                            tmp5.setLayoutParams(lp);
                    		textlayout.addView(tmp5);
                    		TextView tmp6 = new TextView(getBaseContext());    
                    		// "\\r" is a backslash followed by r, so this removes that literal
                    		// two-character text, not carriage returns.
                    		tmp6.setText(controller.getSynopsis().replace("\\r", ""));
                    		tmp6.setTextColor(Color.WHITE);
                    		tmp6.setLayoutParams(lp_synopsis);
                    		textlayout.addView(tmp6); 
                    	}
                		
                		if(!controller.getLength().equals("") && !controller.getLength().equals("_null")){
                            TextView tmp7 = new TextView(getBaseContext());    
                            tmp7.setText("Lengte:");
                            tmp7.setLayoutParams(lp);
                    		textlayout.addView(tmp7);
                    		TextView tmp8 = new TextView(getBaseContext());    
                    		tmp8.setText(controller.getLength());
                    		tmp8.setTextColor(Color.WHITE);
                    		tmp8.setLayoutParams(lp);
                    		textlayout.addView(tmp8); 
                    	}
                		
                		if(!controller.getGenres().equals("") && !controller.getGenres().equals("_null")){
                            TextView tmp9 = new TextView(getBaseContext());    
                            tmp9.setText("Genre:");
                            tmp9.setLayoutParams(lp);
                    		textlayout.addView(tmp9);
                    		TextView tmp10 = new TextView(getBaseContext());    
                    		String genre = "";
                                String[] t2 = controller.getGenres().substring(1).trim().split("_");
                                for (int i = 0; i < t2.length; i++) {
                                        genre += t2[i]+", ";
                                }
                                genre = genre.trim().substring(0, genre.length()-2);
                    		tmp10.setText(genre);
                    		tmp10.setTextColor(Color.WHITE);
                    		tmp10.setLayoutParams(lp);
                    		textlayout.addView(tmp10); 
                    	}
               		
	                	
	            }});
	        }
	    }).start();
		}
	
	public class PositionComparator implements Comparator<Movie> {

        @Override
        public int compare(Movie object1, Movie object2) {
           
        	  // Orders movies by the natural compareTo of whatever getPosition returns.
        	  return object1.getPosition().compareTo(object2.getPosition());
        }
}
	
	private ArrayList<Movie> MoviesTop10NLList() {	

		// Returns the controller's list itself.
		return Main.MAINCONTROLLER.topTenController.getMovies();
	}
	
	/**
	 * Resets the detail panel: the no-image drawable becomes the background and the image is
	 * cleared, so the placeholder shows until a bitmap is set.
	 */
	private void release(){
		agelayout.removeAllViews();
		imageview.setBackgroundResource(R.drawable.no_image_available);
		imageview.setImageDrawable(null);
		filmname.setText("");
		filmtime.setText("");
		textlayout.removeAllViews();
		
		
	}
	
    /**
     * Blocking network read, so it must run off the UI thread. Returns null for a malformed URL,
     * on an IOException, or when BitmapFactory cannot decode the stream.
     */
    private Bitmap loadBitmap(String path) {
    	
        URL newUrl = null;
		try {
			newUrl = new URL(path);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	    Bitmap tmp=null;
	    if (newUrl == null) {
	    	return tmp;
	    }
		try {
			InputStream input = newUrl.openConnection().getInputStream();
			tmp = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    
        return tmp;

    }
    
    /**
     * Parameters for the Facebook "feed" dialog; its outcome goes to SampleDialogListener.
     */
    public void postMessageToTheWall(String app_id,String link,String image,String description,String name) {


        Bundle params = new Bundle();
        
        params.putString("app_id", app_id);
        params.putString("link", link);
        params.putString("image", image);
        params.putString("description", description);
        params.putString("name", name);
        

		mFacebook.dialog(this, "feed", params, new SampleDialogListener());
	}
    
    public class WallPostDeleteListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			// Only an exact "true" response is treated as a successful deletion; anything else is
			// logged as a failure.
			if (response.equals("true")) {
				Log.d("Facebook-Example", "Successfully deleted wall post");
				TopTen.this.runOnUiThread(new Runnable() {
					public void run() {
						
					}
				});
			} else {
				Log.d("Facebook-Example", "Could not delete wall post");
			}
		}
	}
    
    /*
	 * Callback that reads the name from a request response.
	 */
	public class SampleRequestListener extends BaseRequestListener {

		/**
		 * Parses the response and reads "name"; JSON and Facebook errors are logged and not
		 * rethrown.
		 */
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				Log.d("Facebook-Example", "Response: " + response.toString());
				jsonObject = Util.parseJson(response);

				final String name = jsonObject.getString("name");
				
				TopTen.this.runOnUiThread(new Runnable() {
					public void run() {
						
					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}

    
    public class WallPostRequestListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			Log.d("Facebook-Example", "Got response: " + response);
			// Stays "<empty>" if parsing fails or the response has no "message" field.
			String message = "<empty>";
			try {
				JSONObject json = Util.parseJson(response);
				message = json.getString("message");
			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
			final String text = "Your Wall Post: " + message;
			TopTen.this.runOnUiThread(new Runnable() {
				public void run() {
					
				}
			});
		}
	}
    
    public class SampleDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");
			// post_id is present only when a post was actually made; that post is then requested
			// by id, and the reply goes to WallPostRequestListener.
			if (postId != null) {
				Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
				mAsyncRunner.request(postId, new WallPostRequestListener());
				
			} else {
				Log.d("Facebook-Example", "No wall post made");
			}
		}
	}
    
    
    public class SampleAuthListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
			
		}

		public void onAuthFail(String error) {
			
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {

		public void onLogoutBegin() {
			
		}

		public void onLogoutFinish() {
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results to the Facebook object's authorizeCallback so that an
		// authorization flow it started can complete.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	public class SampleUploadListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			try {
				// process the response here
				Log.d("Facebook-Example", "Response: " + response.toString());
				JSONObject json = Util.parseJson(response);
				// Reads the "src" field; parsing errors are logged the same way as in
				// SampleRequestListener.
				final String src = json.getString("src");
				
				TopTen.this.runOnUiThread(new Runnable() {
					public void run() {
						
					}
				});

			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}
	

}
