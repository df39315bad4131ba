/*
 * A full-screen loading screen that reads a stream address and a channel name from its intent and
 * starts StreamLoadTask with that address. playStream sends values marked with the webplay: prefix
 * to WebPlay and all others to TvPlay, then finishes this screen. reportUnavailableStream posts a
 * form containing the channel name, source address, package name and version code to a report
 * endpoint. When there is no network, Reload opens instead and this screen closes.
 */
package com.vellafen.android;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.vellafen.utils.RemoteApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;

public class LoadingStream3 extends SherlockActivity {
    /**
     * streamUrl and sourceUrl both come from the same url extra; sourceUrl is the one sent to the
     * load task and included in reports.
     */
    String streamUrl, sourceUrl, channelName;

    /**
     * Performs blocking network I/O, so it must run off the UI thread. Protocol and I/O errors are
     * swallowed. Any other failure, including a missing package entry, is rethrown unchanged
     * through sneakyThrow.
     */
    public final void reportUnavailableStream() throws PackageManager.NameNotFoundException {
      try
      {
          HttpClient httpclient = new DefaultHttpClient();
          HttpPost httppost = new HttpPost("http://cdn.example/envato/live_tv/email.php");
          httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));

          try {
              
              List nameValuePairs = new ArrayList(2);
              nameValuePairs.add(new BasicNameValuePair("email", "1"));
              nameValuePairs.add(new BasicNameValuePair("judul", "Error Report v2"));
              String package_name = getApplicationInfo().packageName;
              PackageInfo pInfo = null;
        pInfo = getPackageManager().getPackageInfo(package_name, 0);
        int verCode = pInfo.versionCode;
              // The isi field is a single text with one line each for the channel name, source
              // address, package name and version code.
              nameValuePairs.add(new BasicNameValuePair("isi", " Error: " + channelName + "\n urlNya: " + sourceUrl + "\n package: " +package_name+ "\n version: " + verCode));
              httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
              httpclient.execute(httppost);
              httpclient.getConnectionManager().shutdown();

          } catch (ClientProtocolException er) {

          } catch (IOException err) {

          }

      } catch (Throwable e){
          throw sneakyThrow(e);
      }
  }

    // Rethrows any failure without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
  public final void showMessage(String message) {
	    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	    	}
	    //play stream + channel name
	    public final void playStream(String url_type, String url_value, String tv_name) 
	    {
	    Intent intent;
	    // The marker is removed wherever it appears, e.g. webplay:abc becomes abc and goes to
	    // WebPlay.
	    if(url_value.contains("webplay:")){
	    	url_value = url_value.replace("webplay:", "");
        	intent = new Intent(getApplicationContext(), WebPlay.class);
        	intent.putExtra("urlNyabak",url_type);
            intent.putExtra("url",url_value);
            intent.putExtra("nameNya",tv_name);
        	startActivity(intent);
        } else{
        	intent = new Intent(getApplicationContext(), TvPlay.class);
        	intent.putExtra("urlNyabak",url_type);
            intent.putExtra("url",url_value);
            intent.putExtra("nameNya",tv_name);
            startActivity(intent);
        }
        // Finishing here keeps this loading screen out of the back stack behind the player.
        finish();
	    }
 
    JSONArray streams = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loading);
        getSupportActionBar().hide();

        Intent i = getIntent();
        streamUrl = i.getStringExtra("url");
        sourceUrl = i.getStringExtra("url");
        channelName = i.getStringExtra("chName");
        if (RemoteApi.isNetworkAvailable(this))
        new StreamLoadTask(this).execute(sourceUrl);
        else { Intent intent = new Intent(this, Reload.class);
        startActivity(intent);
        finish();
        }
    }
}
