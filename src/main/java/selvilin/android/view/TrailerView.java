/*
 * Plays a YouTube trailer in a WebView. The trailer code comes from the "trailercode" intent extra
 * and is loaded as an embed URL with autoplay. Loading happens in onStart, so each return to the
 * activity starts playback again, and back stops the page before finishing.
 */
package selvilin.android.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import selvilin.android.Constants;
import selvilin.android.R;

import com.flurry.android.FlurryAgent;

public class TrailerView extends Activity {

     WebView webview;
     String path;

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.trailer);
         webview = (WebView) findViewById(R.id.webView1);
         
         }   
     protected void onStart()
     {
     super.onStart();
     FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
     // Read in onStart rather than onCreate, so the same code is reloaded on every restart.
     path = this.getIntent().getExtras().getString("trailercode");
     webview.resumeTimers();
     PlayYoutubeVideo(path, webview);
     }
     protected void onStop()
     {
     super.onStop();
     FlurryAgent.onEndSession(this);
     }
     public void PlayYoutubeVideo(String videoCode, WebView webview)
     {
         // The settings are applied on every call before the page loads; JavaScript is enabled for
         // the embedded player page.
         webview.getSettings().setJavaScriptEnabled(true);
         webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
         webview.getSettings().setPluginsEnabled(true);
         webview.getSettings().setSupportMultipleWindows(false);
         webview.getSettings().setSupportZoom(false);
         webview.setVerticalScrollBarEnabled(false);
         webview.setHorizontalScrollBarEnabled(false);

         try
         {
             webview.loadUrl("http://www.youtube.com/embed/" + videoCode +"?autoplay=1");
         }
             catch (Exception E)
         {
             System.err.println("Can't open video " +E.getMessage());
         }
     }
     
     @Override
     public void onBackPressed() { 
        // Stops loading and pauses timers before finishing so the video does not keep playing.
        // pauseTimers applies to every WebView in the process; onStart resumes them.
        webview.stopLoading();
        webview.loadUrl("about:blank");
        webview.pauseTimers(); 
        finish();
     }
}
